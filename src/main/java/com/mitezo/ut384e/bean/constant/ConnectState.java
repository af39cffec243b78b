/*
 * Four constants with no fields or methods; their declaration order fixes each ordinal().
 */
package com.mitezo.ut384e.bean.constant;

public enum ConnectState {
    disWIFI, onWIFI, isConnect, disConnect;
}
