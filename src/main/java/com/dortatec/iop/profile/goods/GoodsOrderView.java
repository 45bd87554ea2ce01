/*
 * Builds the order dialog for changing a goods subscription: renewal when the type is 0, adding
 * lanes when it is 1, and reducing lanes for any other type. bindViews must run before
 * bindGoodsParams, because bindGoodsParams writes into the views it looks up. bindGoodsParams
 * picks which panels show, wires the number pickers to refresh the duration or price text, and
 * installs a buy handler. That handler packs the picker values into a Params with a one-element
 * goods_info JSON array and hands it to the presenter. Price lookups and order submission are
 * skipped while no presenter is set, so setPresenter should be called before the user interacts.
 */
package com.dortatec.iop.profile.goods;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dortatec.iop.R;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.services.goods.objects.ChangeGoodsParams;
import com.dortatec.iop.api.services.goods.objects.GoodsDetail;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.image.ImageLoader;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.ChooseNumberView;

import java.util.List;
import java.util.Objects;

/**
 * Subclasses supply the host context, used for image loading, and the dismiss action, used by the
 * close icon.
 */
public abstract class GoodsOrderView implements LoadingView {
    public abstract Context getContext();

    public abstract void dismiss();

    private ChangeGoodsParams goodsParams;
    /**
     * Stays null until setPresenter is called; every use below checks for null first.
     */
    private ChangeGoodsPresenter presenter;
    private TextView tvGoodsName, tvParkingName;
    private ImageView iv_goods;
    private LinearLayout llBuy, llAddChannel, llDelete;

    private TextView tvTimeValue;
    private TextView tvTime;
    private ChooseNumberView cnvNumber;
    private TextView tvOutTime;
    private RelativeLayout rlParking;

    private RelativeLayout rl_buy_time;
    //增加通道
    private RelativeLayout rl_channel_offline;
    private TextView tv_channel_offline_name;
    private TextView tv_add_tip;
    private ChooseNumberView cnvUnitNumber;
    //删除通道
    private RelativeLayout rlChannelUser;
    private TextView tvChannelUser;
    private TextView tv_tip;
    private ChooseNumberView cnvUnitNumberDelete;
    private TextView tvPrice;

    private Button btnBuy;

    private ImageView iv_close;


    @Override
    public void bindViews(@NonNull View view) {
        tvGoodsName = view.findViewById(R.id.tv_goods_name);
        tvParkingName = view.findViewById(R.id.tv_parking_name);
        iv_goods = view.findViewById(R.id.iv_goods);
        llBuy = view.findViewById(R.id.ll_buy);
        llAddChannel = view.findViewById(R.id.ll_add_channel);
        llDelete = view.findViewById(R.id.ll_delete);
        //车道使用
        rlChannelUser = view.findViewById(R.id.rl_channel_user);
        tvChannelUser = view.findViewById(R.id.tv_channel_user_name);
        rl_channel_offline = view.findViewById(R.id.rl_channel_offline);
        tv_channel_offline_name = view.findViewById(R.id.tv_channel_offline_name);
        tv_tip = view.findViewById(R.id.tv_tip);
        tv_add_tip = view.findViewById(R.id.tv_add_tip);
        cnvNumber = view.findViewById(R.id.cnv_number);

        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvTimeValue = view.findViewById(R.id.tv_time_value);
        rl_buy_time = view.findViewById(R.id.rl_buy_time);
        tvOutTime = view.findViewById(R.id.tv_out_time);
        rlParking = view.findViewById(R.id.rl_parking);

        cnvUnitNumber = view.findViewById(R.id.cnv_unit_number);
        cnvUnitNumberDelete = view.findViewById(R.id.cnv_unit_number_delete);
        tvPrice = view.findViewById(R.id.tv_price);
        tvTimeValue = view.findViewById(R.id.tv_time_value);
        btnBuy = view.findViewById(R.id.btn_buy);
        iv_close = view.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(v -> {
            dismiss();
        });

    }

    /**
     * Writes an amount supplied from outside into the price label, using the same long formatter
     * as bindGoodsParams.
     */
    public void updatePrice(@NonNull long price) {
        tvPrice.setText("¥" + MoneyFormatter.INSTANCE.formatTenthsLong(price));
    }


    /**
     * Configures the panels for the order type and installs the picker and buy listeners; the
     * listeners capture buyParams, so later clicks use these values.
     */
    public void bindGoodsParams(@NonNull ChangeGoodsParams buyParams) {
        this.goodsParams = buyParams;
        tvGoodsName.setText(buyParams.getGoodName());
        // Unit 2 orders have no parking row; for other units the park name is found by scanning
        // the locally stored park list for the first matching code, and the label is set to null
        // if none matches.
        if (buyParams.getUnit() == 2) {
            rlParking.setVisibility(View.GONE);

        } else {
            rlParking.setVisibility(View.VISIBLE);
            List<User.ParkInfo> parkInfos = DatabaseManager.INSTANCE.queryAll(User.ParkInfo.class);
            User.ParkInfo matchedInfo = null;
            for (User.ParkInfo parkInfo : parkInfos) {
                // Objects.equals lets a null code on either side compare without throwing.
                if (Objects.equals(parkInfo.getCode(), buyParams.getParkingCode())) {
                    matchedInfo = parkInfo;
                    break;
                }
            }
            tvParkingName.setText(matchedInfo != null ? matchedInfo.getName() : null);
        }

        if (buyParams.getType() == 0) {
            // 续费
            llBuy.setVisibility(View.VISIBLE);
            llAddChannel.setVisibility(View.GONE);
            llDelete.setVisibility(View.GONE);
            tv_tip.setVisibility(View.GONE);
            rlChannelUser.setVisibility(View.GONE);
            tvTime.setText("购买时长(" + GoodsDetail.Companion.getPriceUnitStr(buyParams.getPriceUnit()) + ")");
            // Unit 4 hides the duration row; the duration shown is the picker count times the
            // price cycle, e.g. 3 × 30 gives 90.
            rl_buy_time.setVisibility(buyParams.getUnit() == 4 ? View.GONE : View.VISIBLE);
            tvTimeValue.setText(String.valueOf(cnvNumber.getNumber() * buyParams.getPriceCycle()));
            // Recomputes the duration whenever the picker changes; the listener must return a
            // value, so it returns null.
            cnvNumber.setOnClickChangeListener(() -> {
                tvTimeValue.setText(String.valueOf(cnvNumber.getNumber() * buyParams.getPriceCycle()));
                return null;
            });
            rl_channel_offline.setVisibility(View.GONE);
            // The renewal panel shows the base price, not a price multiplied by the count.
            tvPrice.setText("¥" + MoneyFormatter.INSTANCE.formatTenthsLong(buyParams.getPrice()));
        } else if (buyParams.getType() == 1) {
            // 增加车道
            llBuy.setVisibility(View.GONE);
            llAddChannel.setVisibility(View.VISIBLE);
            llDelete.setVisibility(View.GONE);
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText("增加后的车道总数量，请不要超过建议值，如需配置更多车道，请线下升级王者之心型号！");
            tvOutTime.setText(DateUtils.INSTANCE.formatTimeString(String.valueOf(buyParams.getValidetime()), DateUtils.INSTANCE.getDateFormatter()));
            rlChannelUser.setVisibility(View.GONE);
            rl_channel_offline.setVisibility(View.GONE);
            tv_add_tip.setVisibility(View.VISIBLE);
            // At count 0 the price shows zero and buying is disabled. Otherwise stepped billing,
            // or unit 10, asks the presenter using the current lane count, the added count and the
            // validity date. Any other case multiplies the price by the count, e.g. 500 × 3 gives
            // 1500 passed to the formatter.
            cnvUnitNumber.setOnClickChangeListener(() -> {
                if (cnvUnitNumber.getNumber() == 0) {
                    tvPrice.setText("¥" + MoneyFormatter.INSTANCE.formatTenthsInt(0));
                    btnBuy.setEnabled(false);
                } else {
                    btnBuy.setEnabled(true);
                    if (buyParams.isSteppedBilling() || buyParams.getUnit() == 10) {
                        if (presenter != null) {
                            presenter.getSteppedBillingAmount(buyParams.getGoodId(), buyParams.getUnitNumber(), cnvUnitNumber.getNumber(),
                                    DateUtils.formatTimeString$default(DateUtils.INSTANCE,
                                            buyParams.getValidetime(), null, 2, null));
                        }
                    } else {
                        tvPrice.setText("¥" + MoneyFormatter.INSTANCE.formatTenthsLong(buyParams.getPrice() * cnvUnitNumber.getNumber()));
                    }
                }
                return null;
            });
            // Starts the add picker at 0 with buying disabled, so the user must pick a count
            // first.
            cnvUnitNumber.setNum(0);
            btnBuy.setEnabled(false);

        } else {
            // 减少车道
            llBuy.setVisibility(View.GONE);
            llAddChannel.setVisibility(View.GONE);
            llDelete.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.VISIBLE);
            btnBuy.setEnabled(true);
            tv_tip.setText("减少车道，系统不支持退费；如需重新增加车道，需要重新付费扩容！请慎重减配。");
            // Caps the reduction at one less than the current lane count so at least one lane
            // remains, e.g. 4 lanes allow removing up to 3.
            cnvUnitNumberDelete.setMax(buyParams.getUnitNumber() - 1);
            rlChannelUser.setVisibility(View.VISIBLE);
            tvChannelUser.setText(String.valueOf(buyParams.getUnitNumber()) + "通道");
            rl_channel_offline.setVisibility(View.VISIBLE);
            // Shows getChanel_num_real next to the current lane count.
            tv_channel_offline_name.setText(String.valueOf(buyParams.getChanel_num_real()) + "通道");
            tvPrice.setText("¥" + MoneyFormatter.INSTANCE.formatTenthsLong(buyParams.getPrice()));
            tv_add_tip.setVisibility(View.GONE);
        }

        ImageLoader.INSTANCE.loadWithHolder(getContext(), buyParams.getImage(), iv_goods);

        // Picker values are read at click time, not when the listener is installed.
        btnBuy.setOnClickListener(v -> {
            // Unit 2 goods may only be bought by a group user type; others get a warning and
            // nothing is sent.
            if (buyParams.getUnit() == 2 && !User.Companion.isGroupUser(UserConfig.INSTANCE.getUtype())) {
                ToastManager.INSTANCE.showWarning("该产品只支持集团账号购买");
                return;
            }
            final Params paramsTmp = new Params();

            paramsTmp.put("uid", UserConfig.INSTANCE.getUserId());
            paramsTmp.put("cid", UserConfig.INSTANCE.getCid());
            paramsTmp.put("pay_channel", 0);
            JsonObject jsonObject = new JsonObject();
            JsonArray jsonArray = new JsonArray();

            // Non-unit-2 orders carry park_code and is_trial. The code is parsed as a Long, so a
            // non-numeric code throws NumberFormatException, while a null code puts a null value.
            if (buyParams.getUnit() != 2) {
                Long aLong1;
                String parkingCode = buyParams.getParkingCode();
                if (parkingCode != null) {
                    aLong1 = Long.parseLong(parkingCode);
                } else {
                    aLong1 = null;
                }
                paramsTmp.put("park_code", aLong1);
                jsonObject.addProperty("is_trial", 0);
            }
            jsonObject.addProperty("goods_id", buyParams.getGoodId());
            jsonObject.addProperty("order_type", buyParams.getType());
            // Renewal rejects a zero count.
            if (buyParams.getType() == 0) {
                if (cnvNumber.getNumber() == 0) {
                    ToastManager.INSTANCE.showWarning("续费数量不能为0");
                    return;
                }
                String key;
                Number value;
                // Non-unit-4 renewals send duration as picker count times price cycle, e.g. 2 × 30
                // gives 60. Unit 4 sends the raw count instead, which matches the hidden duration
                // row.
                if (buyParams.getUnit() != 4) {
                    key = "duration";
                    value = Integer.valueOf(cnvNumber.getNumber() * buyParams.getPriceCycle());
                } else {
                    key = "count";
                    value = cnvNumber.getNumber();
                }
                jsonObject.addProperty(key, value);
            } else if (buyParams.getType() == 1) {
                // Adding lanes rejects a zero count and sends both the count and the number of
                // days left until the validity date.
                if (cnvUnitNumber.getNumber() == 0) {

                    ToastManager.INSTANCE.showWarning("扩容数量不能为0");
                    return;
                }
                jsonObject.addProperty("count", cnvUnitNumber.getNumber());
                // Both dates go through the same date formatter before parsing, so the difference
                // is taken between the two formatted date strings.
                String validetime = DateUtils.INSTANCE.formatTimeString(String.valueOf(buyParams.getValidetime()), DateUtils.INSTANCE.getDateFormatter());
                String currentDateString = DateUtils.INSTANCE.getCurrentDateString();
                // 从今天到有效期的天数
                long mis = DateUtils.INSTANCE.parseTime(validetime, DateUtils.INSTANCE.getDateFormatter()) - DateUtils.INSTANCE.parseTime(currentDateString, DateUtils.INSTANCE.getDateFormatter());
                // Integer division truncates a partial day, e.g. 10.5 days of milliseconds gives
                // 10; a validity date in the past gives a negative duration.
                long day = mis / (long) 86400000;
                jsonObject.addProperty("duration", day);
            } else {
                // Reducing lanes sends only the count and rejects zero.
                if (cnvUnitNumberDelete.getNumber() == 0) {
                    ToastManager.INSTANCE.showWarning("减配数量不能为0");
                    return;
                }
                jsonObject.addProperty("count", cnvUnitNumberDelete.getNumber());
            }

            // goods_info is an array, but it always holds exactly this one goods object.
            jsonArray.add(jsonObject);
            paramsTmp.put("goods_info", jsonArray);
            // Without a presenter the assembled order is silently dropped.
            if (presenter != null) {
                presenter.addBill3(paramsTmp);
            }
        });

    }


    /**
     * Supplies the presenter used for stepped price lookups and order submission.
     */
    public void setPresenter(@NonNull ChangeGoodsPresenter presenter) {
        this.presenter = presenter;
    }
}
