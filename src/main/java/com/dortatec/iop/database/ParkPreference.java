/*
 * A stored row that remembers a park choice under a key, in table t_park_preference. It copies
 * code and name from the given park, and ParkRepository reads it back by key to pick the preferred
 * park.
 */
package com.dortatec.iop.database;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Conflict;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.Strategy;
import com.dortatec.iop.api.services.user.objects.User;

/**
 * 车场
 */
@Table("t_park_preference")
public final class ParkPreference extends User.ParkInfo {

    public ParkPreference(@Conflict(Strategy.REPLACE) String key, User.ParkInfo park) {
        super(park.getCode(), park.getName());
        this.key = key;
    }

    /**
     * A unique column, so the table keeps at most one row per key value.
     */
    @Column("key")
    @Unique
    private final String key;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
