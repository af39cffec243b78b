package com.mitezo.ut384e.bean.smartMeter;

import java.util.List;

/**
 * One smart meter reading from the camera: icons[i] is the icon index for value[i].
 */
public class SmartMeterBean {
    private String name;
    private List<Integer> icons;
    private List<String> value;

    public String getName() {
        return name;
    }

    public List<Integer> getIcons() {
        return icons;
    }

    public List<String> getValue() {
        return value;
    }
}
