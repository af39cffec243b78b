/*
 * Pairs two public LensInfo settings, high and low, which start null.
 */
package com.mitezo.ut384e.bean.json;

public class TempConfig {
    public LensInfo high;
    public LensInfo low;
}
