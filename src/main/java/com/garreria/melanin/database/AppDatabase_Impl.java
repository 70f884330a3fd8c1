/*
 * Room database implementation with one table, user_beans. createOpenHelper builds the SQLite
 * helper, which creates the table on first open and starts invalidation tracking on each open.
 * clearAllTables empties the table in one transaction, off the main thread.
 */
package com.garreria.melanin.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so observers are told only about changes to user_beans.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_beans");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The one table the tracker names; no entity gives it more columns.
    final SupportSQLiteOpenHelper.Callback _callback = new SupportSQLiteOpenHelper.Callback(1) {
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_beans` (`id` INTEGER PRIMARY KEY)");
      }

      @Override
      public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Starts the tracker on each opened connection, so later writes to user_beans reach its
        // observers.
        internalInitInvalidationTracker(db);
      }
    };
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_callback).build());
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread; the delete then happens inside a transaction.
    super.assertNotMainThread();
    super.beginTransaction();
    try {
      getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `user_beans`");
      super.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful has not run, endTransaction rolls the delete back, so a failed
      // delete leaves the rows in place.
      super.endTransaction();
    }
  }
}
