/*
 * Maps each tick count to the seconds left, computed as seconds minus ticks. With 60 seconds, tick
 * 5 gives 55.
 */
package com.dortatec.iop.support.file;

import rx.functions.Func1;

final class CountdownMapper<T, R> implements Func1<T, R> {

    final int seconds;

    CountdownMapper(int seconds) {
        this.seconds = seconds;
    }

    public final long remaining(Long past) {
        return seconds - ((long) past);
    }

    @Override
    public Object call(Object past) {
        return remaining((Long) past);
    }
}
