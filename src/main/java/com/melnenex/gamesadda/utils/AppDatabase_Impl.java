package com.melnenex.gamesadda.utils;

import android.content.Context;
import android.database.Cursor;

import b.t.e_2;
import b.t.h_2;

import app.games.core.helpers.AuthTokenDao;
import app.games.core.helpers.UserDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * getInstance loads this class by name and calls its no-argument constructor, so its name, package
 * and constructor must stay as they are.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so the unlocked read in getUserDao sees a fully built DAO.
   */
  public volatile AuthTokenDao _userDao;

  @Override
  public b.u.a.c_2 a(b.t.a_2 configuration) {
    final h_2 _openCallback = new h_2(configuration, new h_2.a_2(1) {
      @Override
      public void a(b.u.a.b_2 _db) {
        b.u.a.g.a_2 database = (b.u.a.g.a_2) _db;
        // Column names, types and nullability here must match the expected set built in e(), or
        // opening throws IllegalStateException.
        database.b.execSQL("CREATE TABLE IF NOT EXISTS `user` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_email` TEXT, `user_id` TEXT, `auth_key` TEXT, `auth_G` TEXT, `auth_P` TEXT, `auth_Rounds` TEXT)");
        database.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must stay equal to the first string passed after this callback.
        database.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae920451d1df911349c762e3b5595627')");
      }

      @Override
      public void b(b.u.a.b_2 _db) {
        ((b.u.a.g.a_2) _db).b.execSQL("DROP TABLE IF EXISTS `user`");
      }

      // Drops leftover FTS content sync triggers
      @Override
      public void d(b.u.a.b_2 _db) {
        // Names are collected and the cursor closed before any DROP runs, so sqlite_master is not
        // changed while it is being read.
        List<String> triggers = new ArrayList<>();
        b.u.a.g.a_2 database = (b.u.a.g.a_2) _db;
        Cursor cursor = database.a("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (cursor.moveToNext()) {
            triggers.add(cursor.getString(0));
          }
        } finally {
          cursor.close();
        }
        for (String trigger : triggers) {
          if (trigger.startsWith("room_fts_content_sync_")) {
            database.b.execSQL("DROP TRIGGER IF EXISTS " + trigger);
          }
        }
      }

      // Compares the expected `user` table schema with the one found in the database
      @Override
      public void e(b.u.a.b_2 _db) {
        // uid is the only NOT NULL column and the only key, at position 1; every other column has
        // position 0.
        final HashMap<String, b.t.m.a_2.a_3> _columnsUser = new HashMap<String, b.t.m.a_2.a_3>(7);
        _columnsUser.put("uid", new b.t.m.a_2.a_3("uid", "INTEGER", true, 1));
        _columnsUser.put("user_email", new b.t.m.a_2.a_3("user_email", "TEXT", false, 0));
        _columnsUser.put("user_id", new b.t.m.a_2.a_3("user_id", "TEXT", false, 0));
        _columnsUser.put("auth_key", new b.t.m.a_2.a_3("auth_key", "TEXT", false, 0));
        _columnsUser.put("auth_G", new b.t.m.a_2.a_3("auth_G", "TEXT", false, 0));
        _columnsUser.put("auth_P", new b.t.m.a_2.a_3("auth_P", "TEXT", false, 0));
        _columnsUser.put("auth_Rounds", new b.t.m.a_2.a_3("auth_Rounds", "TEXT", false, 0));
        final HashSet<b.t.m.a_2.b_2> _foreignKeysUser = new HashSet<b.t.m.a_2.b_2>(0);
        final HashSet<b.t.m.a_2.d_2> _indicesUser = new HashSet<b.t.m.a_2.d_2>(0);
        final b.t.m.a_2 _infoUser = new b.t.m.a_2("user", _columnsUser, _foreignKeysUser, _indicesUser);

        b.u.a.g.a_2 database = (b.u.a.g.a_2) _db;
        Cursor columnCursor = database.a("PRAGMA table_info(`" + "user" + "`)");
        Map<String, b.t.m.a_2.a_3> existingColumns = new HashMap<>();
        try {
          if (columnCursor.getColumnCount() > 0) {
            int nameColumn = columnCursor.getColumnIndex("name");
            int typeColumn = columnCursor.getColumnIndex("type");
            int notNullColumn = columnCursor.getColumnIndex("notnull");
            int pkColumn = columnCursor.getColumnIndex("pk");
            while (columnCursor.moveToNext()) {
              String name = columnCursor.getString(nameColumn);
              String type = columnCursor.getString(typeColumn);
              boolean notNull = columnCursor.getInt(notNullColumn) != 0;
              int primaryKeyPosition = columnCursor.getInt(pkColumn);
              existingColumns.put(name, new b.t.m.a_2.a_3(name, type, notNull, primaryKeyPosition));
            }
          }
        } finally {
          columnCursor.close();
        }

        Set<b.t.m.a_2.b_2> existingForeignKeys = new HashSet<>();
        Cursor foreignKeyCursor = database.a("PRAGMA foreign_key_list(`" + "user" + "`)");
        try {
          int idColumn = foreignKeyCursor.getColumnIndex("id");
          int seqColumn = foreignKeyCursor.getColumnIndex("seq");
          int tableColumn = foreignKeyCursor.getColumnIndex("table");
          int onDeleteColumn = foreignKeyCursor.getColumnIndex("on_delete");
          int onUpdateColumn = foreignKeyCursor.getColumnIndex("on_update");
          List<b.t.m.a_2.c_2> mappings = b.t.m.a_2.a(foreignKeyCursor);
          int count = foreignKeyCursor.getCount();
          for (int position = 0; position < count; position++) {
            foreignKeyCursor.moveToPosition(position);
            // A key spanning several columns has one row per column; only its seq 0 row builds the
            // key, collecting all its column pairs from mappings by id.
            if (foreignKeyCursor.getInt(seqColumn) == 0) {
              int id = foreignKeyCursor.getInt(idColumn);
              List<String> columns = new ArrayList<>();
              List<String> referenceColumns = new ArrayList<>();
              for (b.t.m.a_2.c_2 mapping : mappings) {
                if (mapping.b == id) {
                  columns.add(mapping.d);
                  referenceColumns.add(mapping.e);
                }
              }
              existingForeignKeys.add(new b.t.m.a_2.b_2(foreignKeyCursor.getString(tableColumn), foreignKeyCursor.getString(onDeleteColumn),
                      foreignKeyCursor.getString(onUpdateColumn), columns, referenceColumns));
            }
          }
        } finally {
          foreignKeyCursor.close();
        }

        // Stays null when the index list cannot be read completely
        Cursor indexCursor = database.a("PRAGMA index_list(`" + "user" + "`)");
        Set<b.t.m.a_2.d_2> existingIndices = null;
        try {
          int nameColumn = indexCursor.getColumnIndex("name");
          int originColumn = indexCursor.getColumnIndex("origin");
          int uniqueColumn = indexCursor.getColumnIndex("unique");
          if (nameColumn != -1 && originColumn != -1 && uniqueColumn != -1) {
            Set<b.t.m.a_2.d_2> indices = new HashSet<>();
            boolean complete = true;
            while (indexCursor.moveToNext()) {
              // Origin "c" marks indices made by CREATE INDEX; those from PRIMARY KEY or UNIQUE
              // constraints are skipped.
              if (!"c".equals(indexCursor.getString(originColumn))) {
                continue;
              }
              b.t.m.a_2.d_2 index = b.t.m.a_2.a(database, indexCursor.getString(nameColumn),
                      indexCursor.getInt(uniqueColumn) == 1);
              if (index == null) {
                complete = false;
                break;
              }
              indices.add(index);
            }
            if (complete) {
              existingIndices = indices;
            }
          }
        } finally {
          indexCursor.close();
        }

        final b.t.m.a_2 _existingUser = new b.t.m.a_2("user", existingColumns, existingForeignKeys, existingIndices);
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.melnenex.gamesadda.utils.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
      }

      @Override
      public void c(b.u.a.b_2 _db) {
      }
    }, "ae920451d1df911349c762e3b5595627", "270f7cded6e67b037d32aca855036c1b");
    Context context = configuration.b;
    String name = configuration.c;
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final b.u.a.c_2.b_2 _sqliteConfig = new b.u.a.c_2.b_2(context, name, _openCallback);
    // configuration.a must be a b.u.a.g.c_2, or this cast throws ClassCastException.
    return ((b.u.a.g.c_2) configuration.a).a(_sqliteConfig);
  }

  @Override
  public e_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // "user" is the only table tracked.
    return new e_2(this, _shadowTablesMap, _viewTables, "user");
  }

  @Override
  public AuthTokenDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so concurrent first calls create just one UserDao_Impl.
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
