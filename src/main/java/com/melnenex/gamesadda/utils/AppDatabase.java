package com.melnenex.gamesadda.utils;

import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.games.core.helpers.AuthTokenDao;

import java.util.concurrent.Executor;

public abstract class AppDatabase extends RoomDatabase {
    public static AppDatabase instance;

    public abstract AuthTokenDao getUserDao();

    /**
     * Builds one shared instance on the first call; later calls return it and ignore the context
     * passed. Synchronized, so threads that ask at once on first use share one instance.
     */
    public static synchronized AppDatabase getInstance(final Context context) {
        if (instance == null) {
            // The application context is kept, so the database never holds on to the calling
            // activity.
            Context applicationContext = context.getApplicationContext();
            if ("user-database".trim().length() == 0) {
                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            }
            RoomDatabase.JournalMode journalMode = RoomDatabase.JournalMode.AUTOMATIC;
            RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
            if (applicationContext == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            Executor executor = ArchTaskExecutor.getIOThreadExecutor();
            FrameworkSQLiteOpenHelperFactory factory = new FrameworkSQLiteOpenHelperFactory();
            DatabaseConfiguration configuration = new DatabaseConfiguration(applicationContext, "user-database", factory, migrationContainer, null, true,
                    journalMode.resolve$room_runtime_release(applicationContext), executor, executor, false, true, false, null);

            // The generated implementation is looked up by name
            String packageName = AppDatabase.class.getPackage().getName();
            String canonicalName = AppDatabase.class.getCanonicalName();
            // Example: package "com.melnenex.gamesadda.utils" and canonical name
            // "com.melnenex.gamesadda.utils.AppDatabase" give "AppDatabase_Impl"; dots left
            // by nested class names become underscores.
            String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName).replace('.', '_')
                    + "_Impl";
            Object database;
            try {
                database = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("cannot find implementation for " + AppDatabase.class.getCanonicalName()
                        + ". " + implName + " does not exist");
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot access the constructor" + AppDatabase.class.getCanonicalName());
            } catch (InstantiationException e) {
                throw new RuntimeException("Failed to create an instance of " + AppDatabase.class.getCanonicalName());
            }
            RoomDatabase roomDatabase = (RoomDatabase) database;
            roomDatabase.init(configuration);
            // Assigned only after init(configuration) returns, so if that throws, instance stays null
            // and the next call tries again.
            instance = (AppDatabase) roomDatabase;
        }
        return instance;
    }
}
