/*
 * Hands five drawables and five labels to TilesFragment and maps a tapped position to an action.
 * Position 0 starts com.dradanex.MainActivity directly, and positions 1 to 4 each pass a key
 * string to openParticles.
 */
package com.tf.particlethink.fragment;

import android.content.Intent;

import com.tf.particlethink.R;

public class fragment2 extends TilesFragment {

    public fragment2() {
        super(new int[]{R.drawable.item_2_0, R.drawable.item_2_1, R.drawable.item_2_2, R.drawable.item_2_3, R.drawable.item_2_4},
                new String[]{"魔幻流体", "霓虹粒子", "烟花", "宇宙大爆炸", "星空"});
    }

    @Override
    protected void openTile(int position) {
        // The case numbers must follow the array order in the constructor. A position with no case
        // is ignored.
        switch (position) {
            case 0:
                startActivity(new Intent(getContext(), com.dradanex.MainActivity.class));
                break;
            case 1:
                openParticles("neoarthd");
                break;
            case 2:
                openParticles("firework");
                break;
            case 3:
                openParticles("bigbang");
                break;
            case 4:
                openParticles("space");
                break;
        }
    }
}
