/*
 * Draws a stacked chart in which each line's points are raised by the running total of the lines
 * drawn before it, so every series sits on top of the previous one. draw reverses the data list
 * and builds one Path per line from the shared ShapePool. When the host animation has finished, it
 * fills the area under each path but skips the part already covered by the previous area. While
 * animating, it draws no fill and clips the canvas to a width that grows with the animator
 * progress. In both cases the outlines are stroked last and every line Path goes back to the pool.
 */
package com.dortatec.iop.stat.duration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.v4.util.Pools;

import kotlin.collections.CollectionsKt;

import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.data.LineRender;
import com.dortatec.hichart.data.LineStyle;
import com.dortatec.hichart.data.DataPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Custom line renderer.
 */

public final class StackedAreaRenderer extends LineRender {

    /**
     * Shared by every renderer instance; draw takes its Path and Region objects through this pool
     * and gives them back.
     */
    public static final ShapePool pool = new ShapePool(null);

    public StackedAreaRenderer() {
        // Stroke style is needed because the outlines at the end of draw use mLinePaint, while the
        // area fills use mFillPaint.
        final Paint linePaint = mLinePaint;
        Intrinsics.checkExpressionValueIsNotNull(linePaint, "mLinePaint");
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * SimplePool keeps at most 16 released Paths and does not keep releases beyond that; releasing
     * an instance that is already pooled throws IllegalStateException.
     */
    private static final Pools.SimplePool<Path> pathPool = new Pools.SimplePool<>(16);
    /**
     * Holds up to 4 released Regions, the same way as the Path pool.
     */
    private static final Pools.SimplePool<Region> regionPool = new Pools.SimplePool<>(4);

    public static final Pools.SimplePool<Path> getPathPool() {
        return pathPool;
    }

    public static final Pools.SimplePool<Region> getRegionPool() {
        return regionPool;
    }

    public static final class ShapePool {

        private ShapePool() {

        }

        public ShapePool(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Reuses a pooled Path when one is free, otherwise allocates one, so callers never receive
         * null.
         */
        public final Path obtainPath() {
            final Path path = getPathPool().acquire();
            return path == null ? new Path() : path;
        }

        /**
         * The path is reset before release so the next obtainPath caller starts empty; the caller
         * must not touch it afterwards.
         */
        public final void recyclePath(Path path) {
            Intrinsics.checkParameterIsNotNull(path, "path");
            path.reset();
            getPathPool().release(path);
        }

        /**
         * Emptied before release for the same reason as recyclePath.
         */
        public final void recycleRegion(Region region) {
            Intrinsics.checkParameterIsNotNull(region, "region");
            region.setEmpty();
            getRegionPool().release(region);
        }

        public final Region obtainRegion() {
            final Region region = getRegionPool().acquire();
            return region == null ? new Region() : region;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        final List<Line> data = getData();
        Intrinsics.checkExpressionValueIsNotNull(data, "data");
        // Data
        final List<Line> lines = CollectionsKt.reversed(data);
        final int count = lines.size();
        // Empty data returns before anything is taken from the pool, so nothing needs recycling.
        if (lines.isEmpty()) {
            return;
        }
        // Number of points per line
        final int lineSize = lines.get(0).getPointCount();
        for (int i = 0; i < lineSize; i++) {
        }
        // Paths
        final List<Path> paths = new ArrayList<>(count);
        // Stacked base y of each point
        final Float[] stackedBaseYs = new Float[lineSize];
        // Starting every base at 0 makes the first line draw at its own y values. Every line must
        // have no more points than the first line, which sets the array length.
        Arrays.fill(stackedBaseYs, 0.0f);
        for (Line line : lines) {
            final Path path = pool.obtainPath();
            // n is the index of the last point; a one-point line has n = 0 and takes only the
            // moveTo branch.
            final int n = line.getPoints().size() - 1;
            int index = 0;
            for (DataPoint point : line.getPoints()) {
                final float y = stackedBaseYs[index] + point.y;
                if (index == 0) {
                    path.moveTo(point.x, y);
                } else if (index != n) {
                    path.lineTo(point.x, y);
                } else {
                    path.lineTo(point.x, y);
                    path.setLastPoint(point.x, y);
                }
                // save stacked y.
                stackedBaseYs[index] = y - getDrawRect().bottom;
                ++index;
            }
            paths.add(path);
        }
        // Check whether in animation.
        final boolean inAnimation = 1.0f > getHost().getAnimatorProgress();
        // Not in animation, draw directly.
        if (!inAnimation) {
            // The clip region is the draw rect rounded outward, so region shapes never extend past
            // the chart area.
            final Region clipRegion = pool.obtainRegion();
            final RectF drawRect = getDrawRect();
            Intrinsics.checkExpressionValueIsNotNull(drawRect, "drawRect");
            final Rect rect = new Rect();
            drawRect.roundOut(rect);
            clipRegion.set(rect);
            Region lastRegion = null;
            // Holds the region actually filled for the current line: either the full area or its
            // difference with the previous one.
            final Ref.ObjectRef<Region> region = new Ref.ObjectRef<>();
            int index = 0;
            for (Path path : paths) {
                // paths was built in the same reversed order as lines, so the same index gives the
                // matching style.
                final Line lineChartData = lines.get(index);
                final LineStyle style = lineChartData.getStyle();
                mFillPaint.setColor(style.getFillColor());
                final Path path1 = path;
                final Region newRegion = pool.obtainRegion();
                final Path tempPath = pool.obtainPath();
                tempPath.addPath(path1);
                // Closing the path down to the bottom-right and bottom-left corners turns the line
                // into the area beneath it.
                tempPath.lineTo(getDrawRect().right, getDrawRect().bottom);
                tempPath.lineTo(getDrawRect().left, getDrawRect().bottom);
                tempPath.close();
                newRegion.setPath(tempPath, clipRegion);
                // Only fill the part not covered by the previous area
                region.element = newRegion;
                // lastRegion is the previous line's full area, not its difference, so the
                // subtraction removes everything under the previous curve; the first line is
                // filled whole.
                if (lastRegion != null) {
                    final Region diff = new Region(newRegion);
                    diff.op(lastRegion, Region.Op.DIFFERENCE);
                    region.element = diff;
                    // The previous region is recycled only after the difference is computed; the
                    // diff itself is a new Region and is not pooled.
                    pool.recycleRegion(lastRegion);
                }
                canvas.drawPath(((Region) region.element).getBoundaryPath(), mFillPaint);
                pool.recyclePath(tempPath);
                lastRegion = newRegion;
                ++index;
            }
            // The last line's area is still held after the loop and goes back to the pool here.
            if (lastRegion != null) {
                pool.recycleRegion(lastRegion);
            }
        }
        // In animation
        else {
            canvas.save();
            // 需要实时刷新
            final float clipRight = getDrawRect().left + (getDrawRect().right - mDrawRect.left) * getHost().getAnimatorProgress();
            canvas.getClipBounds(mClipBounds);
            mClipBounds.right = (int) clipRight;
            canvas.clipRect(mClipBounds);
        }
        // Outlines are drawn in both branches, over the fills, and each path is recycled right
        // after drawing, so paths must not be used after this loop.
        int indexOfLines = 0;
        for (Path path : paths) {
            final Line line = lines.get(indexOfLines);
            final LineStyle style = line.getStyle();
            mLinePaint.setColor(style.getColor());
            mLinePaint.setStrokeWidth(style.getLineWidth());
            canvas.drawPath(path, mLinePaint);
            pool.recyclePath(path);
            ++indexOfLines;
        }
        // Restores only when the animation branch called canvas.save.
        if (inAnimation) {
            canvas.restore();
        }
    }
}
