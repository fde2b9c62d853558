/*
 * Opens the old question bank user database read-only and adds up the diamond_number column over
 * every row of second_exampoint. If the database file or that table is missing, it logs the
 * problem and returns 0. A plain Int accumulator holds the sum.
 */
package com.evdanix.duiabang.mainpage

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.evdanix.duiba.base_core.kt.ext.tableExist
import com.tencent.mars.xlog.Log

/**
 * Sums the diamond counts stored in the old question bank user database.
 */
object OldTiKuAchievedReader {
fun getOldTiKuAchievedStartNum(context: Context):Int{
    var allAchievedStartNum = 0
    val lodQbankUserDbFile = context.getDatabasePath("olqbank_user.db")
    if(!lodQbankUserDbFile.exists()){
        Log.e("getOldTiKuAchievedStartNum","~~~~~~~~~~~~~~~~~~~~lodQbankUserDbFile 不存在~~~~~~~~~~~~~~~~~~~~~~~~~ path = ${lodQbankUserDbFile.absolutePath}")
        return allAchievedStartNum
    }
    // Opening comes only after the file check, so a missing file returns 0 without any attempt to
    // open it.
    val db = SQLiteDatabase.openDatabase(lodQbankUserDbFile.absolutePath,null,SQLiteDatabase.OPEN_READONLY)
    if(!db.tableExist("second_exampoint")){
        Log.e("getOldTiKuAchievedStartNum","~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~second_exampoint_lianti_modle table不存在~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
        db.close()
        return allAchievedStartNum
    }
    Log.e("getOldTiKuAchievedStartNum","~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~query，befer~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~")
    var selectStr = "diamond_number"
    // Only diamond_number is projected, with no selection arguments and no ordering, so every row
    // is read.
    var cursor = db.query("second_exampoint",arrayOf(selectStr),"",null,null,null,null)
    while (cursor.moveToNext()){
        // Column 0 is diamond_number. For example, rows holding 3, 0 and 5 give a total of 8.
        val achievedStartNum = cursor.getInt(0)
        allAchievedStartNum+=achievedStartNum
    }
    // The cursor is closed before its database is closed. Both are released on the success path.
    cursor.close()
    db.close()
    Log.e("getOldTiKuAchievedStartNum","allAchievedStartNum = $allAchievedStartNum")
    return allAchievedStartNum
}
}
