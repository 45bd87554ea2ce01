/*
 * Builds parameters for editing an existing authorization through chained putParams calls, with
 * one wire key per setter. Every string setter except extra rejects null through Intrinsics before
 * storing its value, and the start and end dates go under validbtime and validetime.
 */
package com.dortatec.iop.api.services.auth.params;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.request.ParkParams;
import com.dortatec.iop.manager.auth.JsonListEncoder;

import java.util.List;

public final class EditNewAuthParams extends ParkParams {
    public final EditNewAuthParams address(String address) {
        Intrinsics.checkParameterIsNotNull(address, "address");
        return putParams(this, "address", address);
    }

    public final EditNewAuthParams cardNumber(String number) {
        Intrinsics.checkParameterIsNotNull(number, "number");
        // The card number goes under cardno, the key that CheckValidParams and
        // RechargeNewAuthParams also use for it.
        return putParams(this, "cardno", number);
    }

    public final EditNewAuthParams endDate(String date) {
        Intrinsics.checkParameterIsNotNull(date, "date");
        return putParams(this, "validetime", date);
    }

    public final EditNewAuthParams extra(String extra) {
        return putParams(this, "extra", extra);
    }

    public final EditNewAuthParams memo(String memo) {
        Intrinsics.checkParameterIsNotNull(memo, "memo");
        return putParams(this, "memo", memo);
    }

    public final EditNewAuthParams newPlates(List<String> plates) {
        Intrinsics.checkParameterIsNotNull(plates, "plates");
        // The new plates are encoded as a whole by JsonListEncoder rather than comma-joined as in
        // AddNewAuthParams, so the plate list here reaches the server in a different format.
        return putParams(this, "new_vpl", JsonListEncoder.INSTANCE.toJson(plates));
    }

    /**
     * The shared-parking count is stored under share_park exactly as given, with no range check,
     * so zero or a negative value passes through.
     */
    public final EditNewAuthParams numberOfSharedParking(int count) {
        return putParams(this, "share_park", count);
    }

    public final EditNewAuthParams parkLocation(String location) {
        Intrinsics.checkParameterIsNotNull(location, "location");
        return putParams(this, "park_location", location);
    }

    public final EditNewAuthParams phone(String phone) {
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        return putParams(this, "phone", phone);
    }

    public final EditNewAuthParams startDate(String date) {
        Intrinsics.checkParameterIsNotNull(date, "date");
        return putParams(this, "validbtime", date);
    }

    public final EditNewAuthParams username(String username) {
        Intrinsics.checkParameterIsNotNull(username, "username");
        return putParams(this, "username", username);
    }
}
