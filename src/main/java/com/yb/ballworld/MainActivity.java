package com.yb.ballworld;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.yb.ballworld.cast.engine.DeviceListDialog;

/**
 * Opens the cast dialog for the video URL that the intent carries as its data.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String videoUrl = getIntent().getDataString();
        new DeviceListDialog().setVideoUrl(videoUrl, videoUrl).show(getSupportFragmentManager(), "cast");
    }
}
