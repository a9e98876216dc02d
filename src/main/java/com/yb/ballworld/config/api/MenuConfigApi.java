package com.yb.ballworld.config.api;

import com.yb.ballworld.common.api.HttpApiConstant;
import com.yb.ballworld.common.callback.ApiCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The support server's menu-switch API.
 */
public class MenuConfigApi {

    private static final String MENU_SWITCH_PATH = "/qiutx-support/app/menu/switch";

    /**
     * Asks the current environment's support server for the menu switches, off the main thread.
     * The body goes to onSuccess; an HTTP error or a failed connection goes to onFailed.
     */
    public void getMenuSwitch(ApiCallback<String> callback) {
        String url = HttpApiConstant.getApiUrl(HttpApiConstant.getSupportDomain()) + MENU_SWITCH_PATH;
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    callback.onFailed(code, connection.getResponseMessage());
                    return;
                }
                try (InputStream in = connection.getInputStream()) {
                    callback.onSuccess(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                callback.onFailed(-1, e.toString());
            }
        }).start();
    }
}
