/*
 * Serves one device ID per process. init must run first: it sets up AppContext and repairs the ID
 * copies on disk. getUniqueID then returns the cached ID, filling the cache from IdStorage or,
 * when no valid copy exists, from IDCreator.
 */
package com.evdanix.unique_id

import android.app.Application
import android.util.Log

/**
 * 应用的入口
 */
class UniqueIdManager private constructor() {
    // 保存id
    private var mUniqueID = ""

    // 记录日志用一下标志
    private val TAG = javaClass.simpleName

    // 是否已调用init()
    private var hasToolMMKVInit = false

    /**
     * 初始化依赖
     */
    fun init(application: Application) {
        // Repeat calls are ignored, so only the first application passed is used.
        if (hasToolMMKVInit) {
            return
        }
        hasToolMMKVInit = true
        AppContext.getInstance().init(application)

        //检测生成备份
        Runnable { IdStorage.restoreBackup() }.run()
    }

    /**
     * 获得唯一id
     */
    fun getUniqueID(): String {
        // Before init, an empty string is returned instead of an ID.
        if (!hasToolMMKVInit) {
            Log.e(TAG, "请先调用DuiaUniqueID.INSTANCE.init()")
            return ""
        }
        // 存储中取
        if (mUniqueID.isEmpty()) {
            mUniqueID = IdStorage.getIDFromFile()
            Log.d(TAG, "getUniqueID from file")
        }
        // 存储中取不到ID，新建
        if (mUniqueID.isEmpty()) {
            // Reached when no stored copy passes its signature check.
            mUniqueID = createNewID()
            Log.d(TAG, "getUniqueID createID")
        }
        Log.d(TAG, "getUniqueID mUniqueID = $mUniqueID")
        return mUniqueID
    }

    /**
     * 创建新的 UniqueID
     */
    fun createNewID(): String {
        // Replaces the cached ID, so later getUniqueID calls return this value even if the files
        // hold another.
        mUniqueID = IDCreator.INSTANCE.createID()
        return mUniqueID
    }

    // 保证单例
    companion object {
        /**
         * Created once, on first access, under a lock.
         */
        val INSTANCE: UniqueIdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED){UniqueIdManager()}
    }

}
