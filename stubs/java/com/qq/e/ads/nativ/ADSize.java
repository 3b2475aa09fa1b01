/* Stand-in for the GDT ad SDK (not served by any registry): every ad load answers "no ad" after the call returns. */
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}
