/*
 * Forwards each reported error to UserHttpApi.attentionAuthorCancelOnError along with the
 * ApiCallback supplied when the instance was built.
 */
package com.yb.ballworld.user.data;

import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.api.OnError;
import com.yb.ballworld.common.callback.ApiCallback;

public final class AttentionAuthorCancelOnError implements OnError {
    private final ApiCallback callback;

    public AttentionAuthorCancelOnError(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        // All decisions about the error are left to the static UserHttpApi method.
        UserHttpApi.attentionAuthorCancelOnError(this.callback, errorInfo);
    }
}
