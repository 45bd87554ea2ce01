/*
 * Resolves a VplType against one of two fixed tables: the V2 set when v2 is true and the V3 set
 * otherwise. A lookup matches either by object equality or by comparing getTypeValue() with an id
 * string. Each lookup scans its table in order, returns the first match, and returns null when
 * nothing matches.
 */
package com.dortatec.iop.api.services.auth.objects;

import kotlin.jvm.internal.Intrinsics;

public final class VplTypeMapper {

    /**
     * Built at class load from the V2VplType getters, so it holds those exact shared instances, in
     * the order they are declared there.
     */
    private static final VplType[] V2_TYPES = new VplType[]{
            V2VplType.INSTANCE.getVIP_MONTHLY(),
            V2VplType.INSTANCE.getVIP_MERCHANTS_PREFERENTIAL(),
            V2VplType.INSTANCE.getVIP_AGREEMENT_UNIT(),
            V2VplType.INSTANCE.getVIP_STAFF(),
            V2VplType.INSTANCE.getVIP_FREE(),
            V2VplType.INSTANCE.getVIP_INTERNAL(),
            V2VplType.INSTANCE.getAUTHORIZATION_CHARGE1(),
            V2VplType.INSTANCE.getAUTHORIZATION_CHARGE2(),
            V2VplType.INSTANCE.getSTORED_MONEY(),
            V2VplType.INSTANCE.getCYCLE_CAP(),
            V2VplType.INSTANCE.getSTORED_MONEY_CYCLE_CAP(),
            V2VplType.INSTANCE.getSTORED_HOUR()
    };

    private static final VplType[] V3_TYPES = new VplType[]{
            V3VplType.INSTANCE.getBLACKLIST(),
            V3VplType.INSTANCE.getAUTHORIZATION_CHARGE1(),
            V3VplType.INSTANCE.getAUTHORIZATION_CHARGE2(),
            V3VplType.INSTANCE.getRENTAL_MONTHLY(),
            V3VplType.INSTANCE.getMERCHANTS_PREFERENTIAL(),
            V3VplType.INSTANCE.getAGREEMENT_UNIT(),
            V3VplType.INSTANCE.getSTAFF(),
            V3VplType.INSTANCE.getFREE(),
            V3VplType.INSTANCE.getINTERNAL(),
            V3VplType.INSTANCE.getSTORED_MONEY(),
            V3VplType.INSTANCE.getCYCLE_CAP(),
            V3VplType.INSTANCE.getSTORED_MONEY_CYCLE_CAP(),
            V3VplType.INSTANCE.getSTORED_HOUR()
    };

    public static final VplTypeMapper INSTANCE = new VplTypeMapper();

    private VplTypeMapper() {
    }

    /**
     * Returns the table's own instance that equals type, not type itself. Equality is decided by
     * VplType.equals through Intrinsics.areEqual, and a null type never matches.
     */
    public final VplType mapType(VplType type, boolean v2) {
        if (v2) {
            for (VplType vt : V2_TYPES) {
                if (Intrinsics.areEqual(vt, type)) {
                    return vt;
                }
            }
        } else {
            for (VplType vt : V3_TYPES) {
                if (Intrinsics.areEqual(vt, type)) {
                    return vt;
                }
            }
        }
        return null;
    }

    /**
     * Only the table chosen by v2 is searched, so an id that matches only a V3 entry returns null
     * when v2 is true, and the reverse also holds. A null typeId matches only an entry whose
     * getTypeValue() is null.
     */
    public final VplType mapType(String typeId, boolean v2) {
        if (v2) {
            for (VplType vt : V2_TYPES) {
                if (Intrinsics.areEqual(vt.getTypeValue(), typeId)) {
                    return vt;
                }
            }
        } else {
            for (VplType vt : V3_TYPES) {
                if (Intrinsics.areEqual(vt.getTypeValue(), typeId)) {
                    return vt;
                }
            }
        }
        return null;
    }

}
