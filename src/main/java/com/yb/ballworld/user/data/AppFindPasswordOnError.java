/*
 * Bridges an OnError report to UserHttpApi.appFindPasswordOnError, pairing the reported ErrorInfo
 * with an ApiCallback fixed at construction.
 */
package com.yb.ballworld.user.data;

import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.api.OnError;
import com.yb.ballworld.common.callback.ApiCallback;

public final class AppFindPasswordOnError implements OnError {
    private final ApiCallback callback;

    public AppFindPasswordOnError(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        // No handling happens here; the callback given at construction and the error are passed
        // through as they are.
        UserHttpApi.appFindPasswordOnError(this.callback, errorInfo);
    }
}
