/*
 * Allows a trigger only when at least 1000 ms have passed since the previous call, so the first
 * call passes. Every call, allowed or refused, restarts that window.
 */
package com.dortatec.iop.support.file;

public final class ClickThrottle {

    public final static ClickThrottle INSTANCE = new ClickThrottle();

    private static long lastCallTime;

    private ClickThrottle() {
    }

    public final boolean allowTrigger() {
        boolean allow;
        long curTime = System.currentTimeMillis();
        allow = (curTime - lastCallTime) >= 1000L;
        lastCallTime = curTime;
        return allow;
    }
}
