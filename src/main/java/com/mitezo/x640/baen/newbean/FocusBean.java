/*
 * Pairs a touch status with a NewBeanPlus shape; init resets both.
 */
package com.mitezo.x640.baen.newbean;

public class FocusBean {
    public NewBeanUtils.TouchStatus status;

    public NewBeanPlus nb;

    public void init() {
        this.status = NewBeanUtils.TouchStatus.None;
        this.nb = null;
    }
}
