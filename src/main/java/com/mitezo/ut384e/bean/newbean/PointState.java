/*
 * Cached inside, cached outside, or not yet computed for a pixel.
 */
package com.mitezo.ut384e.bean.newbean;

public enum PointState {
    TRUE,
    FALSE,
    NOT_EXIST
}
