package com.mitezo.x640.baen.newbean;

import java.util.Objects;

//用作Map键的坐标点
public class CustomPoint {
    private final int x;
    private final int y;

    public CustomPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CustomPoint)) return false;
        CustomPoint that = (CustomPoint) o;
        return x == that.x && y == that.y;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y);
    }
}
