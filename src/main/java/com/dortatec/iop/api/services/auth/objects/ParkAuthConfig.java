/*
 * Park authorization settings read by Gson: a display name, a list of custom field strings and the
 * account-sharing flag. The class is also Parcelable, so it can be passed between Android
 * components. writeToParcel and Creator.createFromParcel work as a pair: each nullable member is
 * written as a 1/0 presence flag followed by its data, and the reader must consume exactly the
 * same values in the same order.
 */
package com.dortatec.iop.api.services.auth.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ParkAuthConfig implements Parcelable {

    @SerializedName(value = "custom_display_name")
    private final String custom_display_name;

    /**
     * 进场功能项
     */
    @SerializedName(value = "custom_fields")
    private final ArrayList<String> custom_fields;

    /**
     * 账号共享功能开关：1开启，其他关闭
     */
    @SerializedName(value = "account_sharing")
    private final Integer account_sharing;

    public ParkAuthConfig(String custom_display_name, ArrayList<String> custom_fields,
                          Integer account_sharing) {
        this.custom_display_name = custom_display_name;
        this.custom_fields = custom_fields;
        this.account_sharing = account_sharing;
    }

    public final Integer getAccount_sharing() {
        return account_sharing;
    }

    public final String getCustom_display_name() {
        return custom_display_name;
    }

    public final ArrayList<String> getCustom_fields() {
        return custom_fields;
    }

    /**
     * Null-safe check: a missing flag, or any value other than 1, means sharing is off.
     */
    public final boolean isShareAccount() {
        return account_sharing != null && account_sharing == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(custom_display_name);
        // For example, fields ["a","b"] are written as 1, 2, "a", "b". A null list writes only 0
        // and an empty list writes 1, 0, so the reader can tell null apart from empty.
        if (custom_fields != null) {
            parcel.writeInt(1);
            parcel.writeInt(custom_fields.size());
            for (String field : custom_fields) {
                parcel.writeString(field);
            }
        } else {
            parcel.writeInt(0);
        }
        // Uses the same scheme as the list: 1 followed by the value, or a lone 0 for null.
        if (account_sharing != null) {
            parcel.writeInt(1);
            parcel.writeInt(account_sharing);
        } else {
            parcel.writeInt(0);
        }
    }

    public static final Parcelable.Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel in) {
            final String custom_display_name = in.readString();
            // Reads the list's presence flag into date; a nonzero flag means a size and that many
            // strings follow.
            final int date = in.readInt();
            ArrayList<String> custom_fields = null;
            if (date != 0) {
                final int size = in.readInt();
                custom_fields = new ArrayList<>(size);
                // Counts down from size, so it reads exactly size strings; a size of 0 leaves an
                // empty list rather than null.
                for (int idx = size; idx != 0; idx--) {
                    custom_fields.add(in.readString());
                }
            }
            final int account_sharing = in.readInt();
            final Integer share =
                    account_sharing != 0 ? in.readInt() : null;
            return new ParkAuthConfig(custom_display_name, custom_fields, share);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ParkAuthConfig[size];
        }

    }

}
