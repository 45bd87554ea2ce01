/*
 * Sends an ordering of strings. parks joins the given list with commas and stores the result under
 * park_order, returning this builder for chaining.
 */
package com.dortatec.iop.api.services.park.params;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.request.Params;

import java.util.List;

public final class SortedParksParams extends Params {
    public final SortedParksParams parks(List<String> sortedList) {
        Intrinsics.checkParameterIsNotNull(sortedList, "sortedList");
        // For the list ["A", "B", "C"], the stored value is "A,B,C".
        return putParams(this, "park_order", TextUtils.join((CharSequence) ",", (Iterable) sortedList));
    }
}
