/*
 * Carries an ApiCallback so that an OnError report can be forwarded, with its ErrorInfo, to
 * UserHttpApi.getHomePagePersonalPersonInfoOnError.
 */
package com.yb.ballworld.user.data;

import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.api.OnError;
import com.yb.ballworld.common.callback.ApiCallback;

public final class GetHomePagePersonalPersonInfoOnError implements OnError {
    private final ApiCallback callback;

    public GetHomePagePersonalPersonInfoOnError(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        // The stored callback is reused for every error this instance receives.
        UserHttpApi.getHomePagePersonalPersonInfoOnError(this.callback, errorInfo);
    }
}
