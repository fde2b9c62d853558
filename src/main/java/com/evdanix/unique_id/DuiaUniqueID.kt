/*
 * Supplies a process-wide unique ID. `init` must run once with the Application to set up
 * `AppContext` and restore the storage backup. After that, `getUniqueID` returns the cached value,
 * else the value stored in the file, else a freshly created one.
 */
package com.evdanix.unique_id

import android.app.Application
import android.util.Log

class DuiaUniqueID private constructor() {
    private val tag = DuiaUniqueID::class.java.simpleName
    private var uniqueId: String = ""
    private var initialized: Boolean = false

    private class RestoreBackupTask : Runnable {
        override fun run() {
            IdStorage.restoreBackup()
        }
    }

    fun createNewID(): String {
        uniqueId = IDCreator.INSTANCE.createID()
        return uniqueId
    }

    fun getUniqueID(): String {
        // Before `init`, this logs an error and returns an empty string rather than throwing.
        if (!initialized) {
            Log.e(tag, "请先调用DuiaUniqueID.INSTANCE.init()")
            return ""
        }
        if (uniqueId.isEmpty()) {
            uniqueId = IdStorage.getIDFromFile()
            Log.d(tag, "getUniqueID from file")
        }
        // An empty string means "no ID yet", so an empty result from the file falls through to
        // creating a new ID.
        if (uniqueId.isEmpty()) {
            uniqueId = createNewID()
            Log.d(tag, "getUniqueID createID")
        }
        Log.d(tag, "getUniqueID mUniqueID = $uniqueId")
        return uniqueId
    }

    fun init(application: Application) {
        if (!initialized) {
            initialized = true
            AppContext.getInstance().init(application)
            // Calling `run()` directly executes the restore synchronously on the caller's thread,
            // not on a background thread.
            RestoreBackupTask().run()
        }
    }

    companion object {
        val INSTANCE: DuiaUniqueID by lazy (LazyThreadSafetyMode.SYNCHRONIZED) { DuiaUniqueID() }
    }
}
