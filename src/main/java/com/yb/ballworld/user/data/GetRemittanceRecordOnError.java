/*
 * Adapts a LifecycleCallback into an OnError whose onError forwards the callback and the ErrorInfo
 * to UserHttpApi.getRemittanceRecordOnError.
 */
package com.yb.ballworld.user.data;

import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.api.OnError;
import com.yb.ballworld.common.callback.LifecycleCallback;

public final class GetRemittanceRecordOnError implements OnError {
    private final LifecycleCallback callback;

    public GetRemittanceRecordOnError(LifecycleCallback lifecycleCallback) {
        this.callback = lifecycleCallback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        // Whatever the helper does with the error, this class adds no logic of its own.
        UserHttpApi.getRemittanceRecordOnError(this.callback, errorInfo);
    }
}
