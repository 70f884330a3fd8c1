/*
 * Abstract Room database base that holds a fixed on-device SQLite file path.
 */
package com.garreria.melanin.database

import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    private var databasePath : String = "/data/user/0/com.garreria.melanin/databases/DMG_273_v1.0.sqlite"
}
