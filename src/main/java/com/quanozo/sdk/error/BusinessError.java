package com.quanozo.sdk.error;

/**
 * A response the server answered with a failure code. The data is the raw response text; the
 * server's own code (busiCode) is read from it once the response is handled.
 */
public class BusinessError extends Error {

    private String busiCode;

    public BusinessError(String busiCode, String message, Object response) {
        super(ErrorTypes.BUSINESS_ERROR, message, response);
        this.busiCode = busiCode;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }
}
