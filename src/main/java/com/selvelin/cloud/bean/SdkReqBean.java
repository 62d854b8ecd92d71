/*
 * Builds JSON command messages for the hybrid SDK using the Gson class bundled under
 * cn.jmessage.support. Each nested request class extends SdkBaseReq and sets a fixed ns and cmd
 * pair in its constructor. The caller creates a request, fills its public fields and calls
 * getString. Requests that target a house create an empty SdkIdentifer up front, and the caller
 * sets its _id before serializing.
 */
package com.selvelin.cloud.bean;

import cn.jmessage.support.google.gson.Gson;

import com.selvelin.cloud.common.GPActionCode;
import com.selvelin.cloud.common.Utils;

public class SdkReqBean {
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
    public static class SdkBaseReq {

        /**
         * Namespace and command name. They are protected so only subclass constructors assign
         * them, and they are serialized together with each subclass's public fields.
         */
        protected String ns;
        protected String cmd;

        /**
         * Serializes this object by its runtime type, so subclass fields are written along with
         * the inherited ns and cmd. A new Gson instance is built on each call. This class has no
         * toString override, so printing a request gives only the default Object text.
         */
        public String getString() {
            Gson gson = new Gson();
            return gson.toJson(this);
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
         * apiUrl is read from GPActionCode.IP at construction, and packageName is set from
         * Utils.getPackageName() just before that. storagePath is left for the caller.
         */
        public SdkAppEnvironment(){
            this.ns = "user";
            this.cmd = "config";
            this.apiUrl = GPActionCode.IP;
        }
    }

    public static class SdkCopyRes extends SdkBaseReq {
        /**
         * 资源文件拷贝路径,localPath
         */
        public String resPath;
        /**
         * Requests a copy of a resource directory; the caller must set resPath.
         */
        public SdkCopyRes(){
            this.ns = "user";
            this.cmd = "copyResDirectory";
        }
    }

    public static class SdkGetTokenReq extends SdkBaseReq {

        public SdkGetTokenReq(){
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
        public SdkLoginReq(){
            this.ns = "user";
            this.cmd = "login";
        }
    }

    public static class SdkLogoutReq extends SdkBaseReq {
        public SdkLogoutReq(){
            this.ns = "user";
            this.cmd = "logout";
        }
    }

    /**
     * The exempt_login command carries no fields beyond ns and cmd.
     */
    public static class SdkCheckToken extends SdkBaseReq {
        public SdkCheckToken(){
            this.ns = "user";
            this.cmd = "exempt_login";
        }

    }

    /**
     * token and phone are declared after the constructor but start null for every instance until
     * the caller assigns them.
     */
    public static class SdkWXLogin extends SdkBaseReq {
        public SdkWXLogin(){
            this.ns = "user";
            this.cmd = "wxLogin";
        }

        public String token;
        public String phone;
    }

    public static class SdkUploadUserAvarReq extends SdkBaseReq {
        public SdkUploadUserAvarReq(){
            this.ns = "user";
            this.cmd = "upload_avatar";
        }

        public String file;
    }


    /**
     * identifer is created here, so the caller only sets identifer._id.
     */
    public static class SdkMannulSyncHouseFileReq extends SdkBaseReq {
        public SdkMannulSyncHouseFileReq(){
            this.ns = "house";
            this.cmd = "manual_sync_house_file";
            this.identifer = new SdkIdentifer();
        }

        public SdkIdentifer identifer;
    }

    public static class SdkManualCleanCacheReq extends SdkBaseReq {
        public SdkManualCleanCacheReq(){
            this.ns = "user";
            this.cmd = "manual_clean_cache";
        }
    }


    /**
     * The two house-list queries differ only in cmd: query_my_house_list here, and query_my_houses
     * in SdkQuerySharedHouse.
     */
    public static class SdkQueryMyHouse extends SdkBaseReq {
        public SdkQueryMyHouse(){
            this.ns = "house";
            this.cmd = "query_my_house_list";
        }
    }

    public static class SdkQuerySharedHouse extends SdkBaseReq {
        public SdkQuerySharedHouse(){
            this.ns = "house";
            this.cmd = "query_my_houses";
        }
    }

    public static class SdkQueryHouse extends SdkBaseReq {

        public SdkQueryHouse(){
            this.ns = "house";
            this.cmd = "query_house_info";
            identifer = new SdkIdentifer();
        }
        public SdkIdentifer identifer;
    }

    /**
     * Nested identifier object holding only _id. It does not extend SdkBaseReq, so it has no ns,
     * cmd or getString.
     */
    public static class SdkIdentifer {
        public String _id;
    }

    /**
     * CreateHouseInfo is a non-static inner class, so it can only be created through an enclosing
     * SdkCreateSurvey, which this constructor does.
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
     * created empty whose _id the caller sets.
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
     * Shares the create_design command with SdkCopyDesign; they differ only by the copyFrom field
     * that SdkCopyDesign adds.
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
         * copyFrom is a String here, not an SdkIdentifer as in SdkCopyHouse, and it starts
         * non-null.
         */
        public String copyFrom = "";
    }


    /**
     * editEnable is a primitive that starts true, so every request carries a value for it. fileId
     * starts null.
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
     * Only ns and cmd are set; no identifier is attached.
     */
    public static class SdkCloseHouse extends SdkBaseReq {
        public SdkCloseHouse() {
            this.cmd = "close_house";
            this.ns= "house";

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
            this.cmd ="delete_house_file";
            this.ns= "house";
            this.identifer = new SdkIdentifer();
        }

        public SdkIdentifer identifer;
        public String fileId;
    }

    /**
     * Uses the modify_house command with flat id, village and buildingNo fields. SdkUpdateMemoInfo
     * sends the same command with nested identifer and data objects.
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
     * data is an MJHouseBaseInfoBean created here together with the identifer, so the caller fills
     * both in place before calling getString.
     */
    public static class SdkUpdateMemoInfo extends SdkBaseReq {
        public SdkUpdateMemoInfo() {
            this.cmd = "modify_house";
            ns = "house";
            this.data = new MJHouseBaseInfoBean();
            this.identifer = new SdkIdentifer();
        }
        public SdkIdentifer identifer;
        public MJHouseBaseInfoBean data;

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
