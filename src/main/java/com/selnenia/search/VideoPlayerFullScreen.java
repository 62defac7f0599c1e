/*
 * Plays the video at the "VideoURL" extra full screen with the standard media controls, shows the
 * "videoName" extra as its title, and closes on the close button.
 */
package com.selnenia.search;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.selnenia.qrcode.R;

/**
 * Plays the video named by the "VideoURL" extra full screen, titled with the "videoName" extra.
 */
public class VideoPlayerFullScreen extends Activity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is added before the layout is set so the window hides the status bar
        // from the first frame.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.video_player_fullscreen);
        ((TextView) findViewById(R.id.video_title)).setText(getIntent().getStringExtra("videoName"));
        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView = (VideoView) findViewById(R.id.videoView);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // Uri.parse needs a non-null string, so the VideoURL extra must be present.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("VideoURL")));
        // Calling start right away is fine, because VideoView begins playback once the stream is
        // prepared.
        videoView.start();
    }
}
