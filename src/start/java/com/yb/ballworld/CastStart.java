/*
 * Drives the real cast flow for a set time as a single Robolectric test that asserts nothing and
 * only prints. Settings are seeded before the lazily created Application starts. A polling loop
 * then advances the main looper by the real time that has passed, hands queued service starts to
 * DlnaService, and compares the dialog's text on each pass, so only changes are printed.
 */
package com.yb.ballworld;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yb.ballworld.baselib.R;
import com.yb.ballworld.cast.engine.DlnaService;
import com.yb.ballworld.config.SpConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

/**
 * The start: Robolectric is the Android host. It stores the environment mode (cast.env), creates
 * the real Application, launches MainActivity with the video URL (cast.video), keeps the main
 * looper running with real time for cast.seconds, starts services as Android would, prints what
 * the cast dialog shows whenever it changes, and taps the row named cast.tap once it shows.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CastStart {

    @Test
    public void run() throws Exception {
        // An empty env means no mode is written, and an empty tap means no row is tapped;
        // cast.seconds defaults to 20.
        String env = System.getProperty("cast.env", "");
        String tap = System.getProperty("cast.tap", "");
        long seconds = Long.parseLong(System.getProperty("cast.seconds", "20"));
        // The file has to exist before getApplication creates the app, because the Application is
        // created lazily at that call; settings read during start-up would miss a file written
        // later.
        if (!env.isEmpty()) {
            // The settings file that SpUtil opens, written where the app's data directory will be.
            Path prefs = Files.createDirectories(RuntimeEnvironment.getTempDirectory()
                    .create("com.yb.ballworld-dataDir").resolve("shared_prefs"));
            // For env beta, the file holds one string entry of COMMON_ENV_MODEL with the value
            // beta, which SpUtil.getString then returns.
            Files.writeString(prefs.resolve("ballworld_settings.xml"), "<map><string name=\""
                    + SpConstant.COMMON_ENV_MODEL + "\">" + env + "</string></map>");
        }
        Application app = RuntimeEnvironment.getApplication();
        // Falls back to release when nothing is stored, the same way DebugUtils treats that case.
        System.out.println("env mode: " + app.getSharedPreferences("ballworld_settings", Context.MODE_PRIVATE)
                .getString(SpConstant.COMMON_ENV_MODEL, "release"));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("cast.video", "")))
                .setClass(app, MainActivity.class);
        // setup takes the activity through create, start and resume, so MainActivity has already
        // shown the dialog.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ServiceController<DlnaService> service = null;
        String shown = "";
        int toasts = 0;
        // With no tap name there is nothing to tap, so the flag starts as done.
        boolean tapped = tap.isEmpty();
        long last = System.currentTimeMillis();
        long changed = last;
        long end = last + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            long now = System.currentTimeMillis();
            // Moving the paused looper forward by the real time just passed makes delayed posts
            // fire on their real schedule.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            Intent started;
            // Under Robolectric, started services are only queued as intents. The first intent
            // builds and creates DlnaService, and every intent then runs onStartCommand, so each
            // start searches again.
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (service == null) {
                    service = Robolectric.buildService(DlnaService.class, started).create();
                }
                service.withIntent(started).startCommand(0, 1);
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("cast");
            View root = dialog == null ? null : dialog.getView();
            // There is nothing to print before the dialog is shown or after it is dismissed.
            if (root == null) {
                continue;
            }
            RecyclerView rows = root.findViewById(R.id.rcv_device_container);
            // Measuring and laying out at a fixed 1080 by 1920 makes the list bind its visible
            // rows, so getChildCount sees them.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            StringBuilder text = new StringBuilder();
            if (root.findViewById(R.id.ll_search_status_container).getVisibility() == View.VISIBLE) {
                text.append("status: ").append(((TextView) root.findViewById(R.id.tv_search_status)).getText()).append('\n');
            }
            View target = null;
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                String name = ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString();
                text.append("row: ").append(name).append(" - ")
                        .append(((TextView) row.findViewById(R.id.tv_device_status)).getText()).append('\n');
                // If several rows share the name, the last of them is tapped.
                target = name.equals(tap) ? row : target;
            }
            if (!text.toString().equals(shown)) {
                shown = text.toString();
                changed = now;
                // seconds*1000 - end + now is the time since start. With seconds 20 and a start at
                // 1000, end is 21000, so at 3500 it prints 20000 - 21000 + 3500 = 2500.
                System.out.print("--- dialog at " + (seconds * 1000 - end + now) + " ms\n" + shown);
            }
            // A user taps once the list has stood still for a second.
            if (!tapped && target != null && now - changed >= 1000) {
                tapped = true;
                System.out.println("tap: " + tap);
                target.performClick();
            }
        }
        if (service != null) {
            // destroy runs onDestroy, which stops the search.
            service.destroy();
        }
        // A last second of looper time lets work posted during shutdown run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
