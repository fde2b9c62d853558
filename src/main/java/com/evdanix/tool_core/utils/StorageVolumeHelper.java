package com.evdanix.tool_core.utils;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage volumes of the device (the primary one first).
 */
public class StorageVolumeHelper {
    private final Context context;

    public StorageVolumeHelper(Context context) {
        this.context = context;
    }

    /** The root paths of the mounted volumes, the primary first (before Android 11 the primary only); null when none. */
    public String[] getVolumePaths() {
        if (android.os.Build.VERSION.SDK_INT < 30) {
            return new String[] {android.os.Environment.getExternalStorageDirectory().getPath()};
        }
        StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (manager == null) return null;
        List<String> paths = new ArrayList<>();
        for (StorageVolume volume : manager.getStorageVolumes()) {
            File dir = volume.getDirectory();
            if (dir == null) continue;
            if (volume.isPrimary()) paths.add(0, dir.getPath());
            else paths.add(dir.getPath());
        }
        return paths.isEmpty() ? null : paths.toArray(new String[0]);
    }
}
