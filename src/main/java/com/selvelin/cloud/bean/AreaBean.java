/*
 * Mutable per-area record of a name, a sequence number, a sort key and several measurements,
 * reached through plain getters and setters that store and return values with no checks or derived
 * results.
 */
package com.selvelin.cloud.bean;

public class AreaBean{

	/**
	 * Kept as a String, unlike the numeric measurements below, so a caller must parse it before
	 * doing arithmetic; it stays null until set.
	 */
	private String area;

    /**
     * An int, like floorHeight, while ceillingHeight, skirtingHeight and windoorArea are doubles,
     * so a fractional value such as 2.5 must be cast to fit here and becomes 2.
     */
    private int beamArea;

    private double ceillingHeight;

    /**
     * A String, like floorRound and wallfaceArea, so these measurements also need parsing before
     * use.
     */
    private String ceillingRound;

    private int floorHeight;

    private String floorRound;

    private String name;

    private int seqNo;

    private double skirtingHeight;

    private String wallfaceArea;

    private double windoorArea;

    /**
     * Starts at 1000 rather than the int default of 0, the same default BaoJiaRoomBean and
     * DrawingBean use.
     */
    private int sortNo = 1000;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getBeamArea() {
        return beamArea;
    }

    public void setBeamArea(int beamArea) {
        this.beamArea = beamArea;
    }

    public double getCeillingHeight() {
        return ceillingHeight;
    }

    public void setCeillingHeight(double ceillingHeight) {
        this.ceillingHeight = ceillingHeight;
    }

    public String getCeillingRound() {
        return ceillingRound;
    }

    public void setCeillingRound(String ceillingRound) {
        this.ceillingRound = ceillingRound;
    }

    public int getFloorHeight() {
        return floorHeight;
    }

    public void setFloorHeight(int floorHeight) {
        this.floorHeight = floorHeight;
    }

    public String getFloorRound() {
        return floorRound;
    }

    public void setFloorRound(String floorRound) {
        this.floorRound = floorRound;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public double getSkirtingHeight() {
        return skirtingHeight;
    }

    public void setSkirtingHeight(double skirtingHeight) {
        this.skirtingHeight = skirtingHeight;
    }

    public String getWallfaceArea() {
        return wallfaceArea;
    }

    public void setWallfaceArea(String wallfaceArea) {
        this.wallfaceArea = wallfaceArea;
    }

    public double getWindoorArea() {
        return windoorArea;
    }

    public void setWindoorArea(double windoorArea) {
        this.windoorArea = windoorArea;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }
}
