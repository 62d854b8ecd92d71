/*
 * Door, window and yakou openings: a count for each kind, kept apart from and not synced with the
 * editable lists of width and height in centimetres.
 */
package com.selvelin.cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门窗数据
 */
public class HouseDoorWindowBean implements Serializable{


    public int yakouAmount;
    public int windowAmount;
    public int doorAmount;
    public List<WHInfo> doorList; // 可手动编辑
    public List<WHInfo> windowList; // 可手动编辑
    public List<WHInfo> yakouList; // 可手动编辑

    public class WHInfo implements Serializable{
        public double height; // 高度(cm)
        public double width; // 宽度 (cm)
    }
}
