/*
 * Holds one help-desk ticket as eight plain strings, exposed both as public fields and through
 * matching getters and setters; HelpDeskPanelAdapter reads it to fill a row.
 */
package com.renrovel.rsrtcmobileapp.HelpDesk;

public class HelpDeskPojo {
 

    /**
     * Values stay raw strings: the adapter treats empty or "null" text in solu and updateddate as
     * absent, and compares statu case-insensitively with RESOLVED, OPEN, WIP, REOPEN and CLOSED.
     */
    public String mobile ,pnr,ticket,disc,solu,statu,createddate,updateddate;


    public HelpDeskPojo(String mobile, String pnr, String ticket, String disc, String solu, String statu,
                        String createddate, String updateddate) {
        this.mobile = mobile;
        this.pnr = pnr;
        this.ticket = ticket;
        this.disc = disc;
        this.solu = solu;
        this.statu = statu;
        this.createddate = createddate;
        this.updateddate = updateddate;

    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPnr() {
        return pnr;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getDisc() {
        return disc;
    }

    public void setDisc(String disc) {
        this.disc = disc;
    }

    public String getSolu() {
        return solu;
    }

    public void setSolu(String solu) {
        this.solu = solu;
    }

    public String getStatu() {
        return statu;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public String getUpdateddate() {
        return updateddate;
    }

    public void setUpdateddate(String updateddate) {
        this.updateddate = updateddate;
    }

}
