/*
 * Hands each reported error to UserHttpApi.getSetPasswordTicketV2OnError together with the
 * LifecycleCallback passed to the constructor.
 */
package com.yb.ballworld.user.data;

import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.api.OnError;
import com.yb.ballworld.common.callback.LifecycleCallback;

public final class GetSetPasswordTicketV2OnError implements OnError {
    /**
     * Kept final so the error target cannot change between construction and onError.
     */
    private final LifecycleCallback callback;

    public GetSetPasswordTicketV2OnError(LifecycleCallback lifecycleCallback) {
        this.callback = lifecycleCallback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        UserHttpApi.getSetPasswordTicketV2OnError(this.callback, errorInfo);
    }
}
