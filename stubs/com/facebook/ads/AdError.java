// Plain stand-in for the Facebook Audience Network SDK's AdError, written for this project's callers.
package com.facebook.ads;

public final class AdError {

    /** Given when the placement id is empty. */
    public static final int INVALID_PLACEMENT = 1;

    private final int mErrorCode;
    private final String mErrorMessage;

    public AdError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
