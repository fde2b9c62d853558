/*
 * Keeps a device ID as a file named by FILE_NAME in many directories at once: the app's files dir,
 * fixed folders under external storage, and further external folders or their subdirectories. Each
 * copy holds "id,sign", where sign is the lowercase MD5 of the ID with a fixed salt appended, and
 * checkContent accepts a copy only when the sign matches. getIDFromFile returns the ID from the
 * first valid copy in getFileDirs order. detectBackup lists directories whose copy is missing,
 * empty, a directory or mismatched, and restoreBackup rewrites the signed ID into just those. A
 * boolean MSA flag is kept separately in SharedPreferences.
 */
package com.evdanix.unique_id

import android.content.Context
import android.os.Environment
import android.util.Log
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/**
 * 读取，存储ID
 * 存储位置：
 * app内部 files 目录
 * 外部存储 /Duia/files、根目录、/Tencent、/alipay
 * /微信目录下
 * /qq目录下
 * /支付宝下
 */
object IdStorage {

    val TAG: String = javaClass.simpleName
    val SP_FILE_NAME = "unique_id"
    val SP_MSA_SUPPORT_KEY = "MSA_SUPPORT"

    val FILE_NAME = ".deviceId"

    /**
     * Used as is under external storage and created by writeToDirs when absent.
     */
    private val externalDirs = arrayListOf(
        "/Duia/files",
        "/",
        "/Tencent",
        "/alipay"
    )

    /**
     * An entry is used itself only while it is missing or empty; otherwise each of its
     * subdirectories is used instead, so for "/" every top-level external folder usually gets a
     * copy.
     */
    private val appDirs = arrayListOf(
        "/",
        "/Tencent/MicroMsg",
        "/Tencent/MobileQQ",
        "/alipay/com.eg.android.AlipayGphone"
    )

    /*********************** 增加存储的处理 ************************/

    fun writeToDirs(content: String, dirs: List<File> = getFileDirs()) {
        // A failure in one directory is swallowed so the remaining directories still get written.
        for (file in dirs) {
            try {
                if (!file.exists()) {
                    file.mkdirs()
                }
                writeFile(File(file, FILE_NAME), content)
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * The order of this list is the read priority of getIDFromFile: app files dir, then
     * externalDirs, then appDirs. It is rebuilt on every call, so folders created later change the
     * result.
     */
    fun getFileDirs(): List<File> {
        val fileList = ArrayList<File>()

        val context = AppContext.context()

        //app内部
        fileList.add(context.filesDir)
        val path = Environment.getExternalStorageDirectory().absolutePath + File.separator

        for (item in externalDirs) {
            fileList.add(File(path, item))
        }
        //非app内部
        for (item in appDirs) {
            val dir = File(path, item)
            // list() is null when the path is not a readable directory, and such a path is added
            // itself.
            if (!dir.exists() ||
                dir.list() == null ||
                dir.list().isEmpty()
            ) {
                fileList.add(dir)
            } else {
                dir.listFiles()?.forEach {
                    if (it.isDirectory) {
                        fileList.add(it)
                    }
                }
            }
        }
        return fileList
    }

    /*********************** 增加、删除文件操作 ************************/

    fun deleteAllFile() {
        // Removes only the ID file in each directory and leaves the directories in place.
        getFileDirs().forEach {
            val file = File(it, FILE_NAME)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    fun writeFile(file: File, content: String) {
        try {
            if (file.exists()) {
                file.delete()
            }
            if (!file.exists()) {
                file.createNewFile()
            }
            val fileWriter = file.sink().buffer()
            fileWriter.writeUtf8(content)
            fileWriter.close()
        } catch (e: IOException) {
            // Errors are only printed, so callers cannot tell whether the write succeeded.
            e.printStackTrace()
        }
    }

    /**
     * Returns "" for a missing path, a directory or a read error, which callers cannot tell apart
     * from an empty file.
     */
    fun readFile(file: File): String {
        val content = StringBuffer()
        if (!file.exists()) {
            return ""
        }
        if (file.isDirectory) {
            return ""
        }
        try {
            val fileReader = file.source().buffer()
            var line: String?
            while (true) {
                // Lines are joined without their line breaks, so a file holding "a", a newline and
                // "b" reads back as "ab".
                line = fileReader.readUtf8Line()
                if (line == null) {
                    break
                }
                content.append(line)
            }
            fileReader.close()
            return content.toString()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ""
    }

    /****************************** 增加签名验证 *************************************/

    fun getSign(content: String): String {
        //加盐签名
        val signData = "${content}YOUR_SIGN_SALT"
        // For ID "abc" the sign is the MD5 of "abc" followed by the salt: 32 lowercase hex
        // characters.
        return (signData).MD5()
    }

    fun getSignedID(content: String): String {
        val sign = getSign(content)
        // An ID containing a comma would split into more than two parts and never pass
        // checkContent.
        return "$content,$sign"
    }

    /**
     * Returns "" if the digest cannot be computed; toByteArray encodes as UTF-8.
     */
    fun getMD5(message: String, upperCase: Boolean = false): String {
        var md5Str = ""
        try {
            val md = MessageDigest.getInstance("MD5")
            val messageDigest = md.digest(message.toByteArray())
            md5Str = bytesToHex(messageDigest, upperCase)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return md5Str
    }

    // 转hex 有大小写，默认小写
    fun bytesToHex(bytes: ByteArray, upperCase: Boolean): String {
        val md5str = StringBuffer()
        var digital: Int
        for (i in bytes.indices) {
            digital = bytes[i].toInt()

            // Bytes are signed, so -1 becomes 255 and prints as "ff".
            if (digital < 0) {
                digital += 256
            }
            // Pads values below 16 so that 10 prints as "0a", keeping exactly two characters per
            // byte.
            if (digital < 16) {
                md5str.append("0")
            }
            md5str.append(Integer.toHexString(digital))
        }
        return if (upperCase) {
            md5str.toString().toUpperCase()
        } else {
            md5str.toString().toLowerCase()
        }
    }

    fun checkContent(content: String): Boolean {
        val strings = content.split(",")
        // "abc,xyz" passes only if xyz equals getSign("abc").
        return if (strings.size == 2 && strings[1] == getSign(strings[0])) {
            true
        } else {
            false
        }
    }

    fun restoreBackup() {
        try {
            // The damaged directories are collected before reading, because the ID may come from
            // any remaining valid copy.
            val dirs = detectBackup()
            if (dirs.isEmpty()) { //没有备份可以还原
                return
            }

            val id = getIDFromFile()
            // When no copy anywhere is valid the ID is empty and nothing is written, so damaged
            // copies stay as they are.
            if (id.isNotEmpty()) {
                writeToDirs(getSignedID(id), dirs)
            }
        } catch (e: Exception) {
            Log.e(TAG, "恢复备份异常\n${e.message}")
        }
    }

    /**
     * 检测是否需要备份
     * 如果 收到读取ID文件失败，就需要备份。
     */
    fun detectBackup(): List<File> {
        val dirs = ArrayList<File>()

        try {
            for (dir in getFileDirs()) {
                val file = File(dir, FILE_NAME)
                // A directory with the ID file's name would block writing; File.delete removes it
                // only when it is empty.
                if (file.isDirectory) {//如果文件夹存在，删除文件夹
                    file.delete()
                    dirs.add(dir)
                    continue
                }
                val content = readFile(file)
                // Read errors also return "" and so count as missing here.
                if (content.isEmpty()) {//文件内容不存在
                    dirs.add(dir)
                } else if (!checkContent(content)) {//文件内容被篡改
                    dirs.add(dir)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "检测备份异常\n${e.message}")
        }

        return dirs
    }

    /**
     * 返回 ID
     */
    fun getIDFromFile(): String {
        // Stops at the first copy that passes checkContent; invalid copies are skipped here, not
        // repaired.
        for (dir in getFileDirs()) {
            val file = File(dir, FILE_NAME)
            val content = readFile(file)
            if (content != null) {
                Log.i(TAG, "${dir.absolutePath} = $content")
                if (checkContent(content)) {
                    return content.split(",")[0]
                }
            }
        }
        return ""
    }

    // MSA 功能现阶段是否支持
    fun getMSASupportStatusFromSP(): Boolean {
        val prefs = AppContext.context().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE)
        // Returns true until saveMSASupportStatusToSP has stored a value.
        return prefs.getBoolean(SP_MSA_SUPPORT_KEY, true)
    }

    fun saveMSASupportStatusToSP(isSupport: Boolean) {
        val prefsEdit =
            AppContext.context().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit()
        // apply writes to disk asynchronously after updating the in-memory value.
        prefsEdit.putBoolean(SP_MSA_SUPPORT_KEY, isSupport).apply()
    }
}
