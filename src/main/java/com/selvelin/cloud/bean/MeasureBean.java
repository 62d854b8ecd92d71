package com.selvelin.cloud.bean;

/**
 * Measuring record stored by afinal FinalDb (DBOperation). FinalDb takes the int field named id
 * as the auto-increment primary key and reads and writes it through getId/setId.
 */
public class MeasureBean {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
