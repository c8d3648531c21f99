/*
 * A plain holder filled by one constructor call: eleven public string fields, with getters for
 * seven of them. Every value, counts and coordinates included, is kept as text, so callers must
 * parse rowCount, columnCount and the coordinates before using them as numbers.
 */
package com.renrovel.rsrtcmobileapp.SeatLayouts.model;

/**
 * One seat of a bus format: the bus-level counts and the seat's place, type, quota and status.
 */
public class SeatLayoutRes {

    public String busName;
    public String busType;
    public String rowCount;
    public String columnCount;
    public String seatNumber;
    public String seatType;
    public String seatAlignment;
    public String xCoordinate;
    public String yCoordinate;
    public String quota;
    public String status;

    /**
     * Eleven string arguments in a fixed order; a swapped pair compiles and goes unnoticed.
     */
    public SeatLayoutRes(String busName, String busType, String rowCount, String columnCount, String seatNumber, String seatType,
                         String seatAlignment, String xCoordinate, String yCoordinate, String quota, String status) {
        this.busName = busName;
        this.busType = busType;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.seatNumber = seatNumber;
        this.seatType = seatType;
        this.seatAlignment = seatAlignment;
        this.xCoordinate = xCoordinate;
        this.yCoordinate = yCoordinate;
        this.quota = quota;
        this.status = status;
    }

    public String getRowCount() {
        return rowCount;
    }

    public String getColumnCount() {
        return columnCount;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public String getSeatType() {
        return seatType;
    }

    public String getxCoordinate() {
        return xCoordinate;
    }

    public String getyCoordinate() {
        return yCoordinate;
    }

    public String getQuota() {
        return quota;
    }
}
