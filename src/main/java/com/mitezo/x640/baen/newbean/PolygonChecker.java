/*
 * Runs the even-odd point-in-polygon test of NewBeanUtils.checkOnEdge in parallel, without a
 * result cache. checkOnEdge builds a new ForkJoinPool on each call, runs one CheckTask over
 * nb.splitList, and shuts the pool down in finally even when the task throws. CheckTask halves the
 * list of sub-polygons until a piece holds at most THRESHOLD entries, scans each piece in sequence
 * and ORs the halves. The answer is therefore true when the point lies inside any sub-polygon.
 */
package com.mitezo.x640.baen.newbean;

import android.graphics.Point;

import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveTask;

public class PolygonChecker {
    // 判断点是否在多边形内部，使用 ForkJoinPool 进行并行处理
    public static boolean checkOnEdge(Point point, NewBean nb) {
        // 类型检查
        if (nb.type != BaseNewBean.Type.Edge)
            return false;

        // 检查 nb.srcPoints 是否为空或点的个数小于4
        if (nb.srcPoints == null || nb.srcPoints.size() < 4 || nb.splitList == null) {
            return false;
        }

        // 创建 ForkJoinPool 并开始执行
        ForkJoinPool forkJoinPool = new ForkJoinPool();
        CheckTask task = new CheckTask(point, nb.splitList);
        try {
            return forkJoinPool.invoke(task);
        } finally {
            forkJoinPool.shutdown();
        }
    }

    // ForkJoinTask 实现，用于并行计算点是否在多边形内
    private static class CheckTask extends RecursiveTask<Boolean> {
        private final Point p;
        private final List<List<Point>> splitList;
        private static final int THRESHOLD = 100; // 阈值，用于判断是否拆分任务

        public CheckTask(Point p, List<List<Point>> splitList) {
            this.p = p;
            this.splitList = splitList;
        }

        @Override
        protected Boolean compute() {
            // Splitting counts sub-polygons, not vertices, so one large sub-polygon is still
            // scanned by a single task. With 150 entries, two halves of 75 are scanned directly;
            // 250 entries split twice, into pieces of 62 and 63.
            if (splitList.size() <= THRESHOLD) {
                // 当数据量小于阈值时，直接计算
                return checkInSplitList(p, splitList);
            } else {
                // 当数据量大于阈值时，拆分任务并并行计算
                int mid = splitList.size() / 2;
                CheckTask leftTask = new CheckTask(p, splitList.subList(0, mid));
                CheckTask rightTask = new CheckTask(p, splitList.subList(mid, splitList.size()));

                // The left half is forked while the current thread computes the right half, and
                // join then waits. Both halves are therefore always evaluated, with no early exit
                // across them.
                leftTask.fork(); // 异步执行左侧任务
                boolean rightResult = rightTask.compute(); // 同步执行右侧任务
                boolean leftResult = leftTask.join(); // 获取左侧任务的结果

                return leftResult || rightResult; // 只要有一个结果为 true，就返回 true
            }
        }

        // 射线法判断点是否在任一子多边形内
        private boolean checkInSplitList(Point p, List<List<Point>> splitList) {
            int x = p.x;
            int y = p.y;

            for (List<Point> subList : splitList) {
                if (subList == null) continue;

                int n = subList.size();
                boolean inside = false;

                // Uses the same half-open crossing rule as NewBeanUtils.checkOnEdge, but inside is
                // reset for each sub-polygon.
                for (int i = 0, j = n - 1; i < n; j = i++) {
                    Point pi = subList.get(i);
                    Point pj = subList.get(j);
                    int xi = pi.x;
                    int yi = pi.y;
                    int xj = pj.x;
                    int yj = pj.y;

                    float deno = yj - yi;
                    if (deno != 0) {
                        if (((yi <= y && y < yj) || (yj <= y && y < yi)) && (x < ((xj - xi) * (y - yi)) / deno + xi)) {
                            inside = !inside;
                        }
                    }
                }

                if (inside)
                    return true;
            }

            return false;
        }
    }
}
