/*
 * Plain data holder for one bus stop entry with five string fields. The constructor fills them,
 * and they are exposed both as public fields and through getters and setters that read and write
 * the same values.
 */
package com.renrovel.rsrtcmobileapp.BoardingDetails.Model;

public class BoardingRes {

    public String busStopName;
    public String busStopcode;

    public String address;
    public String deptTM;
    public String brdAliType;

    /**
     * Unlike Boarding, the address comes third here, before deptTM and brdAliType. All five are
     * strings, so a misordered call still compiles and nothing is validated.
     */
    public BoardingRes(String busStopName, String busStopcode, String address, String deptTM, String brdAliType) {
        this.busStopName = busStopName;
        this.busStopcode = busStopcode;
        this.address = address;
        this.deptTM = deptTM;
        this.brdAliType = brdAliType;
    }


    public String getAddress() {
        return address;
    }

    public String getBrdAliType() {
        return brdAliType;
    }

    public String getBusStopName() {
        return busStopName;
    }

    public String getBusStopcode() {
        return busStopcode;
    }
    public String getDeptTM() {
        return deptTM;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBrdAliType(String brdAliType) {
        this.brdAliType = brdAliType;
    }

    public void setBusStopName(String busStopName) {
        this.busStopName = busStopName;
    }

    public void setBusStopcode(String busStopcode) {
        this.busStopcode = busStopcode;
    }
    public void setDeptTM(String deptTM) {
        this.deptTM = deptTM;
    }


}
