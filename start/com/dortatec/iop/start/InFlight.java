package com.dortatec.iop.start;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Counts the app's tasks on Rx's io scheduler (its server calls, which post their answers to the main looper) that are
 * queued or running, so that waiting can end when none is left instead of after a fixed quiet time.
 */
public final class InFlight {
  private static final AtomicInteger tasks = new AtomicInteger();

  private InFlight() {}

  /** From now on Schedulers.io() counts what is scheduled on it. */
  public static void count() {
    RxJavaHooks.setOnIOScheduler(io -> new Scheduler() {
      @Override public Worker createWorker() {
        return new Counted(io.createWorker());
      }
    });
  }

  /** No io task is queued or running. */
  public static boolean idle() {
    return tasks.get() == 0;
  }

  /** A worker whose tasks count until they end or are unsubscribed. */
  private static final class Counted extends Scheduler.Worker {
    private final Scheduler.Worker worker;
    private final CompositeSubscription open = new CompositeSubscription();

    Counted(Scheduler.Worker worker) {
      this.worker = worker;
    }

    @Override public Subscription schedule(Action0 action) {
      return schedule(action, 0, TimeUnit.MILLISECONDS);
    }

    @Override public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
      AtomicBoolean counted = new AtomicBoolean(true);
      tasks.incrementAndGet();
      Subscription done = Subscriptions.create(() -> {
        if (counted.compareAndSet(true, false)) tasks.decrementAndGet();
      });
      open.add(done);
      Subscription scheduled = worker.schedule(() -> {
        try {
          action.call();
        } finally {
          done.unsubscribe();
          open.remove(done);
        }
      }, delay, unit);
      return Subscriptions.from(scheduled, done);
    }

    @Override public void unsubscribe() {
      worker.unsubscribe();
      open.unsubscribe();
    }

    @Override public boolean isUnsubscribed() {
      return worker.isUnsubscribed();
    }
  }
}
