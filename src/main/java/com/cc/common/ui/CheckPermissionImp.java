/*
 * Permission result callbacks, each given the permissions concerned and one flag.
 */
package com.cc.common.ui;

import java.util.List;

public interface CheckPermissionImp {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
