/*
 * A callback that receives one ErrorInfo when a request fails.
 */
package com.yb.ballworld.common.api;

public interface OnError {

    void onError(ErrorInfo errorInfo);
}
