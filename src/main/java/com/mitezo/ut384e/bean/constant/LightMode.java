/*
 * Thermal image layer modes, each tied to a fixed int code, with create mapping a code back to its
 * constant. The lookup tests IR through Channel_2 in turn, and a code that matches none of them
 * falls back to IR.
 */
package com.mitezo.ut384e.bean.constant;

/**
 * @description: 热成像的层模式
 */
public enum LightMode {
    NULL(-1),
    IR(1),
    VI(2),
    MIX(3),
    T_MIX(4),
    PIP(5),
    Channel_2(6);

    private final int value;

    LightMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Never returns NULL. create(3) gives MIX, while create(-1) and an unknown code such as
     * create(9) both give IR.
     */
    public static LightMode create(int value) {
        if (IR.getValue() == value) {
            return IR;
        } else if (VI.getValue() == value) {
            return VI;
        } else if (MIX.getValue() == value) {
            return MIX;
        } else if (T_MIX.getValue() == value) {
            return T_MIX;
        } else if (PIP.getValue() == value) {
            return PIP;
        } else if (Channel_2.getValue() == value) {
            return Channel_2;
        }
        return IR;
    }
}
