package com.yb.ballworld.common.api;

/***************************
 * H5页面地址
 *****************************/
public class H5UrlConstant {

    //直播间协议
    public static String getLiveProtocolUrl() {
        // The domain is read from preferences on every call, so a newly stored domain applies to
        // the next URL built. No scheme is added here, so the stored domain must carry one, unlike
        // getH5Url.
        String resp = HttpApiConstant.getH5StaticDomain() + "/html/live-protocol.html";
        return resp;
    }

    //主播房间规范
    public static String getLiveSpecificationUrl() {
        String resp = HttpApiConstant.getH5StaticDomain() + "/html/live-specification.html";
        return resp;
    }

    //直播内容管理
    public static String getLiveContentUrl() {
        String resp = HttpApiConstant.getH5StaticDomain() + "/html/qtx-live-content-management.html";
        return resp;
    }

    //播出方案
    public static String getLiveBroadcastUrl() {
        String resp = HttpApiConstant.getH5StaticDomain() + "/html/qtx-live-broadcast-protocol.html";
        return resp;
    }

    //观看直播教程
    public static String getLiveTutorialsUrl() {
        // The capital T is part of the page path; keep the case as written.
        String resp = HttpApiConstant.getH5StaticDomain() + "/html/live-Tutorials.html";
        return resp;
    }

    // 隐私协议
    public static String getPrivacyPolicysUrl() {
        String resp = HttpApiConstant.getH5StaticDomain() + "/html/privacy-policy.html";
        return resp;
    }

    //用户协议
    public static String getUserAgreementUrl() {
        String resp = HttpApiConstant.getH5StaticDomain() + "/html/user-agreement.html";
        return resp;
    }

    //充值服务协议
    public static String getRechargeServiceUrl() {
        String resp = HttpApiConstant.getH5StaticDomain() + "/html/recharge-service-agreement.html";
        return resp;
    }

    //分享活动详情页
    public static String getShareActivityDetailUrl() {
        String resp = HttpApiConstant.getH5StaticDomain() + "/html/shareActivityDetail.html";
        return resp;
    }

    //直播文案页
    public static String getZhiBoWenAnUrl() {
        String resp = HttpApiConstant.getH5StaticDomain() + "/html/zhibowenan.html";
        return resp;
    }



}
