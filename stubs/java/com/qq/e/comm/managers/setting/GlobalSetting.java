/* Stand-in for the GDT ad SDK (not served by any registry): every ad load answers "no ad" after the call returns. */
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }
}
