/*
 * Per-pixel cache of inside or outside answers, with every access synchronised, so checkOnEdge can
 * skip the polygon scan on repeat tests. pointStatus tells a pixel never tested apart from one
 * cached as outside.
 */
package com.ralsanix.ut_basemodule.Analyse;

import java.util.HashMap;
import java.util.Map;

//缓存已判断过的点是否在区域内
public class PointCollection {
    private Map<CustomPoint, Boolean> pointMap = new HashMap<>();

    public synchronized void addPoint(int x, int y, boolean value){
        pointMap.put(new CustomPoint(x, y), value);
    }

    public synchronized void clear() {
        pointMap.clear();
    }

    public synchronized PointState pointStatus(int posx, int posy){
        CustomPoint pt = new CustomPoint(posx, posy);
        if(!pointMap.containsKey(pt)){
            return PointState.NOT_EXIST;
        }
        boolean value = pointMap.get(pt);
        return value ? PointState.TRUE : PointState.FALSE;
    }

}
