// Stand-in for IronSource (com.ironsource.mediationsdk.logger): an error from loading or showing an ad.
// Not the real SDK.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    // Stand-in value: the app key given to IronSource.init is missing or empty.
    public static final int ERROR_CODE_INVALID_KEY_VALUE = 505;

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
