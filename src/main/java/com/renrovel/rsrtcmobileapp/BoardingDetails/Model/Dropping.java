/*
 * Plain data holder for one dropping point, with the same shape as Boarding. The constructor sets
 * five strings, which can be read or replaced through the public fields or the getters and
 * setters.
 */
package com.renrovel.rsrtcmobileapp.BoardingDetails.Model;

public class Dropping {
    public String droppingname;
    public String droppingcode;
    public String droppingtime;
    public String date;

    public String droppingAddress;

    /**
     * The order is name, code, time, date, address, the same positions Boarding uses, so code that
     * builds both can pass values in the same order. Nothing is checked, trimmed or copied.
     */
    public Dropping(String droppingname, String droppingcode, String droppingtime,String date
            ,String droppingAddress) {
        this.droppingname = droppingname;
        this.droppingcode = droppingcode;
        this.droppingtime = droppingtime;
        this.date = date;
        this.droppingAddress = droppingAddress;
    }

    public String getDate() {
        return date;
    }

    public String getDroppingAddress() {
        return droppingAddress;
    }

    public String getDroppingcode() {
        return droppingcode;
    }

    public String getDroppingname() {
        return droppingname;
    }

    public String getDroppingtime() {
        return droppingtime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDroppingAddress(String droppingAddress) {
        this.droppingAddress = droppingAddress;
    }

    public void setDroppingcode(String droppingcode) {
        this.droppingcode = droppingcode;
    }

    public void setDroppingname(String droppingname) {
        this.droppingname = droppingname;
    }

    public void setDroppingtime(String droppingtime) {
        this.droppingtime = droppingtime;
    }


}
