/*
 * A request's outcome: the data goes to onSuccess, or the code and message go to onFailed.
 */
package com.yb.ballworld.common.callback;

public interface ApiCallback<T> {

    void onSuccess(T data);

    void onFailed(int errorCode, String errorMsg);
}
