/*
 * Models a certificate type as an id plus a description. The companion offers a fixed list of
 * thirteen types with ids 1 through 13. Gson fills the fields from "id" and "desc", and Parcel
 * support lets instances pass between screens in Intents. getLabel and getCode are aliases for
 * desc and id, and toString returns desc so a spinner or list shows the label directly.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ZhengShuType implements Parcelable {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    @SerializedName("id")
    private final int id;
    @SerializedName("desc")
    private final String desc;
    public static final Creator CREATOR = (Creator)(new ParcelCreator());

    public final int getId() {
        return this.id;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getLabel() {
        return this.desc;
    }

    public final int getCode() {
        return this.id;
    }

    /**
     * desc must be non-null; a null value throws here, including when an object is rebuilt from a
     * Parcel.
     */
    public ZhengShuType(int id, String desc) {
        Intrinsics.checkParameterIsNotNull(desc, "desc");
        this.id = id;
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returning only the description means adapters that call toString display the label, while
     * the id stays hidden.
     */
    @Override
    public String toString() {
        return this.desc;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The field order (id, then desc) must match createFromParcel, or the values are read into
        // the wrong fields.
        parcel.writeInt(this.id);
        parcel.writeString(this.desc);
    }

    public static final class ParcelCreator implements Creator {
        @Override
        public final ZhengShuType createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // The Parcel is read in the same order it was written. A missing string yields null,
            // and the constructor then rejects it.
            return new ZhengShuType(in.readInt(), in.readString());
        }

        @Override
        public final ZhengShuType[] newArray(int size) {
            return new ZhengShuType[size];
        }
    }

    public static final class Companion {
        public final ArrayList<ZhengShuType> getAll() {
            return getTypes();
        }

        /**
         * Builds a new list on every call, in ascending id order, so the position in the list is
         * the id minus one. For example, index 0 holds id 1 and index 12 holds id 13. getAll
         * returns the same contents.
         */
        public final ArrayList<ZhengShuType> getTypes() {
            return CollectionsKt.arrayListOf(new ZhengShuType[]{new ZhengShuType(1, "事业单位法人证书"), new ZhengShuType(2, "统一社会信用代码证书"), new ZhengShuType(3, "有偿服务许可证（军队医院适用）"), new ZhengShuType(4, "医疗机构执业许可证（军队医院适用）"), new ZhengShuType(5, "企业营业执照（挂靠企业的党组织适用）"), new ZhengShuType(6, "组织机构代码证（政府机关适用）"), new ZhengShuType(7, "社会团体法人登记证书"), new ZhengShuType(8, "民办非企业单位登记证书"), new ZhengShuType(9, "基金会法人登记证书"), new ZhengShuType(10, "慈善组织公开募捐资格证书"), new ZhengShuType(11, "农民专业合作社法人营业执照"), new ZhengShuType(12, "宗教活动场所登记证"), new ZhengShuType(13, "其他证书/批文/证明")});
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
