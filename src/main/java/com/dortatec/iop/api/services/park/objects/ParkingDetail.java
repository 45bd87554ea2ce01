/*
 * Holds one parking site's detail record. Gson fills it from JSON using the field annotations, and
 * it moves between Android components as a Parcelable. writeToParcel flattens the fields in a
 * fixed order, and the nested Creator reads them back in that same order to rebuild the object, so
 * adding, removing or reordering a field means changing both methods together. The nested Position
 * is written inline in the middle of that stream by its own writeToParcel and read back by its own
 * Creator, so its layout is part of the parent's layout. Space follows the same write-then-read
 * pattern with four int counts. Every field is final, but the tags list handed out by getTags can
 * still be changed by callers.
 */
package com.dortatec.iop.api.services.park.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ParkingDetail implements Parcelable {

    /**
     * Android finds this static field by name when it unmarshals a ParkingDetail. It is declared
     * with the raw Creator type, so code that calls it directly gets an Object back and must cast
     * it, as the read of Position further down does for its own CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new ParkingDetail.Creator();
    /**
     * Each SerializedName binds the field to the JSON key given, so the Java name can differ from
     * the wire name, as parkCode does from park_code.
     */
    @SerializedName(
            value = "name"
    )
    private final String name;
    @SerializedName(
            value = "park_code"
    )
    private final String parkCode;
    @SerializedName(
            value = "type"
    )
    private final int type;
    @SerializedName(
            value = "type_name"
    )
    private final String typeName;
    @SerializedName(
            value = "nest"
    )
    private final int nest;
    @SerializedName(
            value = "temp"
    )
    private final String temp;
    @SerializedName(
            value = "fixed"
    )
    private final String fixed;
    @SerializedName(
            value = "arm_version"
    )
    private final String armVersion;
    @SerializedName(
            value = "create_at"
    )
    private final String createAt;
    @SerializedName(
            value = "gps_lat"
    )
    private final String gpsLat;
    @SerializedName(
            value = "gps_lng"
    )
    private final String gpsLng;
    @SerializedName(
            value = "user_name"
    )
    private final String userName;
    @SerializedName(
            value = "phone"
    )
    private final String phone;
    @SerializedName(
            value = "address"
    )
    private final String address;
    @SerializedName(
            value = "certificate"
    )
    private final String certificate;
    @SerializedName(
            value = "status"
    )
    private final int status;
    @SerializedName(
            value = "tags"
    )
    private final ArrayList<String> tags;
    @SerializedName(
            value = "position"
    )
    private final ParkingDetail.Position position;
    @SerializedName(
            value = "is_split_parkno_type"
    )
    private final int is_split_parkno_type;
    @SerializedName(
            value = "gaode_poi_id"
    )
    private final String gaode_poi_id;

    /**
     * Rejects null for every String argument and for position, but tags may be null. The Creator
     * relies on this when it passes null for a parcel that held no tag list. Values are stored
     * exactly as given, and the tags list is kept by reference.
     */
    public ParkingDetail(String name, String parkCode, int type, String typeName, int nest, String temp, String fixed, String armVersion, String createAt, String gpsLat, String gpsLng, String userName, String phone, String address, String certificate, int status, ArrayList<String> tags, ParkingDetail.Position position, int is_split_parkno_type, String gaode_poi_id) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(typeName, "typeName");
        Intrinsics.checkParameterIsNotNull(temp, "temp");
        Intrinsics.checkParameterIsNotNull(fixed, "fixed");
        Intrinsics.checkParameterIsNotNull(armVersion, "armVersion");
        Intrinsics.checkParameterIsNotNull(createAt, "createAt");
        Intrinsics.checkParameterIsNotNull(gpsLat, "gpsLat");
        Intrinsics.checkParameterIsNotNull(gpsLng, "gpsLng");
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(address, "address");
        Intrinsics.checkParameterIsNotNull(certificate, "certificate");
        Intrinsics.checkParameterIsNotNull(position, "position");
        Intrinsics.checkParameterIsNotNull(gaode_poi_id, "gaode_poi_id");
        this.name = name;
        this.parkCode = parkCode;
        this.type = type;
        this.typeName = typeName;
        this.nest = nest;
        this.temp = temp;
        this.fixed = fixed;
        this.armVersion = armVersion;
        this.createAt = createAt;
        this.gpsLat = gpsLat;
        this.gpsLng = gpsLng;
        this.userName = userName;
        this.phone = phone;
        this.address = address;
        this.certificate = certificate;
        this.status = status;
        this.tags = tags;
        this.position = position;
        this.is_split_parkno_type = is_split_parkno_type;
        this.gaode_poi_id = gaode_poi_id;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getArmVersion() {
        return this.armVersion;
    }

    public final String getCertificate() {
        return this.certificate;
    }

    public final String getCreateAt() {
        return this.createAt;
    }

    public final String getFixed() {
        return this.fixed;
    }

    public final String getGaode_poi_id() {
        return this.gaode_poi_id;
    }

    public final String getGpsLat() {
        return this.gpsLat;
    }

    public final String getGpsLng() {
        return this.gpsLng;
    }

    /**
     * True only when nest is exactly 1; a nest of 0, 2 or -1 all give false.
     */
    public final boolean isNest() {
        return this.nest == 1;
    }

    /**
     * Applies the same rule to is_split_parkno_type: 1 gives true and any other value gives false.
     * The raw int stays available from is_split_parkno_type().
     */
    public final boolean isSplit() {
        return this.is_split_parkno_type == 1;
    }

    public final String getName() {
        return this.name;
    }

    public final int getNest() {
        return this.nest;
    }

    public final String getParkCode() {
        return this.parkCode;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final ParkingDetail.Position getPosition() {
        return this.position;
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * Returns the stored list itself, which may be null and which callers can modify.
     */
    public final ArrayList<String> getTags() {
        return this.tags;
    }

    public final String getTemp() {
        return this.temp;
    }

    public final int getType() {
        return this.type;
    }

    public final String getTypeName() {
        return this.typeName;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final int is_split_parkno_type() {
        return this.is_split_parkno_type;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in declaration order, and Creator.createFromParcel must read them in
     * exactly this order or each later value lands in the wrong field. The flags argument is not
     * used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.name);
        parcel.writeString(this.parkCode);
        parcel.writeInt(this.type);
        parcel.writeString(this.typeName);
        parcel.writeInt(this.nest);
        parcel.writeString(this.temp);
        parcel.writeString(this.fixed);
        parcel.writeString(this.armVersion);
        parcel.writeString(this.createAt);
        parcel.writeString(this.gpsLat);
        parcel.writeString(this.gpsLng);
        parcel.writeString(this.userName);
        parcel.writeString(this.phone);
        parcel.writeString(this.address);
        parcel.writeString(this.certificate);
        parcel.writeInt(this.status);
        Collection tagList = this.tags;
        // A leading int marks whether a list follows, which keeps null and empty distinct. Null
        // writes just 0, an empty list writes 1 then 0, and ["A","B"] writes 1, 2, "A", "B".
        if (tagList != null) {
            parcel.writeInt(1);
            parcel.writeInt(tagList.size());
            Iterator iterator = tagList.iterator();

            while (iterator.hasNext()) {
                String tag = (String) iterator.next();
                parcel.writeString(tag);
            }
        } else {
            parcel.writeInt(0);
        }

        // Position is written with no presence flag, so it must be non-null here, which the
        // constructor guarantees. Its six values sit between the tags block and
        // is_split_parkno_type in the stream.
        this.position.writeToParcel(parcel, 0);
        parcel.writeInt(this.is_split_parkno_type);
        parcel.writeString(this.gaode_poi_id);
    }

    /**
     * Location of the site as three int codes plus three matching names. The constructor rejects
     * null for the names, and the whole thing is parceled inline inside ParkingDetail's stream.
     */
    public static final class Position implements Parcelable {

        public static final Parcelable.Creator CREATOR = new ParkingDetail.Position.Creator();
        @SerializedName(
                value = "province"
        )
        private final int province;
        @SerializedName(
                value = "city"
        )
        private final int city;
        @SerializedName(
                value = "area"
        )
        private final int area;
        @SerializedName(
                value = "province_name"
        )
        private final String provinceName;
        @SerializedName(
                value = "city_name"
        )
        private final String cityName;
        @SerializedName(
                value = "area_name"
        )
        private final String areaName;

        public Position(int province, int city, int area, String provinceName, String cityName, String areaName) {
            Intrinsics.checkParameterIsNotNull(provinceName, "provinceName");
            Intrinsics.checkParameterIsNotNull(cityName, "cityName");
            Intrinsics.checkParameterIsNotNull(areaName, "areaName");
            this.province = province;
            this.city = city;
            this.area = area;
            this.provinceName = provinceName;
            this.cityName = cityName;
            this.areaName = areaName;
        }

        public final int getArea() {
            return this.area;
        }

        public final String getAreaName() {
            return this.areaName;
        }

        public final int getCity() {
            return this.city;
        }

        public final String getCityName() {
            return this.cityName;
        }

        public final int getProvince() {
            return this.province;
        }

        public final String getProvinceName() {
            return this.provinceName;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes the three ints first, then the three names, in field order.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeInt(this.province);
            parcel.writeInt(this.city);
            parcel.writeInt(this.area);
            parcel.writeString(this.provinceName);
            parcel.writeString(this.cityName);
            parcel.writeString(this.areaName);
        }

        public static final class Creator implements Parcelable.Creator<ParkingDetail.Position> {
            public final ParkingDetail.Position createFromParcel(Parcel in) {
                Intrinsics.checkParameterIsNotNull(in, "in");
                // Java evaluates arguments left to right, so the three int reads and then the
                // three string reads happen in constructor-parameter order, matching
                // writeToParcel.
                return new ParkingDetail.Position(in.readInt(), in.readInt(), in.readInt(), in.readString(), in.readString(), in.readString());
            }

            public final ParkingDetail.Position[] newArray(int size) {
                return new ParkingDetail.Position[size];
            }
        }

    }

    /**
     * Keeps four int counts named fix_total, fix_empty, tem_total and tem_empty. It has no
     * reference fields, so its constructor performs no null checks.
     */
    public static final class Space implements Parcelable {

        public static final Parcelable.Creator CREATOR = new ParkingDetail.Space.Creator();
        @SerializedName(
                value = "fix_total"
        )
        private final int fix_total;
        @SerializedName(
                value = "fix_empty"
        )
        private final int fix_empty;
        @SerializedName(
                value = "tem_total"
        )
        private final int tem_total;
        @SerializedName(
                value = "tem_empty"
        )
        private final int tem_empty;

        public Space(int fix_total, int fix_empty, int tem_total, int tem_empty) {
            this.fix_total = fix_total;
            this.fix_empty = fix_empty;
            this.tem_total = tem_total;
            this.tem_empty = tem_empty;
        }

        public final int getFix_empty() {
            return this.fix_empty;
        }

        public final int getFix_total() {
            return this.fix_total;
        }

        public final int getTem_empty() {
            return this.tem_empty;
        }

        public final int getTem_total() {
            return this.tem_total;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes four ints in field order, and the Creator reads them back in the same order. For
         * example, a parcel of 10, 3, 20, 5 rebuilds fix_total 10, fix_empty 3, tem_total 20 and
         * tem_empty 5.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeInt(this.fix_total);
            parcel.writeInt(this.fix_empty);
            parcel.writeInt(this.tem_total);
            parcel.writeInt(this.tem_empty);
        }

        public static final class Creator implements Parcelable.Creator<ParkingDetail.Space> {
            public final ParkingDetail.Space createFromParcel(Parcel in) {
                Intrinsics.checkParameterIsNotNull(in, "in");
                return new ParkingDetail.Space(in.readInt(), in.readInt(), in.readInt(), in.readInt());
            }

            public final ParkingDetail.Space[] newArray(int size) {
                return new ParkingDetail.Space[size];
            }
        }

    }

    /**
     * Reads each value into a local in the order writeToParcel wrote it, then passes them all to
     * the constructor. A string that reads back as null would be rejected by the constructor's
     * checks, except for tags.
     */
    public static final class Creator implements Parcelable.Creator<ParkingDetail> {
        public final ParkingDetail createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            String name = in.readString();
            String parkCode = in.readString();
            int type = in.readInt();
            String typeName = in.readString();
            int nest = in.readInt();
            String temp = in.readString();
            String fixed = in.readString();
            String armVersion = in.readString();
            String createAt = in.readString();
            String gpsLat = in.readString();
            String gpsLng = in.readString();
            String userName = in.readString();
            String phone = in.readString();
            String address = in.readString();
            String certificate = in.readString();
            int status = in.readInt();
            ArrayList<String> tags = null;
            // A flag of 0 leaves tags null. Otherwise the next int is the count and that many
            // strings follow, so 1, 2, "A", "B" gives a two-element list and 1, 0 gives an empty
            // one.
            if (in.readInt() != 0) {
                int count = in.readInt();
                tags = new ArrayList<>(count);

                // Counts down from the stored size and reads one string per pass, so a count of 2
                // runs twice.
                for (; count != 0; --count) {
                    String tag = in.readString();
                    tags.add(tag);
                }
            }

            // Hands the stream to Position's Creator, which consumes exactly its six values. The
            // cast is needed because CREATOR is declared with the raw Creator type.
            ParkingDetail.Position position = (ParkingDetail.Position)ParkingDetail.Position.CREATOR.createFromParcel(in);
            int isSplitParknoType = in.readInt();
            String gaodePoiId = in.readString();
            return new ParkingDetail(name, parkCode, type, typeName, nest, temp, fixed, armVersion, createAt, gpsLat, gpsLng, userName, phone, address, certificate, status, tags, position, isSplitParknoType, gaodePoiId);
        }

        /**
         * Supplies a typed array for parceling arrays of this class; every element starts as null.
         */
        public final ParkingDetail[] newArray(int size) {
            return new ParkingDetail[size];
        }
    }

}
