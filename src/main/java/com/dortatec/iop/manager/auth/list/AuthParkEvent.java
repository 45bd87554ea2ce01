/*
 * Immutable event that carries one park code. Equality and the hash code depend only on that code,
 * so two events for the same park compare equal and hash alike.
 */
package com.dortatec.iop.manager.auth.list;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class AuthParkEvent {
    private final String parkCode;

    public AuthParkEvent(@NotNull String parkCode) {
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        this.parkCode = parkCode;
    }

    @NotNull
    public final String getParkCode() {
        return this.parkCode;
    }

    public String toString() {
        return "AuthParkEvent(parkCode=" + this.parkCode + ")";
    }

    public int hashCode() {
        String str = this.parkCode;
        return str != null ? str.hashCode() : 0;
    }

    public boolean equals(@Nullable Object obj) {
        // An object of any other type, or an event with a different park code, is unequal.
        return this == obj || ((obj instanceof AuthParkEvent) && Intrinsics.areEqual(this.parkCode, ((AuthParkEvent) obj).parkCode));
    }
}
