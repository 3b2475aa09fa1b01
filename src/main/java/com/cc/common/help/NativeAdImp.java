/*
 * Native ad callbacks: one gets the loaded list, the other the closed ad.
 */
package com.cc.common.help;

import java.util.List;

public interface NativeAdImp {
    void onADLoaded(List list);

    void onADClosed(Object o);
}
