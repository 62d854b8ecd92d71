/*
 * Serializable holder for four values, each read and written through a plain getter and setter:
 * visitNum, checkScaleNum and messNum as ints, and syncTime as a double.
 */
package com.selvelin.cloud.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {

    /**
     * syncTime is a double rather than a long, so fractional values are kept. All four fields
     * default to zero until set.
     */
    private double syncTime;
    private int visitNum;
    private int checkScaleNum;
    private int messNum;

    public double getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(double syncTime) {
        this.syncTime = syncTime;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public int getCheckScaleNum() {
        return checkScaleNum;
    }

    public void setCheckScaleNum(int checkScaleNum) {
        this.checkScaleNum = checkScaleNum;
    }

    public int getMessNum() {
        return messNum;
    }

    public void setMessNum(int messNum) {
        this.messNum = messNum;
    }
}
