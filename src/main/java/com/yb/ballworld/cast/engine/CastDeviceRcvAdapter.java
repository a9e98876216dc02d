/*
 * Binds each CastDevice to a row of the cast list, showing its renderer's friendly name and a
 * status label chosen by its connect status.
 */
package com.yb.ballworld.cast.engine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yb.ballworld.baselib.R;
import com.yb.ballworld.cast.util.CastDevice;

import java.util.List;

/**
 * Rows of the cast dialog: each renderer's friendly name and its connect status.
 */
public class CastDeviceRcvAdapter extends BaseQuickAdapter<CastDevice, BaseViewHolder> {

    public CastDeviceRcvAdapter(int layoutResId, List<CastDevice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CastDevice item, int position) {
        String[] statuses = mContext.getResources().getStringArray(R.array.main_cast_device_status);
        helper.setText(R.id.tv_device_name, item.getDevice().getFriendlyName());
        // The connect status indexes the string array, so the array must list its labels in
        // CastDevice's order: 0 idle, 1 connecting, 2 playing.
        helper.setText(R.id.tv_device_status, statuses[item.getConnectStatus()]);
    }
}
