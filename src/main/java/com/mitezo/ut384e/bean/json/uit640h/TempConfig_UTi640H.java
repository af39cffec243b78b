/*
 * Pairs two public LensInfo settings, high and low, both starting null.
 */
package com.mitezo.ut384e.bean.json.uit640h;

import com.mitezo.ut384e.bean.json.LensInfo;

public class TempConfig_UTi640H {
    public LensInfo high;
    public LensInfo low;
}
