/*
 * Plays one video on a screen of its own, titled by the intent's "title" extra.
 */
package com.android.thinkive.invest_sd.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 原生播放视频：标题title，播放地址mediaUrl
 */
public class VideoPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        // The MediaController gives the user play, pause and seek controls over this VideoView;
        // the "mediaUrl" extra is parsed as the video's URI, and playback starts as soon as the
        // screen is created.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("mediaUrl")));
        videoView.start();
    }
}
