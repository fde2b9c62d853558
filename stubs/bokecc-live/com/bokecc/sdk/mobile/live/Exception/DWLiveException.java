/* Stand-in for the CC live SDK's exception (com.bokecc.sdk.mobile.live.Exception.DWLiveException): a failure with its message. */
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {
    public DWLiveException(String message) {
        super(message);
    }
}
