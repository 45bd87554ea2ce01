/*
 * Defines the detail screen of one recharge record and a base activity view that fills its rows.
 * showRecord keeps the record, looks up the park name in the local database by park code, formats
 * each field with a "-" fallback and binds the confirm button to revokeRecord with the record's
 * id. Subclasses supply revokeRecord and closePage, while showRevokeForbidden is answered with a
 * warning toast. initViews has to run before showRecord, because showRecord writes to the widgets
 * found there.
 */
package com.dortatec.iop.coupon.rechargerecord;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import kotlin.text.StringsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.coupon.objects.Category;
import com.dortatec.iop.api.services.coupon.objects.RechargeRecord;
import com.dortatec.iop.api.services.coupon.objects.UsageType;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.DetailItemView;

public interface DetailView2

extends LoadingView {


    /**
     * 显示抵用券信息详情
     *
     * @param record 抵用券信息
     */
    void showRecord(String parkCode, RechargeRecord record);

    /**
     * 关闭页面
     */
    void closePage();

    /**
     * 显示该抵用券记录不可撤销
     */
    void showRevokeForbidden();

    /**
     * The widget fields stay null until initViews runs, and showRecord relies on them being set.
     */
    abstract class AbstractDetailView
            extends BaseActivityLoadingView implements DetailView2 {

        private TextView tvParking;
        private DetailItemView dvMerchant;
        private DetailItemView dvMoney;
        private DetailItemView dvRlt;
        private DetailItemView dvType;
        private DetailItemView dvDenomination;
        private DetailItemView dvNumber;
        private DetailItemView dvCanTime;
        private Button confirmButton;
        private RechargeRecord record;
        private DetailItemView dvContent;
        private DetailItemView dvTime;

        @Override
        public void initViews(View view) {

            tvParking = view.findViewById(R.id.tv_parking);

            dvMerchant = view.findViewById(R.id.dv_merchant);

            dvMoney = view.findViewById(R.id.dv_money);

            dvRlt = view.findViewById(R.id.dv_rlt);

            dvType =  view.findViewById(R.id.dv_type);

            dvDenomination = view.findViewById(R.id.dv_miane);

            dvNumber = view.findViewById(R.id.dv_number);

            dvCanTime = view.findViewById(R.id.dv_can_time);

            dvContent = view.findViewById(R.id.dv_content);

            dvTime = view.findViewById(R.id.dv_time);

            confirmButton = view.findViewById(R.id.confirm);


        }

        /**
         * Called with the shown record's id when the confirm button is tapped; the subclass
         * decides how the revoke request is sent.
         */
        public abstract void revokeRecord(String id);

        @Override
        public void showRecord(String parkCode, RechargeRecord record) {
            this.record = record;

            // 按车场编号查找本地保存的车场信息
            User.ParkInfo parkInfo = null;
            // Scans every stored park and keeps the first whose code equals parkCode; parkCode
            // must be non-null because equals is called on it. If nothing matches, parkInfo stays
            // null.
            for (User.ParkInfo info : DatabaseManager.instance.queryAll(User.ParkInfo.class)) {
                if (parkCode.equals(info.getCode())) {
                    parkInfo = info;
                    break;
                }
            }


            // Shows "-" when no park matched or the matched park's name is null or empty.
            tvParking.setText(TextUtils.isEmpty(parkInfo != null ? parkInfo.getName() : null) ? "-" : parkInfo != null ? parkInfo.getName() : null);


            dvMerchant.setTextWithDefault(record.getMerchant());

            String chargeMoney = record.getCharge_money();
            // The charge amount arrives as a string; a null or non-integer value such as "12.5"
            // parses to null and is passed to formatTenthsInt as 0.
            Integer chargeMoneyValue = chargeMoney != null ? StringsKt.toIntOrNull(chargeMoney) : null;
            dvMoney.setTextWithDefault(MoneyFormatter.INSTANCE.formatTenthsInt(chargeMoneyValue != null ? chargeMoneyValue : 0));

            dvRlt.setTextWithDefault(record.getCategory() != null ? record.getCategory().getTypeName() : null);

            dvType.setTextWithDefault(record.getUsageType() != null ? record.getUsageType().getTypeName() : null);

            dvDenomination.setTextWithDefault(record.getReadableDenomination());

            // Re-formats the recharge time from the DateUtils date-time pattern to its minute
            // pattern.
            dvTime.setTextWithDefault(DateUtils.INSTANCE.convertFormat(record.getRechargeTime(), DateUtils.INSTANCE.getDateTimeFormatter(), DateUtils.INSTANCE.getMinuteFormatter()));

            String numberText;
            // Custom-category records show "-" as their count; every other category formats
            // getCount through the format_numbers string resource.
            if (record.getCategory() == Category.CUSTOM) {

                numberText = "-";
            }else {


                numberText = AndroidExtensionsKt.getFormattedString(R.string.format_numbers, record.getCount());

            }


            dvNumber.setTextWithDefault(numberText);
            // Shows the validity window as [start至end], with "-" in place of a missing bound; a
            // record with only an end time shows [-至end].
            dvCanTime.setTextWithDefault("[" + (record.getValidStartTime() != null ? record.getValidStartTime() : "-") + "至" + (record.getValidEndTime() != null ? record.getValidEndTime() : "-") + "]");


            // Binding again on each showRecord replaces the previous listener, so a tap always
            // revokes the record shown last.
            confirmButton.setOnClickListener((v) -> {
                revokeRecord(record.getId());
            });

        }

        @Override
        public void showRevokeForbidden() {
            // Reached when the delete request reports code 5000 through DetailPresenter.
            ToastManager.INSTANCE.showWarning("该记录不可撤销");
        }
    }
}
