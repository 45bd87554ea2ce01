/*
 * Passes only tick values strictly above zero, so a countdown's final 0 is dropped. A null value
 * fails on unboxing.
 */
package com.dortatec.iop.support.file;

import rx.functions.Func1;

final class PositiveFilter<T, R> implements Func1 {

    public static final PositiveFilter INSTANCE = new PositiveFilter();

    public final boolean isPositive(Long t) {
        return (long)t > (long)0;
    }

    @Override
    public Object call(Object t) {
        return isPositive((Long) t);
    }

}
