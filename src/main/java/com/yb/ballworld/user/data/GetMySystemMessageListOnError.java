/*
 * Wraps an ApiCallback as an OnError; onError passes that callback and the error details to
 * UserHttpApi.getMySystemMessageListOnError.
 */
package com.yb.ballworld.user.data;

import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.api.OnError;
import com.yb.ballworld.common.callback.ApiCallback;

public final class GetMySystemMessageListOnError implements OnError {
    /**
     * Unchanged after construction, so repeated errors reach the same callback.
     */
    private final ApiCallback callback;

    public GetMySystemMessageListOnError(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        UserHttpApi.getMySystemMessageListOnError(this.callback, errorInfo);
    }
}
