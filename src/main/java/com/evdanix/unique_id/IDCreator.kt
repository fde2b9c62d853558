/*
 * Produces a device identifier by trying sources in a fixed order: the telephony device ID first,
 * then on API levels above 28 the MSA OAID, or on older levels a wlan0 or eth0 MAC address with
 * the OAID as backup. If every source is empty, it MD5-hashes a random UUID, the ANDROID_ID, the
 * MAC and a nanosecond timestamp. The result goes through IdStorage.getSignedID and
 * IdStorage.writeToDirs before it is returned. The class is a lazily built singleton reached
 * through INSTANCE, and the MAC helpers use defaultMac as their nothing-found marker.
 */
package com.evdanix.unique_id

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.DeviceUtils
import java.io.FileReader
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.io.Reader
import java.net.NetworkInterface
import java.util.Collections
import java.util.UUID
import kotlin.LazyThreadSafetyMode

class IDCreator private constructor() {
    val TAG = this::class.java.simpleName

    companion object {
        /**
         * SYNCHRONIZED lazy builds the single instance on first access from any thread; the
         * private constructor blocks other instances.
         */
        val INSTANCE: IDCreator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IDCreator() }
    }

    private val defaultSsaid = "ffffffffffffffff"
    /**
     * Returned by getMacFromIPAddress when it finds nothing, and rejected by getLocalMac, so this
     * value never becomes an ID.
     */
    private val defaultMac = "020000000000"

    fun createID():String{
        //1.尝试通过deviceID获取id
        var id = getDeviceID()
        if (id.isNullOrEmpty()) {
            // API levels above 28 skip the MAC lookup and go straight to the OAID.
            id = if (Build.VERSION.SDK_INT > 28) {
                getOAID()
            } else {
                val mac = getLocalMac()
                if (mac.isNullOrEmpty()) {
                    getOAID()
                } else {
                    mac
                }
            }
        }

        // The combined ID includes System.nanoTime, so two calls that reach this branch get
        // different IDs.
        if (id.isNullOrEmpty()) {
            Log.d(TAG, "使用 自造id")
            id = createCombinedID()
        }
        Log.d(TAG, "id=$id")

        // This runs on every call, whichever source produced the ID.
        IdStorage.writeToDirs(IdStorage.getSignedID(id))

        return id
    }

    private fun createCombinedID(): String {
        val uuid = getUUID()
        val ssaid = getSSAID()
        val LocalMac = getLocalMac()
        val time = System.nanoTime()
        Log.d(TAG, "uuid=${uuid} ssaid=${ssaid} mac=${LocalMac} time=${time}")
        // The MAC part may be empty here, but the SSAID part never is, because getSSAID falls back
        // to defaultSsaid.
        return (uuid + ssaid + LocalMac + time).MD5()
    }

    private fun getOAID(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            when (DeviceUtils.getManufacturer()?.toLowerCase()) {
                "huawei" -> {
                    //待实现
                    return ""
                }
                else -> {
                    // Construction starts MSA initialisation, and OAID is read at once, so it is
                    // non-empty only if the SDK called back before InitSdk returned.
                    val oaidAndCallback = MsaOaidListener()
                    return oaidAndCallback.OAID
                }
            }
        }

        return ""
    }

    private fun getUUID(): String {
        var uuid = UUID.randomUUID().toString()
        // Removing the dashes leaves 32 hex characters.
        uuid = uuid.replace("-", "")
        return uuid
    }

    private fun getSSAID(): String {
        val ssaid: String? = try {
            val cr = AppContext.context().getContentResolver()
            Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID)
        } catch (ignored: Exception) {
            ""
        }
        // A null result, an empty result and an exception all collapse to defaultSsaid.
        return if (ssaid.isNullOrEmpty()) defaultSsaid else ssaid
    }

    private fun getLocalMac(): String {
        var newMac = getMac()
        val macFromIPAddress = getMacFromIPAddress()
        when {
            // The shell-read MAC takes priority over the NetworkInterface one. Each is accepted
            // only when non-empty and not defaultMac; otherwise the method returns an empty
            // string.
            !newMac.isNullOrEmpty() && defaultMac != newMac -> return newMac
            macFromIPAddress.isNotEmpty() && defaultMac != macFromIPAddress -> return macFromIPAddress
        }
        return ""
    }

    private fun getMacFromIPAddress(): String {
        try {
            val all: List<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif: NetworkInterface in all) {
                when {
                    nif.name.equals("wlan0", ignoreCase = true) -> {
                        val macBytes: ByteArray = nif.hardwareAddress ?: return defaultMac
                        val res1 = StringBuilder()
                        for (b: Byte in macBytes) {
                            // Each byte becomes two uppercase hex digits plus a colon. For
                            // example, bytes 0x0A and 0x1B give "0A:1B:"; the trailing colon is
                            // trimmed and the colons are stripped, giving "0A1B".
                            res1.append(String.format("%02X:", b))
                        }
                        if (res1.isNotEmpty()) {
                            res1.deleteCharAt(res1.length - 1)
                        }
                        return res1.toString().toUpperCase().replace(":", "")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return defaultMac
    }

    private fun getMac(): String? {
        var mac = ""

        var line = ""

        try {
            val p = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ")
            val input = p.inputStream
            val br = LineNumberReader(InputStreamReader(input))
            // Only the first line of output is kept; the loop breaks as soon as it reads one.
            while (null != line) {
                line = br.readLine()
                if (line != null) {
                    mac = line.trim { it <= ' ' }
                    break
                }
            }
            br.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (mac.isEmpty()) {
            try {
                // This fallback returns directly, skipping the final replace. It takes the first
                // 17 characters of the eth0 address, the length of a colon-separated MAC,
                // upper-cased and with colons removed.
                return loadFileAsString("/sys/class/net/eth0/address")
                        ?.toUpperCase()?.substring(0, 17)?.replace(":", "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return mac.replace(":".toRegex(), "")
    }

    private fun loadFileAsString(fileName: String): String? {
        val reader = FileReader(fileName)
        val text = loadReaderAsString(reader)
        reader.close()
        return text
    }

    private fun loadReaderAsString(reader: Reader): String? {
        val builder = StringBuilder()
        val buffer = CharArray(4096)
        var readLength = reader.read(buffer)
        // read returns -1 at end of stream, which ends the loop.
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength)
            readLength = reader.read(buffer)
        }
        return builder.toString()
    }

    private fun getDeviceID(): String {
        return try {
            val telephonyManager = AppContext.context().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            var imei = ""
            // A non-empty device ID becomes the result. A null or empty value, or any exception,
            // yields an empty string.
            val deviceId = telephonyManager.getDeviceId()
            if (!TextUtils.isEmpty(deviceId)) {
                imei = deviceId
            }
            imei
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }
}
