/*
 * Holds the integer code posted on the event bus after a pay callback; equality and hashing depend
 * only on that code.
 */
package com.dortatec.iop.wxapi;

/**
 * 微信APP事件
 */
public final class PayWeiXinEvent {
    private final int code;

    public PayWeiXinEvent(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof PayWeiXinEvent)
                && this.code == ((PayWeiXinEvent) obj).code) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returning the code itself gives equal events equal hashes.
        return this.code;
    }

    @Override
    public String toString() {
        return "PayWeiXinEvent(code=" + this.code + ")";
    }
}
