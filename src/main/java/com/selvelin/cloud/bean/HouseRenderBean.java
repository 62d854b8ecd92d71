/*
 * Holds one page of the design history reply as nested plain holders: HouseRenderBean wraps a
 * PageInfoBean, whose list holds ListBeans, each with a DetailBean whose roomList holds
 * RoomListBeans. Reaching a room takes four getter hops, and each hop may return null when that
 * level was never set, so a reader checks every step. None of these classes implements
 * Serializable, so unlike the detail bean they cannot be put in an Intent as a Serializable extra.
 */
package com.selvelin.cloud.bean;

import java.util.List;

/**
 * 设计历史 page (clouddesignapi/design/getHistory): pageInfo.list holds one entry per design,
 * each with its creation time and the rooms rendered for it.
 */
public class HouseRenderBean {

    /**
     * Null until set; everything else on the page hangs off it.
     */
    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public static class PageInfoBean {

        /**
         * One element per design on this page; may be null or empty.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Kept as the raw text given; nothing here parses it into a date.
             */
            private String createTime;
            /**
             * Null when the design carries no room data.
             */
            private DetailBean detail;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public DetailBean getDetail() {
                return detail;
            }

            public void setDetail(DetailBean detail) {
                this.detail = detail;
            }

            public static class DetailBean {

                /**
                 * The rooms of one design, in the order set; may be null.
                 */
                private List<RoomListBean> roomList;

                public List<RoomListBean> getRoomList() {
                    return roomList;
                }

                public void setRoomList(List<RoomListBean> roomList) {
                    this.roomList = roomList;
                }

                /**
                 * mainId opens the design's detail; renderStatus is false while the room is not
                 * rendered yet.
                 */
                public static class RoomListBean {

                    private String mainId;
                    /**
                     * Stored as given; nothing here checks whether it is a full URL or a path.
                     */
                    private String imagePath;
                    /**
                     * Primitive, so a room whose status is never set counts as not rendered.
                     */
                    private boolean renderStatus;

                    public String getMainId() {
                        return mainId;
                    }

                    public void setMainId(String mainId) {
                        this.mainId = mainId;
                    }

                    public String getImagePath() {
                        return imagePath;
                    }

                    public void setImagePath(String imagePath) {
                        this.imagePath = imagePath;
                    }

                    public boolean isRenderStatus() {
                        return renderStatus;
                    }

                    public void setRenderStatus(boolean renderStatus) {
                        this.renderStatus = renderStatus;
                    }
                }
            }
        }
    }
}
