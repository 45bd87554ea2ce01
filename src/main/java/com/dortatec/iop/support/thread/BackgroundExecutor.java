package com.dortatec.iop.support.thread;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared background thread for small tasks that must not run on the caller's thread, run in the
 * order they are given.
 */
public final class BackgroundExecutor {

    public static final Companion Companion = new Companion(null);
    private static final ExecutorService instance = Executors.newSingleThreadExecutor(new NamedThreadFactory());

    private BackgroundExecutor() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ExecutorService getInstance() {
            return instance;
        }
    }
}
