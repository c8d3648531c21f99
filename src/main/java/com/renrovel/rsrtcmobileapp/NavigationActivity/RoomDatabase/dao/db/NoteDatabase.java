/*
 * Declares the Room database that holds only the RecentS entity at schema version 1, does not
 * export its schema, and exposes its single DAO through daoAccess.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.RoomDatabase.dao.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.renrovel.rsrtcmobileapp.NavigationActivity.RoomDatabase.dao.Dao.dao;
import com.renrovel.rsrtcmobileapp.NavigationActivity.RoomDatabase.dao.model.RecentS;

@Database(entities = {RecentS.class}, version = 1, exportSchema = false)
public abstract class NoteDatabase extends RoomDatabase {

    public abstract dao daoAccess();
}
