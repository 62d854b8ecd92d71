/*
 * One quote line item whose quantity is kept as text while its price is a double.
 */
package com.selvelin.cloud.bean;

/**
 * 报价大分类分项数据
 */
public class BaoJiaItemBean {

    public boolean isCount = false; //是否主材主动添加的标志,false为打标签,true为选择产品

    public String cItemType;
    public String id;
    public String name;
    public String num;
    public double price;

}
