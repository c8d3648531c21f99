/*
 * Plain data holder for one boarding point. It has five strings that the constructor sets together
 * and that getters and setters read or replace. The fields are also public, so direct access and
 * the accessors change the same values.
 */
package com.renrovel.rsrtcmobileapp.BoardingDetails.Model;

public class Boarding {
    public String boardingname;
    public String boardingcode;
    public String boardingtime;
    public String deptdate_bo;

    public String boardingAddress;

    /**
     * The arguments go in the order name, code, time, departure date, address. All five are
     * strings, so a swapped pair still compiles and is stored without any check.
     */
    public Boarding(String boardingname, String boardingcode, String boardingtime, String deptdate_bo,String boardingAddress) {
        this.boardingname = boardingname;
        this.boardingcode = boardingcode;
        this.boardingtime = boardingtime;
        this.deptdate_bo = deptdate_bo;
        this.boardingAddress = boardingAddress;
    }

    public String getBoardingAddress() {
        return boardingAddress;
    }

    public String getBoardingcode() {
        return boardingcode;
    }

    public String getBoardingname() {
        return boardingname;
    }

    public String getBoardingtime() {
        return boardingtime;
    }

    public String getDeptdate_bo() {
        return deptdate_bo;
    }

    public void setBoardingAddress(String boardingAddress) {
        this.boardingAddress = boardingAddress;
    }

    public void setBoardingcode(String boardingcode) {
        this.boardingcode = boardingcode;
    }

    public void setBoardingname(String boardingname) {
        this.boardingname = boardingname;
    }

    public void setBoardingtime(String boardingtime) {
        this.boardingtime = boardingtime;
    }

    public void setDeptdate_bo(String deptdate_bo) {
        this.deptdate_bo = deptdate_bo;
    }


}
