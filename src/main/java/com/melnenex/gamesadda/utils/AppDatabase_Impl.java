/*
 * Room implementation of AppDatabase with one `user` table at schema version 1. createOpenHelper
 * builds a RoomOpenHelper whose delegate creates, drops, validates and opens that table, and
 * passes it to the framework SQLite helper factory. createInvalidationTracker watches `user`, and
 * clearAllTables empties it. getUserDao lazily builds one UserDao_Impl per database.
 * AppDatabase.getInstance loads this class by name, and its init call reaches createOpenHelper.
 */
package com.melnenex.gamesadda.utils;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.games.core.helpers.AuthTokenDao;
import app.games.core.helpers.UserDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile AuthTokenDao _userDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 1 given here and the two hash strings passed after the delegate are what
    // RoomOpenHelper checks against the stored schema when it opens the file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and nullability here must match the expected set built in validateMigration(), or
        // opening throws IllegalStateException.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_email` TEXT, `user_id` TEXT, `auth_key` TEXT, `auth_G` TEXT, `auth_P` TEXT, `auth_Rounds` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This stored identity hash must equal the first hash given to RoomOpenHelper below, or
        // later opens reject the database.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae920451d1df911349c762e3b5595627')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only `user` is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `user`");
      }

      // Drops leftover FTS content sync triggers
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Trigger names are all read and the cursor is closed before any trigger is dropped, so
        // the schema is not changed while the query is being iterated.
        List<String> triggers = new ArrayList<>();
        Cursor cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (cursor.moveToNext()) {
            triggers.add(cursor.getString(0));
          }
        } finally {
          cursor.close();
        }
        for (String trigger : triggers) {
          // Triggers without this prefix are kept.
          if (trigger.startsWith("room_fts_content_sync_")) {
            _db.execSQL("DROP TRIGGER IF EXISTS " + trigger);
          }
        }
      }

      // Compares the expected `user` table schema with the one found in the database
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(7);
        // The boolean marks NOT NULL, and the int is the column's position in the primary key: 1
        // for uid, 0 for columns outside the key.
        _columnsUser.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsUser.put("user_email", new TableInfo.Column("user_email", "TEXT", false, 0));
        _columnsUser.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsUser.put("auth_key", new TableInfo.Column("auth_key", "TEXT", false, 0));
        _columnsUser.put("auth_G", new TableInfo.Column("auth_G", "TEXT", false, 0));
        _columnsUser.put("auth_P", new TableInfo.Column("auth_P", "TEXT", false, 0));
        _columnsUser.put("auth_Rounds", new TableInfo.Column("auth_Rounds", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);

        final TableInfo _existingUser = TableInfo.read(_db, "user");
        // TableInfo equality compares columns, foreign keys and indices. An extra column, a
        // missing column or a changed type all end up in this exception.
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.melnenex.gamesadda.utils.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised, so the tracker works on this open
        // connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }
    }, "ae920451d1df911349c762e3b5595627", "270f7cded6e67b037d32aca855036c1b");
    Context context = configuration.context;
    String name = configuration.name;
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, name, _openCallback, false, false);
    // The factory must be a FrameworkSQLiteOpenHelperFactory, or this cast throws ClassCastException.
    return ((FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory).create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // `user` is the only table observed. Both maps stay empty because the schema has no FTS shadow
    // tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after endTransaction. VACUUM runs only when no outer transaction is
      // still open, because SQLite cannot vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AuthTokenDao getUserDao() {
    // Double-checked locking: the volatile field lets this unsynchronized read see a fully built
    // DAO, and the second check inside the lock stops two threads from each creating one.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
