/*
 * Hands three drawables and three labels to TilesFragment and maps a tapped position to a key
 * string for openParticles. Positions 0 to 2 line up with the array entries, and any other
 * position does nothing.
 */
package com.tf.particlethink.fragment;

import com.tf.particlethink.R;

public class fragment1 extends TilesFragment {

    public fragment1() {
        super(new int[]{R.drawable.item_1_0, R.drawable.item_1_1, R.drawable.item_1_2},
                new String[]{"闪光粒子", "三重奏", "流光线条"});
    }

    @Override
    protected void openTile(int position) {
        switch (position) {
            case 0:
                openParticles("flas");
                break;
            case 1:
                openParticles("triplea");
                break;
            case 2:
                openParticles("line");
                break;
        }
    }
}
