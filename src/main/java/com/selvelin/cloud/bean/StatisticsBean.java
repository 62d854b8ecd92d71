/*
 * Holds the statistics reply as a tree of plain beans. The root splits into the user's own figures
 * and the platform figures. The personal side has a visit block with per-page items, plus one
 * times-only block type used twice, for appointments and for calls. The platform side has one area
 * block for the city and one for the country. Nothing is computed here: an int that was never set
 * reads 0, and an object or list that was never set reads null, so readers must check each nested
 * block before going down into it.
 */
package com.selvelin.cloud.bean;

import java.util.List;

/**
 * 数据统计 (hh/stat/info result). personal holds the user's own visit, appointment and call
 * counts; platForm the platform-wide counts for the user's city and for the whole country.
 * For each stat, *Num counts people and *Total counts times.
 */
public class StatisticsBean {

    /**
     * Null until set; every personal figure hangs below it, so a missing personal block hides all
     * of them.
     */
    private PersonalBean personal;
    /**
     * Null until set, independently of personal, so one side can be present while the other is
     * absent.
     */
    private PlatFormBean platForm;

    public PersonalBean getPersonal() {
        return personal;
    }

    public void setPersonal(PersonalBean personal) {
        this.personal = personal;
    }

    public PlatFormBean getPlatForm() {
        return platForm;
    }

    public void setPlatForm(PlatFormBean platForm) {
        this.platForm = platForm;
    }

    /**
     * Groups the three personal stats. Visits keep both people and times, while appointments and
     * calls keep times only.
     */
    public static class PersonalBean {

        private VisitStatBean visitStat;
        /**
         * Appointments and calls share TotalStatBean, which has no people count. Only visitStat
         * carries both *Num and *Total.
         */
        private TotalStatBean orderStat;
        private TotalStatBean callStat;

        public VisitStatBean getVisitStat() {
            return visitStat;
        }

        public void setVisitStat(VisitStatBean visitStat) {
            this.visitStat = visitStat;
        }

        public TotalStatBean getOrderStat() {
            return orderStat;
        }

        public void setOrderStat(TotalStatBean orderStat) {
            this.orderStat = orderStat;
        }

        public TotalStatBean getCallStat() {
            return callStat;
        }

        public void setCallStat(TotalStatBean callStat) {
            this.callStat = callStat;
        }

        /**
         * 访客统计: visitors (*Num) and visits (*Total) for today, yesterday and all time, plus
         * the same per visited page in items.
         */
        public static class VisitStatBean {

            /**
             * Distinct visitors today, set apart from todayTotal. For example, one visitor opening
             * pages three times today gives todayNum 1 and todayTotal 3.
             */
            private int todayNum;
            private int yesterdayNum;
            /**
             * All-time visitors. Nothing here checks that it is at least todayNum plus
             * yesterdayNum; each value is only what was set.
             */
            private int allNum;
            private int todayTotal;
            private int yesterdayTotal;
            private int allTotal;
            /**
             * Null, not empty, when never set. Each entry carries only one num and one total, with
             * no today or yesterday split.
             */
            private List<ItemsBean> items;

            public int getTodayNum() {
                return todayNum;
            }

            public void setTodayNum(int todayNum) {
                this.todayNum = todayNum;
            }

            public int getYesterdayNum() {
                return yesterdayNum;
            }

            public void setYesterdayNum(int yesterdayNum) {
                this.yesterdayNum = yesterdayNum;
            }

            public int getAllNum() {
                return allNum;
            }

            public void setAllNum(int allNum) {
                this.allNum = allNum;
            }

            public int getTodayTotal() {
                return todayTotal;
            }

            public void setTodayTotal(int todayTotal) {
                this.todayTotal = todayTotal;
            }

            public int getYesterdayTotal() {
                return yesterdayTotal;
            }

            public void setYesterdayTotal(int yesterdayTotal) {
                this.yesterdayTotal = yesterdayTotal;
            }

            public int getAllTotal() {
                return allTotal;
            }

            public void setAllTotal(int allTotal) {
                this.allTotal = allTotal;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * One visited page: its name, visitors (num) and visits (total).
             */
            public static class ItemsBean {

                /**
                 * The page's label, used as given. Nothing here keeps the names unique across
                 * items.
                 */
                private String name;
                private int num;
                private int total;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public int getTotal() {
                    return total;
                }

                public void setTotal(int total) {
                    this.total = total;
                }
            }
        }

        /**
         * 预约/电话统计: times for today, yesterday and all time.
         */
        public static class TotalStatBean {

            /**
             * Times only, in the same three periods as VisitStatBean, with no people count beside
             * them.
             */
            private int todayTotal;
            private int yesterdayTotal;
            private int allTotal;

            public int getTodayTotal() {
                return todayTotal;
            }

            public void setTodayTotal(int todayTotal) {
                this.todayTotal = todayTotal;
            }

            public int getYesterdayTotal() {
                return yesterdayTotal;
            }

            public void setYesterdayTotal(int yesterdayTotal) {
                this.yesterdayTotal = yesterdayTotal;
            }

            public int getAllTotal() {
                return allTotal;
            }

            public void setAllTotal(int allTotal) {
                this.allTotal = allTotal;
            }
        }
    }

    /**
     * 平台数据: city is the user's city, all the whole country.
     */
    public static class PlatFormBean {

        /**
         * Figures for the user's city. They are null until set and are not summed into all, which
         * is set on its own.
         */
        private AreaStatBean city;
        private AreaStatBean all;

        public AreaStatBean getCity() {
            return city;
        }

        public void setCity(AreaStatBean city) {
            this.city = city;
        }

        public AreaStatBean getAll() {
            return all;
        }

        public void setAll(AreaStatBean all) {
            this.all = all;
        }

        /**
         * Counts people only (*Num), with no times and no daily split, unlike the personal blocks.
         * userNum has no personal counterpart.
         */
        public static class AreaStatBean {

            private int visitNum;
            private int orderNum;
            private int callNum;
            /**
             * Users in the area. It stays 0 when unset, the same as a true count of zero.
             */
            private int userNum;

            public int getVisitNum() {
                return visitNum;
            }

            public void setVisitNum(int visitNum) {
                this.visitNum = visitNum;
            }

            public int getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(int orderNum) {
                this.orderNum = orderNum;
            }

            public int getCallNum() {
                return callNum;
            }

            public void setCallNum(int callNum) {
                this.callNum = callNum;
            }

            public int getUserNum() {
                return userNum;
            }

            public void setUserNum(int userNum) {
                this.userNum = userNum;
            }
        }
    }
}
