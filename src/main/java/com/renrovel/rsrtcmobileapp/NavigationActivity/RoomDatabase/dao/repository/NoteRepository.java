/*
 * Wraps a Room database of saved searches. Reads come back as LiveData, and each write runs a DAO
 * call inside an AsyncTask. Callers build one repository from a Context, then insert, update,
 * delete or observe RecentS rows. Inserting from plain strings first builds a RecentS, then hands
 * it to the entity insert.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity.RoomDatabase.dao.repository;

import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.renrovel.rsrtcmobileapp.NavigationActivity.RoomDatabase.dao.db.NoteDatabase;
import com.renrovel.rsrtcmobileapp.NavigationActivity.RoomDatabase.dao.model.RecentS;

import java.util.List;

public class NoteRepository {
    private NoteDatabase noteDatabase;
    /**
     * The file name Room uses on disk. Repositories that share this name open the same stored
     * data.
     */
    private String DB_NAME = "db_recentsearches";
    /**
     * Each background delete sets this to 1. The delete methods return it.
     */
    public int done = 0;
    public NoteRepository(Context context) {
        // Each new NoteRepository builds its own database object. No main-thread option is set, so
        // Room's default check applies to blocking calls made on the main thread.
        noteDatabase = Room.databaseBuilder(context, NoteDatabase.class, DB_NAME).build();
    }
    public static NoteDatabase getDatabase(NoteRepository noteRepository) {
        return noteRepository.noteDatabase;
    }

    public LiveData<List<RecentS>> getTasks() {
        // The limit 5 is passed straight to the DAO query. The query runs when the LiveData is
        // observed.
        return noteDatabase.daoAccess().fetchAllTasks(5);
    }

    public  int deleteifexist(final String fromStopName, final String toStopName) {


        // The delete matches on both stop names, which are handed to the DAO unchanged.
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {



                //delete from db
              NoteRepository.getDatabase(NoteRepository.this).daoAccess().deleteRecentSearchesByName(fromStopName, toStopName);
                done =1;
            return null;
            }
        }.execute();


        // Returns whatever done holds at this moment.
        return done;
    }
    public int deleteRecentSAll() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {

                //delete all from db
               getDatabase(NoteRepository.this).daoAccess().deleteAll();
                done =1;
                return null;
            }
        }.execute();

        return done;
    }

    public void insertTask(String fromstationname,
                           String fromstationcode,
                           String tostationname,
                           String tostationcode,
                           String date,
                           String createddate
    ) {


        // The id is left at 0, so Room assigns a fresh key on insert. For example, two inserts
        // with the same stops become two separate rows.
        RecentS task = new RecentS();
        task.setFromstopname(fromstationname);
        task.setFromstopcode(fromstationcode);
        task.setTostopname(tostationname);
        task.setTostopcode(tostationcode);
        task.setDate(date);

        task.setCreateddate(createddate);

        insertTask(task);

    }
    // update data in table
    public void updateTask(final RecentS recentS) {

        // The update matches rows by the primary key of recentS, so it needs an entity that
        // carries a stored id.
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                //update in db
               getDatabase(NoteRepository.this).daoAccess().updateTask(recentS);
                return null;
            }
        }.execute();
    }

    // insert into table
    public void insertTask(final RecentS recentS) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                //insert into db
               getDatabase(NoteRepository.this).daoAccess().insertTask(recentS);
                return null;
            }
        }.execute();
    }

}
