/*
 * Hands out increasing numbers from one process-wide counter whose first value is 1. All three
 * methods share it, so their values interleave.
 */
package com.dortatec.iop.support.file;

import java.util.concurrent.atomic.AtomicLong;

public final class SequenceGenerator {

    public final static SequenceGenerator INSTANCE = new SequenceGenerator();

    private SequenceGenerator() {
    }

    private static final AtomicLong counter = new AtomicLong(0);

    public final long nextLong() {
        return counter.incrementAndGet();
    }
    public final int nextInt(){
        return (int) counter.incrementAndGet();
    }

    public final int nextSmallInt(){
        // Keeps the low 16 bits, giving 0..65535; counter value 65537 gives 1.
        return (int) (counter.incrementAndGet() & 0xFFFF);
    }
}
