/*
 * Bottom, full-screen dialog that lists the DLNA renderers known to DlnaManager and casts videoUrl
 * to the one the user taps. initData copies DlnaManager's device list into CastDevice rows, marks
 * the row of the currently connected device, and registers onConnectListener for connection
 * results. setListener wires the refresh button, which starts a search and shows a searching state
 * until a 3 s timeout picks either the list or a not-found message. Device changes from
 * DlnaManager post RefreshListRunnable 1 s later, which rebuilds the rows and carries each row's
 * status over by UDN. setVideoUrl is expected before showing, since initData compares tagId and
 * item clicks send videoUrl.
 */
package com.yb.ballworld.cast.engine;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scorenet.sncomponent.loglib.Logan;
import com.yb.ballworld.baselib.R;
import com.yb.ballworld.cast.util.CastDevice;
import com.yb.ballworld.cast.util.NetUtil;
import com.yb.ballworld.common.base.BaseDialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.cybergarage.upnp.Device;

public class DeviceListDialog extends BaseDialogFragment {

    private ImageView ivHelpBack;

    @Override
    protected int getLayoutId() {
        return R.layout.main_dialog_cast_device;
    }

    private CastDeviceRcvAdapter rcvAdapter;
    private ImageView helpIv, refreshIv, statusLoadingIv;
    private RecyclerView containerRcv;
    private ConstraintLayout mainList;
    private LinearLayout mainHelp;
    private TextView statusTv;
    private LinearLayout statusContainerLl;
    private String videoUrl;
    /**
     * Given to the adapter in initRecyclerView, then only cleared and refilled in place and never
     * reassigned; every change is followed by updateRcv so the adapter redraws.
     */
    private List<CastDevice> deviceList = new ArrayList<>();
    /**
     * Created on the thread that builds the dialog; both delayed runnables are posted to this
     * thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * The runnables hold the dialog only through a WeakReference, so a post still pending in
     * handler does not by itself keep the dialog reachable after it is dismissed.
     */
    private SearchTimeoutRunnable searchTimeoutRunnable = new SearchTimeoutRunnable(new WeakReference<>(this));
    private RefreshListRunnable refreshListRunnable = new RefreshListRunnable(new WeakReference<>(this));
    /**
     * True from a refresh tap until SearchTimeoutRunnable runs; it stops overlapping searches.
     */
    private boolean isSearching;
    /**
     * Compared with the tag of DlnaManager's last successful play to decide whether the connected
     * device is casting this dialog's content; also passed on to startPlay.
     */
    private String tagId;

    @Override
    protected void initView() {
        // mainList and mainHelp are two panes in the same layout, and showDeviceList and
        // showDeviceHelp keep exactly one of them visible.
        mainList = findView(R.id.cl_device_list);
        helpIv = mainList.findViewById(R.id.iv_help);
        refreshIv = mainList.findViewById(R.id.iv_refresh);
        containerRcv = mainList.findViewById(R.id.rcv_device_container);
        statusTv = mainList.findViewById(R.id.tv_search_status);
        statusLoadingIv = mainList.findViewById(R.id.iv_status_loading);
        statusContainerLl = mainList.findViewById(R.id.ll_search_status_container);
        mainHelp = findView(R.id.ll_device_help);
        ivHelpBack = mainHelp.findViewById(R.id.iv_help_back);
    }

    private void showDeviceList() {
        mainHelp.setVisibility(View.GONE);
        mainList.setVisibility(View.VISIBLE);
    }

    private void showDeviceHelp() {
        mainList.setVisibility(View.GONE);
        mainHelp.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        // Neither the back key nor an outside touch closes the dialog; closing goes through the
        // content-view click listener in setListener.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
    }

    @Override
    protected void initData() {
        setBottom(true);
        setFullScreen(true);
        initRecyclerView();
        deviceList.clear();
        // getDeviceList returns a copy, so this loop is not disturbed by devices that ControlPoint
        // threads add or remove meanwhile.
        List<Device> devices = DlnaManager.getInstance().getDeviceList();
        for (Device device : devices) {
            CastDevice castDevice = new CastDevice(device);
            Device connectedDevice = DlnaManager.getInstance().getConnectedDevice();
            // Only the row whose UDN matches the connected device (ignoring case) gets a status
            // here; every other row keeps whatever CastDevice starts with.
            if (connectedDevice != null && device.getUDN().equalsIgnoreCase(connectedDevice.getUDN())){
                boolean isConnected = DlnaManager.getInstance().isConnect();
                boolean isSame = DlnaManager.getInstance().isSameTagId(tagId);
                Logan.i("0xDLNA/Dialog","isConnected=" + isConnected + "/isSame=" + isSame);
                // Shows as connected (2) only when DlnaManager is still connected and its last
                // successful play used this dialog's tagId. For example, a TV that is connected
                // but casting another tag gives 0.
                castDevice.setConnectStatus(isConnected & isSame ? 2 : 0);
            }
            deviceList.add(castDevice);
        }
        updateRcv();
        // Rows that are already known are shown at once; with none, the not-found text stays until
        // the automatic refresh at the end of setListener replaces it.
        if (!deviceList.isEmpty()) {
            hideStatusView();
        } else {
            showNotFoundView();
        }
        // Only a warning: the dialog keeps working without Wi-Fi.
        if (!NetUtil.isWIFIAvailable(getHostActivity())) {
            ToastUtils.showToast(R.string.main_connect_the_same_wifi);
        }
        // DlnaManager keeps only a WeakReference to this listener, so the strong onConnectListener
        // field is what keeps the callbacks arriving while the dialog lives.
        DlnaManager.getInstance().addOnConnectListener(onConnectListener);
    }

    @Override
    protected void setListener() {
        // A tap on the content view first returns from the help pane to the list, and dismisses
        // only when the list is already showing.
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainHelp.getVisibility() == View.VISIBLE) showDeviceList();
                else dismiss();
            }
        });
        ivHelpBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeviceList();
            }
        });
        helpIv.setOnClickListener(v -> showDeviceHelp());
        refreshIv.setOnClickListener(v -> {
            // Further taps are ignored until searchTimeoutRunnable clears the flag 3000 ms later.
            if (isSearching) {
                return;
            }
            isSearching = true;
            containerRcv.setVisibility(View.INVISIBLE);
            showSearchingView();
            refreshIv.startAnimation(getClockwiseRotateAnim());
            startDlnaService();
            // After 3 s, searchTimeoutRunnable shows either the list or "not found", whichever
            // fits what has arrived.
            handler.postDelayed(searchTimeoutRunnable, 3000);
        });

        // DlnaManager holds a single search listener, so this replaces any listener set earlier.
        DlnaManager.getInstance().setOnSearchListener(new DlnaManager.OnSearchListener() {

            @Override
            public void onDeviceChange() {
                // Ignores changes that arrive after the fragment has lost its context or before
                // its views are bound.
                if (getContext() == null || deviceList == null || refreshIv == null) {
                    return;
                }
                // Each change posts its own refresh 1 s later, so a burst of changes can rebuild
                // the list several times.
                handler.postDelayed(refreshListRunnable, 1000);
            }


        });
        // When no devices are cached, opening the dialog starts a search at once by simulating a
        // refresh tap.
        if (deviceList == null || deviceList.isEmpty()) {
            refreshIv.performClick();
        }
    }

    public DeviceListDialog setVideoUrl(String url,String tag) {
        videoUrl = url;
        tagId = tag;
        return this;
    }

    private void initRecyclerView() {
        rcvAdapter = new CastDeviceRcvAdapter(R.layout.main_item_cast_device, deviceList);
        containerRcv.setAdapter(rcvAdapter);
        containerRcv.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        rcvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            // Kept in the listener instance, so the time persists across clicks for the adapter's
            // lifetime.
            private long lastTime;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (deviceList == null ||
                        position < 0 ||
                        position >= deviceList.size() ||
                        deviceList.get(position) == null ||
                        deviceList.get(position).getDevice() == null) {
                    ToastUtils.showToast(R.string.main_invalidate_operation);
                    return;
                }
                // Drops taps within 1500 ms of the last accepted tap. Only accepted taps update
                // lastTime, so taps at 0, 1000 and 1600 ms accept the first and the third.
                if (System.currentTimeMillis() - lastTime < 1500) {
                    return;
                }
                lastTime = System.currentTimeMillis();
                CastDevice castDevice = deviceList.get(position);
                // Status 1 marks a row whose play request is still pending, set below before
                // startPlay. While any row holds it, taps are ignored until onConnect replaces it
                // with 0 or 2.
                boolean isBusy = false;
                for (CastDevice device : deviceList) {
                    if (device == null) {
                        continue;
                    }
                    int status = device.getConnectStatus();
                    if (status == 1) {
                        isBusy = true;
                    }
                }
                if (isBusy) {
                    return;
                }
                // Other rows are reset to 0 so that only the tapped row shows as pending.
                for (CastDevice device : deviceList) {
                    if (device == null) {
                        continue;
                    }
                    device.setConnectStatus(0);
                }
                castDevice.setConnectStatus(1);
                updateRcv();
                // The outcome arrives later through onConnectListener, which sets this row to 2 on
                // success or 0 on failure.
                DlnaManager.getInstance().startPlay(castDevice.getDevice(), videoUrl,tagId);
            }
        });
    }

    /**
     * This also makes the list visible, so a device-change refresh during a search shows rows
     * before the timeout fires.
     */
    private void updateRcv() {
        if (containerRcv != null) {
            containerRcv.setVisibility(View.VISIBLE);
        }
        if (rcvAdapter != null) {
            rcvAdapter.notifyDataSetChanged();
        }
    }

    private void startDlnaService() {
        DlnaManager.getInstance().startSearch(getHostActivity());
    }

    private RotateAnimation getClockwiseRotateAnim() {
        // One full turn every 500 ms around the view's centre, repeated without end; callers must
        // call clearAnimation to stop it.
        RotateAnimation rotate = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(500);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setFillAfter(true);
        return rotate;
    }

    private void showSearchingView() {
        // Returns without change if any of the views has not been bound yet.
        if (statusContainerLl == null
                || statusLoadingIv == null
                || statusTv == null
                || refreshIv == null
                || containerRcv == null) {
            return;
        }
        statusContainerLl.setVisibility(View.VISIBLE);
        statusLoadingIv.setVisibility(View.VISIBLE);
        statusLoadingIv.startAnimation(getClockwiseRotateAnim());
        statusTv.setText(getString(R.string.main_searching_device));
        containerRcv.setVisibility(View.INVISIBLE);
        refreshIv.startAnimation(getClockwiseRotateAnim());
    }

    private void showNotFoundView() {
        if (statusContainerLl == null
                || statusLoadingIv == null
                || statusTv == null
                || refreshIv == null
                || containerRcv == null) {
            return;
        }
        // Stops the spinner and the refresh spin that showSearchingView started.
        statusLoadingIv.clearAnimation();
        statusContainerLl.setVisibility(View.VISIBLE);
        statusLoadingIv.setVisibility(View.GONE);
        statusTv.setText(R.string.main_not_found_device);
        refreshIv.clearAnimation();
        containerRcv.setVisibility(View.INVISIBLE);
    }

    private void hideStatusView() {
        if (statusContainerLl == null
                || statusLoadingIv == null
                || refreshIv == null
                || containerRcv == null) {
            return;
        }
        statusLoadingIv.clearAnimation();
        statusContainerLl.setVisibility(View.GONE);
        refreshIv.clearAnimation();
        containerRcv.setVisibility(View.VISIBLE);
    }

    /**
     * Called on DlnaManager's handler thread. It finds the row whose UDN matches the reported
     * device (ignoring case) and applies the status to the first match only.
     */
    private DlnaManager.OnConnectListener onConnectListener = new DlnaManager.OnConnectListener() {
        @Override
        public void onConnect(Device device, int status) {
            if (device == null) {
                return;
            }
            if (deviceList == null) {
                return;
            }
            for (CastDevice castDevice : deviceList) {
                if (castDevice.getDevice() == null) {
                    continue;
                }
                if (!castDevice.getDevice().getUDN().equalsIgnoreCase(device.getUDN())) {
                    continue;
                }
                castDevice.setConnectStatus(status);
                updateRcv();
                break;
            }
        }

    };

    private static class SearchTimeoutRunnable implements Runnable {

        private WeakReference<DeviceListDialog> dialogRef;

        public SearchTimeoutRunnable(WeakReference<DeviceListDialog> dialogRef) {
            this.dialogRef = dialogRef;
        }

        @Override
        public void run() {
            // The flag is cleared before the context check, so refresh taps are accepted again
            // even when no view is updated.
            if (dialogRef.get() == null) return;
            dialogRef.get().isSearching = false;
            if (dialogRef.get().getContext() == null) {
                return;
            }
            // With no rows after 3 s the not-found text is shown; otherwise the status area is
            // hidden and the list revealed.
            if (dialogRef.get().deviceList == null || dialogRef.get().deviceList.isEmpty()) {
                dialogRef.get().showNotFoundView();
            } else {
                dialogRef.get().hideStatusView();
            }
        }
    }

    private static class RefreshListRunnable implements Runnable {

        private WeakReference<DeviceListDialog> dialogRef;

        public RefreshListRunnable(WeakReference<DeviceListDialog> dialogRef) {
            this.dialogRef = dialogRef;
        }

        @Override
        public void run() {
            if (dialogRef.get() == null) return;
            // Stops the refresh spin as soon as devices change, even though isSearching stays true
            // until the timeout runs.
            dialogRef.get().refreshIv.clearAnimation();
            // Entries are rebuilt as new CastDevice objects, each keeping the status of the old
            // entry with its UDN. An empty result leaves the status view as it is.
            List<CastDevice> oldList = new ArrayList<>(dialogRef.get().deviceList);
            dialogRef.get().deviceList.clear();
            List<Device> devices = DlnaManager.getInstance().getDeviceList();
            for (Device device : devices) {
                CastDevice castDevice = new CastDevice(device);
                // If several old rows share a UDN, the status of the last one wins.
                for (CastDevice old : oldList) {
                    if (old.getDevice() != null && old.getDevice().getUDN().equalsIgnoreCase(device.getUDN())) {
                        castDevice.setConnectStatus(old.getConnectStatus());
                    }
                }
                dialogRef.get().deviceList.add(castDevice);
            }
            dialogRef.get().updateRcv();
            // Hiding the status area here ends the searching display early once a first device
            // appears.
            if (!dialogRef.get().deviceList.isEmpty()) {
                dialogRef.get().hideStatusView();
            }
        }
    }
}
