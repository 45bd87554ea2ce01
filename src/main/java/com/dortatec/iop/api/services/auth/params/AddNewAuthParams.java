/*
 * Builds the request parameters for adding an authorization: each setter passes this object to
 * putParams with a fixed wire key and returns the result, so calls chain in any order. The setters
 * for card id, plates, start time, tags and username reject null through Intrinsics, while the
 * others hand their value on unchecked.
 */
package com.dortatec.iop.api.services.auth.params;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.request.ParkParams;

import java.util.List;

public final class AddNewAuthParams extends ParkParams {

    public final AddNewAuthParams address(String address) {
        return putParams(this, "address", address);
    }

    public final AddNewAuthParams mallCardId(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        return putParams(this, "card_id", id);
    }

    public final AddNewAuthParams memo(String memo) {
        return putParams(this, "memo", memo);
    }

    public final AddNewAuthParams numberOfCard(int count) {
        return putParams(this, "card_amount", count);
    }

    public final AddNewAuthParams numberOfSharedParking(int count) {
        return putParams(this, "share_park", count);
    }

    public final AddNewAuthParams parkCode(String code) {
        return putParams(this, "park_code", code);
    }

    public final AddNewAuthParams parkLocation(String location) {
        return putParams(this, "park_location", location);
    }

    public final AddNewAuthParams phone(String phone) {
        return putParams(this, "phone", phone);
    }

    /**
     * Joins the plates into one comma-separated string under vpl_number_list, so ["A1", "B2"]
     * becomes "A1,B2" and an empty list gives an empty string.
     */
    public final AddNewAuthParams plateList(List<String> plates) {
        Intrinsics.checkParameterIsNotNull(plates, "plates");
        return putParams(this, "vpl_number_list", TextUtils.join((CharSequence) ",", (Iterable<? extends CharSequence>) plates));
    }

    /**
     * Sent as validbtime, the same start-time key that EditNewAuthParams and NestingInfo use.
     */
    public final AddNewAuthParams startTime(String startTime) {
        Intrinsics.checkParameterIsNotNull(startTime, "startTime");
        return putParams(this, "validbtime", startTime);
    }

    public final AddNewAuthParams tags(String tags) {
        Intrinsics.checkParameterIsNotNull(tags, "tags");
        return putParams(this, "tags", tags);
    }

    public final AddNewAuthParams username(String username) {
        Intrinsics.checkParameterIsNotNull(username, "username");
        return putParams(this, "username", username);
    }

}
