/*
 * Builds the JSON command messages sent to the hybrid SDK. Each nested request class extends
 * SdkBaseReq and sets a fixed ns and cmd pair in its constructor. A caller creates the request,
 * fills its public fields and calls getString to get the JSON text. Requests that carry an
 * SdkIdentifer create it empty in the constructor, so the caller only sets its _id before
 * serializing. Field initializers such as packageName and view run before each constructor body,
 * so every new request starts with those defaults.
 */
package com.selvelin.cloud.bean;

import com.google.gson.Gson;
import com.selvelin.cloud.common.GPActionCode;
import com.selvelin.cloud.common.Utils;

public class MJSdkReqBean {
    /**
     * 对应hybridSdk的指定渲染类型
     * "survey_2d" | "layout_2d" | "survey_3d" | "layout_3d";
     */
    public static final String VIEW_TYPE_SURVEY_2D = "survey_2d";
    public static final String VIEW_TYPE_LAYOUT_2D = "layout_2d";
    public static final String VIEW_TYPE_SURVEY_3D = "survey_3d";
    public static final String VIEW_TYPE_LAYOUT_3D = "layout_3d";
    /**
     * The four constants above match the listed render types; this one adds a fifth value,
     * layout_3dinner, which the list does not include.
     */
    public static final String VIEW_TYPE_LAYOUT_3D_inner = "layout_3dinner";
    // "ns": "xxx",
    // "cmd": "xxx",
    public static class SdkBaseReq {

        /**
         * Namespace and command name. They are protected so subclass constructors can set them,
         * and Gson still writes them into the JSON because it includes inherited fields.
         */
        protected String ns;
        protected String cmd;

        /**
         * Serializes the runtime object, so subclass fields are written next to ns and cmd. By
         * default Gson omits null fields, so an unset string such as phone is absent rather than
         * written as null. A new Gson is built on each call.
         */
        public String getString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        /**
         * Prints only ns and cmd. No subclass overrides this, so the request payload never appears
         * in this text.
         */
        @Override
        public String toString() {
            return "SdkBaseReq{" +
                    "ns='" + ns + '\'' +
                    ", cmd='" + cmd + '\'' +
                    '}';
        }
    }

    /**
     * 将app的环境参数传递到sdk初始化
     */
    public static class SdkAppEnvironment extends SdkBaseReq {
        /**
         * App包名
         */
        public String packageName = Utils.getPackageName();
        /**
         * 文件存储路径,localPath
         */
        public String storagePath;
        /**
         * 接口的api地址
         */
        public String apiUrl;

        /**
         * apiUrl is read from GPActionCode.IP when the request is built. storagePath stays null
         * and is dropped from the JSON unless the caller sets it.
         */
        public SdkAppEnvironment() {
            this.ns = "user";
            this.cmd = "config";
            this.apiUrl = GPActionCode.IP;
        }
    }

    /**
     * Asks the SDK to copy a resource directory; the caller must set resPath, or it is left out of
     * the JSON.
     */
    public static class SdkCopyRes extends SdkBaseReq {
        /**
         * 资源文件拷贝路径,localPath
         */
        public String resPath;

        public SdkCopyRes() {
            this.ns = "user";
            this.cmd = "copyResDirectory";
        }
    }

    public static class SdkGetTokenReq extends SdkBaseReq {
        public SdkGetTokenReq() {
            this.ns = "user";
            this.cmd = "get_token";
        }
    }

    /**
     * packageName is filled from Utils.getPackageName() for every new instance, while phone and
     * password start null until assigned.
     */
    public static class SdkLoginReq extends SdkBaseReq {
        public String packageName = Utils.getPackageName();
        public String phone;
        public String password;

        public SdkLoginReq() {
            this.ns = "user";
            this.cmd = "login";
        }
    }

    public static class SdkLogoutReq extends SdkBaseReq {
        public SdkLogoutReq() {
            this.ns = "user";
            this.cmd = "logout";
        }
    }

    /**
     * The exempt_login command carries no fields beyond ns and cmd.
     */
    public static class SdkCheckToken extends SdkBaseReq {
        public SdkCheckToken() {
            this.ns = "user";
            this.cmd = "exempt_login";
        }
    }

    /**
     * token and phone start null and are omitted from the JSON until assigned.
     */
    public static class SdkWXLogin extends SdkBaseReq {
        public SdkWXLogin() {
            this.ns = "user";
            this.cmd = "wxLogin";
        }

        public String token;
        public String phone;
    }

    public static class SdkUploadUserAvarReq extends SdkBaseReq {
        public SdkUploadUserAvarReq() {
            this.ns = "user";
            this.cmd = "upload_avatar";
        }

        public String file;
    }

    /**
     * identifer exists from construction, so a caller only sets identifer._id. If _id is left
     * null, Gson writes the object as an empty {}.
     */
    public static class SdkMannulSyncHouseFileReq extends SdkBaseReq {
        public SdkMannulSyncHouseFileReq() {
            this.ns = "house";
            this.cmd = "manual_sync_house_file";
            this.identifer = new SdkIdentifer();
        }

        public SdkIdentifer identifer;
    }

    public static class SdkManualCleanCacheReq extends SdkBaseReq {
        public SdkManualCleanCacheReq() {
            this.ns = "user";
            this.cmd = "manual_clean_cache";
        }
    }

    /**
     * The two house-list queries differ only in cmd: query_my_house_list here, and query_my_houses
     * in SdkQuerySharedHouse.
     */
    public static class SdkQueryMyHouse extends SdkBaseReq {
        public SdkQueryMyHouse() {
            this.ns = "house";
            this.cmd = "query_my_house_list";
        }
    }

    public static class SdkQuerySharedHouse extends SdkBaseReq {
        public SdkQuerySharedHouse() {
            this.ns = "house";
            this.cmd = "query_my_houses";
        }
    }

    public static class SdkQueryHouse extends SdkBaseReq {

        public SdkQueryHouse() {
            this.ns = "house";
            this.cmd = "query_house_info";
            identifer = new SdkIdentifer();
        }

        public SdkIdentifer identifer;
    }

    /**
     * Nested identifier object holding only _id. It does not extend SdkBaseReq, so it has no ns,
     * cmd or getString of its own.
     */
    public static class SdkIdentifer {
        public String _id;
    }

    /**
     * CreateHouseInfo is a non-static inner class, so it can only be created through an enclosing
     * SdkCreateSurvey, as this constructor does.
     */
    public static class SdkCreateSurvey extends SdkBaseReq {
        public class CreateHouseInfo {
            public String village;
            public String employeeNo;
            public String buildingNo;
        }

        public SdkCreateSurvey() {
            this.ns = "house";
            this.cmd = "create_house";
            this.baseInfo = new CreateHouseInfo();
        }

        public CreateHouseInfo baseInfo;
        public String view = "planeView";
    }

    /**
     * Sends the same create_house command as SdkCreateSurvey and adds copyFrom, an SdkIdentifer
     * created empty here whose _id the caller sets.
     */
    public static class SdkCopyHouse extends SdkBaseReq {
        public class CreateHouseInfo {
            public String village;
            public String employeeNo;
            public String buildingNo;
        }

        public SdkCopyHouse() {
            this.ns = "house";
            this.cmd = "create_house";
            this.baseInfo = new CreateHouseInfo();
            this.copyFrom = new SdkIdentifer();
        }

        public CreateHouseInfo baseInfo;
        public String view = "planeView";
        public SdkIdentifer copyFrom;
    }

    /**
     * Shares the create_design command with SdkCopyDesign; the only difference between them is the
     * copyFrom field that SdkCopyDesign adds.
     */
    public static class SdkCreateDesign extends SdkBaseReq {
        public SdkCreateDesign() {
            this.ns = "house";
            this.cmd = "create_design";
            this.identifer = new SdkIdentifer();
        }

        public SdkIdentifer identifer;
        public String name;
        public String view = "planeView";
    }

    public static class SdkCopyDesign extends SdkBaseReq {
        public SdkCopyDesign() {
            this.ns = "house";
            this.cmd = "create_design";
            this.identifer = new SdkIdentifer();
        }

        public SdkIdentifer identifer;
        public String name;
        public String view = "planeView";
        /**
         * copyFrom is a String here, not an SdkIdentifer as in SdkCopyHouse. Because it starts
         * non-null, it is always written to the JSON.
         */
        public String copyFrom = "";
    }

    /**
     * editEnable is a primitive that starts true, so it is always serialized. fileId starts null
     * and is omitted unless set.
     */
    public static class SdkOpenHouse extends SdkBaseReq {
        public SdkOpenHouse() {
            this.ns = "house";
            this.cmd = "open_house";
            this.identifer = new SdkIdentifer();
        }


        public SdkIdentifer identifer;
        public String view = "planeView";
        public String fileId;
        public boolean editEnable = true;
    }

    /**
     * Sends only ns and cmd; no identifier is attached.
     */
    public static class SdkCloseHouse extends SdkBaseReq {
        public SdkCloseHouse() {
            this.cmd = "close_house";
            this.ns = "house";
        }
    }

    public static class SdkDeleteHouse extends SdkBaseReq {
        public SdkDeleteHouse() {
            this.cmd = "delete_house";
            this.ns = "house";
            this.identifer = new SdkIdentifer();
        }

        public SdkIdentifer identifer;
    }

    public static class SdkDeleteHouseFile extends SdkBaseReq {
        public SdkDeleteHouseFile() {
            this.cmd = "delete_house_file";
            this.ns = "house";
            this.identifer = new SdkIdentifer();
        }

        public SdkIdentifer identifer;
        public String fileId;
    }

    /**
     * Uses the modify_house command with flat id, village and buildingNo fields. SdkUpdateMemoInfo
     * sends the same command with an identifer object and a data object instead.
     */
    public static class SdkModeifHouseName extends SdkBaseReq {
        public SdkModeifHouseName() {
            this.cmd = "modify_house";
            ns = "house";
        }

        public String id;
        public String village;
        public String buildingNo;
    }

    public static class SdkGetHouseAreaList extends SdkBaseReq {
        public SdkGetHouseAreaList() {
            this.cmd = "arealist";
            ns = "house";
            this.identifer = new SdkIdentifer();
        }

        public SdkIdentifer identifer;
    }

    /**
     * Uses the layoutList command and, unlike SdkGetHouseAreaList, also carries fileId.
     */
    public static class SdkGetDesignAreaList extends SdkBaseReq {
        public SdkGetDesignAreaList() {
            this.cmd = "layoutList";
            this.ns = "house";
            this.identifer = new SdkIdentifer();
        }

        public SdkIdentifer identifer;
        public String fileId;
    }

    /**
     * Both nested objects are created here, so the caller fills data and identifer._id in place.
     */
    public static class SdkUpdateMemoInfo extends SdkBaseReq {
        public SdkUpdateMemoInfo() {
            this.cmd = "modify_house";
            ns = "house";
            this.data = new HouseBaseInfoBean();
            this.identifer = new SdkIdentifer();
        }

        public SdkIdentifer identifer;
        public HouseBaseInfoBean data;
    }

    /**
     * The target is given by identifer._id together with fileId, and name carries the text to
     * apply.
     */
    public static class SdkRenameDesignNameReq extends SdkBaseReq {
        public SdkRenameDesignNameReq() {
            this.cmd = "rename_design_file";
            ns = "house";
            this.identifer = new SdkIdentifer();
        }

        public SdkIdentifer identifer;
        public String fileId;
        public String name;
    }

}
