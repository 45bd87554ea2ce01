/*
 * Event that triggers setting the push alias in HomeViewBase, carrying one int that the handler
 * does not read. Instances with the same onIn are equal and share that value as their hash code.
 */
package com.dortatec.iop.home;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class JpushSetAliasEvent {

    private final int onIn;

    /**
     * Goes through the defaulting constructor with mask 1, so onIn becomes 0.
     */
    public JpushSetAliasEvent() {
        this(0, 1, null);
    }

    public JpushSetAliasEvent(int onIn) {
        this.onIn = onIn;
    }

    // 带默认值的构造：mask 第 0 位为 1 时 onIn 取 0
    public JpushSetAliasEvent(int onIn, int mask, DefaultConstructorMarker marker) {
        this((mask & 0x1) != 0 ? 0 : onIn);
    }

    @Override
    public boolean equals(Object other) {
        boolean equal = true;
        if (this != other) {
            if ((other instanceof JpushSetAliasEvent)) {
                if (this.onIn != ((JpushSetAliasEvent)other).onIn) {
                    equal = false;
                }
            } else {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // The int itself serves as the hash, which is consistent with equals comparing only onIn.
        return this.onIn;
    }

    @Override
    public String toString() {
        return "JpushSetAliasEvent(onIn=" + this.onIn + ")";
    }

}
