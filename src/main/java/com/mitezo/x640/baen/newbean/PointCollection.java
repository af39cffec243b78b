/*
 * Concurrent store of one boolean per integer coordinate, used as checkOnEdge's answer cache. Both
 * lookups and inserts first fetch the coordinate's CustomPoint through pointCache, keyed by the
 * text "x,y", so both maps share one instance per coordinate. pointStatus turns a missing entry
 * into NOT_EXIST.
 */
package com.mitezo.x640.baen.newbean;

import java.util.concurrent.ConcurrentHashMap;

public class PointCollection {

    private final ConcurrentHashMap<CustomPoint, Boolean> pointMap;
    private final ConcurrentHashMap<String, CustomPoint> pointCache;

    public PointCollection() {
        pointMap = new ConcurrentHashMap<>();
        pointCache = new ConcurrentHashMap<>();
    }

    // 添加一个 CustomPoint 对象及其布尔值到 Map 中
    public synchronized void addPoint(int x, int y, boolean value) {
        CustomPoint point = getCachedPoint(x, y);
        pointMap.put(point, value);
    }

    // 查询 CustomPoint 对象的状态
    public PointState pointStatus(int x, int y) {
        CustomPoint point = getCachedPoint(x, y);
        Boolean value = pointMap.get(point);
        // 如果值不存在，返回 NOT_EXIST 表示点不存在
        if (value == null) return PointState.NOT_EXIST;
        // 如果值存在且为 true，返回 TRUE
        return value ? PointState.TRUE : PointState.FALSE;
    }

    private CustomPoint getCachedPoint(int x, int y) {
        String key = x + "," + y;
        // computeIfAbsent is atomic on ConcurrentHashMap, so concurrent first lookups of the same
        // coordinate get the same instance.
        return pointCache.computeIfAbsent(key, k -> new CustomPoint(x, y));
    }

    public void clear() {
        pointMap.clear();
        pointCache.clear();
    }
}
