/*
 * A plain holder for one history entry: fifteen public string fields filled by the constructor,
 * with getters for most of them. Nothing is parsed, so dates, times and status stay as the
 * server's text.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

/**
 * One ticket of the booking history, as getTicketHistory returns it.
 */
public class mMyticketResp {

    /**
     * The fields are public and not final, so callers can read or change them directly, bypassing
     * the getters.
     */
    public String ticketNo;
    public String requestType;
    public String pnr;
    public String fromStop;
    public String tillStop;
    public String mobileNo;
    public String departureTm;
    public String boardingTm;
    public String departureDt;
    public String bookDt;
    public String deptm;
    public String actualTicketNo;
    public String boardingDt;
    public String alightingTm;
    public String journeyStatus;

    /**
     * All fifteen arguments are strings taken by position, so swapping two at a call site still
     * compiles and silently mixes the fields.
     */
    public mMyticketResp(String ticketNo, String requestType, String pnr, String fromStop, String tillStop, String mobileNo, String departureTm, String boardingTm, String departureDt, String bookDt, String deptm, String actualTicketNo, String boardingDt, String alightingTm, String journeyStatus) {
        this.ticketNo = ticketNo;
        this.requestType = requestType;
        this.pnr = pnr;
        this.fromStop = fromStop;
        this.tillStop = tillStop;
        this.mobileNo = mobileNo;
        this.departureTm = departureTm;
        this.boardingTm = boardingTm;
        this.departureDt = departureDt;
        this.bookDt = bookDt;
        this.deptm = deptm;
        this.actualTicketNo = actualTicketNo;
        this.boardingDt = boardingDt;
        this.alightingTm = alightingTm;
        this.journeyStatus = journeyStatus;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    /**
     * The ticket type is read from the requestType field.
     */
    public String getTicketType() {
        return requestType;
    }

    public String getPnr() {
        return pnr;
    }

    public String getFromStop() {
        return fromStop;
    }

    public String getTillStop() {
        return tillStop;
    }

    /**
     * Named getMobile, but it returns the mobileNo field.
     */
    public String getMobile() {
        return mobileNo;
    }

    public String getBoardingTm() {
        return boardingTm;
    }

    public String getDepartureDt() {
        return departureDt;
    }

    public String getBookDt() {
        return bookDt;
    }

    /**
     * deptm is a separate field from departureTm; this getter returns deptm only.
     */
    public String getDeptm() {
        return deptm;
    }

    public String getActualTicketNo() {
        return actualTicketNo;
    }

    public String getAlightingTm() {
        return alightingTm;
    }

    public String getJourneyStatus() {
        return journeyStatus;
    }
}
