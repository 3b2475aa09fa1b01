/*
 * Plays the video file named by the "uri" extra under the "title" extra, and offers a share button
 * that passes the same path to Utils.shareVideoTo.
 */
package com.tf.particlethink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telrovik.MyJzvdStd;
import com.telrovik.Utils;

public class VideoPlayerActivity extends Activity {
    private MyJzvdStd player;
    public String uri;
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        player=findViewById(R.id.player);
        Intent intent=getIntent();
        String videoUri=intent.getStringExtra("uri");
        String videoTitle=intent.getStringExtra("title");
        player.setUp(videoUri,
                videoTitle);
        player.setOnShareButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.shareVideoTo(VideoPlayerActivity.this, videoUri, getString(R.string.app_name));
            }
        });
        player.startVideo();
    }

    @Override
    public void onBackPressed() {
        // When MyJzvdStd.backPress returns true, the press is consumed and the activity stays
        // open.
        if (!MyJzvdStd.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // resetAllVideos runs on every pause of this activity, after the base onPause.
        MyJzvdStd.resetAllVideos();
    }
}
