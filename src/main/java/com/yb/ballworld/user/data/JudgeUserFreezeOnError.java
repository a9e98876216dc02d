/*
 * Turns an OnError notification into a call to UserHttpApi.judgeUserFreezeOnError with the stored
 * ApiCallback and the ErrorInfo.
 */
package com.yb.ballworld.user.data;

import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.api.OnError;
import com.yb.ballworld.common.callback.ApiCallback;

public final class JudgeUserFreezeOnError implements OnError {
    private final ApiCallback callback;

    public JudgeUserFreezeOnError(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        // Callback first, error second, as the static helper takes them.
        UserHttpApi.judgeUserFreezeOnError(this.callback, errorInfo);
    }
}
