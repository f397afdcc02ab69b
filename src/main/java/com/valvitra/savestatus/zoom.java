/*
 * Full-screen player for the file named by the path extra, with the platform's media controls
 * attached.
 */
package com.valvitra.savestatus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video at the "path" extra.
 */
public class zoom extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom);
        VideoView videoView = (VideoView) findViewById(R.id.video);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        // start() is asked for before the video is prepared; VideoView begins playing once
        // preparation finishes.
        videoView.start();
    }
}
