package com.yb.ballworld.user.data;

import com.scorenet.sncomponent.loglib.Logan;
import com.yb.ballworld.common.api.ErrorInfo;
import com.yb.ballworld.common.callback.ApiCallback;

/**
 * The error handlers of the user API requests: each reports the error's code and message to the
 * caller's callback.
 */
public class UserHttpApi {

    public static void _lambda$getSetPasswordTicketV2$19(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void _lambda$appSetPassword$23(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void _lambda$appFindPassword$27(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void _lambda$getAuthCode$33(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void _lambda$checkAuthCode$35(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void _lambda$getRemittanceRecord$75(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void _lambda$getActRule$76(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void _lambda$payingOrder$85(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void _lambda$getUserIconList$99(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    /**
     * upAgentCode has no caller waiting on it, so its error is only logged.
     */
    public static void _lambda$upAgentCode$101(ErrorInfo errorInfo) {
        Logan.e("upAgentCode", "code=" + errorInfo.getErrorCode() + "/msg=" + errorInfo.getErrorMsg());
    }

    public static void _lambda$getUserAnchor$107(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void _lambda$attentionAuthor$109(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void _lambda$attentionAuthorCancel$110(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void _lambda$getHomePagePersonalPersonInfo$129(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void _lambda$getUnreadMessageCount$136(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void _lambda$getUserHomeComment$139(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void _lambda$getMySystemMessageList$140(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    public static void _lambda$judgeUserFreeze$141(ApiCallback callback, ErrorInfo errorInfo) {
        onFailed(callback, errorInfo);
    }

    private static void onFailed(ApiCallback callback, ErrorInfo errorInfo) {
        callback.onFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
