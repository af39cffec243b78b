/*
 * Thread-safe store of per-pixel boolean answers: it maps coordinates to TRUE or FALSE and reports
 * NOT_EXIST for pixels never stored. Coordinates go through a string-keyed cache so that one x,y
 * always reuses the same CustomPoint key. clear empties both maps.
 */
package com.mitezo.ut384e.bean.newbean;

import java.util.concurrent.ConcurrentHashMap;

public class PointCollection {
    private final ConcurrentHashMap<CustomPoint, Boolean> pointMap = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, CustomPoint> pointCache = new ConcurrentHashMap<>();


    public synchronized void addPoint(int x, int y, boolean bool) {
        CustomPoint pointTmp = getCachedPoint(x, y);
        pointMap.put(pointTmp, bool);
    }

    public PointState pointStatus(int x, int y) {
        CustomPoint customPoint = getCachedPoint(x, y);
        Boolean isTrue = pointMap.get(customPoint);
        if (isTrue == null) {
            return PointState.NOT_EXIST;
        } else {
            return isTrue ? PointState.TRUE : PointState.FALSE;
        }
    }

    private CustomPoint getCachedPoint(int x, int y) {
        // Lookups through pointStatus also add unseen coordinates to this cache.
        String key = x + "," + y;
        return pointCache.computeIfAbsent(key, k -> new CustomPoint(x, y));
    }

    public void clear() {
        pointMap.clear();
        pointCache.clear();
    }
}
