/*
 * Routes errors to UserHttpApi.getUserIconListOnError, passing the LifecycleCallback stored at
 * construction alongside the ErrorInfo it receives.
 */
package com.yb.ballworld.user.data;

import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.api.OnError;
import com.yb.ballworld.common.callback.LifecycleCallback;

public final class GetUserIconListOnError implements OnError {
    private final LifecycleCallback callback;

    public GetUserIconListOnError(LifecycleCallback lifecycleCallback) {
        this.callback = lifecycleCallback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        // The adapter itself makes no decision about the error's content.
        UserHttpApi.getUserIconListOnError(this.callback, errorInfo);
    }
}
