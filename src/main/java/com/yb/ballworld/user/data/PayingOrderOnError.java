/*
 * Forwards errors to UserHttpApi.payingOrderOnError, supplying the ApiCallback kept since
 * construction together with each received ErrorInfo.
 */
package com.yb.ballworld.user.data;

import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.api.OnError;
import com.yb.ballworld.common.callback.ApiCallback;

public final class PayingOrderOnError implements OnError {
    private final ApiCallback callback;

    public PayingOrderOnError(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        // Nothing happens here beyond the delegation.
        UserHttpApi.payingOrderOnError(this.callback, errorInfo);
    }
}
