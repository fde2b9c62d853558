/*
 * Wraps the set of flash modes the opened camera supports. getSupportedFlash hands out a read-only
 * view of that same set, so callers cannot add or remove modes.
 */
package com.evdanix.note.cameraview;

import com.evdanix.note.cameraview.controls.Flash;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

/** What the opened camera supports. */
public class CameraOptions {
    private final EnumSet<Flash> flashes;

    CameraOptions(EnumSet<Flash> flashes) {
        this.flashes = flashes;
    }

    public Collection<Flash> getSupportedFlash() {
        return Collections.unmodifiableSet(flashes);
    }
}
