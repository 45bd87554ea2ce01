/*
 * Immutable pair of an unread count and a uid, both set once in the constructor and exposed only
 * through getters.
 */
package com.dortatec.iop.api.services.feedback.objects;

public final class Unread {

    private final int count;
    private final long uid;

    public Unread(int count, long uid) {
        this.count = count;
        this.uid = uid;
    }

    public final int getCount() {
        return this.count;
    }

    public final long getUid() {
        return this.uid;
    }
}
