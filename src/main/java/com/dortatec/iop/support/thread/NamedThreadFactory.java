/*
 * Creates threads named app-pool-N-thread-M. N comes from a static counter bumped once per factory
 * and M from a per-factory counter, both starting at 1, so the second factory's third thread is
 * app-pool-2-thread-3. Every thread is non-daemon and runs at minimum priority.
 */
package com.dortatec.iop.support.thread;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 可命名的线程工厂.
 */
public final class NamedThreadFactory implements ThreadFactory {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private static final AtomicInteger poolNumber = new AtomicInteger(1);

    private final ThreadGroup group;
    private final String namePrefix;
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    public NamedThreadFactory() {
        SecurityManager securityManager = System.getSecurityManager();
        // Uses the security manager's thread group when there is one, otherwise the group of the
        // thread constructing the factory.
        ThreadGroup securityGroup = securityManager != null ? securityManager.getThreadGroup() : null;
        group = securityGroup != null ? securityGroup : Thread.currentThread().getThreadGroup();
        namePrefix = "app-pool-" + poolNumber.getAndIncrement() + "-thread-";
    }

    @Override
    public Thread newThread(Runnable r) {
        Intrinsics.checkParameterIsNotNull(r, "r");

        @SuppressWarnings("ConstantConditions")
        Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);

        // A new thread copies its daemon status and priority from the thread calling newThread, so
        // both are reset here.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }

        if (t.getPriority() != Thread.MIN_PRIORITY) {
            t.setPriority(Thread.MIN_PRIORITY);
        }

        return t;
    }

}
