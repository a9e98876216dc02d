/*
 * Connects an error report to UserHttpApi.checkAuthCodeOnError, passing along the ApiCallback
 * stored at construction and the incoming ErrorInfo.
 */
package com.yb.ballworld.user.data;

import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.api.OnError;
import com.yb.ballworld.common.callback.ApiCallback;

public final class CheckAuthCodeOnError implements OnError {
    private final ApiCallback callback;

    public CheckAuthCodeOnError(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        // Argument order is callback first, then the error, matching the static helper.
        UserHttpApi.checkAuthCodeOnError(this.callback, errorInfo);
    }
}
