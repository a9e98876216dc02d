/*
 * Delegates error handling to UserHttpApi.getAuthCodeOnError; the instance only remembers which
 * ApiCallback to hand over with each ErrorInfo.
 */
package com.yb.ballworld.user.data;

import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.api.OnError;
import com.yb.ballworld.common.callback.ApiCallback;

public final class GetAuthCodeOnError implements OnError {
    private final ApiCallback callback;

    public GetAuthCodeOnError(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        // Each call forwards immediately; nothing is buffered or retried here.
        UserHttpApi.getAuthCodeOnError(this.callback, errorInfo);
    }
}
