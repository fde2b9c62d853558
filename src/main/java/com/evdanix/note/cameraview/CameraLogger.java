package com.evdanix.note.cameraview;

/** The camera's log level (0 verbose ... 3 error); messages below it are not logged. */
public final class CameraLogger {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_ERROR = 3;
    static int level = LEVEL_ERROR;

    private CameraLogger() {
    }

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }
}
