// Stand-in for the old support library's ContextThemeWrapper, which no registry the build uses serves.
// cn.jzvd 7.0.5 (JZUtils.getAppCompActivity) only tests contexts against this class and unwraps them.
package android.support.v7.view;

import android.content.Context;
import android.content.ContextWrapper;

public class ContextThemeWrapper extends ContextWrapper {
    public ContextThemeWrapper(Context base) {
        super(base);
    }
}
