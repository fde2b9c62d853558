package com.evdanix.duiba.base_core.http.cache

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.URLDecoder

/**
 * The last successful answer per request (address and parameters), kept in a database so a screen can
 * show it when the network fails. HttpCacheInterceptor writes it; getCacheObject reads it.
 */
object HttpCacheHelper {

    private const val TABLE = "http_cache"

    private var helper: SQLiteOpenHelper? = null

    private fun db(): SQLiteDatabase? {
        val context = ApplicationHelper.mAppContext ?: return null
        synchronized(this) {
            if (helper == null) helper = CacheDbHelper(context.applicationContext)
            return helper!!.writableDatabase
        }
    }

    /** Keeps the answer of one request; a request address is taken apart into address and parameters. */
    fun put(key: String, requestString: String?, responseString: String) {
        val db = db() ?: return
        val url = key.substringBefore('?')
        val params = parseParams(key.substringAfter('?', "")) + parseParams(requestString ?: "")
        val paramsKey = paramsKey(params)
        db.delete(TABLE, "url = ? AND params = ?", arrayOf(url, paramsKey))
        db.insert(TABLE, null, ContentValues().apply {
            put("url", url)
            put("params", paramsKey)
            put("response", responseString)
        })
    }

    /**
     * The kept answer of the request to url with these parameters, read as typeToken's type; null when
     * there is none.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getCacheObject(url: String, params: Map<String, Any?>, typeToken: TypeToken<out T>): T {
        val db = db() ?: return null as T
        val wanted = paramsKey(params.mapValues { it.value?.toString() ?: "" })
        db.query(TABLE, arrayOf("response"), "url = ? AND params = ?", arrayOf(url.substringBefore('?'), wanted),
                null, null, null).use { cursor ->
            if (!cursor.moveToFirst()) return null as T
            return Gson().fromJson<T>(cursor.getString(0), typeToken.type)
        }
    }

    private fun parseParams(query: String): Map<String, String> = query.split('&')
            .filter { it.isNotEmpty() }
            .associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }

    private fun paramsKey(params: Map<String, String>): String =
            params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }

    private class CacheDbHelper(context: Context) : SQLiteOpenHelper(context, "base_core_http_cache.db", null, 1) {

        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE $TABLE (url TEXT NOT NULL, params TEXT NOT NULL, response TEXT NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }
}
