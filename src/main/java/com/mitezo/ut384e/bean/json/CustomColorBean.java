package com.mitezo.ut384e.bean.json;

/**
 * Custom palette saved in customColorData as a list of CustomColorUnitBean.
 */
public class CustomColorBean extends BaseBean {

    //一个色标：位置(0~1)与颜色
    public static class CustomColorUnitBean extends BaseBean {
        private float pos;
        private int rgb;

        public float getPos() {
            return pos;
        }

        public int getRgb() {
            return rgb;
        }
    }
}
