/*
 * Carries an AuthRecord over EventBus; the detail fragment listens for it as a sticky event and
 * refreshes when it arrives. Equality and hash code follow the wrapped record alone, and both
 * allow a null record, which hashes to 0.
 */
package com.dortatec.iop.manager.auth.detail;

import com.dortatec.iop.api.services.auth.objects.AuthRecord;

import kotlin.jvm.internal.Intrinsics;

public final class AuthRecordEvent {

    private final AuthRecord authRecord;

    public AuthRecordEvent(AuthRecord authRecord) {
        this.authRecord = authRecord;
    }

    public final AuthRecord getAuthRecord() {
        return this.authRecord;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AuthRecordEvent) {
                AuthRecordEvent other = (AuthRecordEvent) o;
                if (Intrinsics.areEqual(this.authRecord, other.authRecord)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        AuthRecord authRecord = this.authRecord;
        return authRecord != null ? authRecord.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "AuthRecordEvent(authRecord=" + this.authRecord + ")";
    }
}
