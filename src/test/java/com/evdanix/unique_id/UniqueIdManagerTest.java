package com.evdanix.unique_id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * UID-1: the device id is made once, kept signed in the id files, and read back from them (as after a reinstall);
 * a file whose signature does not match is not trusted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UniqueIdManagerTest {

    @Test
    public void keepsOneIdInTheSignedFilesAndRejectsATamperedOne() {
        Application app = RuntimeEnvironment.getApplication();
        UniqueIdManager manager = UniqueIdManager.Companion.getINSTANCE();
        manager.init(app);

        String id = manager.getUniqueID();
        assertFalse(id.isEmpty());
        assertEquals(id, manager.getUniqueID());
        assertEquals(id, IdStorage.INSTANCE.getIDFromFile());

        IdStorage.INSTANCE.writeToDirs(id + "," + "0000", IdStorage.INSTANCE.getFileDirs());
        assertEquals("", IdStorage.INSTANCE.getIDFromFile());
    }
}
