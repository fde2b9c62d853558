package com.evdanix.duiba.base_core.kt.ext

import android.database.sqlite.SQLiteDatabase

/** True when the database holds a table of that name. */
fun SQLiteDatabase.tableExist(tableName: String): Boolean =
        rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(tableName)).use { it.moveToFirst() }
