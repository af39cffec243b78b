/*
 * Cached hit-test answer: true, false, or not yet computed.
 */
package com.mitezo.x640.baen.newbean;

public enum PointState {
    TRUE,
    FALSE,
    NOT_EXIST
}
