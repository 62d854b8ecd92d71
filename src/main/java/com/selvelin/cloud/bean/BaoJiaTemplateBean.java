package com.selvelin.cloud.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报价模版: one group of quotation items. type is the group title shown to the user and typeNum
 * the group's number sent back as "type" when adding an item to it.
 */
public class BaoJiaTemplateBean implements Serializable {

    private String type;
    private int typeNum;
    private List<Quotation> quotations;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTypeNum() {
        return typeNum;
    }

    public void setTypeNum(int typeNum) {
        this.typeNum = typeNum;
    }

    public List<Quotation> getQuotations() {
        return quotations;
    }

    public void setQuotations(List<Quotation> quotations) {
        this.quotations = quotations;
    }

    /**
     * 报价项. id matches the id of a construction item, so a template prices the item with the
     * same id. Passed between screens in an ArrayList extra, hence Serializable.
     */
    public static class Quotation implements Serializable {

        private String id;
        private String name;
        private double price;
        private String units;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getUnits() {
            return units;
        }

        public void setUnits(String units) {
            this.units = units;
        }
    }
}
