/*
 * Three-way cache answer: cached inside, cached outside, or not yet tested.
 */
package com.ralsanix.ut_basemodule.Analyse;

public enum PointState {
    //以包含的点标注为包含 == true
    TRUE,
    FALSE,
    NOT_EXIST;
}
