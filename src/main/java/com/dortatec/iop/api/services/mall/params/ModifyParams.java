/*
 * Builds the parameters for modifying an application record. Each method stores one value under
 * its key through putParams and returns this, so calls can chain on one instance.
 */
package com.dortatec.iop.api.services.mall.params;

import com.dortatec.iop.api.request.ParkParams;
import com.dortatec.iop.api.services.mall.objects.ApplyStatus;

/**
 * 修改参数的请求参数
 *
 */

public final class ModifyParams extends ParkParams {

    /**
     * 地址
     *
     */
    public final ModifyParams address(String address) {
        return putParams(this, "address", address);
    }

    /**
     * 审核状态
     *
     */
    public final ModifyParams applyStatus(ApplyStatus status) {
        // The ApplyStatus constant itself is stored, not its code; turning it into a value such as
        // 1 for APPROVED is left to whatever encodes the parameters.
        return putParams(this, "apply_status", status);
    }

    /**
     * 证件号码
     *
     */
    public final ModifyParams cardId(String cardId) {
        return putParams(this, "card_id", cardId);
    }

    /**
     * 邮箱
     *
     */
    public final ModifyParams email(String email) {
        return putParams(this, "email", email);
    }

    /**
     * 记录id
     *
     */
    public final ModifyParams id(String id) {
        return putParams(this, "id", id);
    }

    /**
     * 手机号码
     *
     */
    public final ModifyParams mobile(String mobile) {
        return putParams(this, "mobile", mobile);
    }

    /**
     * 业主名称
     *
     */
    public final ModifyParams ownerName(String ownerName) {
        return putParams(this, "owner_name", ownerName);
    }

    /**
     * 车牌
     *
     */
    public final ModifyParams plate(String plate) {
        // Uses the vpl key, the same key that AllRecordParamsKt.plate writes.
        return putParams(this, "vpl", plate);
    }
}
