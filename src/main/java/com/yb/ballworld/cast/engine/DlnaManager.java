/*
 * Process-wide singleton that wraps a UPnP ControlPoint to discover DLNA media renderers and cast
 * a URL to one of them. ControlPoint callbacks feed addDevice and removeDevice, which keep a
 * UDN-deduplicated device list under the object lock and post onDeviceChange to the single search
 * listener. Search control and the play, stop and volume commands are handed to SingleThreadPool.
 * Connection results go out through notifyConnectedState as status 0 (not connected) or 2
 * (playing) to every weakly held OnConnectListener that is still reachable.
 */
package com.yb.ballworld.cast.engine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.scorenet.sncomponent.loglib.Logan;
import com.yb.ballworld.baselib.utils.DefaultV;
import com.yb.ballworld.cast.util.DLNAUtil;
import com.yb.ballworld.common.threadpool.SingleThreadPool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.device.DeviceChangeListener;
import org.cybergarage.upnp.event.EventListener;

/**
 * @desc:DLNA控制
 */
public class DlnaManager {

    private static DlnaManager instance;
    private ControlPoint controlPoint;
    private MultiPointController deviceController;
    private List<Device> deviceList;
    /**
     * Created on the thread that first calls getInstance; all listener callbacks are posted to
     * that thread's looper.
     */
    private Handler handler;
    private Device connectedDevice;
    private OnSearchListener searchListener;
    /**
     * Entries whose listener has been collected stay in the list and are skipped when notifying.
     */
    private List<WeakReference<OnConnectListener>> connectListenerList;
    /**
     * Records whether controlPoint.start() succeeded; searchDevice uses it to choose between a
     * full restart and a plain search.
     */
    private boolean isStarted = false;
    private boolean isConnect = false;
    /**
     * Tag of the last successful startPlay, read by isSameTagId.
     */
    private String tagId;

    private DlnaManager() {
        connectListenerList = new ArrayList<>();
        deviceList = new ArrayList<>();
        handler = new Handler();
        controlPoint = new ControlPoint();
        controlPoint.addDeviceChangeListener(new DeviceChangeListener() {
            @Override
            public void deviceAdded(Device device) {
                DlnaManager.getInstance().addDevice(device);
                Logan.i("0xDLNA/add", "UUID=" + device.getUDN());
            }

            @Override
            public void deviceRemoved(Device device) {
                DlnaManager.getInstance().removeDevice(device);
                Logan.i("0xDLNA/Remove", "UUID=" + device.getUDN());
            }
        });
        controlPoint.addEventListener(new EventListener() {

            @Override
            public void eventNotifyReceived(String uuid, long seq, String name, String value) {
                //<LastChange><Event xmlns="urn:schemas-upnp-org:metadata-1-0/AVT/"><InstanceID val="0"><TransportState val="STOPPED"/></InstanceID></Event></LastChange>
                if (!TextUtils.isEmpty(value) && value.contains("val=\"STOPPED\"")) {
                    Logan.i("0xDLNA/NotifyReceived", "s="
                            + DefaultV.stringV(uuid) + "/s1=" + "/value=" + DefaultV.stringV(value));
                    isConnect = false;
                    notifyConnectedState(connectedDevice, 0);
                }
            }
        });
        deviceController = new MultiPointController();
    }

    public static DlnaManager getInstance() {
        // Double-checked creation, so concurrent first calls build only one manager.
        if (instance == null) synchronized (DlnaManager.class) {
            if (instance == null) instance = new DlnaManager();
        }
        return instance;
    }

    public void init() {

    }

    /**
     * 搜索设备
     */
    void searchDevice() {
        SingleThreadPool.getInstance().execute(() -> {
            try {
                if (controlPoint == null) {
                    return;
                }
                // The first call, or the first after stopSearchDevice, stops and restarts the
                // control point, and later calls only send a new search. If start() returns false,
                // the next call tries the restart again.
                if (!isStarted) {
                    controlPoint.stop();
                    isStarted = controlPoint.start();
                    Logan.i("0xDLNA/search0", "isStarted=" + isStarted);
                } else {
                    controlPoint.search();
                    Logan.i("0xDLNA/search0", "search()");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 停止搜索设备
     */
    void stopSearchDevice() {
        SingleThreadPool.getInstance().execute(() -> {
            try {
                if (controlPoint == null) {
                    return;
                }
                // Cleared so that the next searchDevice performs a full restart.
                isStarted = false;
                controlPoint.stop();
                Logan.i("0xDLNA/search0", "stopSearchDevice()");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 添加设备到集合
     *
     * @param device
     */
    private synchronized void addDevice(Device device) {
        // Only media renderers are kept; other UPnP devices are ignored.
        if (!DLNAUtil.isMediaRenderDevice(device)) {
            return;
        }
        if (deviceList == null) {
            return;
        }
        boolean isAdded = false;
        int size = deviceList.size();
        // Deduplicates by UDN ignoring case, so a repeated deviceAdded for the same UDN is dropped
        // and the search listener is not notified again.
        for (int i = 0; i < size; i++) {
            Device item = deviceList.get(i);
            String UDN = item.getUDN();
            if (device.getUDN().equalsIgnoreCase(UDN)) {
                isAdded = true;
                break;
            }
        }
        if (isAdded) {
            return;
        }
        deviceList.add(device);
        if (searchListener != null) {
            // Posted so that the listener runs on the handler thread, not on the ControlPoint
            // callback thread.
            handler.post(() -> searchListener.onDeviceChange());
        }
    }

    /**
     * 从集合中移除设备
     *
     * @param device
     */
    private synchronized void removeDevice(Device device) {
        if (!DLNAUtil.isMediaRenderDevice(device)) {
            return;
        }
        if (deviceList == null) {
            return;
        }
        boolean isRemoved = false;
        int size = deviceList.size();
        for (int i = 0; i < size; i++) {
            Device item = deviceList.get(i);
            String UDN = item.getUDN();
            if (device.getUDN().equalsIgnoreCase(UDN)) {
                Device remove = deviceList.remove(i);
                boolean isEquals = false;
                if (connectedDevice != null) {
                    isEquals = connectedDevice.getUDN().equalsIgnoreCase(remove.getUDN());
                }
                // Losing the connected device clears the connection and reports status 0 for it.
                if (isEquals) {
                    connectedDevice = null;
                    isConnect = false;
                    notifyConnectedState(remove, 0);
                }
                isRemoved = true;
                break;
            }
        }
        if (!isRemoved) {
            return;
        }
        if (searchListener != null) {
            handler.post(() -> searchListener.onDeviceChange());
        }
    }

    /**
     * 连接到设备并开始播放
     *
     * @param device
     * @param url
     * @param tag
     */
    public void startPlay(Device device, String url,String tag) {
        // A null device reports nothing, because notifyConnectedState ignores null.
        if (device == null || TextUtils.isEmpty(url) || deviceController == null) {
            notifyConnectedState(device, 0);
            return;
        }
        SingleThreadPool.getInstance().execute(() -> {
            //如果连接上的设备与传入的设备不同,且已经连接上设备,断开之前的设备
            Device connected = connectedDevice;
            if (connected != null) {
                String UDN = DefaultV.stringV(device.getUDN());
                // This comparison is case-sensitive, unlike the equalsIgnoreCase UDN checks
                // elsewhere in this class.
                boolean isEquals = UDN.equals(connected.getUDN());
                if (!isEquals) {
                    Service service = connected.getService("urn:schemas-upnp-org:service:AVTransport:1");
                    if (controlPoint != null && service != null) {
                        controlPoint.unsubscribe(service);
                    }
                    stopPlaySync(connected);
                }
            }
            // On success the AVTransport service is subscribed so that STOPPED notifications reach
            // the event listener above. Then connectedDevice, isConnect and tagId are set and 2 is
            // reported.
            boolean result = deviceController.play(device, url);
            Logan.i("0xDLNA/play", "result=" + result);
            if (result) {
                if (device != null) {
                    Service service = device.getService("urn:schemas-upnp-org:service:AVTransport:1");
                    if (controlPoint != null && service != null) {
                        controlPoint.subscribe(service);
                    }
                }
                connectedDevice = device;
                isConnect = true;
                this.tagId = tag;
                notifyConnectedState(device, 2);
            } else {
                // On failure connectedDevice keeps its previous value; only isConnect and the
                // reported status change.
                isConnect = false;
                notifyConnectedState(device, 0);
            }
        });
    }

    /**
     * 停止当前设备的播放
     */
    public void stopPlay() {
        if (deviceController == null) {
            return;
        }
        // Does nothing when no device has connected.
        if (connectedDevice == null) {
            return;
        }
        SingleThreadPool.getInstance().execute(() -> {
            stopPlaySync(connectedDevice);
        });
    }

    private void stopPlaySync(Device device) {
        if (device == null) {
            return;
        }
        boolean result = deviceController.stop(connectedDevice);
        // Status 0 is reported for the given device whatever stop returned.
        isConnect = false;
        notifyConnectedState(device, 0);
        Logan.i("0xDLNA/stop", "result=" + result);
    }

    /**
     * 设置当前连接的设备的声音
     *
     * @param volume
     */
    public void setVolume(int volume) {
        if (deviceController == null) {
            return;
        }
        if (connectedDevice == null) {
            return;
        }
        SingleThreadPool.getInstance().execute(() -> {
            deviceController.setVolume(connectedDevice, volume);
        });
    }

    /**
     * 获取当前连接设备状态
     *
     * @return
     */
    public boolean isConnect() {
        return isConnect;
    }

    /**
     * 获取连接的设备
     *
     * @return
     */
    public Device getConnectedDevice() {
        return connectedDevice;
    }

    /**
     * 获取所有设备列表
     *
     * @return
     */
    public synchronized List<Device> getDeviceList() {
        // Returns a copy taken under the lock, so callers can iterate while ControlPoint threads
        // add or remove devices.
        return new ArrayList<>(deviceList);
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.searchListener = listener;
    }

    public void addOnConnectListener(OnConnectListener connectListener) {
        if (connectListener == null) {
            return;
        }
        // Only a weak reference is kept, so the caller must hold the listener strongly for
        // callbacks to continue.
        connectListenerList.add(new WeakReference<>(connectListener));
    }

    private void notifyConnectedState(Device device, int status) {
        if (device == null) return;
        if (connectListenerList == null || connectListenerList.isEmpty()) {
            return;
        }
        if (handler == null) {
            return;
        }
        // Delivery is posted to the handler thread, so onConnect always runs there, even when the
        // change comes from the pool or from a ControlPoint thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (WeakReference<OnConnectListener> listener : connectListenerList) {
                    if (listener == null || listener.get() == null) {
                        continue;
                    }
                    listener.get().onConnect(device, status);
                }
            }
        });
    }

    public void onDestroy() {
        // Leaves connectedDevice and the device list untouched; only the flag and the search are
        // reset.
        isConnect = false;
        stopSearchDevice();
    }

    public boolean isSameTagId(String tag) {
        // An empty or null tag never matches, so a caller without a tag never sees itself as the
        // caster.
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        return tag.equals(tagId);
    }

    public void startSearch(Context context) {
        if (context == null) {
            return;
        }
        // The search itself is left to DlnaService, which is started here with the given context.
        Intent intent = new Intent(context, DlnaService.class);
        context.startService(intent);
    }


    public interface OnSearchListener {

        /**
         * 监听设备状态变化
         */
        void onDeviceChange();
    }

    public interface OnConnectListener {

        /**
         * status is 0 for not connected or stopped and 2 for playing; DeviceListDialog uses 1 on
         * its own side to mark a pending request.
         */
        void onConnect(Device device, int status);
    }

}
