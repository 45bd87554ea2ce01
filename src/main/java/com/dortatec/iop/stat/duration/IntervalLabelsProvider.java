/*
 * Supplies the interval titles from the duration_interval string array as a Function0, so
 * AbstractDurationView can load them through LazyKt.lazy the first time getLineTitles is called.
 */
package com.dortatec.iop.stat.duration;

import com.dortatec.iop.R;
import com.dortatec.iop.support.AndroidExtensionsKt;

import kotlin.jvm.functions.Function0;

final class IntervalLabelsProvider implements Function0<String[]> {

    public static final IntervalLabelsProvider INSTANCE = new IntervalLabelsProvider();

    IntervalLabelsProvider() {
    }

    public final String[] loadIntervalLabels() {
        return AndroidExtensionsKt.getStringArray(R.array.duration_interval);
    }

    @Override
    public String[] invoke() {
        return loadIntervalLabels();
    }
}
