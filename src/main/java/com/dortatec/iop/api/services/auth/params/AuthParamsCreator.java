package com.dortatec.iop.api.services.auth.params;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.request.ApiFactory;
import com.dortatec.iop.api.request.ParamName;
import com.dortatec.iop.api.request.Params;

import java.util.List;

/**
 * Singleton. Every method hands its arguments unchanged to delegate, which ApiFactory builds from
 * this same AuthParams interface.
 */
public final class AuthParamsCreator implements AuthParams {

    public static final AuthParamsCreator INSTANCE = new AuthParamsCreator();

    private AuthParamsCreator() {
    }

    /**
     * Set while INSTANCE is constructed during class initialisation, so all callers share one
     * delegate.
     */
    private final AuthParams delegate = ApiFactory.Instance.create(AuthParams.class);

    /**
     * 参数：添加用户。
     *
     * @param parkCode        string/车场编号。
     * @param username        string/用户名。
     * @param amount          int/数量。
     * @param vplList         array/车牌号码。
     * @param phone           string/手机号。
     * @param address         string/地址。
     * @param memo            string/描述。
     * @param extra           额外的数据。
     * @param priority        int/优先级。
     * @param payType         付费类型。
     * @param nestingInfoList 套装信息。
     * @return Params
     */
    @Override
    public Params addOld(@ParamName("park_code") String parkCode,
                         @ParamName("username") String username,
                         @ParamName("amount") int amount,
                         @ParamName("vpl_number") List<String> vplList,
                         @ParamName("phone") String phone,
                         @ParamName("address") String address,
                         @ParamName("memo") String memo,
                         @ParamName("extra") String extra,
                         @ParamName("priority") int priority,
                         @ParamName("pay_type") int payType,
                         @ParamName("nesting_info") NestingInfo2[] nestingInfoList) {
        // Only parkCode, username, vplList and nestingInfoList go through i.b. phone, address,
        // memo and extra are forwarded as they come.
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(username, "username");
        Intrinsics.checkParameterIsNotNull(vplList, "vplList");
        Intrinsics.checkParameterIsNotNull(nestingInfoList, "nestingInfoList");

        // Arguments are positional, so this order must match the addOld declaration in AuthParams
        // exactly.
        return delegate.addOld(parkCode, username, amount, vplList, phone,
                address, memo, extra, priority, payType, nestingInfoList);
    }

    /**
     * 删除用户。
     *
     * @param parkCode string/车场编号。
     * @param authId   string/授权ID。
     * @return Params
     */
    @Override
    public Params delete(@ParamName("park_code") String parkCode,
                         @ParamName("auth_id") String authId) {
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(authId, "authId");
        return delegate.delete(parkCode, authId);
    }

    /**
     * 编辑用户。
     *
     * @param parkCode        string/车场编号。
     * @param username        string/用户名称。
     * @param vplList         车牌号码。
     * @param nestingInfoList 套装信息。
     * @param phone           string/手机号。
     * @param address         string/地址。
     * @param memo            string/描述。
     * @param extra           额外的编辑信息。
     * @return Params
     */
    @Override
    public Params editOld(@ParamName("park_code") String parkCode,
                          @ParamName("username") String username,
                          @ParamName("vpl_number") List<String> vplList,
                          @ParamName("nesting_info") NestingInfo2[] nestingInfoList,
                          @ParamName("phone") String phone,
                          @ParamName("address") String address,
                          @ParamName("memo") String memo,
                          @ParamName("extra") String extra) {
        // Unlike addOld, editOld also passes extra through i.b before forwarding.
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(username, "username");
        Intrinsics.checkParameterIsNotNull(vplList, "vplList");
        Intrinsics.checkParameterIsNotNull(nestingInfoList, "nestingInfoList");
        Intrinsics.checkParameterIsNotNull(extra, "extra");
        // editOld has no amount, priority or payType. The argument order must still match the
        // interface declaration.
        return delegate.editOld(parkCode, username, vplList, nestingInfoList, phone, address, memo, extra);
    }

    /**
     * 旧版续期。
     *
     * @param parkCode string/车场编号。
     * @param authId   string/授权ID。
     * @param recharge int/续期标记。
     * @param endDate  string/新的失效时间。
     * @param amount   int/数量。
     * @param payType  int/支付类型。
     * @return Params
     */
    @Override
    public Params rechargeOld(@ParamName("park_code") String parkCode,
                              @ParamName("auth_id") String authId,
                              @ParamName("recharge") int recharge,
                              @ParamName("end_time") String endDate,
                              @ParamName("amount") int amount,
                              @ParamName("pay_type") int payType) {
        // recharge, amount and payType are primitives and pass straight through. endDate is keyed
        // "end_time", not "validetime".
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(authId, "authId");
        Intrinsics.checkParameterIsNotNull(endDate, "endDate");
        return delegate.rechargeOld(parkCode, authId, recharge, endDate, amount, payType);
    }
}
