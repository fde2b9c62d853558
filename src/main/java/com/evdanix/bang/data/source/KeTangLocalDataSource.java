package com.evdanix.bang.data.source;

/**
 * What the course (ketang) data keeps on the device; nothing yet.
 */
public interface KeTangLocalDataSource {
}
