package com.renrovel.rsrtcmobileapp.NavigationActivity.models;

/**
 * Holds four strings for a cashback line: the transaction amount, the transaction point, the
 * process and the ticket number. There is no logic here, only fields and their accessors.
 */
public class CashBackSummaryModel {
    public String transactionAmount;

    /**
     * With the no-argument constructor, all four fields stay null until the setters are called.
     */
    public CashBackSummaryModel() {

    }

    public String getProcess() {
        return process;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionPoint() {
        return transactionPoint;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setTransactionPoint(String transactionPoint) {
        this.transactionPoint = transactionPoint;
    }

    public String transactionPoint;
    public String process;
    public String ticketNo;

    /**
     * The arguments come in the order amount, point, process, ticket, which is not the order of
     * the getters. Two swapped strings would still compile.
     */
    public CashBackSummaryModel(String transactionAmount, String transactionPoint, String process, String ticketNo) {
        this.transactionAmount = transactionAmount;
        this.transactionPoint = transactionPoint;
        this.process = process;
        this.ticketNo = ticketNo;
    }

}
