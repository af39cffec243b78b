/*
 * Temperature measuring modes, each tied to a fixed int code, with create mapping a code back to
 * its constant. The lookup tests Auto through Center in turn, and any code outside 1 to 6 falls
 * back to Auto.
 */
package com.mitezo.ut384e.bean.constant;

/**
 * @description: 测温的模式
 */
public enum TempMode {
    Auto(1),
    Manual(2),
    Touch(3),
    Up(4),
    Down(5),

    Center(6);

    private final int value;


    TempMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * create(6) gives Center, while create(0) and create(7) both give Auto, so a bad code cannot
     * be told apart from a real Auto.
     */
    public static TempMode create(int value) {
        if (Auto.getValue() == value) {
            return Auto;
        } else if (Manual.getValue() == value) {
            return Manual;
        } else if (Touch.getValue() == value) {
            return Touch;
        } else if (Up.getValue() == value) {
            return Up;
        } else if (Down.getValue() == value) {
            return Down;
        } else if (Center.getValue() == value) {
            return Center;
        }
        return Auto;
    }
}
