/*
 * Declares the callbacks the goods detail presenter drives, and a base activity that renders one
 * owned goods record and routes its buttons. showGoodsDetail stores the record, fills the detail
 * rows and decides which buttons are visible. The pay button calls the subclass's startAction with
 * action 0 and the add button with action 1, while onChannelLoaded passes action 2 with a loaded
 * channel count. startPurchaseOrChange then opens either the buy dialog or the change dialog.
 * bindViews must run before showGoodsDetail, because rendering writes to the bound widgets.
 */
package com.dortatec.iop.profile.goods.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.BuyParams;
import com.dortatec.iop.api.services.goods.objects.ChangeGoodsParams;
import com.dortatec.iop.api.services.goods.objects.GoodsDetail;
import com.dortatec.iop.api.services.goods.objects.MyGoodsDetail;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.manager.goods.detail.BuyGoodsDialog;
import com.dortatec.iop.profile.goods.ChangeGoodsDialog;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.DetailItemView;
import com.dortatec.iop.widgets.LabelView;

import java.util.ArrayList;

public interface GoodsDetailView extends LoadingView {

    void showGoodsDetail(MyGoodsDetail detail);

    void onChannelLoaded(int channel);

    void startPurchaseOrChange(MyGoodsDetail record, int action, GoodsDetail goodsDetail, int channel);

    void onDeleteRequested(String parkId);

    abstract class GoodsDetailViewBase extends BaseActivityLoadingView implements GoodsDetailView {

        private TextView tvGoodsName;
        private DetailItemView dvStatus;
        private DetailItemView dvBuyParking;
        private DetailItemView dvChannel;
        private DetailItemView dvBuyTime;
        private DetailItemView dvEndTime;
        private LabelView lvvInGoods;
        private LabelView lvvDaily;
        private Button btnPay;
        private Button btnAdd;
        private Button btnDelete;
        private ImageView iv_goods_close;
        private LinearLayout ll_btn;

        /**
         * Holds the last record passed to showGoodsDetail and is null until then, which is why
         * both label click handlers check it first.
         */
        private MyGoodsDetail record;

        @Override
        public void bindViews(View view) {
            tvGoodsName = view.findViewById(R.id.tv_goods_name);
            dvStatus = view.findViewById(R.id.dv_status);
            dvBuyParking = view.findViewById(R.id.dv_buy_parking);
            dvChannel = view.findViewById(R.id.dv_channel);
            dvBuyTime = view.findViewById(R.id.dv_buy_time);
            dvEndTime = view.findViewById(R.id.dv_end_time);
            lvvInGoods = view.findViewById(R.id.lvv_in_goods);
            lvvDaily = view.findViewById(R.id.lvv_daily);
            btnPay = view.findViewById(R.id.btn_buy);
            btnAdd = view.findViewById(R.id.btn_add);
            btnDelete = view.findViewById(R.id.btn_delete);
            iv_goods_close = view.findViewById(R.id.iv_goods_close);
            ll_btn = view.findViewById(R.id.ll_btn);

            lvvDaily.setOnClickListener(v -> {
                if (record != null) {
                    // When the record has no logs an empty list is passed instead, so the started
                    // screen gets a list rather than null.
                    MyGoodsDailyActivity.Companion.start(getActivity(), record.getGoodsLogs() == null ? new ArrayList<MyGoodsDetail.GoodsLog>() : record.getGoodsLogs());
                }
            });
            lvvInGoods.setOnClickListener(v -> {
                if (record != null) {
                    MyGoodsInpartActivity.Companion.start(getActivity(), record.getFunctions_list() == null ? new ArrayList<MyGoodsDetail.GoodsInPart>() : record.getFunctions_list());

                }
            });
        }

        @Override
        public void showGoodsDetail(MyGoodsDetail record) {
            this.record = record;
            tvGoodsName.setText(record.getGoodName());
            // Unit 2 shows the cname field in the parking row and every other unit shows the
            // parking name, with "-" when the chosen value is null.
            String parkingText = record.getUnit() == 2 ? record.getCname() : record.getParking_name();
            dvBuyParking.setTextWithDefault(parkingText == null ? "-" : parkingText);

            if (record.getStatus() == 1) {
                dvStatus.setTextWithDefault("已开通");
                dvStatus.setTextColor(getActivity().getResources().getColor(R.color.theme));
            } else {
                dvStatus.setTextWithDefault("已过期");
                dvStatus.setTextColor(getActivity().getResources().getColor(R.color.text_close));
            }

            // Add and delete are shown only for units 0 and 10. The is_prince_goods check further
            // down can hide them again, so it must stay after this block.
            if (record.getUnit() == 0 || record.getUnit() == 10) {
                btnAdd.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.VISIBLE);
            } else {
                btnAdd.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);

            }

            if (record.getUnit() == 4) {
                btnPay.setText("加购次数");
            } else {
                btnPay.setText("续费");
            }

            // Any goods_status other than 1 shows the overlay icon, greys the status text over the
            // colour set above and hides the whole button row. Status 3 selects the delete icon,
            // while for example status 2 selects the close icon.
            if (record.getGoods_status() != 1) {
                iv_goods_close.setVisibility(View.VISIBLE);
                iv_goods_close.setImageResource(record.getGoods_status() == 3 ?
                        R.drawable.ic_goods_delete : R.drawable.ic_goods_close);
                dvStatus.setTextColor(getActivity().getResources().getColor(R.color.text_hint));
                ll_btn.setVisibility(View.GONE);
            } else {
                iv_goods_close.setVisibility(View.GONE);
                ll_btn.setVisibility(View.VISIBLE);
            }

            if (record.is_prince_goods() == 1 && (record.getUnit() == 0 || record.getUnit() == 10)) {
                btnAdd.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);
            }

            // Listeners are reattached on every render so that they capture this record. The add
            // button only proceeds while status is 1 and otherwise shows a toast.
            btnPay.setOnClickListener(v -> startAction(record, 0, 0));
            btnAdd.setOnClickListener(v -> {
                if (record.getStatus() == 1) {
                    startAction(record, 1, 0);

                } else {
                    ToastManager.INSTANCE.showText("请先续费，再扩容");
                }
            });
            btnDelete.setOnClickListener(v -> {
                onDeleteRequested(record.getParkCode());
            });

            dvBuyTime.setText(DateUtils.INSTANCE.formatTimestamp(record.getValidbtime(), DateUtils.INSTANCE.getDateTimeFormatter()));
            // Unit 4 and hardware units show "--" instead of a formatted end time.
            dvEndTime.setText(record.getUnit() != 4 && !GoodsDetail.Companion.isHardware(record.getUnit()) ? DateUtils.INSTANCE.formatTimestamp(record.getValidetime(), DateUtils.INSTANCE.getDateTimeFormatter()) : "--");
            // This one good id shows "--" instead of a count with its unit.
            if ("692069".equals(record.getGoodId())) {
                dvChannel.setText("--");
            } else {
                // Shows the unit count followed by the unit's label from GoodsDetail, so a count
                // of 3 reads as "3" plus that label.
                dvChannel.setText(String.valueOf(record.getUnitCount()) + GoodsDetail.Companion.getUnitStr(record.getUnit()));
            }
        }

        /**
         * The concrete activity implements this hook for action codes 0, 1 and 2.
         */
        public abstract void startAction(MyGoodsDetail record, int action, int channel);

        @Override
        public void startPurchaseOrChange(MyGoodsDetail record, int action, GoodsDetail goodsDetail, int channel) {
            // A change action is refused unless the catalogue unit is 0 or the record unit is 10.
            // For example, action 1 with catalogue unit 4 and record unit 0 shows a warning and
            // opens nothing, while catalogue unit 0 proceeds.
            if (action != 0 && goodsDetail.getUnit() != 0 && record.getUnit() != 10) {
                ToastManager.INSTANCE.showWarning("该产品已不支持扩容");
                return;
            }
            if (action == 0) {
                // Action 0 opens the buy dialog from the catalogue detail, passing the literal 1
                // together with the record's park code, parking name and unit count.
                BuyGoodsDialog.Companion.newInstance(BuyParams.Companion.createByGoodsDetail(goodsDetail, 1, record.getParkCode(), record.getParking_name(), record.getUnitCount()))
                        .showDialog(getActivity().getSupportFragmentManager());

            } else {
                // Any other action builds change params from the catalogue detail plus the action,
                // the record's count, park code, end time and capacity price, and the channel
                // passed in, which the add button sets to 0.
                ChangeGoodsParams params = ChangeGoodsParams.Companion.createByGoodsDetail(goodsDetail, action, record.getUnitCount(), record.getParkCode(), record.getValidetime(), channel, record.getCapacity_price());
                ChangeGoodsDialog.Companion.newInstance(params).show(getActivity().getSupportFragmentManager());
            }
        }

        @Override
        public void onChannelLoaded(int channel) {
            startAction(record, 2, channel);
        }

        public final MyGoodsDetail getRecord() {
            return record;
        }
    }
}
