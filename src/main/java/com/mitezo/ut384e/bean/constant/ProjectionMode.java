/*
 * Two projection modes that carry no int code, unlike the other mode enums here.
 */
package com.mitezo.ut384e.bean.constant;

/**
 * @description: 投屏模式
 */
public enum ProjectionMode {
    Bilateral, Screen

}
