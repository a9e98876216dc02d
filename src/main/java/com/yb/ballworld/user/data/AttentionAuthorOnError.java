/*
 * Implements OnError by delegating: onError hands the ErrorInfo and the stored ApiCallback to
 * UserHttpApi.attentionAuthorOnError.
 */
package com.yb.ballworld.user.data;

import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.api.OnError;
import com.yb.ballworld.common.callback.ApiCallback;

public final class AttentionAuthorOnError implements OnError {
    /**
     * Set once in the constructor and read only by onError.
     */
    private final ApiCallback callback;

    public AttentionAuthorOnError(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        UserHttpApi.attentionAuthorOnError(this.callback, errorInfo);
    }
}
