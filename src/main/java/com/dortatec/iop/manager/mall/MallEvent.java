package com.dortatec.iop.manager.mall;

/**
 * Posted on the EventBus once an application or owner review has been submitted, so the mall's
 * park list and record lists reload. It carries nothing, hence the one instance.
 */
public final class MallEvent {
    public static final MallEvent INSTANCE = new MallEvent();

    private MallEvent() {
    }
}
