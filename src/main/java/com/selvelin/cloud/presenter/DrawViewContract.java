/*
 * Pairs a view callback that shows an update dialog from a VersionUpdateResponse with two
 * presenter calls. One removes a registered device token and the other checks the current version
 * of a package.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.response.VersionUpdateResponse;

import retrofit2.http.Field;

public interface DrawViewContract {
    interface View{
        void showUpdateDlg(VersionUpdateResponse response);
    }
    interface Presenter{
        void deleteDevice(@Field("osType")String osType,@Field("device_token")String device_token);
        void checkVersion(@Field("packageName")String package_name,@Field("osType")String os_type,@Field("currentVersion")String current_version);
    }
}
