/*
 * Holds five mutable, nullable strings that Gson annotations bind to JSON keys. It splits
 * ValidDate at its first hyphen to produce a formatted start date and end date. Each date getter
 * parses its half with DateUtils' dot formatter and formats the result, and returns an empty
 * string when its half is null or empty. Parceling writes the five strings in one fixed order,
 * which the Creator reads back.
 */
package com.dortatec.iop.api.services.goods.objects;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.google.gson.annotations.SerializedName;
import com.dortatec.iop.support.date.DateUtils;

public final class UserIdVO implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Creator();
    @SerializedName("IdNum")
    private String IdNum;
    @SerializedName("Name")
    private String Name;
    @SerializedName("Nation")
    private String Nation;
    @SerializedName("Sex")
    private String Sex;
    @SerializedName("ValidDate")
    private String ValidDate;

    public static final class Creator implements android.os.Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // Reads five strings in the order writeToParcel writes them: Name, Sex, Nation, IdNum,
            // ValidDate. Nulls pass through, because this constructor checks nothing.
            return new UserIdVO(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new UserIdVO[size];
        }
    }

    public final String getName() {
        return this.Name;
    }

    public final void setName(String name) {
        this.Name = name;
    }

    public final String getSex() {
        return this.Sex;
    }

    public final void setSex(String sex) {
        this.Sex = sex;
    }

    public final String getNation() {
        return this.Nation;
    }

    public final void setNation(String nation) {
        this.Nation = nation;
    }

    public final String getIdNum() {
        return this.IdNum;
    }

    public final void setIdNum(String idNum) {
        this.IdNum = idNum;
    }

    public final String getValidDate() {
        return this.ValidDate;
    }

    public final void setValidDate(String validDate) {
        this.ValidDate = validDate;
    }

    public UserIdVO() {
        // Mask 31 is binary 11111, which sets all five bits, so every field starts as an empty
        // string rather than null.
        this(null, null, null, null, null, 31, null);
    }

    public UserIdVO(String name, String sex, String nation, String idNum, String validDate) {
        Name = name;
        Sex = sex;
        Nation = nation;
        IdNum = idNum;
        ValidDate = validDate;
    }

    // Each set bit of mask replaces the matching argument with an empty string.
    public UserIdVO(String name, String sex, String nation, String idNum, String validDate, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? "" : sex, (mask & 4) != 0 ? "" : nation, (mask & 8) != 0 ? "" : idNum, (mask & 16) != 0 ? "" : validDate);
    }

    public final String getStartTime() {
        String validDate = this.ValidDate;
        String startDate = null;
        if (validDate != null) {
            // substringBefore returns the text before the first hyphen, or the whole value when
            // there is none. For example, "A-B" gives "A", and "A" gives "A". A null ValidDate
            // leaves startDate null.
            startDate = StringsKt.substringBefore(validDate, "-", validDate);
        }
        // Catches both null and empty; a ValidDate of "-B", for example, gives an empty start and
        // so returns "".
        if (TextUtils.isEmpty(startDate)) {
            return "";
        }
        DateUtils dateUtils = DateUtils.INSTANCE;
        DateUtils parser = DateUtils.INSTANCE;
        // mask 2: the second argument keeps its default value
        return DateUtils.formatTimeDefault$default(dateUtils, Long.valueOf(parser.parseTime(startDate, DateUtils.INSTANCE.getDotDateFormatter())), null, 2, null);
    }

    public final String getEndTime() {
        String validDate = this.ValidDate;
        String endDate = null;
        if (validDate != null) {
            // Takes the text after the first hyphen, or the whole value when there is none. For
            // example, "A-B" gives "B", and "A-B-C" gives "B-C".
            endDate = StringsKt.substringAfter(validDate, "-", validDate);
        }
        if (TextUtils.isEmpty(endDate)) {
            return "";
        }
        String longTerm = "长期";
        // This fixed value is returned as is and never reaches the date parser.
        if (Intrinsics.areEqual((Object) endDate, (Object) longTerm)) {
            return longTerm;
        }
        DateUtils dateUtils = DateUtils.INSTANCE;
        DateUtils parser = DateUtils.INSTANCE;
        // mask 2: the second argument keeps its default value
        return DateUtils.formatTimeDefault$default(dateUtils, Long.valueOf(parser.parseTime(endDate, DateUtils.INSTANCE.getDotDateFormatter())), null, 2, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the Creator's read order, because the strings carry no tags
        // to tell them apart.
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.Name);
        parcel.writeString(this.Sex);
        parcel.writeString(this.Nation);
        parcel.writeString(this.IdNum);
        parcel.writeString(this.ValidDate);
    }
}
