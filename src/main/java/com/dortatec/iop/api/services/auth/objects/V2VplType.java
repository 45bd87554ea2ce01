/*
 * Singleton catalogue of twelve VplType constants, each built from a code string, a label and five
 * boolean flags. The getters hand out the shared static instances, and VplTypeMapper gathers them
 * into its V2 table in this order. The code strings run from 1 to 6, then 98 and 99, then 100 to
 * 103.
 */
package com.dortatec.iop.api.services.auth.objects;

public final class V2VplType {

    public static final V2VplType INSTANCE = new V2VplType();

    // The int argument marks which of the boolean flags keep their defaults in VplType.
    private static final VplType VIP_MONTHLY = new VplType("1", "vip(月租)", false, false, false, false, true);
    /**
     * Like the entry above, codes 2 to 6 share one flag pattern (false, false, false, false,
     * true); only the code and the label differ.
     */
    private static final VplType VIP_MERCHANTS_PREFERENTIAL = new VplType("2", "vip(商户优惠车)", false, false, false, false, true);
    private static final VplType VIP_AGREEMENT_UNIT = new VplType("3", "vip(协议单位优惠车)", false, false, false, false, true);
    private static final VplType VIP_STAFF = new VplType("4", "vip(员工车)", false, false, false, false, true);
    private static final VplType VIP_FREE = new VplType("5", "vip(免费车)", false, false, false, false, true);
    private static final VplType VIP_INTERNAL = new VplType("6", "vip(内部车)", false, false, false, false, true);

    /**
     * The two authorization-charge entries differ from the entries above only in the fourth flag,
     * which is true here.
     */
    private static final VplType AUTHORIZATION_CHARGE1 = new VplType("98", "授权收费一", false, false, false, true, true);
    private static final VplType AUTHORIZATION_CHARGE2 = new VplType("99", "授权收费二", false, false, false, true, true);

    /**
     * The last four entries each use a different flag combination, and codes 100, 102 and 103 are
     * the only ones in this class whose fifth flag is false.
     */
    private static final VplType STORED_MONEY = new VplType("100", "储值车", false, true, false, true, false);
    private static final VplType CYCLE_CAP = new VplType("101", "周期封顶车", false, false, true, false, true);
    private static final VplType STORED_MONEY_CYCLE_CAP = new VplType("102", "储值周期封顶车", false, true, true, true, false);
    private static final VplType STORED_HOUR = new VplType("103", "储时车", true, false, false, true, false);


    /**
     * Private, so INSTANCE is the only object of this class. The getters read the static fields,
     * which are all assigned before any outside caller can reach a getter.
     */
    private V2VplType() {
    }

    public final VplType getAUTHORIZATION_CHARGE1() {
        return AUTHORIZATION_CHARGE1;
    }

    public final VplType getAUTHORIZATION_CHARGE2() {
        return AUTHORIZATION_CHARGE2;
    }

    public final VplType getCYCLE_CAP() {
        return CYCLE_CAP;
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

    public final VplType getVIP_AGREEMENT_UNIT() {
        return VIP_AGREEMENT_UNIT;
    }

    public final VplType getVIP_FREE() {
        return VIP_FREE;
    }

    public final VplType getVIP_INTERNAL() {
        return VIP_INTERNAL;
    }

    public final VplType getVIP_MERCHANTS_PREFERENTIAL() {
        return VIP_MERCHANTS_PREFERENTIAL;
    }

    public final VplType getVIP_MONTHLY() {
        return VIP_MONTHLY;
    }

    public final VplType getVIP_STAFF() {
        return VIP_STAFF;
    }
}
