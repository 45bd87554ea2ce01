/*
 * Park lookups built on DatabaseManager: saved park preferences by key, park details by park code,
 * and the stored coupon park list. Lookups by code return null or false when no row matches.
 * selectPark is the exception: it falls back to the first park of the list it is given.
 */
package com.dortatec.iop.database;

import kotlin.collections.CollectionsKt;

import com.dortatec.iop.api.services.coupon.objects.CouponPark;
import com.dortatec.iop.api.services.park.objects.ParkInfo;
import com.dortatec.iop.api.services.park.objects.Version;
import com.dortatec.iop.api.services.user.objects.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ParkRepository {

    public static final ParkRepository instance = new ParkRepository();
    /** The name some callers use for the same repository. */
    public static final ParkRepository INSTANCE = instance;

    private ParkRepository() {
    }

    /**
     * Returns the park whose code matches the preference saved for the key, else the first park.
     */
    public final User.ParkInfo selectPark(String key, List<? extends User.ParkInfo> list) {
        ParkPreference preference = getPreference(key);
        User.ParkInfo matched = null;
        for (User.ParkInfo park : list) {
            String code = park.getCode();
            String preferredCode = preference != null ? preference.getCode() : null;
            if (code == null ? preferredCode == null : code.equals(preferredCode)) {
                matched = park;
                break;
            }
        }
        return matched == null ? CollectionsKt.first(list) : matched;
    }

    public final ParkPreference getPreference(String key) {
        return DatabaseManager.instance.queryFirst(ParkPreference.class, "key", key);
    }

    public final void clearPreference() {
        DatabaseManager.instance.deleteAll2(ParkPreference.class);
    }

    public final void savePreference(String key, User.ParkInfo park) {
        // The stored row copies the park's code and name at save time.
        ParkPreference preference = new ParkPreference(key, park);
        DatabaseManager.instance.save2(preference);
    }

    /**
     * Returns null when no park matches the code, or when Version.Companion.parse yields null for
     * its arm version.
     */
    public final Version getParkVersion(String parkCode) {
        Version version = null;
        Object result = null;
        ParkInfo info = this.findParkInfo(parkCode);
        if (info != null) {
            String value = info.getArmVersion();
            result = Version.Companion.parse(value);
        }

        if (result != null) {
            version = (Version) result;
        }
        return version;
    }

    public final ArrayList<CouponPark> getCouponParks() {
        return DatabaseManager.instance.queryAll(CouponPark.class);
    }

    /**
     * Copies each stored CouponPark into a new list typed as User.ParkInfo.
     */
    public final ArrayList<User.ParkInfo> getAllParks() {
        Iterable<CouponPark> couponParks = this.getCouponParks();
        Collection<User.ParkInfo> parks = new ArrayList<>();
        for (CouponPark park : couponParks) {
            parks.add(park);
        }
        return (ArrayList<User.ParkInfo>) parks;
    }

    /**
     * False when no stored park has this code. isNestingApi below follows the same rule.
     */
    public final boolean isNestingPark(String parkCode) {
        ParkInfo info = findParkInfo(parkCode);
        return info != null ? info.isNestingPark() : false;
    }

    public final boolean isNestingApi(String parkCode) {
        ParkInfo info = findParkInfo(parkCode);
        return info != null ? info.isNestingApi() : false;
    }

    /**
     * Returns the first row whose park_code column equals the code, or null.
     */
    public final ParkInfo findParkInfo(String parkCode) {
        return DatabaseManager.instance.queryFirst(ParkInfo.class, "park_code", parkCode);
    }
}
