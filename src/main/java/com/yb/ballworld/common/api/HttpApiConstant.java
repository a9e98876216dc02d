/*
 * Builds server addresses for the current build environment as reported by DebugUtils (dev, test,
 * beta or release). These cover API, upload, live and web URLs with an http or https prefix, the
 * H5 site and static domains, the video referer, and a set of JSON config URLs with priorities.
 * Values come from BaseCommonConstant, from ServiceSettingManager for the H5 domain, and from
 * SpUtil preferences for the static domain and referer, with environment defaults as the fallback.
 * A domain whitelist is filled on first use with fixed hosts plus the H5 and API domains current
 * at that moment.
 */
package com.yb.ballworld.common.api;

import android.text.TextUtils;

import com.bfw.tydomain.provider.bean.OOSDomainUrl;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.scorenet.sncomponent.loglib.Logan;
import com.yb.ballworld.baselib.utils.DebugUtils;
import com.yb.ballworld.baselib.utils.DefaultV;
import com.yb.ballworld.common.utils.SpUtil;
import com.yb.ballworld.skin.ServiceSettingManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpApiConstant {
    /**
     * The whitelist is shared by all callers. The copy-on-write list lets it be read while another
     * thread adds to it.
     */
    private static final List<String> mDomainWhiteList = new CopyOnWriteArrayList<>();
    public static final String Http_Prefix = "http://";
    public static final String Https_Prefix = "https://";
    public static final String RELEASE_DOMAIN = "api-release.example";
    public static final String RELEASE_DOMAIN2 = "api-release2.example";
    public static final String BETA_DOMAIN = "api-beta.example";
    public static final String TEST_DOMAIN = "api-test.example";
    public static final String DEV_DOMAIN = "api-dev.example";

    //白名单
    public static List<String> getDomainWhiteList() {
        try {
            // The list is filled only while it is empty. The H5 and API domains captured on the
            // first call therefore stay in it even if settings change later. If an add throws
            // partway through, the partial list is returned, and later calls no longer refill it
            // because it is not empty.
            if (mDomainWhiteList.size() == 0) {
                mDomainWhiteList.add("video.example");
                mDomainWhiteList.add(getH5Domain());  // h5站域名
                mDomainWhiteList.add(getSupportDomain());  // 当前环境的接口域名
                mDomainWhiteList.add("h5down.example");  // 下载页域名
                mDomainWhiteList.add("static-beta.example");
                mDomainWhiteList.add("live-assets.example");
                mDomainWhiteList.add("pic-test.storage.example");
                mDomainWhiteList.add("pic-prod.storage.example");
                mDomainWhiteList.add("static-prod-pic.example");
                mDomainWhiteList.add("static-beta01.example");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mDomainWhiteList;
    }

    public static String getWebUrl(String domain) {
        if (DebugUtils.isReleaseModel()) {
            return Https_Prefix + domain + "/m/";
        } else {
            return Http_Prefix + domain + "/m/";
        }
    }

    public static String getApiUrl(String domain) {
        if (DebugUtils.isReleaseModel()) {
            return Https_Prefix + domain;
        } else {
            return Http_Prefix + domain;
        }
    }
    /**
     * Uses the same release-only https rule as getApiUrl, with /live-product appended after the
     * domain.
     */
    public static String getLiveApiUrl(String domain) {
        if (DebugUtils.isReleaseModel()) {
            return Https_Prefix + domain+ "/live-product";
        } else {
            return Http_Prefix + domain+ "/live-product";
        }
    }

    public static String getUploadApiUrl(String domain) {
        if (DebugUtils.isReleaseModel()) {
            return Https_Prefix + domain + BaseCommonConstant.Http_Api_Upload_Url;
        } else {
            return Http_Prefix + domain + BaseCommonConstant.Http_Api_Upload_Url;
        }
    }

    // h5域名
    private static String getH5Domain() {
        // An H5 address configured through ServiceSettingManager takes precedence over every
        // environment default.
        if (!TextUtils.isEmpty(ServiceSettingManager.getInstance().getH5Url())) {
            return ServiceSettingManager.getInstance().getH5Url();
        }
        if (DebugUtils.isDevModel()) {
            return BaseCommonConstant.DouQiu_Run_H5_Dev;
        } else if (DebugUtils.isTestModel()) {
            return BaseCommonConstant.DouQiu_Run_H5_Test;
        } else if (DebugUtils.isBetaModel()) {
            return BaseCommonConstant.DouQiu_Run_H5_Beta;
        }
        return BaseCommonConstant.DouQiu_Run_H5_Url;
    }

    // 接口域名
    public static String getSupportDomain() {
        // Dev is checked first, then test, then beta. Anything else falls through to the
        // production domain.
        if (DebugUtils.isDevModel()) {
            return BaseCommonConstant.DouQiu_Run_Dev;
        } else if (DebugUtils.isTestModel()) {
            return BaseCommonConstant.DouQiu_Run_Test;
        } else if (DebugUtils.isBetaModel()) {
            return BaseCommonConstant.DouQiu_Run_Beta;
        }
        return BaseCommonConstant.DouQiu_Run_Qiutianxia;
    }

    // 收集的log日志通过接口上传到服务器，这个是api
    public static String getUploadLogUrl() {
        // The log upload URL is always plain http, whatever the environment.
        return Http_Prefix + getSupportDomain();
    }

    //h5站域名
    public static String getH5Url() {
        // Unlike getApiUrl, this method does not check release mode. Any mode other than dev, test
        // or beta gets https.
        if (DebugUtils.isDevModel()) {
            return Http_Prefix + getH5Domain();
        } else if (DebugUtils.isTestModel()) {
            return Http_Prefix + getH5Domain();
        } else if (DebugUtils.isBetaModel()) {
            return Http_Prefix + getH5Domain();
        }
        return Https_Prefix + getH5Domain();
    }

    public static final String KEY_H5_STATIC_DOMAIN = "KEY_H5_STATIC_DOMAIN";

    public static String getH5StaticDomain() {
        // The stored static domain is used when present, otherwise the H5 website constant, and
        // the chosen value is logged before it is returned.
        String url = SpUtil.getString(KEY_H5_STATIC_DOMAIN, BaseCommonConstant.DouQiu_Run_H5_Website);

        Logan.i("0xH5Domain", "get/domain=" + DefaultV.stringV(url));
        return DefaultV.stringV(url);
    }

    public static final String KEY_VIDEO_LIVE_REFERER = "KEY_VIDEO_LIVE_REFERER_";
    public static final String VIDEO_LIVE_TEST = "http://video.example";
    public static final String VIDEO_LIVE_REFERER = "https://video.example";

    public static String getVideoLiveReferer() {
        // The default is applied twice: once when nothing is stored, and again when the stored
        // value is empty or the literal text "null".
        String videoLiveReferer = SpUtil.getString(KEY_VIDEO_LIVE_REFERER, getVideoPlayUrl());
        if (TextUtils.isEmpty(videoLiveReferer) || "null".equals(videoLiveReferer)) {
            videoLiveReferer = getVideoPlayUrl();
        }

        Logan.i("0xVideoReferer", "referer=" + DefaultV.stringV(videoLiveReferer));
        return DefaultV.stringV(videoLiveReferer);
    }

    /**
     * Dev and test use the http video host, while beta and release use the https one.
     */
    private static String getVideoPlayUrl() {
        if (DebugUtils.isDevModel()) {
            return VIDEO_LIVE_TEST;
        } else if (DebugUtils.isTestModel()) {
            return VIDEO_LIVE_TEST;
        } else if (DebugUtils.isBetaModel()) {
            return VIDEO_LIVE_REFERER;
        }
        return VIDEO_LIVE_REFERER;
    }

    /**
     * Release is checked first. Dev gets an empty string, and an unrecognised mode gets the
     * production JSON.
     */
    public static String getOOSRequestDomainUrl() {
        if(DebugUtils.isReleaseModel()){
            return "https://pic-prod.storage.example/cdn/app_prod.json";
        }
        if(DebugUtils.isBetaModel()){
            return "https://pic-test.storage.example/cdn/app_beta.json";
        }
        if(DebugUtils.isTestModel()){
            return "https://pic-test.storage.example/cdn/app_test.json";
        }
        if(DebugUtils.isDevModel()){
            return "";
        }
        return "https://pic-prod.storage.example/cdn/app_prod.json";
    }

    /**
     * Dev shares the "test" name, so the mirror URLs for dev and test builds are identical.
     */
    private static String getEnvName(){
        if(DebugUtils.isReleaseModel()){
            return "prod";
        }
        if(DebugUtils.isBetaModel()){
            return "beta";
        }
        if(DebugUtils.isTestModel()){
            return "test";
        }
        if(DebugUtils.isDevModel()){
            return "test";
        }
        return "prod";
    }

    /**
     * A HashSet keeps no insertion order. The 1 or 2 passed to each OOSDomainUrl is therefore the
     * only ranking given here, with 1 for the storage JSON and 2 for the mirrors.
     */
    public static Set<OOSDomainUrl> getOOSRequestDomainUrls(){
        Set<OOSDomainUrl> list = new HashSet<>();
        //1.OBS域名
        if(DebugUtils.isReleaseModel()){
            list.add(new OOSDomainUrl("https://pic-prod.storage.example/cdn/app_prod.json",1));
        }
        else if(DebugUtils.isBetaModel()){
            list.add(new OOSDomainUrl("https://pic-test.storage.example/cdn/app_beta.json",1));
        }
        else if(DebugUtils.isTestModel()){
            list.add(new OOSDomainUrl("https://pic-test.storage.example/cdn/app_test.json",1));
        }
        else if(DebugUtils.isDevModel()){
            list.add(new OOSDomainUrl("https://pic-test.storage.example/cdn/app_dev.json",1));
        }
        //2.NPM备份域名
        list.add(new OOSDomainUrl("https://unpkg.com/@demo-scope/app-dnpkg-" + getEnvName(),2));
        // Five npm registry mirrors are added in every environment, each with the package name
        // suffixed by getEnvName, for example app-dnpkg-beta in beta builds.
        list.add(new OOSDomainUrl("https://r.cnpmjs.org/@demo-scope/app-dnpkg-" + getEnvName(),2));
        list.add(new OOSDomainUrl("https://registry.npmmirror.com/@demo-scope/app-dnpkg-" + getEnvName(),2));
        list.add(new OOSDomainUrl("https://mirrors.cloud.tencent.com/npm/@demo-scope/app-dnpkg-" + getEnvName(),2));
        list.add(new OOSDomainUrl("https://registry.yarnpkg.com/@demo-scope/app-dnpkg-" + getEnvName(),2));

        return list;
    }
}
