package com.evdanix.onlineconfig.provider;

import androidx.core.content.FileProvider;

/**
 * The FileProvider (authority &lt;package&gt;.online.downloadprovider) through which the
 * downloaded APK is handed to the installer.
 */
public class DownLoadProvider extends FileProvider {
}
