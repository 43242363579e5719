// Plain stand-in for the InMobi SDK's InMobiAdRequestStatus, written for this project's callers.
package com.inmobi.ads;

/** Why a load failed. */
public final class InMobiAdRequestStatus {

    private final String mMessage;

    public InMobiAdRequestStatus(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
