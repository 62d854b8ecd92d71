/*
 * Contract for the splash screen, whose presenter checks the app version and preloads settings,
 * and whose view either shows an update prompt or goes on to the main screen.
 */
package com.selvelin.cloud.presenter;

import com.selvelin.cloud.response.VersionUpdateResponse;

public interface SplashContract {
    interface View {
        void gotoMain();
        /**
         * 更新提示
         * @param versionUpdateResponse
         */
        void showUpdateDlg(VersionUpdateResponse versionUpdateResponse);
    }

    interface Presenter {
        /**
         * 检查版本
         */
        void checkVersion();
        /**
         * 获取个性化需求
         */
        void getPersonalNeeds();
        /**
         * 是否展示按钮
         */
        void showBtn();
    }
}
