package com.selvelin.cloud.bean;

import java.util.List;

/**
 * 报价中一个部位（地面/墙面/吊顶，或门/窗/垭口）的数据: the chosen material and its priced items.
 * basicMaterialArray is public as well as behind the accessors, and starts null.
 */
public class BaoJiaPositionBean {

    private String id;            //材料id
    private String materialName;  //材料名称
    public List<BaoJiaItemBean> basicMaterialArray; //施工项

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public List<BaoJiaItemBean> getBasicMaterialArray() {
        return basicMaterialArray;
    }

    public void setBasicMaterialArray(List<BaoJiaItemBean> basicMaterialArray) {
        this.basicMaterialArray = basicMaterialArray;
    }
}
