/*
 * Holds the parsed design history detail as a tree of plain holders: the outer bean wraps one
 * DataBean, which holds the label groups, a running-render count and the drawing file links. Every
 * class in the tree implements Serializable, because Java serialization of the outer bean throws
 * NotSerializableException if any object reachable from it does not. Fields stay null, or 0 for
 * the count, until a setter fills them.
 */
package com.selvelin.cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 设计历史详情 (clouddesignapi/design/getHistoryDetail). data.detailList groups the render jobs by
 * label, renderingNumber counts renders still running, and constructionInfo holds the
 * construction drawing files. Broadcast to ProdDrawFragment as a Serializable extra.
 */
public class HistoryDetailBean implements Serializable {

    /**
     * Starts null, so a reader must check it before reaching detailList, renderingNumber or
     * constructionInfo.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer instance, as a deserializer does.
     */
    public static class DataBean implements Serializable {

        /**
         * Null when never set; each element is one label with its own job list, kept in the order
         * set.
         */
        private List<DetailListBean> detailList;
        /**
         * Primitive, so a detail whose count is never set reads 0, the same as no render still
         * running.
         */
        private int renderingNumber;
        /**
         * Null when never set, independently of detailList.
         */
        private ConstructionInfoBean constructionInfo;

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<DetailListBean> detailList) {
            this.detailList = detailList;
        }

        public int getRenderingNumber() {
            return renderingNumber;
        }

        public void setRenderingNumber(int renderingNumber) {
            this.renderingNumber = renderingNumber;
        }

        public ConstructionInfoBean getConstructionInfo() {
            return constructionInfo;
        }

        public void setConstructionInfo(ConstructionInfoBean constructionInfo) {
            this.constructionInfo = constructionInfo;
        }

        /**
         * A label group: labelName is the heading and infoList the jobs under it; either may be
         * null.
         */
        public static class DetailListBean implements Serializable {

            private String labelName;
            private List<InfoListBean> infoList;

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public List<InfoListBean> getInfoList() {
                return infoList;
            }

            public void setInfoList(List<InfoListBean> infoList) {
                this.infoList = infoList;
            }

            /**
             * One render job; its images live under the render host at /filesystem/render/jobId/.
             */
            public static class InfoListBean implements Serializable {

                private String jobId;

                public String getJobId() {
                    return jobId;
                }

                public void setJobId(String jobId) {
                    this.jobId = jobId;
                }
            }
        }

        /**
         * 施工图: PDF and DWG download URLs.
         */
        public static class ConstructionInfoBean implements Serializable {

            /**
             * The two URLs are set independently, so either may be null while the other is
             * present.
             */
            private String pdfUrl;
            private String dwgUrl;

            public String getPdfUrl() {
                return pdfUrl;
            }

            public void setPdfUrl(String pdfUrl) {
                this.pdfUrl = pdfUrl;
            }

            public String getDwgUrl() {
                return dwgUrl;
            }

            public void setDwgUrl(String dwgUrl) {
                this.dwgUrl = dwgUrl;
            }
        }
    }
}
