/*
 * Extends the JZVideo standard player with a share button taken from a custom layout. The button
 * shows unless the player is in tiny mode, the battery and time bar is hidden in fullscreen, and a
 * static call resets whichever player is current.
 */
package com.telrovik;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.tf.particlethink.R;

public class MyJzvdStd extends JzvdStd {

    public ImageView shareButton;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain a view with id share, because init looks it up there.
        return R.layout.layout_std_with_share_button;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Runs after super.init so the layout from getLayoutId is already inflated when the share
        // view is looked up.
        shareButton = findViewById(R.id.share);
    }

    public void setOnShareButtonClickListener(OnClickListener onClickListener) {
        shareButton.setOnClickListener(onClickListener);
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        // Done after the parent call so it overrides whatever visibility the parent gave the
        // battery and time bar.
        batteryTimeLayout.setVisibility(View.GONE);
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);
        // checks the screen state stored by the parent, not the argument; shown in normal and
        // fullscreen (entering fullscreen moves this view without a new setUp)
        if (this.screen != SCREEN_TINY) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.INVISIBLE);
        }
    }

    public static void resetAllVideos() {
        Log.d("JZVD", "resetAllVideos");
        // Clearing CURRENT_JZVD after the reset makes a second call do nothing.
        Jzvd jzvd = CURRENT_JZVD;
        if (jzvd != null) {
            jzvd.reset();
            CURRENT_JZVD=null;
        }
    }
}
