/*
 * A stateless OnError whose onError passes only the ErrorInfo to UserHttpApi.upAgentCodeOnError,
 * with no callback involved.
 */
package com.yb.ballworld.user.data;

import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.api.OnError;

public final class UpAgentCodeOnError implements OnError {
    /**
     * Shared instance; the private constructor keeps outside code from creating others.
     */
    public static final UpAgentCodeOnError INSTANCE = new UpAgentCodeOnError();

    private UpAgentCodeOnError() {
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        UserHttpApi.upAgentCodeOnError(errorInfo);
    }
}
