/*
 * Mutable holder that pairs one MeasureBodyBean with a menu-closed flag, an int type, three double
 * values named typeStander1 to typeStander3 and an int current status. Its accessors store and
 * return values without checks.
 */
package com.brinonor.library.rx.bean;

import com.brinonor.library.rx.bean.measurebody.MeasureBodyBean;

public class MeasureReportBean {
    /**
     * Unset fields default to false, 0, 0.0 and null, so a new instance has no measurement until
     * setMeasureBodyBean is called.
     */
    private boolean mIsMenuClose;
    private MeasureBodyBean measureBodyBean;
    private int type;
    private double typeStander1;
    private double typeStander2;
    private double typeStander3;
    private int currentStatus;

    /**
     * The accessor names keep the m prefix as ismIsMenuClose and setmIsMenuClose, so code looking
     * for isMIsMenuClose or getMIsMenuClose will not find them.
     */
    public boolean ismIsMenuClose() {
        return mIsMenuClose;
    }

    public void setmIsMenuClose(boolean mIsMenuClose) {
        this.mIsMenuClose = mIsMenuClose;
    }

    public MeasureBodyBean getMeasureBodyBean() {
        return measureBodyBean;
    }

    public void setMeasureBodyBean(MeasureBodyBean measureBodyBean) {
        this.measureBodyBean = measureBodyBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getTypeStander1() {
        return typeStander1;
    }

    public void setTypeStander1(double typeStander1) {
        this.typeStander1 = typeStander1;
    }

    public double getTypeStander2() {
        return typeStander2;
    }

    public void setTypeStander2(double typeStander2) {
        this.typeStander2 = typeStander2;
    }

    public double getTypeStander3() {
        return typeStander3;
    }

    public void setTypeStander3(double typeStander3) {
        this.typeStander3 = typeStander3;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }
}
