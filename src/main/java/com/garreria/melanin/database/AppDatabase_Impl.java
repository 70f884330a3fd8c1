package com.garreria.melanin.database;

import androidx.room.InvalidationTracker;

import java.util.HashMap;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only user_beans is tracked for change notifications. The empty maps mean there are no shadow
    // (FTS) tables and no views to resolve into base tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_beans");
  }
}
