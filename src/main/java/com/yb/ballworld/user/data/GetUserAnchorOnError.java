/*
 * Lets a LifecycleCallback serve as an error handler by sending each ErrorInfo, with that
 * callback, to UserHttpApi.getUserAnchorOnError.
 */
package com.yb.ballworld.user.data;

import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.api.OnError;
import com.yb.ballworld.common.callback.LifecycleCallback;

public final class GetUserAnchorOnError implements OnError {
    private final LifecycleCallback callback;

    public GetUserAnchorOnError(LifecycleCallback lifecycleCallback) {
        this.callback = lifecycleCallback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        // One instance can handle several errors; each is forwarded in turn.
        UserHttpApi.getUserAnchorOnError(this.callback, errorInfo);
    }
}
