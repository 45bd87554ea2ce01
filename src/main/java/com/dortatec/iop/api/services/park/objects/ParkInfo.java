/*
 * Park settings that serve both as a Gson target for the API's JSON and as a LiteOrm row in
 * t_park_info. Flags for modification, nesting, image storage and the parking mall come from JSON
 * keys via @SerializedName. Nested depots map to a one-to-many t_nesting_park table. The database
 * id and the park code are the only mutable fields, and each is set through its setter.
 */
package com.dortatec.iop.api.services.park.objects;

import com.google.gson.annotations.SerializedName;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Conflict;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;
import com.litesuits.orm.db.enums.Strategy;

import java.util.ArrayList;

@Table("t_park_info")
public final class ParkInfo {

    @SerializedName(value = "arm_version")
    @Column(value = "arm_version")
    private final String armVersion;

    @SerializedName(value = "can_modify")
    @Column(value = "can_modify")
    private final boolean canModify;

    /**
     * The Java name and the JSON key differ here: is_nesting feeds isNestingApi, while
     * nesting_form feeds isNestingPark below.
     */
    @SerializedName(value = "is_nesting")
    @Column(value = "is_nesting")
    private final boolean isNestingApi;

    @SerializedName(value = "nesting_form")
    @Column(value = "nesting_form")
    private final boolean isNestingPark;

    @SerializedName(value = "support_save_imgs")
    @Column(value = "support_save_imgs")
    private final boolean imageStorageEnabled;

    @SerializedName(value = "use_parking_mall")
    @Column("use_parking_mall")
    private final boolean parkingMallEnabled;

    /**
     * Stored through a OneToMany mapping to NestingPark rows rather than as a column of this
     * table.
     */
    @SerializedName(value = "nesting_info")
    @Mapping(Relation.OneToMany)
    private final ArrayList<NestingPark> nestingParks;
    @Column("_id")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;

    @Column("park_code")
    @Unique
    private String parkCode;

    /**
     * The argument order differs from the field order: nestingParks comes fifth, and parkCode and
     * id come last.
     */
    public ParkInfo(final String armVersion,
                    final boolean canModify,
                    final boolean isNestingApi,
                    final boolean isNestingPark,
                    final ArrayList<NestingPark> nestingParks,
                    final boolean imageStorageEnabled,
                    final boolean parkingMallEnabled,
                    @Conflict(Strategy.REPLACE) final String parkCode,
                    final long id) {
        this.armVersion = armVersion;
        this.canModify = canModify;
        this.isNestingApi = isNestingApi;
        this.isNestingPark = isNestingPark;
        this.nestingParks = nestingParks;
        this.imageStorageEnabled = imageStorageEnabled;
        this.parkingMallEnabled = parkingMallEnabled;
        this.parkCode = parkCode;
        this.id = id;
    }

    public final String getArmVersion() {
        return armVersion;
    }

    public final boolean getCanModify() {
        return canModify;
    }

    public final long getId() {
        return id;
    }

    public final boolean getImageStorageEnabled() {
        return imageStorageEnabled;
    }

    public final ArrayList<NestingPark> getNestingParks() {
        return nestingParks;
    }

    public final String getParkCode() {
        return parkCode;
    }

    public final boolean getParkingMallEnabled() {
        return parkingMallEnabled;
    }

    public final boolean isNestingApi() {
        return isNestingApi;
    }

    public final boolean isNestingPark() {
        return isNestingPark;
    }

    public final void setId(final long value) {
        id = value;
    }

    public final void setParkCode(final String value) {
        parkCode = value;
    }

    /**
     * A depot entry of a nesting park, stored in its own table and linked from
     * ParkInfo.nestingParks.
     */
    @Table("t_nesting_park")
    public static final class NestingPark {

        @SerializedName(value = "depot_id")
        @Column(value = "depot_id")
        private final String depotId;

        @SerializedName(value = "depot_name")
        @Column(value = "depot_name")
        private final String depotName;

        @Column("_id")
        @PrimaryKey(AssignType.AUTO_INCREMENT)
        private final long id;

        public NestingPark(final long id, final String depotId, final String depotName) {
            this.id = id;
            this.depotId = depotId;
            this.depotName = depotName;
        }

        public final String getDepotId() {
            return depotId;
        }

        public final String getDepotName() {
            return depotName;
        }

        public final long getId() {
            return id;
        }

        /**
         * Returns depotName as display text; String.valueOf turns a null name into the text null
         * instead of throwing.
         */
        @Override
        public String toString() {
            return String.valueOf(depotName);
        }

    }

}
