/*
 * Pairs two LensInfo entries, stored as low and high.
 */
package com.mitezo.x640.baen.JSON.uit640h;

import com.mitezo.x640.baen.JSON.LensInfo;

public class TempConfig_UTi640H {
    public LensInfo low;

    public LensInfo high;
}
