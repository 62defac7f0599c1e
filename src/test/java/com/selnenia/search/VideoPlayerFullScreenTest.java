/*
 * Checks VideoPlayerFullScreen reads its extras: the VideoView gets the URI from "VideoURL" and
 * the title view shows "videoName". The other extras are the rest of the set the video lists send.
 */
package com.selnenia.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.selnenia.qrcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerFullScreenTest {

    @Test
    public void playsTheVideoItWasSent() {
        // The extras the video lists send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerFullScreen.class);
        // Video_ID and Product_ID are passed as strings, not numbers.
        intent.putExtra("Video_ID", "7");
        intent.putExtra("videoName", "Replacing the battery");
        intent.putExtra("VideoURL", "https://videos.vendor.example/battery.mp4");
        intent.putExtra("Product_ID", "3");
        intent.putExtra("PRE_SCREEN", "SEARCH");
        VideoPlayerFullScreen activity = Robolectric.buildActivity(VideoPlayerFullScreen.class, intent).setup().get();

        VideoView videoView = (VideoView) activity.findViewById(R.id.videoView);
        // The shadow reports the URI set on the VideoView, which must equal the VideoURL extra
        // unchanged.
        assertEquals("https://videos.vendor.example/battery.mp4", shadowOf(videoView).getVideoURIString());
        assertEquals("Replacing the battery", ((TextView) activity.findViewById(R.id.video_title)).getText().toString());
    }
}
