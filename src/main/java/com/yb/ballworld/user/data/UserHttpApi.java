/*
 * Error handlers for the user requests, one static method per request. All handlers except
 * upAgentCodeOnError pass the ErrorInfo's code and message unchanged to the caller's
 * ApiCallback.onFailed, through the shared onFailed helper. upAgentCodeOnError takes no callback
 * and only writes a log line. The callback parameter uses the raw ApiCallback type, so a callback
 * of any data type can be passed.
 */
package com.yb.ballworld.user.data;

import com.scorenet.sncomponent.loglib.Logan;
import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.callback.ApiCallback;

/**
 * The error handlers of the user API requests: each reports the error's code and message to the
 * caller's callback.
 */
public class UserHttpApi {

    /**
     * This handler and every other handler that takes a callback share the same one-line body;
     * only the method name ties each one to its request.
     */
    public static void getSetPasswordTicketV2OnError(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void appSetPasswordOnError(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void appFindPasswordOnError(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void getAuthCodeOnError(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void checkAuthCodeOnError(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void getRemittanceRecordOnError(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void getActRuleOnError(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void payingOrderOnError(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void getUserIconListOnError(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    /**
     * upAgentCode has no caller waiting on it, so its error is only logged.
     */
    public static void upAgentCodeOnError(ErrorInfo errorInfo) {
        // The log line gives the code, then the message: code 500 with message "busy" is logged as
        // code=500/msg=busy under the upAgentCode tag.
        Logan.e("upAgentCode", "code=" + errorInfo.getErrorCode() + "/msg=" + errorInfo.getErrorMsg());
    }

    public static void getUserAnchorOnError(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void attentionAuthorOnError(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void attentionAuthorCancelOnError(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void getHomePagePersonalPersonInfoOnError(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void getUnreadMessageCountOnError(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void getUserHomeCommentOnError(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void getMySystemMessageListOnError(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void judgeUserFreezeOnError(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    /**
     * Nothing here checks for null, so a null callback or a null errorInfo throws
     * NullPointerException.
     */
    private static void onFailed(ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
