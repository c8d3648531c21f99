/*
 * Declares the Room data access contract for the RecentS table: a live read of the newest rows up
 * to a given count, a delete matched on a from/to stop-name pair, an insert, an update and a full
 * clear.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.RoomDatabase.dao.Dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.renrovel.rsrtcmobileapp.NavigationActivity.RoomDatabase.dao.model.RecentS;

import java.util.List;

@Dao
public interface dao {

    /**
     * Queries
     */
    @Query("SELECT * FROM RecentS ORDER BY created_date desc limit :i")
    LiveData<List <RecentS>> fetchAllTasks(int i);

    /**
     * Returns how many rows were removed, and both names must match exactly; a null argument
     * matches no row, because SQL equality with NULL is never true.
     */
    @Query("delete from RecentS where fromstop_name = :fromstopname AND tostop_name = :tostopname")
    int deleteRecentSearchesByName(String fromstopname,String tostopname);

    /**
     * Inserts
     */
    @Insert
    Long insertTask(RecentS title);

    /**
     * Update task
     */
    @Update
    void updateTask(RecentS title);

    /**
     * delete
     */
    @Query("DELETE FROM RecentS")
    void deleteAll();
}
