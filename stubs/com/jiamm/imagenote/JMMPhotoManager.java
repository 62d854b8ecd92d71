// Stand-in for com.jiamm.imagenote.JMMPhotoManager of the jiamm measuring SDK (not served by any
// registry). The app already has a photo manager with exactly these members
// (com.selvelin.cloud.util.PhotoManager: externalPath, outputUri, setPhotoReturn,
// PhotoReturnInterface, showCameraDialog, selectPhoto, onActivityResult), so the SDK name is joined
// to it: statics, the nested PhotoReturnInterface and the instance methods are all inherited.
package com.jiamm.imagenote;

import com.selvelin.cloud.util.PhotoManager;

public class JMMPhotoManager extends PhotoManager {
}
