/*
 * Immutable Gson model for one authorization log entry: each field is filled from the JSON key in
 * its SerializedName, and the getters return the values unchanged. The only derived value is
 * getStatusStr, which turns the numeric status into a display label.
 */
package com.dortatec.iop.api.services.auth.objects;

import com.google.gson.annotations.SerializedName;

public final class AuthLog {

    /**
     * 操作时间
     */
    @SerializedName(value = "createon")
    private final String createTime;

    /**
     * 开始时间
     */
    @SerializedName(value = "validbtime")
    private final String validStartTime;

    /**
     * 结束时间
     */
    @SerializedName(value = "validetime")
    private final String validEndTime;

    /**
     * 车辆类型
     */
    @SerializedName(value = "card_typename")
    private final String cardName;

    /**
     * 车牌状态
     */
    @SerializedName(value = "card_status")
    private final String cardStatus;

    /**
     * 授权状态
     */
    @SerializedName(value = "status")
    private final Integer status;

    /**
     * 操作类型
     */
    @SerializedName(value = "log_type")
    private final String operationType;

    /**
     * 所属停车场
     */
    @SerializedName(value = "parking_name")
    private final String parkName;

    /**
     * 操作人
     */
    @SerializedName(value = "operator")
    private final String operator;

    /**
     * 备注
     */
    @SerializedName(value = "remarks")
    private final String remarks;


    /**
     * Kept as the raw string from charge_money; nothing here parses it as a number.
     */
    @SerializedName(value = "charge_money")
    private final String charge_money;


    /**
     * The argument order must match the fields exactly. Every argument except status is a String,
     * so swapping two of them still compiles and silently fills the wrong fields.
     */
    public AuthLog(String createTime, String validStartTime, String validEndTime, String cardName,
                   String cardStatus, Integer status, String operationType, String parkName,
                   String operator, String remarks,
                   String charge_money) {
        this.createTime = createTime;
        this.validStartTime = validStartTime;
        this.validEndTime = validEndTime;
        this.cardName = cardName;
        this.cardStatus = cardStatus;
        this.status = status;
        this.operationType = operationType;
        this.parkName = parkName;
        this.operator = operator;
        this.remarks = remarks;
        this.charge_money = charge_money;

    }

    public final String getCardName() {
        return cardName;
    }

    public final String getCardStatus() {
        return cardStatus;
    }

    public final String getCharge_money() {
        return charge_money;
    }

    public final String getCreateTime() {
        return createTime;
    }

    public final String getOperationType() {
        return operationType;
    }

    public final String getOperator() {
        return operator;
    }

    public final String getParkName() {
        return parkName;
    }

    public final String getRemarks() {
        return remarks;
    }

    public final Integer getStatus() {
        return status;
    }

    /**
     * Maps status to a label: 1 gives "成功", 2 gives "失败", and null or any other value, for example
     * 0 or 3, falls through to "进行中". The null test comes first because comparing a null Integer
     * with 1 would unbox it and throw NullPointerException.
     */
    public final String getStatusStr() {
        return status == null
                ? "进行中"
                : status == 1
                ? "成功"
                : status == 2
                ? "失败"
                : "进行中";
    }

    public final String getValidEndTime() {
        return validEndTime;
    }

    public final String getValidStartTime() {
        return validStartTime;
    }
}
