/*
 * isVT9Charge is true only when chargeSys equals the constant 1.
 */
package com.alnedex.hmreader.app.bean;

public class LocationInfo {

    private static final int CHARGE_VT9 = 1;//vt9充值


    public int chargeSys;

    public boolean isVT9Charge() {
        return chargeSys == CHARGE_VT9;
    }
}
