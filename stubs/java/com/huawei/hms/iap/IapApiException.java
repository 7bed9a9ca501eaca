// Stand-in for Huawei IAP (com.huawei.hms.iap): error of a failed IAP call. Not the real SDK.
package com.huawei.hms.iap;

public class IapApiException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int statusCode;

    public IapApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
