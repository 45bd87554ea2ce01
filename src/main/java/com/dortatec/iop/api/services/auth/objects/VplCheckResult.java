/*
 * Result of a plate check: whether authorization may go ahead and, if not, a FailType. The Flatten
 * paths make gson-flatten read both fields from a nested vpl_check object.
 */
package com.dortatec.iop.api.services.auth.objects;

import org.itishka.gsonflatten.Flatten;

public final class VplCheckResult {

    private static final String FLAT_PREFIX = "vpl_check::";

    @Flatten(value = FLAT_PREFIX + "can_auth")
    private final boolean canAuthorize;

    @Flatten(value = FLAT_PREFIX + "fail_type")
    private final FailType failType;

    public VplCheckResult(boolean canAuthorize, FailType failType) {
        this.canAuthorize = canAuthorize;
        this.failType = failType;
    }

    public final boolean getCanAuthorize() {
        return canAuthorize;
    }

    public final FailType getFailType() {
        return failType;
    }

    /**
     * Holds no members; its only object is the Companion field below.
     */
    public static final class Companion {

        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
}
