/*
 * Turns an OnError report into a call to UserHttpApi.appSetPasswordOnError, which receives the
 * ErrorInfo together with the LifecycleCallback captured at construction.
 */
package com.yb.ballworld.user.data;

import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.api.OnError;
import com.yb.ballworld.common.callback.LifecycleCallback;

public final class AppSetPasswordOnError implements OnError {
    /**
     * Final, so every error this instance sees goes to the same callback.
     */
    private final LifecycleCallback callback;

    public AppSetPasswordOnError(LifecycleCallback lifecycleCallback) {
        this.callback = lifecycleCallback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        UserHttpApi.appSetPasswordOnError(this.callback, errorInfo);
    }
}
