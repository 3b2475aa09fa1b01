package com.tf.particlethink.fragment;

import com.tf.particlethink.R;

public class fragment3 extends TilesFragment {

    public fragment3() {
        super(new int[]{R.drawable.item_3_0, R.drawable.item_3_1, R.drawable.item_3_2, R.drawable.item_3_3},
                new String[]{"几何艺术", "舞动精灵", "粒子沙盒", "动态壁纸"});
    }

    @Override
    protected void openTile(int position) {
        switch (position) {
            case 0:
                openParticles("geoart");
                break;
            case 1:
                openParticles("ae");
                break;
        }
    }
}
