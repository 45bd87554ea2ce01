/*
 * Singleton catalogue of thirteen VplType constants, each built from a code string, a label and
 * five boolean flags. VplTypeMapper copies them into its V3 table in this order and uses that
 * table when v2 is false. The code strings run from 2 to 14, and several of them, such as "3" and
 * "4", also appear in V2VplType with different labels.
 */
package com.dortatec.iop.api.services.auth.objects;

public final class V3VplType {

    public static final V3VplType INSTANCE = new V3VplType();

    // The int argument marks which of the boolean flags keep their defaults in VplType.
    private static final VplType BLACKLIST = new VplType("2", "黑名单", false, false, false, false, true);
    /**
     * Unlike V2, the authorization-charge entries here share the common pattern in which only the
     * fifth flag is true, so their fourth flag is false.
     */
    private static final VplType AUTHORIZATION_CHARGE1 = new VplType("3", "授权收费一", false, false, false, false, true);
    private static final VplType AUTHORIZATION_CHARGE2 = new VplType("4", "授权收费二", false, false, false, false, true);
    private static final VplType RENTAL_MONTHLY = new VplType("5", "月租车", false, false, false, false, true);
    private static final VplType MERCHANTS_PREFERENTIAL = new VplType("6", "商户优惠车", false, false, false, false, true);
    private static final VplType AGREEMENT_UNIT = new VplType("7", "协议单位优惠车", false, false, false, false, true);
    private static final VplType STAFF = new VplType("8", "员工车", false, false, false, false, true);
    private static final VplType FREE = new VplType("9", "免费车", false, false, false, false, true);
    private static final VplType INTERNAL = new VplType("10", "内部车", false, false, false, false, true);
    /**
     * Stored money and stored money cycle cap carry identical flags, with only the second flag
     * true. The V3 cycle cap keeps the common pattern, while its V2 counterpart sets the third
     * flag.
     */
    private static final VplType STORED_MONEY = new VplType("11", "储值车", false, true, false, false, false);
    private static final VplType CYCLE_CAP = new VplType("12", "周期封顶车", false, false, false, false, true);
    private static final VplType STORED_MONEY_CYCLE_CAP = new VplType("13", "储值周期封顶车", false, true, false, false, false);
    /**
     * This is the only entry in the class whose first flag is true, as with code 103 in V2.
     */
    private static final VplType STORED_HOUR = new VplType("14", "储时车", true, false, false, false, false);


    private V3VplType() {
    }

    public final VplType getAGREEMENT_UNIT() {
        return AGREEMENT_UNIT;
    }

    public final VplType getAUTHORIZATION_CHARGE1() {
        return AUTHORIZATION_CHARGE1;
    }

    public final VplType getAUTHORIZATION_CHARGE2() {
        return AUTHORIZATION_CHARGE2;
    }

    public final VplType getBLACKLIST() {
        return BLACKLIST;
    }

    public final VplType getCYCLE_CAP() {
        return CYCLE_CAP;
    }

    public final VplType getFREE() {
        return FREE;
    }

    public final VplType getINTERNAL() {
        return INTERNAL;
    }

    public final VplType getMERCHANTS_PREFERENTIAL() {
        return MERCHANTS_PREFERENTIAL;
    }

    public final VplType getRENTAL_MONTHLY() {
        return RENTAL_MONTHLY;
    }

    public final VplType getSTAFF() {
        return STAFF;
    }

    public final VplType getSTORED_HOUR() {
        return STORED_HOUR;
    }

    public final VplType getSTORED_MONEY() {
        return STORED_MONEY;
    }

    public final VplType getSTORED_MONEY_CYCLE_CAP() {
        return STORED_MONEY_CYCLE_CAP;
    }
}
