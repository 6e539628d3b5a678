/*
 * Inserts one User through AppDatabase's user DAO on AsyncTask's background thread. Nothing
 * happens until the task is executed, and no result is returned to the caller.
 */
package com.app.core.data;

import android.os.AsyncTask;

import com.melnenex.gamesadda.utils.AppDatabase;
import com.melnenex.gamesadda.utils.User;

/**
 * Stores the signed-in user's row off the main thread.
 */
public class InsertUserTask extends AsyncTask<Void, Void, Void> {
    public final AppDatabase database;
    public final User user;

    public InsertUserTask(AppDatabase database, User user) {
        this.database = database;
        this.user = user;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        database.getUserDao().insert(user);
        return null;
    }
}
