/*
 * Checks how HttpApiConstant and H5UrlConstant build server URLs from values stored through
 * SpUtil: the environment mode, a stored H5 static domain, an H5 URL override and a video referer.
 * Each test's first assertions expect the release values, with nothing stored yet. The tests then
 * switch modes with mode and compare the results against the .example domains. The expected
 * strings show http for dev, test, beta and any unknown mode, and https only in release. Only the
 * exact dev, test and beta modes get their own support and H5 domains. The domain white list is
 * refilled only when it is empty.
 */
package com.yb.ballworld.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bfw.tydomain.provider.bean.OOSDomainUrl;
import com.yb.ballworld.common.utils.SpUtil;
import com.yb.ballworld.config.SpConstant;
import com.yb.ballworld.skin.ServiceSettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ServerUrlsTest {

    /**
     * Stores the mode string that every URL getter reads. Any string is accepted, and an unknown
     * one is tested below.
     */
    private static void mode(String mode) {
        SpUtil.put(SpConstant.COMMON_ENV_MODEL, mode);
    }

    /**
     * Joins the six URLs with spaces, so one assertEquals compares them all. The host argument
     * feeds only the first four; the last two come from the mode alone.
     */
    private static String urls() {
        return String.join(" ", HttpApiConstant.getWebUrl("a.example"), HttpApiConstant.getApiUrl("a.example"),
                HttpApiConstant.getLiveApiUrl("a.example"), HttpApiConstant.getUploadApiUrl("a.example"),
                HttpApiConstant.getUploadLogUrl(), HttpApiConstant.getH5Url());
    }

    @Test
    public void h5PagesAreBuiltOnTheStoredStaticDomain() {
        // With no domain stored, page URLs are built on the default static domain, which already
        // carries its scheme.
        assertEquals("https://static-h5.example/html/user-agreement.html", H5UrlConstant.getUserAgreementUrl());
        // A stored domain takes effect on the next call and is used as given, scheme included.
        SpUtil.put(HttpApiConstant.KEY_H5_STATIC_DOMAIN, "https://h5-static.test.example");
        assertEquals("https://h5-static.test.example/html/live-Tutorials.html", H5UrlConstant.getLiveTutorialsUrl());
    }

    @Test
    public void urlsFollowTheStoredModeWithHttpsInReleaseOnly() {
        // Release is what applies when no mode is stored. It uses https throughout, except for the
        // upload-log URL on the support domain, which stays http.
        assertEquals("https://a.example/m/ https://a.example https://a.example/live-product"
                + " https://a.example/qiutx-upload http://support.example https://h5.example", urls());
        mode("dev");
        assertEquals("http://a.example/m/ http://a.example http://a.example/live-product"
                + " http://a.example/qiutx-upload http://support-dev.example http://h5-dev.example", urls());
        mode("test");
        // getSupportDomain gives a bare host with no scheme.
        assertEquals("support-test.example http://h5-test.example",
                HttpApiConstant.getSupportDomain() + " " + HttpApiConstant.getH5Url());
        mode("beta");
        assertEquals("support-beta.example http://h5-beta.example",
                HttpApiConstant.getSupportDomain() + " " + HttpApiConstant.getH5Url());
        // A mode that is none of the four: plain http, but the release domains.
        mode("staging");
        // Under an unknown mode the API URL drops to http, while the support and H5 domains keep
        // their release values, and H5 even keeps https.
        assertEquals("http://a.example support.example https://h5.example", HttpApiConstant.getApiUrl("a.example")
                + " " + HttpApiConstant.getSupportDomain() + " " + HttpApiConstant.getH5Url());
    }

    @Test
    public void serviceSettingH5UrlOverridesTheH5DomainAndTheWhiteListIsKept() {
        mode("dev");
        // The override is stored without a scheme. getH5Url adds the mode's scheme, which is http
        // in dev.
        SpUtil.put(ServiceSettingManager.KEY_H5_URL, "h5-override.example");
        assertEquals("http://h5-override.example", HttpApiConstant.getH5Url());
        // Clearing empties the shared list, so the next call fills it again from the dev mode and
        // the override set above.
        HttpApiConstant.getDomainWhiteList().clear();
        List<String> whiteList = HttpApiConstant.getDomainWhiteList();
        // The list holds ten entries. Index 1 is the H5 override and index 2 is the dev support
        // domain; the other entries are not checked.
        assertEquals(10, whiteList.size());
        assertEquals(Arrays.asList("h5-override.example", "support-dev.example"), whiteList.subList(1, 3));
        // Filled once: a later mode does not change it.
        mode("release");
        assertEquals("support-dev.example", HttpApiConstant.getDomainWhiteList().get(2));
    }

    @Test
    public void videoRefererFallsBackWhenStoredEmptyOrNull() {
        // With nothing stored, the default referer is used with release https.
        assertEquals("https://video.example", HttpApiConstant.getVideoLiveReferer());
        mode("test");
        // An empty string and the literal text "null" both count as unset. Each gives the default
        // referer with the test mode's http.
        SpUtil.put(HttpApiConstant.KEY_VIDEO_LIVE_REFERER, "");
        assertEquals("http://video.example", HttpApiConstant.getVideoLiveReferer());
        SpUtil.put(HttpApiConstant.KEY_VIDEO_LIVE_REFERER, "null");
        assertEquals("http://video.example", HttpApiConstant.getVideoLiveReferer());
        SpUtil.put(HttpApiConstant.KEY_VIDEO_LIVE_REFERER, "https://referer.example");
        // A real stored value is returned as it is, keeping its own https even in test mode.
        assertEquals("https://referer.example", HttpApiConstant.getVideoLiveReferer());
    }

    @Test
    public void oosConfigUrlsFollowTheMode() {
        assertEquals("https://pic-prod.storage.example/cdn/app_prod.json", HttpApiConstant.getOOSRequestDomainUrl());
        mode("beta");
        // Beta reads app_beta.json from the test bucket, where release reads app_prod.json from
        // the prod bucket.
        assertEquals("https://pic-test.storage.example/cdn/app_beta.json", HttpApiConstant.getOOSRequestDomainUrl());
        assertOos("https://pic-test.storage.example/cdn/app_beta.json", "app-dnpkg-beta");
        mode("dev");
        // Dev has no single config URL, yet its URL set still points at app_dev.json with the test
        // npm package.
        assertEquals("", HttpApiConstant.getOOSRequestDomainUrl());
        assertOos("https://pic-test.storage.example/cdn/app_dev.json", "app-dnpkg-test");
    }

    /**
     * Six entries are expected. Each must be either tag 1 with exactly the given config URL, or
     * tag 2 with a URL ending in the scoped package path. Any other tag fails, with the URL as the
     * message. How many entries carry each tag is not checked.
     */
    private static void assertOos(String obs, String npmPackage) {
        Set<OOSDomainUrl> urls = HttpApiConstant.getOOSRequestDomainUrls();
        assertEquals(6, urls.size());
        for (OOSDomainUrl url : urls) {
            assertTrue(url.getUrl(), url.getTag() == 1 ? url.getUrl().equals(obs)
                    : url.getTag() == 2 && url.getUrl().endsWith("/@demo-scope/" + npmPackage));
        }
    }
}
