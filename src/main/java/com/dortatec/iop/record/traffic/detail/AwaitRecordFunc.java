/*
 * Rx map function that blocks the calling thread on the given latch, then returns the record
 * captured when it was built.
 */
package com.dortatec.iop.record.traffic.detail;

import com.dortatec.iop.api.services.traffic.objects.ParkRecord;

import rx.functions.Func1;

import java.util.concurrent.CountDownLatch;

final class AwaitRecordFunc
        implements Func1<CountDownLatch, ParkRecord> {

    final ParkRecord record;

    AwaitRecordFunc(ParkRecord parkRecord) {
        this.record = parkRecord;
    }

    // Blocks until the latch is released, then hands the record on.
    @Override
    public final ParkRecord call(CountDownLatch countDownLatch) {
        // An interrupted wait still returns the record, even though the latch was never released.
        try {
            countDownLatch.await();
        } catch (InterruptedException ignored) {
        }
        return this.record;
    }
}
