/*
 * Forwards OnError calls to UserHttpApi.getUnreadMessageCountOnError, giving it the ApiCallback
 * captured when this adapter was created.
 */
package com.yb.ballworld.user.data;

import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.api.OnError;
import com.yb.ballworld.common.callback.ApiCallback;

public final class GetUnreadMessageCountOnError implements OnError {
    private final ApiCallback callback;

    public GetUnreadMessageCountOnError(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        // Both values are passed straight through; the ErrorInfo is not inspected here.
        UserHttpApi.getUnreadMessageCountOnError(this.callback, errorInfo);
    }
}
