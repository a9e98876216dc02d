/*
 * Builds the addresses of the in-app H5 pages, such as the live-room rules, the privacy and user
 * agreements, the recharge terms and the share-activity page. Each one joins the current static
 * domain from HttpApiConstant.getH5StaticDomain with a fixed /html/ page path.
 */
package com.yb.ballworld.common.api;

/***************************
 * H5页面地址
 *****************************/
public class H5UrlConstant {

    //直播间协议
    public static String getLiveProtocolUrl() {
        // The static domain is read again on every call, so a domain stored later under
        // KEY_H5_STATIC_DOMAIN shows up in the next URL built. Because the domain is concatenated
        // as is, the scheme in the stored value decides http or https.
        return HttpApiConstant.getH5StaticDomain() + "/html/live-protocol.html";
    }

    //主播房间规范
    public static String getLiveSpecificationUrl() {
        return HttpApiConstant.getH5StaticDomain() + "/html/live-specification.html";
    }

    //直播内容管理
    public static String getLiveContentUrl() {
        return HttpApiConstant.getH5StaticDomain() + "/html/qtx-live-content-management.html";
    }

    //播出方案
    public static String getLiveBroadcastUrl() {
        return HttpApiConstant.getH5StaticDomain() + "/html/qtx-live-broadcast-protocol.html";
    }

    //观看直播教程
    public static String getLiveTutorialsUrl() {
        return HttpApiConstant.getH5StaticDomain() + "/html/live-Tutorials.html";
    }

    // 隐私协议
    public static String getPrivacyPolicysUrl() {
        return HttpApiConstant.getH5StaticDomain() + "/html/privacy-policy.html";
    }

    //用户协议
    public static String getUserAgreementUrl() {
        return HttpApiConstant.getH5StaticDomain() + "/html/user-agreement.html";
    }

    //充值服务协议
    public static String getRechargeServiceUrl() {
        return HttpApiConstant.getH5StaticDomain() + "/html/recharge-service-agreement.html";
    }

    //分享活动详情页
    public static String getShareActivityDetailUrl() {
        return HttpApiConstant.getH5StaticDomain() + "/html/shareActivityDetail.html";
    }

    //直播文案页
    public static String getZhiBoWenAnUrl() {
        return HttpApiConstant.getH5StaticDomain() + "/html/zhibowenan.html";
    }



}
