/*
 * Checks the AppDatabase singleton against its file. It inserts one user through the DAO and one
 * through InsertUserTask and expects the newer row to come back last. It then closes the database
 * and clears the instance so the next getInstance reopens "user-database" from disk, and checks
 * that deleting user "2" leaves "1" as the last row. The @After closes and clears the instance so
 * each test builds its own.
 */
package com.melnenex.gamesadda.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.core.data.InsertUserTask;
import com.app.core.util.helper.AppHelper;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppDatabaseTest {

    @After
    public void closeDatabase() {
        AppDatabase.instance.close();
        AppDatabase.instance = null;
    }

    @Test
    public void insertedUserIsLastRowUntilDeletedAndSurvivesReopening() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null; // one left by an earlier test lives in that test's app
        AppDatabase database = AppDatabase.getInstance(context);
        User earlier = new User();
        earlier.userId = "1";
        database.getUserDao().insert(earlier);
        User user = new User();
        user.userId = "2";
        user.authToken = "stored-token";
        // get waits up to 10 s for the task, so the next read sees the row; a slower insert throws
        // a TimeoutException and fails the test.
        new InsertUserTask(database, user).execute().get(10, TimeUnit.SECONDS);
        assertEquals("stored-token", AppHelper.getItem(database.getUserDao().getAll(), -1).authToken);

        // Opened again from the file: the identity hash and the rows are read back from disk.
        database.close();
        AppDatabase.instance = null;
        database = AppDatabase.getInstance(context);
        assertTrue(context.getDatabasePath("user-database").exists());
        assertEquals("2", AppHelper.getItem(database.getUserDao().getAll(), -1).userId);

        database.getUserDao().deleteUser("2");
        assertEquals("1", AppHelper.getItem(database.getUserDao().getAll(), -1).userId);
    }
}
