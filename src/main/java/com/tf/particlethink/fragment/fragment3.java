/*
 * Hands four drawables and four labels to TilesFragment and maps a tapped position to an action.
 * The actions are two openParticles keys, starting SandboxActivity, and opening the system live
 * wallpaper screen aimed at ParticleGarden.
 */
package com.tf.particlethink.fragment;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import com.tf.particlethink.R;
import com.tf.particlethink.p.a5.ParticleGarden;
import com.tf.particlethink.sandbox.SandboxActivity;

public class fragment3 extends TilesFragment {

    public fragment3() {
        super(new int[]{R.drawable.item_3_0, R.drawable.item_3_1, R.drawable.item_3_2, R.drawable.item_3_3},
                new String[]{"几何艺术", "舞动精灵", "粒子沙盒", "动态壁纸"});
    }

    @Override
    protected void openTile(int position) {
        // Each case number matches the index of its drawable and label in the constructor. Adding
        // a tile therefore needs a new entry in both arrays plus a case here, and unmatched
        // positions do nothing.
        switch (position) {
            case 0:
                openParticles("geoart");
                break;
            case 1:
                openParticles("ae");
                break;
            case 2:
                // Unlike the openParticles cases, this starts an activity of its own.
                startActivity(new Intent(getContext(), SandboxActivity.class));
                break;
            case 3:
                // The system's preview of the live wallpaper, where the user sets it.
                startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                        .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                new ComponentName(getContext(), ParticleGarden.class)));
                break;
        }
    }
}
