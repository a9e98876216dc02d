package com.yb.ballworld.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.scorenet.sncomponent.loglib.Logan;
import com.yb.ballworld.baselib.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their URLs off the main thread. The view shows a placeholder until its image
 * arrives, and keeps it when the load fails.
 */
public class ImgLoadUtil {

    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static void loadWrapAvatar(Context context, String url, ImageView imageView) {
        load(url, imageView, R.drawable.ic_avatar_placeholder);
    }

    public static void loadWrapTeamLogo(Context context, String url, ImageView imageView) {
        load(url, imageView, R.drawable.ic_logo_placeholder);
    }

    private static void load(String url, ImageView imageView, int placeholder) {
        imageView.setImageResource(placeholder);
        // A recycled view is bound again before its old load ends; only the latest URL is shown.
        imageView.setTag(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        executor.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                imageView.post(() -> {
                    if (bitmap != null && url.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            } catch (IOException e) {
                Logan.e("0xImgLoad", url + ": " + e);
            }
        });
    }
}
