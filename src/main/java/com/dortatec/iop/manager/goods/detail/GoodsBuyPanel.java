/*
 * Drives a goods purchase sheet. bindViews finds the widgets, and showBuyParams fills them from a
 * BuyParams and wires the park picker, price ladder and buy button. showParkStatus takes the
 * status of the chosen park, builds the period grid from the matching price list, and decides
 * between the trial and paid layouts. refreshPrice turns the chosen period and quantity into the
 * shown total, or asks the presenter for a stepped preview. The button assembles goods info and
 * hands it to the presenter. Order matters: bindViews, then showBuyParams, then showParkStatus,
 * since each reads state the earlier one sets.
 */
package com.dortatec.iop.manager.goods.detail;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dortatec.iop.R;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.services.goods.objects.BuyParams;
import com.dortatec.iop.api.services.goods.objects.GoodsDetail;
import com.dortatec.iop.api.services.goods.objects.GoodsPrice;
import com.dortatec.iop.api.services.goods.objects.ParkStatus;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.profile.goods.MyGoodsListActivity;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.support.image.ImageLoader;
import com.dortatec.iop.support.file.VersionChecker;
import com.dortatec.iop.widgets.ChooseNumberView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.ConfirmDialog;
import com.dortatec.iop.widgets.dialog.BottomListDialog;
import com.dortatec.iop.widgets.dialog.MessageDialogFragment;

import java.util.ArrayList;

/**
 * Implements LoadingView so it can be given to code that shows progress; subclasses supply the
 * host fragment, the context, close and doSubmitOrder.
 */
public abstract class GoodsBuyPanel implements LoadingView {

    /**
     * The panel's host shows its progress through showLoading2 and dismissLoading2, which it
     * overrides; the plain names come to the same.
     */
    @Override
    public void showLoading(int message) {
        showLoading2(message);
    }

    @Override
    public void showLoading(boolean cancelable) {
        // The cancelable flag is not passed on; the fixed requesting message is shown instead.
        showLoading2(R.string.requesting);
    }

    @Override
    public void dismissLoading() {
        dismissLoading2();
    }

    private TextView tvGoodsName;

    private TextView tvParkingName;

    private ChooseNumberView cnvNumber;

    private RelativeLayout rlParking;

    private RelativeLayout rlChannel;

    private ChooseNumberView cnvUnitNumber;

    private TextView tvPrice;

    private TextView tvPriceOld;

    private TextView tvUnit;

    private TextView tvTime;

    private ImageView ivGoods;

    private RecyclerView rcvTime;

    private TextView tvAgreement;

    private Button btnBuy;

    /**
     * Set by showBuyParams; bindParkingName, refreshPrice and submitOrder dereference it without a
     * check, so showBuyParams must run before them.
     */
    private BuyParams buyParams;

    private RelativeLayout rlBuyType;

    private RelativeLayout rlBuyNumber;

    private RelativeLayout rlBuyTime;

    private LinearLayout llAgreement;

    private LinearLayout llCommon;

    private LinearLayout llFree;

    private RelativeLayout rlChannelFree;

    private ChooseNumberView cnvUnitNumberFree;

    private TextView tvUnitFree;

    private RadioGroup rgBuyType;

    private TextView tvTrialTime;

    private ImageView ivClose;

    private LinearLayout llLadder;

    private BuyGoodsPresenter presenter;

    private View line;


    /**
     * Index into the current price list, -1 until showParkStatus resets it to 0; refreshPrice, the
     * buy button and TimeAdapter's highlight all read it.
     */
    private int selectedIndex = -1;

    /**
     * Null until showParkStatus stores one; the buy button ignores clicks and refreshPrice finds
     * no price list while it is null.
     */
    private ParkStatus parkStatus;

    /**
     * Parks read from the local database when the panel is built; the picker lists them in this
     * order.
     */
    private final ArrayList<User.ParkInfo> parkInfos = DatabaseManager.INSTANCE.queryAll(User.ParkInfo.class);

    /**
     * Defaults to the first stored park, or null when the list is empty, in which case buying asks
     * the user to pick a park.
     */
    private User.ParkInfo selectedPark = CollectionsKt.firstOrNull(parkInfos);


    /**
     * Recreated on every showParkStatus call; the choose callback uses it to redraw the grid after
     * a tap.
     */
    private TimeAdapter adapter;


    public GoodsBuyPanel() {


    }


    /**
     * The host fragment's manager shows the park picker, the price ladder and the repeat-purchase
     * dialog.
     */
    public abstract Fragment getHostFragment();

    public abstract void close();

    public abstract Context getContext();


    /**
     * In buy mode the name and status request use the park the user picked, and nothing happens
     * when none is picked; otherwise both use the park fixed in buyParams. The status requested
     * here is the one showParkStatus later receives.
     */
    private void bindParkingName() {

        if (buyParams.isBuy()) {

            if (selectedPark != null) {
                tvParkingName.setText(selectedPark.getName());

                if (presenter != null) {
                    presenter.loadParkStatus(selectedPark.getCode());
                }
            }


        } else {
            tvParkingName.setText(buyParams.getParkName());

            if (presenter != null) {
                presenter.loadParkStatus(buyParams.getParkCode());
            }
        }
    }

    /**
     * Shows a price pair handed in from outside; unlike refreshPrice it uses formatPrice and
     * always fills the original-price text, even when both amounts are equal.
     */
    public void updatePrice(long realPrice, long preferPrice) {

        tvPrice.setText("¥" + MoneyFormatter.INSTANCE.formatPrice(realPrice));
        tvPriceOld.setText("原价：" + "¥" + MoneyFormatter.INSTANCE.formatPrice(preferPrice));


    }


    //绑定view
    @Override
    public void bindViews(View view) {

        // Every view field is assigned only here, so this must run before any other method that
        // touches a view.
        tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
        tvParkingName = (TextView) view.findViewById(R.id.tv_parking_name);
        cnvNumber = (ChooseNumberView) view.findViewById(R.id.cnv_number);
        rlParking = (RelativeLayout) view.findViewById(R.id.rl_parking);
        rlChannel = (RelativeLayout) view.findViewById(R.id.rl_channel);
        cnvUnitNumber = (ChooseNumberView) view.findViewById(R.id.cnv_unit_number);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        tvPriceOld = (TextView) view.findViewById(R.id.tv_price_old);
        tvUnit = (TextView) view.findViewById(R.id.tv_unit);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        ivGoods = (ImageView) view.findViewById(R.id.iv_goods);
        rcvTime = (RecyclerView) view.findViewById(R.id.rcv_time);
        tvAgreement = (TextView) view.findViewById(R.id.tv_agreement);
        btnBuy = (Button) view.findViewById(R.id.btn_buy);
        rlBuyType = (RelativeLayout) view.findViewById(R.id.rl_buy_type);
        rgBuyType = (RadioGroup) view.findViewById(R.id.rg_buy_type);
        tvTrialTime = (TextView) view.findViewById(R.id.tv_trial_time);
        rlBuyNumber = (RelativeLayout) view.findViewById(R.id.rl_buy_number);
        rlBuyTime = (RelativeLayout) view.findViewById(R.id.rl_buy_time);
        llAgreement = (LinearLayout) view.findViewById(R.id.ll_agreement);
        llCommon = (LinearLayout) view.findViewById(R.id.ll_common);
        llFree = (LinearLayout) view.findViewById(R.id.ll_free);
        tvUnitFree = (TextView) view.findViewById(R.id.tv_unit_free);
        cnvUnitNumberFree = (ChooseNumberView) view.findViewById(R.id.cnv_unit_number_free);
        rlChannelFree = (RelativeLayout) view.findViewById(R.id.rl_channel_free);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        llLadder = (LinearLayout) view.findViewById(R.id.ll_ladder);
        line = view.findViewById(R.id.line);


        // Starts in the paid layout; showParkStatus may switch it to the free-trial layout.
        llCommon.setVisibility(View.VISIBLE);
        llFree.setVisibility(View.GONE);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });


    }


    //拿到购买信息，刷新view
    public void showBuyParams(final BuyParams buyParams) {

        this.buyParams = buyParams;


        tvGoodsName.setText(buyParams.getGoodName());

        // The agreement link appears only when buying and the protocol text is non-empty.
        if (!TextUtils.isEmpty(buyParams.getProtocol()) && buyParams.isBuy()) {

            llAgreement.setVisibility(View.VISIBLE);

            tvAgreement.setText("《开通" + buyParams.getGoodName() + "服务协议》");

            llAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A null protocol is passed on as an empty string.
                    GoodsAgreementActivity.Companion.start(getContext(), "服务协议", buyParams.getProtocol() == null ? "" : buyParams.getProtocol());
                }
            });
        } else {
            llAgreement.setVisibility(View.GONE);
        }


        //加载商品图片
        ImageLoader.INSTANCE.loadWithHolder(getContext(), buyParams.getImage(), ivGoods);

        //是否是按次计费并且是否不显示价格
        if (GoodsDetail.Companion.isBuyOnCount(buyParams.getUnit()) && buyParams.isHidePrice()) {


            // Count-billed goods with a hidden price show a consulting label instead of an amount;
            // refreshPrice returns early for them, so the label is never overwritten.
            tvPrice.setText("售前咨询");
            btnBuy.setText("确认下单");


        } else {

            btnBuy.setText("确认购买");

            tvPrice.setText("¥" + MoneyFormatter.INSTANCE.formatPrice(buyParams.getPrice()));

        }


        // Each counter restarts at 1, so new buy params never inherit a quantity from earlier
        // ones.
        cnvNumber.setNum(1);
        cnvUnitNumber.setNum(1);
        cnvUnitNumberFree.setNum(1);

        //最小选择1
        cnvNumber.setMin(1);
        cnvUnitNumber.setMin(1);
        cnvUnitNumberFree.setMin(1);

        //数量改变
        cnvNumber.setOnClickChangeListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {

                // Each quantity change re-prices; before a park status exists refreshPrice finds
                // no price list and changes nothing.
                refreshPrice();

                return Unit.INSTANCE;
            }
        });

        //包年数量改变
        cnvUnitNumber.setOnClickChangeListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {


                refreshPrice();


                return Unit.INSTANCE;
            }
        });


        if ((buyParams.getUnit() == 0 || buyParams.getUnit() == 10) && buyParams.isBuy() && buyParams.isPrinceGoods()) {

            // Prince goods bought with unit 0 or 10 cap the yearly counter at 2.
            cnvUnitNumber.setMax(2);
        }


//按年计费时显示包年数量选择
        rlChannel.setVisibility((buyParams.getUnit() == 0 || buyParams.getUnit() == 10) && buyParams.isBuy() ? View.VISIBLE : View.GONE);

        // The divider is shown only together with rlChannel.
        line.setVisibility(rlChannel.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

        // Trial lane counter row, shown here for units other than 0 and 10; showParkStatus sets it
        // again by its own rules once the park status is known.
        rlChannelFree.setVisibility((buyParams.getUnit() != 0 && buyParams.getUnit() != 10) ? View.VISIBLE : View.GONE);


        // Count-billed goods choose a quantity; all other goods choose a period from the grid.
        rlBuyTime.setVisibility(GoodsDetail.Companion.isBuyOnCount(buyParams.getUnit()) ? View.GONE : View.VISIBLE);
        rlBuyNumber.setVisibility(GoodsDetail.Companion.isBuyOnCount(buyParams.getUnit()) ? View.VISIBLE : View.GONE);


        //如果是集团卡 平台账号
        if (buyParams.getUnit() == 2) {
            // Unit 2 goods need no park, so the picker row is hidden and status is requested with
            // an empty code.
            rlParking.setVisibility(View.GONE);

            if (presenter != null) {
                presenter.loadParkStatus("");
            }


        } else {
            // Every other unit shows the picker, and bindParkingName requests status for the
            // current park.
            rlParking.setVisibility(View.VISIBLE);

            bindParkingName();


            rlParking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //非购买时，不显示选择车场
                    if (!buyParams.isBuy()) {
                        return;
                    }

                    // Preselects the current park in the dialog. The loop keeps the last position
                    // whose code matches and falls back to 0; with codes A, B, C and B selected,
                    // selected becomes 1.
                    int selected = 0;

                    if (selectedPark != null) {


                        int pos = 0;
                        for (User.ParkInfo parkInfo : parkInfos) {
                            if (TextUtils.equals(selectedPark.getCode(), parkInfo.getCode())) {
                                selected = pos;
                            }
                            pos++;
                        }


                    }

                    BottomListDialog dialog = BottomListDialog.Companion.newInstance(parkInfos, selected);


                    dialog.setOnSingleSelect(new Function1<User.ParkInfo, Unit>() {
                        @Override
                        public Unit invoke(User.ParkInfo item) {
                            // The choice is stored before bindParkingName, so both the shown name
                            // and the new status request use the new park.
                            setSelectedPark(item);

                            bindParkingName();

                            return Unit.INSTANCE;
                        }
                    });


                    dialog.show(getHostFragment().getFragmentManager());


                }
            });
        }


        // The price ladder link works only for stepped billing while buying.
        if (buyParams.isBuy() && buyParams.isSteppedBilling()) {

            llLadder.setVisibility(View.VISIBLE);

            llLadder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (buyParams.getSteppedBilling() != null) {

                        GoodsPriceDialog companion = GoodsPriceDialog.Companion.newInstance(buyParams.getSteppedBilling());

                        companion.show(getHostFragment().getFragmentManager());

                    }


                }
            });


        } else {

            llLadder.setOnClickListener(null);
            // INVISIBLE keeps the row's space in buy mode; GONE collapses it otherwise.
            llLadder.setVisibility(buyParams.isBuy() ? View.INVISIBLE : View.GONE);
        }


        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a park status there is no price list to index, so clicks do nothing
                // until showParkStatus has run.
                if (parkStatus == null) {

                    return;
                }


                // Unit 2 goods may be bought only by a group account, judged from the session's
                // user type.
                if (buyParams.getUnit() == 2 && !User.Companion.isGroupUser(UserConfig.sessionHolder.getUtype())) {

                    ToastManager.INSTANCE.showWarning("该产品只支持集团账号购买");
                    return;
                }


                //商品接口需要的数据


                Params goodsInfoParams = new Params();

                goodsInfoParams.put("uid", UserConfig.sessionHolder.getUserId());
                goodsInfoParams.put("cid", UserConfig.sessionHolder.getCid());
                goodsInfoParams.put("pay_channel", 0);


                // Non-group goods carry a park code parsed into a Long: in buy mode from the
                // picked park, which must exist, and otherwise from buyParams. Long.parseLong
                // throws NumberFormatException on a non-numeric code.
                if (buyParams.getUnit() != 2) {
                    Long parkCode;
                    if (buyParams.isBuy()) {
                        if (selectedPark == null) {
                            ToastManager.INSTANCE.showWarning("请选择车场");
                            return;
                        }
                        parkCode = selectedPark.getCode() == null ? null : Long.parseLong(selectedPark.getCode());
                    } else {
                        parkCode = buyParams.getParkCode() == null ? null : Long.parseLong(buyParams.getParkCode());
                    }
                    goodsInfoParams.put("park_code", parkCode);
                }


                JsonObject goodContent = new JsonObject();


                boolean isTrial = false;

                // count starts at 1 and is overwritten by whichever branch matches the unit; a
                // paid unit 0 purchase with the yearly counter at 3 sends count 3.
                goodContent.addProperty("count", 1);

                //车场可试用，商品允许免费试用，并且选择了免费试用
                if (parkStatus != null && parkStatus.isTrial() && buyParams != null && buyParams.getAllowTrial() == 1 && rgBuyType.getCheckedRadioButtonId() == R.id.rb_buy_type_1 && buyParams.isBuy()) {

                    // Trial needs all of these: the park allows trial, the goods set allowTrial to
                    // 1, it is a purchase, and the first radio button is checked. The end date
                    // comes from the park status.
                    isTrial = true;

                    goodContent.addProperty("is_trial", 1);
                    goodContent.addProperty("trial_end", parkStatus == null ? null : parkStatus.getEnd_time());

                    //免费试用，可以选择车道
                    if (buyParams.getUnit() == 0 || buyParams.getUnit() == 10) {
                        goodContent.addProperty("count", cnvUnitNumberFree.getNumber());
                    }


                } else {


                    goodContent.addProperty("is_trial", 0);//是否为试用


                    if (buyParams.getUnit() == 0 || buyParams.getUnit() == 10) {
                        // Outside buy mode the count comes from buyParams, not from the counter
                        // the user sees.
                        goodContent.addProperty("count", buyParams.isBuy() ? cnvUnitNumber.getNumber() : buyParams.getUnitCount());//商品数量
                    }


                    if (GoodsDetail.Companion.isBuyOnCount(buyParams.getUnit())) {

                        goodContent.addProperty("count", cnvNumber.getNumber());

                    }


                }


                goodContent.addProperty("goods_id", buyParams.getGoodId());//商品id
                goodContent.addProperty("order_type", 0);


                ArrayList<GoodsPrice> old = buyParams == null ? null : buyParams.getOld_park_price();
                // The price list is chosen the same way refreshPrice and showParkStatus choose it
                // (new list when the park status is new, or group-new for group card goods, else
                // the old list), so the submitted price_index matches the price on screen.
                ArrayList<GoodsPrice> priceItems = parkStatus == null ? null : (buyParams.getUnit() == 2 ? parkStatus.isNewGroup() : parkStatus.isNew()) ? (buyParams == null ? null : buyParams.getNew_park_price()) : old;

                // Count-billed goods always use the first price entry; others use the selected
                // period, so selectedIndex 2 sends the price_index of the third entry.
                goodContent.addProperty("price_index", priceItems.get(GoodsDetail.Companion.isBuyOnCount(buyParams.getUnit()) ? 0 : selectedIndex).getPrice_index());

                JsonArray goodsInfo = new JsonArray();
                goodsInfo.add(goodContent);
                goodsInfoParams.put("goods_info", goodsInfo);


                // Buying goes through checkBill2 with both parameter sets. Other cases only call
                // addBill2 with the goods info.
                if (buyParams.isBuy()) {

                    // These params carry the park code as the raw string, while goodsInfoParams
                    // carry the parsed Long.
                    Params requestParams = new Params();
                    requestParams.put("goods_id", buyParams.getGoodId());
                    requestParams.put("cid", UserConfig.sessionHolder.getCid());

                    if (buyParams.getUnit() != 2) {
                        requestParams.put("park_code", selectedPark == null ? null : selectedPark.getCode());
                    }


                    if (presenter != null) {


                        presenter.checkBill2(requestParams, goodsInfoParams, isTrial);

                    }


                } else {
                    // Outside buy mode only the goods info is sent, through addBill2.
                    if (presenter != null) {
                        presenter.addBill2(goodsInfoParams, isTrial);
                    }
                }

            }
        });


    }


    //拿到车场状态 刷新view
    public void showParkStatus(final ParkStatus parkStatus) {

        this.parkStatus = parkStatus;

        // A new layout manager and adapter are built for every status, so changing park rebuilds
        // the grid from the price list that fits the new status.
        rcvTime.setLayoutManager(new GridLayoutManager(getContext(), 3));

        ArrayList<GoodsPrice> old = buyParams == null ? null : buyParams.getOld_park_price();
        // For unit 2 goods isNewGroup picks the list, for others isNew; true means the new price
        // list, false the old one.
        ArrayList<GoodsPrice> priceItems = buyParams != null && buyParams.getUnit() == 2 ? parkStatus.isNewGroup() ? (buyParams == null ? null : buyParams.getNew_park_price()) : old : parkStatus.isNew() ? (buyParams == null ? null : buyParams.getNew_park_price()) : old;

        adapter = new TimeAdapter(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer position) {

                // A tap stores the position, re-prices, then redraws every item so the highlight
                // moves.
                selectedIndex = position;

                refreshPrice();

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                return Unit.INSTANCE;
            }
        });

        // Selection returns to the first period. refreshPrice runs before the adapter receives its
        // items, which is fine because it reads the list from buyParams, not from the adapter.
        selectedIndex = 0;
        refreshPrice();

        adapter.setItems(priceItems);
        rcvTime.setAdapter(adapter);


        //集团卡不显示免费试用
        if (buyParams != null && buyParams.getUnit() == 2) {

            // Unit 2 goods leave here, so the trial row, the prince checks and the final button
            // enablement below are all skipped for them.
            return;
        }

        if (parkStatus.isTrial() && buyParams != null && buyParams.getAllowTrial() == 1 && buyParams.isBuy()) {


            rlBuyType.setVisibility(View.VISIBLE);
            tvTrialTime.setVisibility(View.VISIBLE);
            // The trial lane counter is shown only for units 0 and 10.
            rlChannelFree.setVisibility((buyParams != null && buyParams.getUnit() == 0) || (buyParams != null && buyParams.getUnit() == 10) ? View.VISIBLE : View.GONE);


            tvTrialTime.setText("该产品可免费试用到" + DateUtils.INSTANCE.formatTimestamp(parkStatus.getEnd_time(), DateUtils.INSTANCE.getDateFormatter()));


            // First button means trial, with a zero price and the free layout; second means paid,
            // with the goods' base price from buyParams rather than the period total from
            // refreshPrice.
            rgBuyType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {

                        case R.id.rb_buy_type_1:

                            llCommon.setVisibility(View.GONE);
                            llFree.setVisibility(View.VISIBLE);
                            rlChannelFree.setVisibility(buyParams != null && buyParams.getUnit() == 0 || buyParams != null && buyParams.getUnit() == 10 ? View.VISIBLE : View.GONE);
                            tvPrice.setText("¥" + "0.00");

                            break;
                        case R.id.rb_buy_type_2:

                            llCommon.setVisibility(View.VISIBLE);
                            llFree.setVisibility(View.GONE);
                            rlChannelFree.setVisibility(View.GONE);
                            tvPrice.setText("¥" + MoneyFormatter.INSTANCE.formatPrice(buyParams == null ? 0L : buyParams.getPrice()));
                            break;
                        default:
                            break;
                    }

                }
            });

            // check fires the listener only when the checked id changes, so the free layout and
            // zero price are also set directly below in case the trial button was already checked.
            rgBuyType.check(R.id.rb_buy_type_1);

            tvPrice.setText("¥" + "0.00");
            llCommon.setVisibility(View.GONE);
            llFree.setVisibility(View.VISIBLE);


        } else {

            // No trial: the paid layout is restored and the buy-type row is hidden.
            llCommon.setVisibility(View.VISIBLE);
            llFree.setVisibility(View.GONE);
            rlBuyType.setVisibility(View.GONE);
            rlChannelFree.setVisibility(View.GONE);
        }


        //王子系列商品需要检查车场是否满足购买条件
        if (buyParams.isPrinceGoods()) {

            // Prince goods must pass each check in order: no other base package bought earlier, a
            // connected park, a non-empty main version, a supported version, and channel support.
            // The first failure shows a message, disables the button and returns.
            if (parkStatus.isBuyNoPrinceGoods()) {


                new ConfirmDialog.Builder(getContext())
                        .setMessage("对不起，您选择的车场曾经购买过其它基础套餐，无法再购买王子系列商品")
                        .build()
                        .show();

                btnBuy.setEnabled(false);

                return;
            } else {

                if (!parkStatus.isConnected()) {
                    new ConfirmDialog.Builder(getContext())
                            .setMessage("请先完成车场硬件配置并与示例平台连接")
                            .build()
                            .show();

                    btnBuy.setEnabled(false);

                    return;
                }

                if (TextUtils.isEmpty(parkStatus.getMain_version())) {

                    ToastManager.INSTANCE.showWarning("车场parkCode为空");
                    btnBuy.setEnabled(false);
                    return;
                }

                if (!VersionChecker.INSTANCE.isSupported(parkStatus.getMain_version())) {
                    new ConfirmDialog.Builder(getContext())
                            .setMessage("本商品仅支持ARM 4.1.4.3（含）以上的车场，建议您升级ARM后再购买")
                            .build()
                            .show();

                    btnBuy.setEnabled(false);

                    return;
                }

                if (!parkStatus.isChannelSupport()) {
                    new ConfirmDialog.Builder(getContext())
                            .setMessage("对不起，本商品仅支持通道数不大于2个的车场购买，建议您购买其它基础服务套餐，或减少线下配置的通道数量")
                            .build()
                            .show();

                    btnBuy.setEnabled(false);

                    return;
                }
            }


        }


        // Only reached when the goods are not prince goods or every prince check passed. Each
        // failing check, an empty main version included, returns with the button disabled.
        btnBuy.setEnabled(true);

    }


    /**
     * Recomputes the shown total from the selected period and the quantity; it does nothing before
     * a park status exists or for count-billed goods with a hidden price.
     */
    public void refreshPrice() {


        //按年计费为数量
        int number = buyParams.getUnit() == 0 || buyParams.getUnit() == 10 ? buyParams.isBuy() ? cnvUnitNumber.getNumber() : buyParams.getUnitCount() : GoodsDetail.Companion.isBuyOnCount(buyParams.getUnit()) ? cnvNumber.getNumber() : 1;

        if (GoodsDetail.Companion.isBuyOnCount(buyParams.getUnit()) && buyParams.isHidePrice()) {

            return;
        }


        ArrayList<GoodsPrice> old = buyParams == null ? null : buyParams.getOld_park_price();
        ArrayList<GoodsPrice> priceItems = parkStatus == null ? null : (buyParams.getUnit() == 2 ? parkStatus.isNewGroup() : parkStatus.isNew()) ? (buyParams == null ? null : buyParams.getNew_park_price()) : old;


        // The size check guards the lookup; priceItems stays null until a park status is stored.
        if (priceItems != null && priceItems.size() > selectedIndex) {


            GoodsPrice currentPrice = priceItems.get(selectedIndex);

            //梯度计费和unit为10时，使用价格预览接口
            if (buyParams.isSteppedBilling() || buyParams.getUnit() == 10) {

                if (presenter != null) {
                    // Stepped billing and unit 10 ask the presenter for a price preview from
                    // quantity, period unit and cycle; nothing is written to the views here.
                    presenter.loadSteppedPayment(buyParams.getGoodId(), number, currentPrice.getUnit(), currentPrice.getCycle());
                }

            } else {

                //否则为折扣价和原价
                if (currentPrice.getDiscount_price() != currentPrice.getPrice()) {


                    // With a discount price of 5000, a price of 6000 and a quantity of 2, the
                    // shown total is formatTotal(10000) and the original is formatTotal(12000);
                    // when the two prices are equal the original line is cleared.
                    tvPrice.setText("¥" + MoneyFormatter.INSTANCE.formatTotal(currentPrice.getDiscount_price() * number));
                    tvPriceOld.setText("原价：" + "¥" + MoneyFormatter.INSTANCE.formatTotal(currentPrice.getPrice() * number));

                } else {

                    tvPriceOld.setText("");
                    tvPrice.setText("¥" + MoneyFormatter.INSTANCE.formatTotal(currentPrice.getDiscount_price() * number));
                }
            }

        }

    }


    public void setPresenter(BuyGoodsPresenter presenter) {
        this.presenter = presenter;
    }


    public void submitOrder(String orderNo, boolean isTrial) {


        // hidePrice uses the same test as showBuyParams and refreshPrice, then passes to the
        // subclass hook.
        boolean hidePrice = GoodsDetail.Companion.isBuyOnCount(buyParams.getUnit()) && buyParams.isHidePrice();

        doSubmitOrder(orderNo, isTrial, hidePrice);


    }


    public abstract void doSubmitOrder(String orderNo, boolean isTrial, boolean hidePrice);


    /**
     * When isBuy is true a message says the park already has these goods and offers the user's
     * goods list; otherwise the given params are submitted through addBill2.
     */
    public void submitBuy(boolean isBuy, Params params, boolean hidePrice) {

        if (isBuy) {
            MessageDialogFragment.Builder build = MessageDialogFragment.Companion.newBuilder(getContext()).setTitle("提示").setMessage("该车场已经购买过此商品，不能重复下单");

            build.setNegativeButton(R.string.btn_close, null, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View it) {
                    // The close button's callback does nothing.
                    return Unit.INSTANCE;
                }
            });

            build.setPositiveButton(R.string.btn_buy_go_my_goods, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View it) {
                    MyGoodsListActivity.Companion.start(getContext());
                    return Unit.INSTANCE;
                }
            });


            build.show(getHostFragment().getFragmentManager());

        } else {
            if (presenter != null) {
                presenter.addBill2(params, hidePrice);
            }
        }

    }


    /**
     * An inner class, so items can read the panel's selectedIndex and context; onChoose is the tap
     * callback from showParkStatus.
     */
    public final class TimeAdapter extends BaseDataAdapter {
        private Function1<? super Integer, Unit> onChoose;

        public GoodsBuyPanel.TimeViewHolder createItem(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_time, parent, false);
            return new GoodsBuyPanel.TimeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((TimeViewHolder) holder, position);
        }


        public void bindItem(final GoodsBuyPanel.TimeViewHolder holder, final int position) {
            holder.bind((GoodsPrice) this.getItem(position));


            // The highlight is worked out from the panel's selectedIndex at bind time, which is
            // why each tap is followed by notifyDataSetChanged.
            if (selectedIndex == position) {
                holder.getTimeText().setTextColor(ContextCompat.getColor(GoodsBuyPanel.this.getContext(), R.color.theme));
                holder.getTimeText().setBackgroundResource(R.drawable.bg_lin_1_theme_white);
            } else {
                holder.getTimeText().setTextColor(ContextCompat.getColor(GoodsBuyPanel.this.getContext(), R.color.text_dark_grey));
                holder.getTimeText().setBackgroundResource(R.drawable.bg_lin_1_grey_white);
            }


            holder.getTimeText().setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // position is fixed when the item is bound; the full redraw after each tap
                    // rebinds every item, so it stays current.
                    TimeAdapter.this.getOnChoose().invoke(Integer.valueOf(position));
                }
            }));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            return (RecyclerView.ViewHolder) (this.createItem(group, viewType));
        }

        @SuppressWarnings("unchecked")
        public final Function1<Integer, Unit> getOnChoose() {
            return (Function1<Integer, Unit>) this.onChoose;
        }

        public TimeAdapter(Function1<? super Integer, Unit> onChoose) {
            super();
            this.onChoose = onChoose;
        }
    }

    public static final class TimeViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private ImageView discountIcon;


        public final TextView getTimeText() {
            return this.timeText;
        }

        public final void bind(GoodsPrice tag) {
            // The label is the cycle followed by the unit name; the discount icon shows whenever
            // price and discount price differ.
            this.timeText.setText(tag.getCycle() + tag.getUnitName());

            boolean isVisible = tag.getPrice() != tag.getDiscount_price();

            this.discountIcon.setVisibility(!isVisible ? View.GONE : View.VISIBLE);
        }

        public TimeViewHolder(View itemView) {
            super(itemView);
            this.timeText = (TextView) itemView.findViewById(R.id.tv_time);
            this.discountIcon = (ImageView) itemView.findViewById(R.id.iv_discount);
        }
    }


    public ArrayList<User.ParkInfo> getParkInfos() {
        return parkInfos;
    }


    public User.ParkInfo getSelectedPark() {
        return selectedPark;
    }

    /**
     * Only stores the park; the picker follows it with bindParkingName so the shown name and
     * status request match.
     */
    public void setSelectedPark(User.ParkInfo selectedPark) {
        this.selectedPark = selectedPark;
    }


}
