package com.yb.ballworld.common.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog showing the layout of getLayoutId. Once the view exists, initView, initData and
 * setListener run in that order; initDialog lays out the window when the dialog starts.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private View contentView;
    private boolean isBottom;
    private boolean isFullScreen;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        setListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        initDialog();
    }

    /**
     * Fills the screen's width, and its height too when full screen; sits at the bottom when set so.
     */
    protected void initDialog() {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        if (isBottom) {
            params.gravity = Gravity.BOTTOM;
        }
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = isFullScreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    protected <T extends View> T findView(int id) {
        return contentView.findViewById(id);
    }

    protected View getContentView() {
        return contentView;
    }

    protected Activity getHostActivity() {
        return getActivity();
    }

    protected void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    protected void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }
}
