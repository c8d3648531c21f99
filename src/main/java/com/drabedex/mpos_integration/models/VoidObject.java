/*
 * Mutable holder of string fields describing a void transaction, filled through setters; every
 * value stays a raw string with no parsing or validation.
 */
package com.drabedex.mpos_integration.models;

public class VoidObject {

    /**
     * Fields are public, so they can be read or written directly as well as through accessors;
     * NPCI_rrn is stored apart from rrn.
     */
    public String amnt,date,time,rrn,cardholdername,NPCI_rrn;

    /**
     * authcode and tip have setters but no getters, so they are read through the public fields.
     */
    public String authcode;

    public String tip;

    public String getAmnt() {
        return amnt;
    }

    public void setAmnt(String amnt) {
        this.amnt = amnt;
    }

    public  void setAuthcode(String authcode)
    {
        this.authcode =authcode;
    }

    public void setTip(String tip){
        this.tip = tip;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRrn() {
        return rrn;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public String getCardholdername() {
        return cardholdername;
    }

    public void setCardholdername(String cardholdername) {
        this.cardholdername = cardholdername;
    }



    public String getNPCI_rrn() {
        return NPCI_rrn;
    }

    public void setNPCI_rrn(String NPCI_rrn) {
        this.NPCI_rrn = NPCI_rrn;
    }

}
