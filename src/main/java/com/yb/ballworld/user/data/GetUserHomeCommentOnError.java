/*
 * Delegates error reports to UserHttpApi.getUserHomeCommentOnError, pairing every ErrorInfo with
 * the ApiCallback supplied at construction.
 */
package com.yb.ballworld.user.data;

import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.api.OnError;
import com.yb.ballworld.common.callback.ApiCallback;

public final class GetUserHomeCommentOnError implements OnError {
    /**
     * Only onError reads this field; the constructor is its single writer.
     */
    private final ApiCallback callback;

    public GetUserHomeCommentOnError(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        UserHttpApi.getUserHomeCommentOnError(this.callback, errorInfo);
    }
}
