/*
 * Tests whether a touch point lies inside any polygon of an Edge bean's splitList, using an
 * even-odd ray-casting count for each polygon. checkOnEdge rejects unusable beans first. It then
 * runs a CheckTask on a ForkJoinPool created for that call. The task halves the list until each
 * piece holds at most THRESHOLD polygons, and ORs the answers together.
 */
package com.mitezo.ut384e.bean.newbean;

import android.graphics.Point;

import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveTask;

public class PolygonChecker {

    public static boolean checkOnEdge(Point point, NewBean newBean) {
        if (newBean.type != BaseNewBean.Type.Edge) return false;
        if (newBean.srcPoints == null || newBean.srcPoints.size() < 4 || newBean.splitList == null) {
            return false;
        }
        ForkJoinPool forkJoinPool = new ForkJoinPool();
        CheckTask task = new CheckTask(point, newBean.splitList);
        try {
            return forkJoinPool.invoke(task);
        } finally {
            forkJoinPool.shutdown();
        }
    }

    // ForkJoin任务类
    private static class CheckTask extends RecursiveTask<Boolean> {
        private static final int THRESHOLD = 100;
        private final Point p;
        private final List<List<Point>> splitList;

        public CheckTask(Point point, List<List<Point>> splitList) {
            this.p = point;
            this.splitList = splitList;
        }

        @Override
        protected Boolean compute() {
            if (splitList.size() <= THRESHOLD) {
                // 小任务直接计算
                return checkInSplitList(p, splitList);
            } else {
                // 大任务拆分为子任务
                int half = splitList.size() / 2;
                CheckTask leftTask = new CheckTask(p, splitList.subList(0, half));
                CheckTask rightTask = new CheckTask(p, splitList.subList(half, splitList.size()));
                // The left half is forked while this thread computes the right half; join then
                // waits, so both halves always finish before the OR.
                leftTask.fork(); // 异步执行左子任务
                boolean rightResult = rightTask.compute(); // 同步执行右子任务
                boolean leftResult = leftTask.join(); // 等待左子任务完成
                return leftResult || rightResult; // 合并结果
            }
        }

        private boolean checkInSplitList(Point point, List<List<Point>> splitList) {
            int x = point.x;
            int y = point.y;

            for (List<Point> points : splitList) {
                if (points == null) continue;
                int numVertices = points.size();
                boolean inside = false;

                // j trails i and starts at the last vertex, so each pass tests the closed edge
                // from pj to pi. For the square (0,0),(10,0),(10,10),(0,10) and point (5,5), only
                // edge (10,0)-(10,10) crosses to the right of x=5, so inside ends true.
                for (int i = 0, j = numVertices - 1; i < numVertices; j = i++) {
                    Point pi = points.get(i);
                    Point pj = points.get(j);

                    if (pj.y - pi.y == 0) continue; // 避免除以零

                    // The half-open y test counts a vertex lying on the ray's row once, not twice.
                    // A horizontal edge can never pass it, so the skip above leaves the count
                    // unchanged.
                    if (((pi.y <= y && y < pj.y) || (pj.y <= y && y < pi.y)) &&
                            (x < (pj.x - pi.x) * (y - pi.y) / (float) (pj.y - pi.y) + pi.x)) {
                        inside = !inside;
                    }
                }

                if (inside) return true;
            }
            return false;
        }
    }


}
