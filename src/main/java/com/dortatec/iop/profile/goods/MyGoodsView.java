/*
 * Declares the callbacks the goods presenter drives and a base list view that renders each MyGoods
 * record and turns its buttons into actions. MyGoodsViewBase builds a DataClickableAdapter whose
 * bindItem sets texts, colors and button visibility from the record's unit, status, goods_status
 * and is_prince_goods. The buy and add buttons call onGoodsAction with buyType 0 or 1, and delete
 * calls onDeleteClick. The host supplies those action methods and getHostFragment, through which
 * all loading messages and dialogs go. showBuyDialog picks the purchase or change dialog from
 * buyType, and onRecordAction turns a fetched channel count into a buyType 2 action.
 */
package com.dortatec.iop.profile.goods;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.BuyParams;
import com.dortatec.iop.api.services.goods.objects.ChangeGoodsParams;
import com.dortatec.iop.api.services.goods.objects.GoodsDetail;
import com.dortatec.iop.api.services.goods.objects.MyGoodsList;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.manager.goods.detail.BuyGoodsDialog;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.file.ClickThrottle;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

public interface MyGoodsView extends PageListView<MyGoodsList.MyGoods> {
    void showCount(int resId);

    void onRecordAction(MyGoodsList.MyGoods myGoods, int channelCount);

    void showBuyDialog(MyGoodsList.MyGoods myGoods, int buyType, GoodsDetail data, int count);

    void onDeleteClick(MyGoodsList.MyGoods myGoods, String parkingCode);

    void onRefresh();

    /**
     * Left abstract so the host supplies onItemClick, onGoodsAction, onDeleteClick and
     * getHostFragment, while this class owns row rendering and dialog choice.
     */
    public abstract class MyGoodsViewBase extends BasePageListView<MyGoodsList.MyGoods> implements MyGoodsView {

        public abstract void onItemClick(MyGoodsList.MyGoods myGoods);

        public abstract void onGoodsAction(MyGoodsList.MyGoods myGoods, int buyType, int count);

        /**
         * Every loading message, dialog and fragment manager used below comes from this fragment.
         */
        protected abstract BaseFragment getHostFragment();


        @Override
        public BaseDataAdapter createAdapter(Context context, LayoutInflater inflater) {
            return createListAdapter(context, inflater);
        }

        @Override
        public void initViews(View contentView) {
            Intrinsics.checkParameterIsNotNull(contentView, "view");
            super.initViews(contentView);
            setEmptyTextRes(R.string.empty_data);
        }


        @Override
        public void showCount(int resId) {
            // Shows the host fragment's loading indicator with the text of resId; onRefresh
            // dismisses it.
            getHostFragment().showLoadingWithMessage(resId);
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
            // Adds the spacing divider first, then top padding on the same RecyclerView.
            addSpaceDivider(context, recyclerView);
            setTopPadding(context, recyclerView);
        }

        //list显示
        protected DataClickableAdapter<MyGoodsList.MyGoods> createListAdapter(Context context, LayoutInflater inflater) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(inflater, "inflater");


            DataClickableAdapter<MyGoodsList.MyGoods> mAdapter = new DataClickableAdapter<MyGoodsList.MyGoods>(inflater, R.layout.item_my_goods_list, null, 4, null) {


                @Override
                public void bindItem(ItemViewHolder holder, int position, MyGoodsList.MyGoods record) {
                    Intrinsics.checkParameterIsNotNull(holder, "holder");
                    Intrinsics.checkParameterIsNotNull(record, "record");

                    final TextView goodsName = holder.findView(R.id.tv_goods_name);
                    holder.setText(R.id.tv_goods_name, record.getGoodName());

                    // Unit 2 rows show cname; every other unit shows parking_name.
                    String orderGroupStr = record.getUnit() == 2 ? record.getCname() : record.getParking_name();
                    final TextView orderGroup = holder.findView(R.id.tv_order_group);
                    holder.setText(R.id.tv_order_group, orderGroupStr);

                    final TextView orderGroupTip = holder.findView(R.id.tv_order_group_tip);
                    final TextView orderTimeTip = holder.findView(R.id.tv_order_time_tip);

                    final TextView status = holder.findView(R.id.tv_status);

                    final Button buy = holder.findView(R.id.btn_buy);
                    final Button add = holder.findView(R.id.btn_add);
                    final Button delete = holder.findView(R.id.btn_delete);
                    final LinearLayout btnLayout = holder.findView(R.id.ll_btn);
                    final ImageView closeIamge = holder.findView(R.id.iv_goods_close);
                    final RelativeLayout channel = holder.findView(R.id.rl_channel);
                    final TextView orderChannel = holder.findView(R.id.tv_order_channel);
                    final TextView orderChannelContent = holder.findView(R.id.tv_order_channel_content);

                    //终止时间
                    String validetime = DateUtils.INSTANCE.formatTimeString(String.valueOf(record.getValidetime()), DateUtils.INSTANCE.getDateTimeFormatter());
                    //单位为4时终止时间显示--
                    if (record.getUnit() == 4) {
                        // Only the end part becomes "--"; the start time is still shown unless the
                        // unit counts as hardware.
                        validetime = "--";
                    }

                    final TextView orderTime = holder.findView(R.id.tv_order_time);
                    // Hardware units show "--" for the whole period; others join the formatted
                    // start time, a separator and validetime, so unit 4 shows a start time
                    // followed by "--".
                    if (GoodsDetail.Companion.isHardware(record.getUnit())) {
                        orderTime.setText("--");
                    } else {

                        String time = DateUtils.INSTANCE.formatTimeString(String.valueOf(record.getValidbtime()), DateUtils.INSTANCE.getDateTimeFormatter()) + "至" + validetime;

                        orderTime.setText(time);

                    }

                    // Status 1 gets the first label in theme color; any other value gets the
                    // second label in text_close color.
                    if (record.getStatus() == 1) {
                        status.setText("已开通");
                        status.setTextColor(context.getResources().getColor(R.color.theme));
                    } else {
                        status.setText("已过期");
                        status.setTextColor(context.getResources().getColor(R.color.text_close));
                    }


                    //扩容出现按钮
                    if (record.getUnit() == 0 || record.getUnit() == 10) {
                        add.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.VISIBLE);
                    } else {
                        add.setVisibility(View.GONE);
                        delete.setVisibility(View.GONE);
                    }

                    if (record.getUnit() == 0 || record.getUnit() == 10) {
                        add.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.VISIBLE);
                    } else {
                        add.setVisibility(View.GONE);
                        delete.setVisibility(View.GONE);
                    }

                    // Unit 4 rows get the first button text, all other units the second.
                    buy.setText(record.getUnit() == 4 ? "加购次数" : "续费");

                    // Any goods_status other than 1 greys the texts, shows the badge and hides the
                    // button row and channel row; 3 picks the delete icon, any other value the
                    // close icon.
                    if (record.getGoods_status() != 1) {
                        goodsName.setTextColor(context.getResources().getColor(R.color.text_hint));
                        orderGroup.setTextColor(context.getResources().getColor(R.color.text_hint));
                        status.setTextColor(context.getResources().getColor(R.color.text_hint));
                        orderTime.setTextColor(context.getResources().getColor(R.color.text_hint));
                        orderGroupTip.setTextColor(context.getResources().getColor(R.color.text_hint));
                        orderTimeTip.setTextColor(context.getResources().getColor(R.color.text_hint));

                        closeIamge.setVisibility(View.VISIBLE);
                        closeIamge.setImageResource(record.getGoods_status() == 3 ?
                                R.drawable.ic_goods_delete : R.drawable.ic_goods_close);
                        btnLayout.setVisibility(View.GONE);
                        channel.setVisibility(View.GONE);
                    } else {
                        goodsName.setTextColor(context.getResources().getColor(R.color.text_default_black));
                        orderGroup.setTextColor(context.getResources().getColor(R.color.text_dark_grey));
                        orderTime.setTextColor(context.getResources().getColor(R.color.text_dark_grey));
                        orderGroupTip.setTextColor(context.getResources().getColor(R.color.text_dark_grey));
                        orderTimeTip.setTextColor(context.getResources().getColor(R.color.text_dark_grey));

                        closeIamge.setVisibility(View.GONE);
                        // The button row turns visible here, but add and delete still follow the
                        // unit check above and the is_prince_goods check below.
                        btnLayout.setVisibility(View.VISIBLE);

                        //线下配置通道数多于已购数量，添加扩容提示
                        if ((record.getUnit() == 0 ||
                                record.getUnit() == 10) &&
                                record.getOffline_count() > record.getUnitCount()) {
                            // Example: offline_count 5 and unitCount 3 show "3" plus unitName and
                            // a note carrying 5; offline_count 3 with unitCount 3 hides the row.
                            channel.setVisibility(View.VISIBLE);
                            orderChannel.setText(String.valueOf(record.getUnitCount()) + record.getUnitName());
                            orderChannelContent.setText("(<线下配置通道数" + String.valueOf(record.getOffline_count()) + "个，请扩容或线下减配)");
                        } else {
                            channel.setVisibility(View.GONE);
                        }

                    }

                    //is_prince_goods为1时不显示扩容和删除按钮
                    if (record.is_prince_goods() == 1 && (record.getUnit() == 0 ||
                            record.getUnit() == 10)) {
                        // Runs after the other visibility steps, so for units 0 and 10 it hides
                        // add and delete whatever goods_status is.
                        add.setVisibility(View.GONE);
                        delete.setVisibility(View.GONE);
                    }


                    // Listeners are set again on each bind so a recycled row acts on its current
                    // record.
                    buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // buyType 0 with count 0 leads to the purchase dialog once the detail
                            // arrives.
                            onGoodsAction(record, 0, 0);
                        }
                    });
                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Only status 1 may add; any other status shows a toast and sends no
                            // request.
                            if (record.getStatus() != 1) {
                                ToastManager.INSTANCE.showText("请先续费，再扩容");
                            } else {
                                onGoodsAction(record, 1, 0);
                            }
                        }
                    });
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Starts the channel lookup, whose result returns through
                            // onRecordAction.
                            onDeleteClick(record, record.getParkCode());
                        }
                    });
                }
            };

            mAdapter.setOnItemClickListener(new Function2<Integer, MyGoodsList.MyGoods, Unit>() {
                @Override
                public Unit invoke(Integer position, MyGoodsList.MyGoods myGoods) {
                    handleClick(position, (MyGoodsList.MyGoods) myGoods);
                    return Unit.INSTANCE;
                }

                public final void handleClick(int position, MyGoodsList.MyGoods data) {
                    Intrinsics.checkParameterIsNotNull(data, "data");
                    // A tap is forwarded to onItemClick only when ClickThrottle allows a trigger.
                    if (ClickThrottle.INSTANCE.allowTrigger()) {
                        MyGoodsViewBase.this.onItemClick(data);
                    }
                }
            });

            return mAdapter;
        }


        @Override
        public void showBuyDialog(MyGoodsList.MyGoods myGoods, int buyType, GoodsDetail goodsDetail, int capacity) {
            Intrinsics.checkParameterIsNotNull(myGoods, "record");
            Intrinsics.checkParameterIsNotNull(goodsDetail, "goodsDetail");
            // Blocks any non-zero buyType unless the fetched detail has unit 0 or the record has
            // unit 10. Example: buyType 1 with detail unit 0 goes on, while buyType 2 with detail
            // unit 5 and record unit 0 shows the warning.
            if (buyType != 0 &&
                    goodsDetail.getUnit() != 0 &&
                    myGoods.getUnit() != 10) {
                ToastManager.INSTANCE.showWarning("该产品已不支持扩容");
                return;
            }

            // 0 为续费，其余为变更
            if (buyType == 0) {
                // The purchase dialog is built from the detail plus the record's park code,
                // parking name and unit count.
                BuyParams buyParams = BuyParams.Companion.createByGoodsDetail(goodsDetail, 1, myGoods.getParkCode(),
                        myGoods.getParking_name(), myGoods.getUnitCount());

                BuyGoodsDialog.Companion.newInstance(buyParams).showDialog(getHostFragment().getFragmentManager());
            } else {
                // buyType 1 or 2 reaches the change dialog; capacity is 0 from the add button or
                // the fetched channel count from the delete flow.
                ChangeGoodsParams changeGoodsParams = ChangeGoodsParams.Companion.createByGoodsDetail(goodsDetail, buyType, myGoods.getUnitCount(), myGoods.getParkCode(), myGoods.getValidetime(), capacity, myGoods.getCapacity_price());
                ChangeGoodsDialog.Companion.newInstance(changeGoodsParams).show(getHostFragment().getFragmentManager());
            }

        }

        @Override
        public void onRefresh() {
            // Ends the loading indicator that showCount started.
            getHostFragment().dismissLoading();
        }

        @Override
        public void onRecordAction(MyGoodsList.MyGoods record, int channelCount) {
            Intrinsics.checkParameterIsNotNull(record, "record");
            // buyType 2 with the channel count re-enters the detail request, so the delete flow
            // ends in the change dialog with that count as capacity.
            onGoodsAction(record, 2, channelCount);
        }
    }

}
