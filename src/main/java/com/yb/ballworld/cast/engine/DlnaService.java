package com.yb.ballworld.cast.engine;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the renderer search: every start searches (the first one starts the control point), and
 * the control point stops when the service ends.
 */
public class DlnaService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DlnaManager.getInstance().searchDevice();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        DlnaManager.getInstance().stopSearchDevice();
        super.onDestroy();
    }
}
