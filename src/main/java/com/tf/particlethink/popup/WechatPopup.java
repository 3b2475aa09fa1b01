/*
 * Shows a list popup menu beside a recorded touch point. show(View, Point) stores the coordinates,
 * and onShowBegin then reads them with the popup's measured size to pick a corner and an
 * animation, so the menu stays inside the screen.
 */
package com.tf.particlethink.popup;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;

import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.tf.particlethink.R;

public class WechatPopup extends QMUIListPopup {
    /**
     * Pixel gap between the touch point and the menu, computed once from the context at
     * construction.
     */
    private final int VERTICAL_OFFSET;
    private static final int ANCHORED_GRAVITY = Gravity.START | Gravity.TOP;

    private int clickX;
    private int clickY;
    private Point screenPoint;

    public WechatPopup(Context context, BaseAdapter adapter) {
        super(context, 2, adapter);
        this.screenPoint = Display.getScreenMetrics(context);
        this.VERTICAL_OFFSET = Display.dip2px(context, 10.0F);
    }

    @Override
    protected int getRootLayoutRadius(Context context) {
        return 0;
    }

    // Places the popup next to the touch point, flipping side and direction to stay on screen.
    @Override
    protected Point onShowBegin(View contentView, View root) {
        super.onShowBegin(contentView, root);
        int x, y;
        // A touch at or left of mid-width opens the menu to the right of the finger. Otherwise the
        // menu's right edge meets the finger. At width 1080, x 540 takes this branch.
        if (clickX <= screenPoint.x / 2) {
            // The menu opens below if its bottom stays above the screen height. If not, it rises
            // above the finger by its height plus the gap.
            if (clickY + mWindowHeight < screenPoint.y) {
                x = clickX;
                y = clickY + VERTICAL_OFFSET;
                mWindow.setAnimationStyle(R.style.QMUI_Animation_PopUpMenu_Left);
            } else {
                x = clickX;
                y = clickY - mWindowHeight - VERTICAL_OFFSET;
                mWindow.setAnimationStyle(R.style.QMUI_Animation_PopUpMenu_Left);
            }
        } else {
            if (clickY + mWindowHeight < screenPoint.y) {
                x = clickX - mWindowWidth;
                y = clickY + VERTICAL_OFFSET;
                mWindow.setAnimationStyle(R.style.QMUI_Animation_PopUpMenu_Right);
            } else {
                x = clickX - mWindowWidth;
                y = clickY - mWindowHeight - VERTICAL_OFFSET;
                mWindow.setAnimationStyle(R.style.QMUI_Animation_PopUpMenu_Right);
            }
        }
        return new Point(x, y);
    }

    /**
     * The coordinates must be set before show(target). Calling plain show leaves the previous
     * values, or zeros.
     */
    public void show(View target, Point point) {
        clickX = point.x;
        clickY = point.y;
        show(target);
    }
}
