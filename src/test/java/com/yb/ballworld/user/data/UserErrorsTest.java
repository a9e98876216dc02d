/*
 * Checks three user error handlers. GetAuthCodeOnError and AppSetPasswordOnError pass an
 * ErrorInfo's code and message to the given callback's onFailed, and UpAgentCodeOnError only logs
 * them under the tag upAgentCode.
 */
package com.yb.ballworld.user.data;

import static org.junit.Assert.assertEquals;

import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.callback.LifecycleCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserErrorsTest {

    /**
     * Each callback call is recorded as text, so a stray onSuccess would show up as an extra
     * entry.
     */
    private final List<String> failures = new ArrayList<>();

    private final LifecycleCallback<Object> callback = new LifecycleCallback<Object>() {
        @Override
        public void onSuccess(Object data) {
            failures.add("success " + data);
        }

        @Override
        public void onFailed(int error, String message) {
            failures.add(error + " " + message);
        }
    };

    @Test
    public void anErrorReachesTheCallersCallback() {
        new GetAuthCodeOnError(callback).onError(new ErrorInfo(401, "Not signed in"));
        assertEquals(List.of("401 Not signed in"), failures);
    }

    @Test
    public void anErrorReachesALifecycleCallback() {
        new AppSetPasswordOnError(callback).onError(new ErrorInfo(-1, "Timed out"));
        assertEquals(List.of("-1 Timed out"), failures);
    }

    @Test
    public void upAgentCodeOnlyLogs() {
        UpAgentCodeOnError.INSTANCE.onError(new ErrorInfo(500, "Server error"));
        // Robolectric's ShadowLog captures android.util.Log output. The first line under the tag
        // joins the code and the message.
        assertEquals("code=500/msg=Server error", ShadowLog.getLogsForTag("upAgentCode").get(0).msg);
    }
}
