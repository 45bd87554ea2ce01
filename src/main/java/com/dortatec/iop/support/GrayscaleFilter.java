/*
 * Holds one process-wide GrayscaleFilter, created in a nested holder class and exposed through the
 * static getShared and the Companion's getShared, which both return the same object.
 * applyGrayscale builds a ColorMatrix with zero saturation and a Paint whose color filter uses it,
 * storing both in fields.
 */
package com.dortatec.iop.support;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GrayscaleFilter {
    public static final Companion Companion = new Companion(null);
    /**
     * Reading InstanceHolder here creates the single instance when GrayscaleFilter itself is
     * initialised.
     */
    private static final GrayscaleFilter shared = InstanceHolder.INSTANCE.getInstance();
    private Paint paint;
    private ColorMatrix colorMatrix;

    private static final class InstanceHolder {

        public static final InstanceHolder INSTANCE = new InstanceHolder();

        private static final GrayscaleFilter instance = new GrayscaleFilter();

        public final GrayscaleFilter getInstance() {
            return instance;
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final GrayscaleFilter getShared() {
            return GrayscaleFilter.getShared();
        }
    }

    public static final GrayscaleFilter getShared() {
        return shared;
    }

    public final void applyGrayscale() {
        // Each call replaces the previous matrix and paint with new objects, so the null checks
        // below always pass.
        colorMatrix = new ColorMatrix();
        paint = new Paint();
        ColorMatrix colorMatrix = this.colorMatrix;
        if (colorMatrix != null) {
            colorMatrix.setSaturation(0.0f);
        }
        Paint paint = this.paint;
        if (paint != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(this.colorMatrix));
        }
    }
}
