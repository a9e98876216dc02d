/*
 * Runs MenuConfigHelper against a local HttpServer that answers every request with a chosen status
 * and JSON body. The server is reached through the JVM's HTTP proxy properties, so the helper
 * keeps its real support-domain URL, and each request is recorded as host plus path. start writes
 * a shared-prefs file that sets dev mode before the lazily created app starts, then gets the
 * helper, which loads in the background. The tests poll with waitFor until isLoading clears. They
 * check the request sent, the retry count on HTTP 500, and what updateConfigFile puts in effect
 * for isShow.
 */
package com.yb.ballworld.config.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.yb.ballworld.baselib.utils.AppUtils;
import com.yb.ballworld.common.utils.SpUtil;
import com.yb.ballworld.config.SpConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The app starts in dev mode; its support server is reached through an HTTP proxy setting that
 * points at a server in this test.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MenuConfigHelperTest {

    /**
     * The server's handler thread writes to this list and the test thread reads it, hence the
     * copy-on-write list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    /**
     * The handler reads the status and body on every request, so a test sets them before start to
     * change every response.
     */
    private int status = 200;
    /**
     * The default answer lists home_live with isView 0 and home_news with isView 1, plus an
     * isViewPicture flag.
     */
    private String body = "{\"isViewPicture\":\"1\",\"list\":[{\"id\":\"home_live\",\"isView\":\"0\"},"
            + "{\"id\":\"home_news\",\"isView\":\"1\"}]}";

    @Before
    public void setUp() throws Exception {
        // The helper and its cache outlive each test's app; start each test with new ones.
        if (AppUtils.getContext() != null) {
            // This runs only when an app from an earlier test still exists. Reflection nulls the
            // static instance and replaces the static map with an empty HashMap; passing null as
            // the object works only because both fields are static.
            for (String name : new String[]{"instance", "map"}) {
                Field field = MenuConfigHelper.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("map") ? new java.util.HashMap<>() : null);
            }
        }
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Through a proxy the Host header names the target server, so the app's real domain
            // shows up here.
            requests.add(exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getPath());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The body length has to be sent before the body is written, and close ends the
            // exchange.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Clients that use the JVM's default proxy selection send their plain-http requests here.
        // The dev support domain is http, so they reach this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        // Cleared so that later tests in the same JVM do not go through a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private MenuConfigHelper start() throws Exception {
        // This is the data directory for the package. The prefs file must exist before the app
        // does, so that the app reads dev mode when it starts.
        Path prefs = Files.createDirectories(RuntimeEnvironment.getTempDirectory()
                .create("com.yb.ballworld-dataDir").resolve("shared_prefs"));
        Files.writeString(prefs.resolve("ballworld_settings.xml"), "<map><string name=\""
                + SpConstant.COMMON_ENV_MODEL + "\">dev</string></map>");
        // With lazy application loading, the app is only created here.
        RuntimeEnvironment.getApplication();
        return MenuConfigHelper.getInstance();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Polls every 20ms for up to 10 seconds and fails with "timed out". The condition is
        // checked first, so one that is already true returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void startLoadsTheSwitchesAndTheNextSwapShowsThem() throws Exception {
        MenuConfigHelper helper = start();
        waitFor(() -> TempConfigFile.getInstance().getString("home_live") != null && !helper.isLoading);
        // Exactly one request is made, to the menu switch path on the dev support domain.
        assertEquals(List.of("support-dev.example/qiutx-support/app/menu/switch"), requests);
        assertTrue(helper.hasConfigFile());
        // Before updateConfigFile, the home_live switch that was loaded as off is not yet in
        // effect.
        assertTrue(helper.isShow("home_live"));
        helper.updateConfigFile();
        // After the swap, the loaded switches apply: home_live is off and home_news is on.
        assertFalse(helper.isShow("home_live"));
        assertTrue(helper.isShow("home_news"));
        assertTrue(helper.isShow("welcome_picture"));
        // An id that is in no list is shown.
        assertTrue(helper.isShow("not_configured"));
        // A full APK shows every menu.
        SpUtil.put(ChannelApkManager.KEY_FULL_APK, true);
        assertTrue(helper.isShow("home_live"));
    }

    @Test
    public void aFailingServerIsAskedFiveTimesAndNothingIsSwapped() throws Exception {
        // Every response is HTTP 500 with the default body.
        status = 500;
        MenuConfigHelper helper = start();
        waitFor(() -> requests.size() == 5 && !helper.isLoading);
        // Waits a little longer so that any sixth request would be caught.
        Thread.sleep(300);
        assertEquals(5, requests.size());
        assertFalse(helper.hasConfigFile());
        String before = NewConfigFile.getInstance().getFileName();
        helper.updateConfigFile();
        // With nothing loaded, the swap leaves NewConfigFile's name as it was.
        assertEquals(before, NewConfigFile.getInstance().getFileName());
    }

    @Test
    public void anEmptyObjectCountsAsLoadedWithEverythingShown() throws Exception {
        // An object with no list still counts as loaded: hasConfigFile becomes true and the swap
        // goes ahead.
        body = "{}";
        MenuConfigHelper helper = start();
        String before = NewConfigFile.getInstance().getFileName();
        waitFor(() -> !helper.isLoading);
        assertTrue(helper.hasConfigFile());
        helper.updateConfigFile();
        // After the swap, TempConfigFile carries the name NewConfigFile had before.
        assertEquals(TempConfigFile.getInstance().getFileName(), before);
        assertTrue(helper.isShow("home_live"));
    }
}
