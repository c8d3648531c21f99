/*
 * Defines the Room table row for one saved search: a from stop and a to stop, each with a name and
 * a code, plus a date and a created date, all held as strings. Room keys each row by an int id it
 * generates itself. Each field is stored under its own column name, so fromstopname goes in
 * fromstop_name. Serializable lets a row be passed around whole with Java serialization.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.RoomDatabase.dao.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class RecentS implements Serializable
{

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    /**
     * This field is public, like the other columns, so Room can read and write it directly as well
     * as through the accessors.
     */
    @ColumnInfo(name = "created_date")
    public String createddate;
    public String getFromstopname() {
        return fromstopname;
    }
    public void setFromstopname(String fromstopname) {
        this.fromstopname = fromstopname;
    }
    public String getFromstopcode() {
        return fromstopcode;
    }
    public void setFromstopcode(String fromstopcode) {
        this.fromstopcode = fromstopcode;
    }
    public String getTostopname() {
        return tostopname;
    }
    public void setTostopname(String tostopname) {
        this.tostopname = tostopname;
    }
    public String getTostopcode() {
        return tostopcode;
    }
    public void setTostopcode(String tostopcode) {
        this.tostopcode = tostopcode;
    }
    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }


    @ColumnInfo(name = "fromstop_name")
    public String fromstopname;
    @ColumnInfo(name = "fromstop_code")
    public String fromstopcode;


    @ColumnInfo(name = "tostop_name")
    public String tostopname;

    @ColumnInfo(name = "tostop_code")
    public String tostopcode;
    /**
     * The column is named date_ and is separate from created_date, so the two date strings are
     * never mixed up.
     */
    @ColumnInfo(name = "date_")
    public String date;


    public int getId() {
        return id;
    }



    /**
     * The id is private, so Room goes through getId and setId. With autoGenerate, a row inserted
     * with id 0 gets the next key from the database.
     */
    @PrimaryKey(autoGenerate = true)
    private  int     id;

    public void setId( int id) {
        this.id = id;
    }
}
