package com.cc.common.util;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

public class NavigationBarUtils {

    /**
     * The navigation bar is shown when the real screen is taller (or wider) than the app's area.
     */
    public static boolean isNavigationBarHasShown(Activity activity) {
        return getNavigateHeight(activity) > 0;
    }

    public static int getNavigateHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point size = new Point();
        display.getRealSize(real);
        display.getSize(size);
        return Math.max(real.y - size.y, real.x - size.x);
    }
}
