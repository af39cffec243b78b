/*
 * Lists the supported devices, plus None for files matching no device.
 */
package com.mitezo.ut384e.config;

public enum DeviceType {
    UTi640X,
    UTi640H,
    UT384X,
    UT384E,
    UT260W,
    None
}
