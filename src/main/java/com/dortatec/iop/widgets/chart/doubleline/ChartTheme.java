package com.dortatec.iop.widgets.chart.doubleline;

import com.dortatec.hichart.axis.AxisRender;
import com.dortatec.hichart.data.LineStyle;
import com.dortatec.iop.support.AndroidExtensionsKt;

/**
 * The shared look of the app's line charts: legend and label text, grid colour, and the two line
 * styles (primary for the left axis and secondary for the right). The styles are shared objects;
 * callers set their colour from the current skin before each use. Sizes are in pixels.
 */
public final class ChartTheme {

    public static final ChartTheme INSTANCE = new ChartTheme();

    private final LineStyle primaryStyle = lineStyle(0xFF1E88E5);
    private final LineStyle secondaryStyle = lineStyle(0xFF26C281);

    private ChartTheme() {
    }

    private static LineStyle lineStyle(int color) {
        LineStyle style = new LineStyle();
        style.setColor(color);
        // The area under a line is filled with its colour at a tenth of the opacity.
        style.setFillColor(color & 0x00FFFFFF | 0x1A000000);
        style.setFillEnabled(true);
        style.setLineWidth(AndroidExtensionsKt.dpToPx(1.5f));
        style.setPointRadius(AndroidExtensionsKt.dpToPx(3f));
        style.setSmooth(true);
        return style;
    }

    /** Legend text size. */
    public float getTextSize() {
        return AndroidExtensionsKt.spToPx(12f);
    }

    public int getTextColor() {
        return 0xFF666666;
    }

    /** Axis label text size. */
    public float getLabelTextSize() {
        return AndroidExtensionsKt.spToPx(10f);
    }

    public int getLabelColor() {
        return 0xFF999999;
    }

    public int getGridLineColor() {
        return 0xFFE5E5E5;
    }

    public LineStyle getPrimaryStyle() {
        return primaryStyle;
    }

    public LineStyle getSecondaryStyle() {
        return secondaryStyle;
    }

    /**
     * Gives a value axis render the label text size and colour.
     */
    public void applyStyle(AxisRender render) {
        render.setTextSize(getLabelTextSize());
        render.setTextColor(getLabelColor());
    }

    /**
     * The same theme as static calls, under the names the chart files use.
     */
    public static final class LineStyles {
        private LineStyles() {
        }

        public static void applyStyle(AxisRender render) {
            INSTANCE.applyStyle(render);
        }

        public static void apply(AxisRender render) {
            INSTANCE.applyStyle(render);
        }

        /**
         * Gives every axis the same label count, so their grid lines fall on the same heights.
         */
        public static void alignTicks(int labelCount, ValueAxis... axes) {
            for (ValueAxis axis : axes) {
                axis.setLabelCount(labelCount);
            }
        }

        public static float dpToPx(float dp) {
            return AndroidExtensionsKt.dpToPx(dp);
        }

        public static float scale(float dp) {
            return AndroidExtensionsKt.dpToPx(dp);
        }

        public static float getLabelTextSize() {
            return INSTANCE.getLabelTextSize();
        }

        public static int getLabelColor() {
            return INSTANCE.getLabelColor();
        }

        /** Label colour, under the name FreeTrendView passes to setTextColor. */
        public static int gridColor() {
            return INSTANCE.getLabelColor();
        }

        /** Label text size, under the name FreeTrendView passes to setTextSize. */
        public static float axisColor() {
            return INSTANCE.getLabelTextSize();
        }

        public static LineStyle getPrimaryLine() {
            return INSTANCE.primaryStyle;
        }

        public static LineStyle primaryLineStyle() {
            return INSTANCE.primaryStyle;
        }

        public static LineStyle leftLineStyle() {
            return INSTANCE.primaryStyle;
        }

        public static LineStyle leftStyle() {
            return INSTANCE.primaryStyle;
        }

        public static LineStyle getSecondaryLine() {
            return INSTANCE.secondaryStyle;
        }

        public static LineStyle secondaryLineStyle() {
            return INSTANCE.secondaryStyle;
        }

        public static LineStyle rightLineStyle() {
            return INSTANCE.secondaryStyle;
        }

        public static LineStyle rightStyle() {
            return INSTANCE.secondaryStyle;
        }
    }
}
