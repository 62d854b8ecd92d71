// Stand-in for com.jiamm.utils.SystemIntentUtils of the jiamm measuring SDK (not served by any
// registry). Starts the system album, camera and crop screens with the request codes that
// PhotoManager.onActivityResult expects: 1 camera, 2 album, 3 crop.
package com.jiamm.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.jiamm.bean.PhotoType;
import com.jiamm.imagenote.JMMPhotoManager;

import java.io.File;

public class SystemIntentUtils {

    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_ALBUM = 2;
    public static final int REQUEST_CROP = 3;

    /** Side of the square a PROFILE photo is cropped to. */
    private static final int PROFILE_SIZE = 600;

    private static final SystemIntentUtils INSTANCE = new SystemIntentUtils();

    public static SystemIntentUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the image picker; the result (request 2) carries the picked image's Uri as data.
     */
    public void toPhotoAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Opens the camera writing to JMMPhotoManager.outputUri, which the caller has pointed at the
     * target file (PhotoManager.selectPhoto does). Result: request 1.
     */
    public void toCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (JMMPhotoManager.outputUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, JMMPhotoManager.outputUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Opens the system crop screen on source. PROFILE is cropped square and scaled to 600x600,
     * HOUSE keeps any shape. The crop is written to filePath, or, from Android 10 on where other
     * apps cannot write there, to a new MediaStore image; JMMPhotoManager.outputUri is set to that
     * target so the request 3 result can read it back (through Uri2PathUtil on Android 10+).
     */
    public void toCropPhoto(Activity activity, Uri source, String filePath, PhotoType photoType) {
        Uri output = Uri.fromFile(new File(filePath));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri media = createMediaImage(activity, new File(filePath).getName());
            if (media != null) {
                output = media;
            }
        }
        JMMPhotoManager.outputUri = output;

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        if (photoType == PhotoType.PROFILE) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", PROFILE_SIZE);
            intent.putExtra("outputY", PROFILE_SIZE);
        }
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", "PNG");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    private static Uri createMediaImage(Activity activity, String displayName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        try {
            return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            Log.w("SystemIntentUtils", "cannot create a MediaStore image", e);
            return null;
        }
    }
}
