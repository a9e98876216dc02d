/*
 * Tests the cast dialog end to end against fake DlnaRenderer instances on the loopback address.
 * Each test creates its renderers first, which rewrites upnp.ssdp.targets to their SSDP ports. It
 * then opens MainActivity with a video URL and polls: waitFor advances the main looper by the real
 * time that has passed and feeds queued starts to DlnaService until a condition holds. Rows are
 * read as "name - status" text, and the DlnaManager singleton is cleared before and after every
 * test.
 */
package com.yb.ballworld.cast.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yb.ballworld.MainActivity;
import com.yb.ballworld.baselib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import renderer.DlnaRenderer;

@RunWith(RobolectricTestRunner.class)
public class DeviceListDialogTest {

    private static final String VIDEO = "http://127.0.0.1/match.mp4";
    /**
     * Every renderer made in the current test, closed in tearDown.
     */
    private final List<DlnaRenderer> renderers = new ArrayList<>();
    private ServiceController<DlnaService> service;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Before any renderer exists, the targets hold a single loopback address with no fake
        // renderer behind it, so a test that makes none finds nothing.
        System.setProperty("upnp.ssdp.targets", "127.0.0.1:9");
        resetManager();
    }

    @After
    public void tearDown() throws Exception {
        // Closes every renderer so that none of them answers a later test's search.
        renderers.forEach(DlnaRenderer::close);
        resetManager();
    }

    // The manager is a process-wide singleton; each test starts with a new one.
    private static void resetManager() throws Exception {
        // Reflection reaches the private singleton field. Its control point is stopped before the
        // field is set to null.
        Field instance = DlnaManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        DlnaManager manager = (DlnaManager) instance.get(null);
        if (manager != null) {
            Field controlPoint = DlnaManager.class.getDeclaredField("controlPoint");
            controlPoint.setAccessible(true);
            ((org.cybergarage.upnp.ControlPoint) controlPoint.get(manager)).stop();
        }
        instance.set(null, null);
    }

    private DlnaRenderer renderer(String name, String udn, String type, int videoSeconds) throws Exception {
        DlnaRenderer renderer = new DlnaRenderer(name, udn, type, 0, videoSeconds);
        renderers.add(renderer);
        StringBuilder targets = new StringBuilder();
        for (DlnaRenderer each : renderers) {
            targets.append(targets.length() == 0 ? "" : ",").append("127.0.0.1:").append(each.getSsdpPort());
        }
        System.setProperty("upnp.ssdp.targets", targets.toString());
        return renderer;
    }

    private View open(String video) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video));
        // Each call builds a new activity and replaces the field, so later helpers read the newest
        // dialog.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return dialogView();
    }

    private View dialogView() {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("cast");
        return dialog == null ? null : dialog.getView();
    }

    // Runs the main looper with real time, and starts services as Android does, until done.
    private void waitFor(BooleanSupplier done) throws Exception {
        long last = System.currentTimeMillis();
        long end = last + 10000;
        while (!done.getAsBoolean()) {
            // Fails after 10 s and puts the rows seen at that moment into the message.
            assertTrue("timed out; rows " + rows(), System.currentTimeMillis() < end);
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            // The paused looper is moved forward by the real time that passed, so delayed posts
            // and queued background answers run in step with the clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                // The first started-service intent creates DlnaService, and each intent then runs
                // startCommand, as Android would.
                if (service == null) {
                    service = Robolectric.buildService(DlnaService.class, started).create();
                }
                service.startCommand(0, 1);
            }
        }
    }

    /**
     * Waits in real time while still running the looper and starting services.
     */
    private void idle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    private RecyclerView list() {
        RecyclerView list = dialogView().findViewById(R.id.rcv_device_container);
        // A fixed layout pass makes the list bind its visible rows, so getChildAt finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_device_name)).getText() + " - "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tv_device_status)).getText());
        }
        return rows;
    }

    private void tap(String name) {
        RecyclerView list = list();
        // Clicks every row with that name, not only the first one.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_device_name)).getText().toString().equals(name)) {
                row.performClick();
            }
        }
    }

    private String status() {
        return ((TextView) dialogView().findViewById(R.id.tv_search_status)).getText().toString();
    }

    private void playOn(String name) throws Exception {
        waitFor(() -> rows().contains(name + " - Idle"));
        // The 1.1 s pause puts the tap past the dialog's debounce, as every tap test here does.
        idle(1100);
        tap(name);
        waitFor(() -> rows().contains(name + " - Playing"));
    }

    @Test
    public void searchShowsEachRendererOnceAndWarnsWithoutWifi() throws Exception {
        // Two renderers whose UDNs differ only in letter case, plus a media server, all answer the
        // search.
        renderer("Living room", "uuid:tv-1", DlnaRenderer.MEDIA_RENDERER, 0);
        renderer("Living room", "uuid:TV-1", DlnaRenderer.MEDIA_RENDERER, 0);
        renderer("NAS", "uuid:nas-1", "urn:schemas-upnp-org:device:MediaServer:1", 0);
        open(VIDEO);
        assertEquals("Searching for devices…", status());
        waitFor(() -> !rows().isEmpty());
        idle(1500);
        // There is only one row: the UDN that differs only in case counts as the same device, and
        // the server is not a media renderer.
        assertEquals(Arrays.asList("Living room - Idle"), rows());
        assertEquals(View.GONE, dialogView().findViewById(R.id.ll_search_status_container).getVisibility());
        // Once rows are shown the search status is hidden, and the Wi-Fi warning toast has been
        // shown.
        assertEquals("Connect the phone and the TV to the same Wi-Fi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingFoundShowsNotFoundAfterThreeSeconds() throws Exception {
        // Opening itself runs the main looper for about half a second.
        open(VIDEO);
        // Opening takes about 500 ms, so adding 2400 stays under 3 s and the status still reads as
        // searching; another 1200 brings the total to about 4.1 s, which is past the limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertEquals("Searching for devices…", status());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals("No device found", status());
    }

    @Test
    public void helpPanelAndOutsideTaps() {
        View root = open(VIDEO);
        View list = root.findViewById(R.id.cl_device_list);
        View help = root.findViewById(R.id.ll_device_help);
        // The help icon swaps the list for the help panel, and its back arrow swaps them back.
        root.findViewById(R.id.iv_help).performClick();
        assertEquals(View.VISIBLE, help.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        root.findViewById(R.id.iv_help_back).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        root.findViewById(R.id.iv_help).performClick();
        // A tap outside with help open only closes help, and a tap on the list itself does
        // nothing. A tap outside while the list shows dismisses the dialog, and the idle call lets
        // that finish.
        root.performClick();
        assertEquals(View.GONE, help.getVisibility());
        list.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        root.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialogView());
    }

    @Test
    public void tapCastsTheVideoAndTheRowFollowsTheRenderer() throws Exception {
        DlnaRenderer tv = renderer("Living room", "uuid:tv-1", DlnaRenderer.MEDIA_RENDERER, 2);
        open(VIDEO);
        waitFor(() -> rows().contains("Living room - Idle"));
        idle(1100);
        tap("Living room");
        // Straight after the tap the row shows Connecting…, before any answer from the renderer
        // has run.
        assertEquals(Arrays.asList("Living room - Connecting…"), rows());
        waitFor(() -> rows().contains("Living room - Playing"));
        // The renderer records each action it received as "name: action {arguments}", so this
        // checks both posts, their order and their arguments.
        assertEquals(Arrays.asList("Living room: SetAVTransportURI {InstanceID=0, CurrentURI=" + VIDEO
                + ", CurrentURIMetaData=}", "Living room: Play {InstanceID=0, Speed=1}"), tv.received);
        // The video ends on the renderer; its STOPPED event reaches the subscribed manager.
        waitFor(() -> rows().contains("Living room - Idle"));
    }

    @Test
    public void pendingAndQuickTapsAreIgnoredAndCastingElsewhereStopsTheFirst() throws Exception {
        DlnaRenderer first = renderer("Living room", "uuid:tv-1", DlnaRenderer.MEDIA_RENDERER, 0);
        DlnaRenderer second = renderer("Bedroom", "uuid:tv-2", DlnaRenderer.MEDIA_RENDERER, 0);
        open(VIDEO);
        waitFor(() -> rows().size() == 2);
        idle(1100);
        tap("Living room");
        // Past the debounce, but the main looper has not run, so the first tap's answer is still queued.
        Thread.sleep(1500);
        // This tap is ignored because the first cast is still pending.
        tap("Bedroom");
        assertTrue(rows().containsAll(Arrays.asList("Living room - Connecting…", "Bedroom - Idle")));
        waitFor(() -> rows().contains("Living room - Playing"));
        // A tap on another row right after playback starts is ignored as too quick, and nothing is
        // sent to Bedroom.
        tap("Bedroom");
        assertTrue(rows().contains("Bedroom - Idle"));
        idle(1500);
        assertTrue(second.received.isEmpty());
        // After 1.5 s the tap counts: Bedroom plays and the first renderer is sent Stop.
        tap("Bedroom");
        waitFor(() -> rows().contains("Bedroom - Playing") && rows().contains("Living room - Idle"));
        // Index 2 is the third action, coming after SetAVTransportURI and Play.
        assertEquals("Living room: Stop {InstanceID=0}", first.received.get(2));
    }

    @Test
    public void stopPlayStopsTheRenderer() throws Exception {
        DlnaRenderer tv = renderer("Living room", "uuid:tv-1", DlnaRenderer.MEDIA_RENDERER, 0);
        open(VIDEO);
        playOn("Living room");
        // stopPlay sends Stop and clears the connection, and the row returns to Idle.
        DlnaManager.getInstance().stopPlay();
        waitFor(() -> rows().contains("Living room - Idle"));
        assertEquals("Living room: Stop {InstanceID=0}", tv.received.get(2));
        assertTrue(!DlnaManager.getInstance().isConnect());
    }

    @Test
    public void rendererLeavingTheNetworkLeavesTheList() throws Exception {
        DlnaRenderer tv = renderer("Living room", "uuid:tv-1", DlnaRenderer.MEDIA_RENDERER, 0);
        renderer("Bedroom", "uuid:tv-2", DlnaRenderer.MEDIA_RENDERER, 0);
        DlnaRenderer kitchen = renderer("Kitchen", "uuid:tv-3", DlnaRenderer.MEDIA_RENDERER, 0);
        open(VIDEO);
        waitFor(() -> rows().size() == 3);
        playOn("Living room");
        // Another renderer leaving rebuilds the list; the playing one still shows as playing.
        kitchen.close();
        waitFor(() -> rows().size() == 2);
        assertTrue(rows().contains("Living room - Playing"));
        // When the playing renderer leaves, its row goes away and the manager no longer holds it
        // as the connected device.
        tv.close();
        waitFor(() -> rows().equals(Arrays.asList("Bedroom - Idle")));
        assertNull(DlnaManager.getInstance().getConnectedDevice());
    }

    @Test
    public void setVolumeSetsTheConnectedRenderersVolume() throws Exception {
        DlnaRenderer tv = renderer("Living room", "uuid:tv-1", DlnaRenderer.MEDIA_RENDERER, 0);
        open(VIDEO);
        playOn("Living room");
        DlnaManager.getInstance().setVolume(30);
        // The third action, after the two cast posts, is SetVolume.
        waitFor(() -> tv.received.size() == 3);
        assertEquals("Living room: SetVolume {InstanceID=0, Channel=Master, DesiredVolume=30}", tv.received.get(2));
    }

    @Test
    public void reopenedDialogShowsPlayingOnlyForTheSameVideo() throws Exception {
        renderer("Living room", "uuid:tv-1", DlnaRenderer.MEDIA_RENDERER, 0);
        open(VIDEO);
        playOn("Living room");
        // Reopening keeps the manager's playing state: the same URL shows Playing, while another
        // URL shows Idle for that renderer.
        open(VIDEO);
        assertEquals(Arrays.asList("Living room - Playing"), rows());
        open("http://127.0.0.1/other.mp4");
        assertEquals(Arrays.asList("Living room - Idle"), rows());
    }
}
