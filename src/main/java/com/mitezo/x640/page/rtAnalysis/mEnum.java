/*
 * Two enums map integer codes to a light mode and a temperature mode. Each enum's create()
 * compares the code with each constant in turn and falls back to a default when nothing matches.
 */
package com.mitezo.x640.page.rtAnalysis;

public class mEnum {

    //光谱参数的各种状态
    public enum LightMode {
        NULL(-1), IR(1), VI(2), MIX(3), T_MIX(4), PIP(5), Channel_2(6);
        private final int value;

        LightMode(int i) {
            this.value = i;
        }

        public int getValue() {
            return value;
        }

        /**
         * NULL is never returned. Code -1, like any unknown code such as 7, yields IR.
         */
        public static LightMode create(int lightMode) {

            if (IR.getValue() == lightMode) return IR;
            if (VI.getValue() == lightMode) return VI;
            if (MIX.getValue() == lightMode) return MIX;
            if (T_MIX.getValue() == lightMode) return T_MIX;
            if (PIP.getValue() == lightMode) return PIP;
            if (Channel_2.getValue() == lightMode) return Channel_2;
            return IR;
        }
    }



    public enum TempMode {
        Auto(1), Manual(2), Touch(3), Up(4), Down(5), Center(6);
        private final int value;
        TempMode(int i) {this.value = i;}
        public int getValue() {return value;}
        /**
         * Unknown codes such as 0 yield Auto.
         */
        public static TempMode create(int index) {

            if (Auto.getValue() == index) return Auto;
            if (Manual.getValue() == index) return Manual;
            if (Touch.getValue() == index) return Touch;
            if (Up.getValue() == index) return Up;
            if (Down.getValue() == index) return Down;
            if (Center.getValue() == index) return Center;
            return Auto;
        }
    }
}
