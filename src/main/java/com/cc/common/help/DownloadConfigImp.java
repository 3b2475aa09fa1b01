/*
 * Result callbacks for a config load; each load calls exactly one of the two.
 */
package com.cc.common.help;

public interface DownloadConfigImp {
    void downloadSucess();

    void downloadFaild();
}
