package com.selvelin.cloud.bean;

/**
 * 户型库小区 (hh/warehouse/villages): the community name and how many house types it holds.
 * Equal when both values are equal, which is how SearchListActivity drops repeats across pages.
 */
public class VillageBean {

    private String village;
    private int num;

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VillageBean that = (VillageBean) o;
        return num == that.num && (village == null ? that.village == null : village.equals(that.village));
    }

    @Override
    public int hashCode() {
        return 31 * (village == null ? 0 : village.hashCode()) + num;
    }
}
