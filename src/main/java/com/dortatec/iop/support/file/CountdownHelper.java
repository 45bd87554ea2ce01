/*
 * Builds a countdown stream that emits the remaining seconds once per second and delivers them on
 * the Android main thread.
 */
package com.dortatec.iop.support.file;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * 倒计时帮助器
 */
public final class CountdownHelper {
    public static final CountdownHelper INSTANCE = new CountdownHelper();

    private CountdownHelper() {
    }

    /**
     * 创建一个倒计时Observable
     */
    public final Observable<Long> countdown(int seconds) {
        // Ticks start at once, so for 3 seconds the ticks 0..3 map to 3, 2, 1, 0 and the filter
        // drops 0, giving 3, 2, 1. A value of 0 emits nothing.
        return Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .take(seconds + 1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map((Func1) new CountdownMapper<>(seconds))
                .filter((Func1) PositiveFilter.INSTANCE);
    }
}
