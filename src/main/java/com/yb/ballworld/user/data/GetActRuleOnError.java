/*
 * Routes OnError notifications to UserHttpApi.getActRuleOnError, supplying the LifecycleCallback
 * held since construction plus the received ErrorInfo.
 */
package com.yb.ballworld.user.data;

import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.api.OnError;
import com.yb.ballworld.common.callback.LifecycleCallback;

public final class GetActRuleOnError implements OnError {
    /**
     * A LifecycleCallback rather than an ApiCallback, since that is the type handed to
     * getActRuleOnError.
     */
    private final LifecycleCallback callback;

    public GetActRuleOnError(LifecycleCallback lifecycleCallback) {
        this.callback = lifecycleCallback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        UserHttpApi.getActRuleOnError(this.callback, errorInfo);
    }
}
