/*
 * Builds request parameters carrying one count. empty wraps the count in a one-entry JSON object
 * using the shared Gson instance. It stores that text under modify_str through the putParams
 * helper inherited from ParkParams and returns this builder for chaining.
 */
package com.dortatec.iop.api.services.park.params;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.dortatec.iop.api.json.GsonHolder;
import com.dortatec.iop.api.request.ParkParams;

public final class EmptySpaceParams extends ParkParams {
    private static final String TEMP_EMPTY_NUMBER = "4";

    public static final Companion Companion = new Companion(null);

    public final EmptySpaceParams empty(int empty) {
        // For empty = 12, the stored value is the JSON text {"4":12}.
        return putParams(this, "modify_str", GsonHolder.INSTANCE.toJson(MapsKt.mapOf(
        new Pair("4", Integer.valueOf(empty)))));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
