/*
 * Maps each permission the app checks to a string code through one method, getPower, so callers
 * can hold a constant from any of the eight enums as a Power and read its code. Each enum covers
 * one area of the app, and each constant returns the code given to its constructor unchanged. The
 * codes are dotted paths: most are under iop.park_manage, the single-park ones under
 * iop.single_park and the recharge-record one under iop.ecp.
 */
package com.dortatec.iop.base;

import kotlin.jvm.internal.Intrinsics;

public interface Power {

    public enum ApprovalPower implements Power {
        VERIFY("iop.park_manage.approval.verify");

        private final String power;

        private ApprovalPower(String str) {
            // The null check rejects a missing code when the constant is built, so getPower never
            // returns null; the other enums repeat the same guard.
            Intrinsics.checkParameterIsNotNull(str, "power");
            this.power = str;
        }

        @Override
        public String getPower() {
            return this.power;
        }
    }

    public enum EmptyModifyPower implements Power {
        /**
         * EDIT constants here and in the park-auth and park-list enums map to .save codes, not
         * .edit ones.
         */
        EDIT("iop.park_manage.empty_modify.save");

        private final String power;

        private EmptyModifyPower(String str) {
            Intrinsics.checkParameterIsNotNull(str, "power");
            this.power = str;
        }

        @Override
        public String getPower() {
            return this.power;
        }
    }

    public enum FleetModePower implements Power {
        ADD("iop.park_manage.fleet_mode.add");

        private final String power;

        private FleetModePower(String str) {
            Intrinsics.checkParameterIsNotNull(str, "power");
            this.power = str;
        }

        @Override
        public String getPower() {
            return this.power;
        }
    }

    /**
     * The only area with four actions, each a separate code under park_auth.
     */
    public enum ParkAuthPower implements Power {
        ADD("iop.park_manage.park_auth.add"),
        DEL("iop.park_manage.park_auth.delete"),
        RECHARGE("iop.park_manage.park_auth.recharge"),
        EDIT("iop.park_manage.park_auth.save");

        private final String power;

        private ParkAuthPower(String str) {
            Intrinsics.checkParameterIsNotNull(str, "power");
            this.power = str;
        }

        @Override
        public String getPower() {
            return this.power;
        }
    }

    public enum ParkListPower implements Power {
        ADD("iop.park_manage.park_list.add"),
        EDIT("iop.park_manage.park_list.save");

        private final String power;

        private ParkListPower(String str) {
            Intrinsics.checkParameterIsNotNull(str, "power");
            this.power = str;
        }

        @Override
        public String getPower() {
            return this.power;
        }
    }

    /**
     * The only code under the iop.ecp prefix rather than iop.park_manage.
     */
    public enum RechargeRecordPower implements Power {
        RECHARGE("iop.ecp.recharge_records.recharge");

        private final String power;

        private RechargeRecordPower(String str) {
            Intrinsics.checkParameterIsNotNull(str, "power");
            this.power = str;
        }

        @Override
        public String getPower() {
            return this.power;
        }
    }

    /**
     * Codes for the four views of a single park; they carry no park_manage segment.
     */
    public enum SingleParkPower implements Power {
        INCOME("iop.single_park.income_single"),
        FLOW("iop.single_park.flow"),
        EXCEPTION("iop.single_park.exception"),
        IN_PARK("iop.single_park.in_park");

        private final String power;

        private SingleParkPower(String str) {
            Intrinsics.checkParameterIsNotNull(str, "power");
            this.power = str;
        }

        @Override
        public String getPower() {
            return this.power;
        }
    }

    public enum UnhealthyCarPower implements Power {
        ADD("iop.park_manage.unhealthy_cars.add");

        private final String power;

        private UnhealthyCarPower(String str) {
            Intrinsics.checkParameterIsNotNull(str, "power");
            this.power = str;
        }

        @Override
        public String getPower() {
            return this.power;
        }
    }

    /**
     * Implementations return the string their constant was built with.
     */
    String getPower();
}
