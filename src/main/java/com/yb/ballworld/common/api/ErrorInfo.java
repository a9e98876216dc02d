/*
 * Holds a failed request's code and message, fixed at construction; UserHttpApi unpacks both into
 * ApiCallback.onFailed.
 */
package com.yb.ballworld.common.api;

/**
 * A failed request's error code and message.
 */
public class ErrorInfo {

    private final int errorCode;
    private final String errorMsg;

    public ErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
