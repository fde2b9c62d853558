package com.bokecc.sskt.base.common.util;

/**
 * The SDK's argument checks: a null argument stops the call with the given message.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T requireNonNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
