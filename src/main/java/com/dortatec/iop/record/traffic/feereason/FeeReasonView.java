/*
 * Displays a fee reason as a vertical list: a header row with the overall reason text, followed by
 * one row per charge detail. The activity view finds the RecyclerView in initViews and sets up its
 * layout manager, divider and adapter. It later receives data from the presenter through
 * showFeeReason. The adapter keeps both the FreeReasonInfo and its item list. Row 0 binds the
 * reason, and each later row binds the item one position earlier, showing either a signed money
 * amount or a formatted duration depending on the item's pay type key.
 */
package com.dortatec.iop.record.traffic.feereason;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.record.traffic.feereason.FreeReasonInfo.ReasonItem;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.DividerItemDecoration;

import java.util.ArrayList;

public interface FeeReasonView extends LoadingView {

    void showFeeReason(FreeReasonInfo freeReasonInfo);

    abstract class FeeReasonViewImpl extends BaseActivityLoadingView implements FeeReasonView {

        /**
         * Created in initRecyclerView, so it stays null until initViews has run.
         */
        private FeeReasonAdapter adapter;

        /**
         * Keeps the latest info passed to showFeeReason, whether or not an adapter existed at that
         * moment.
         */
        private FreeReasonInfo reasonInfo;

        /**
         * Assigned in initViews from R.id.rcv_fee_reason. initRecyclerView reads it and throws if
         * it is still unset.
         */
        private RecyclerView recyclerView;

        /**
         * Must be called after recyclerView is assigned. The layout manager and divider take their
         * context from the RecyclerView's root view, while the adapter is built from the hosting
         * activity, which supplies its LayoutInflater.
         */
        private void initRecyclerView() {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rcvUser");
            }
            View rootView = recyclerView.getRootView();
            Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");
            Context context = rootView.getContext();
            // Orientation 1 is LinearLayoutManager.VERTICAL and reverseLayout is false, so row 0,
            // the reason header, sits at the top.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
            View rootView2 = recyclerView.getRootView();
            Intrinsics.checkExpressionValueIsNotNull(rootView2, "rootView");
            Context context2 = rootView2.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context2, "rootView.context");
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context2, 1);
            // Replaces the decoration's drawable with the divider_height_1px resource before the
            // decoration is added.
            dividerItemDecoration.setDrawable2(AndroidExtensionsKt.getDrawable(R.drawable.divider_height_1px));
            recyclerView.addItemDecoration(dividerItemDecoration);
            // getActivity's result is cast to Activity because the adapter's constructor takes an
            // Activity for its inflater and context.
            Activity baseActivity = (Activity) getActivity();
            adapter = new FeeReasonAdapter(baseActivity);
            // Re-reads the field and repeats the null check before attaching the adapter.
            recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rcvUser");
            }
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void initViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            View findViewById = view.findViewById(R.id.rcv_fee_reason);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.rcv_fee_reason)");
            // Assigned before initRecyclerView is called, since that method throws when the field
            // is unset.
            recyclerView = (RecyclerView) findViewById;
            initRecyclerView();
        }

        @Override
        public void showFeeReason(FreeReasonInfo freeReasonInfo) {
            Intrinsics.checkParameterIsNotNull(freeReasonInfo, "freeReasonInfo");
            reasonInfo = freeReasonInfo;
            // If initViews has not run yet, adapter is null, so the info is only stored in
            // reasonInfo and nothing is rendered.
            FeeReasonAdapter feeReasonAdapter = adapter;
            if (feeReasonAdapter != null) {
                feeReasonAdapter.setData(freeReasonInfo);
            }
        }

        /**
         * Position 0 is always the header (TYPE_TOP) and positions 1..n map to
         * reasonItems[0..n-1]. For example, three items give getItemCount 4, and position 2 binds
         * reasonItems.get(1).
         */
        private static final class FeeReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private final Activity context;
            /**
             * TYPE_TOP is 1 and TYPE_ITEM is 2, both set in the constructor. getItemViewType
             * returns them and onCreateViewHolder switches on them.
             */
            private final int TYPE_ITEM;
            private final int TYPE_TOP;
            /**
             * Both stay null until setData is called, so getItemCount reports 0 rows before then.
             */
            private FreeReasonInfo reasonInfo;
            private ArrayList<ReasonItem> reasonItems;
            private final LayoutInflater inflater;

            public FeeReasonAdapter(Activity activity) {
                Intrinsics.checkParameterIsNotNull(activity, "context");
                TYPE_TOP = 1;
                TYPE_ITEM = 2;
                LayoutInflater layoutInflater = LayoutInflater.from(activity);
                Intrinsics.checkExpressionValueIsNotNull(layoutInflater, "LayoutInflater.from(context)");
                inflater = layoutInflater;
                context = activity;
            }

            /**
             * One method binds both row kinds. Each branch picks a TextView and a string, and the
             * shared setText at the end writes them: the header gets the reason text, and an item
             * row gets its calcOrPay label. It returns early without touching the views when the
             * data for that row kind has not been set yet.
             */
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Intrinsics.checkParameterIsNotNull(holder, "holder");
                TextView textView;
                String str;
                if (holder instanceof TopViewHolder) {
                    // Guards against binding before setData has supplied the info.
                    if (this.reasonInfo == null) {
                        return;
                    }
                    textView = ((TopViewHolder) holder).getTvReason();
                    FreeReasonInfo reasonInfo = this.reasonInfo;
                    if (reasonInfo == null) {
                        Intrinsics.throwNpe();
                    }
                    str = reasonInfo.getReason();
                } else if (holder instanceof ItemViewHolder) {
                    if (this.reasonItems == null) {
                        return;
                    }
                    ArrayList<ReasonItem> arrayList = this.reasonItems;
                    if (arrayList == null) {
                        Intrinsics.throwNpe();
                    }
                    // Position 0 is the reason header, so items start one position later
                    ReasonItem reasonItem = arrayList.get(position - 1);
                    ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                    // The tv_car_type view shows authType, and tv_comments_content shows payType.
                    itemViewHolder.getTvCarType().setText(reasonItem.getAuthType());
                    itemViewHolder.getTvCommentsContent().setText(reasonItem.getPayType());
                    // The time range reads start ~ end. For example, calcStime "08:00" and
                    // calcEtime "10:30" give "08:00 ~ 10:30".
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(reasonItem.getCalcStime());
                    stringBuilder.append(" ~ ");
                    stringBuilder.append(reasonItem.getCalcEtime());
                    itemViewHolder.getTvTime().setText(stringBuilder.toString());
                    TextView accountView;
                    String accountText;
                    // Pay type keys 5 and 6 show a duration instead of a money amount
                    if (!(reasonItem.getPayTypeKey() == 6 || reasonItem.getPayTypeKey() == 5)) {
                        // A fee of zero counts as non-negative and gets the theme color. For
                        // example, -250 is shown in red as "-¥" followed by the formatted 250. The
                        // sign comes from the prefix, because the formatter receives the absolute
                        // value.
                        if (reasonItem.getRuleTypeFee() >= 0) {
                            itemViewHolder.getTvAccount().setTextColor(AndroidExtensionsKt.getColor(R.color.theme));
                            accountView = itemViewHolder.getTvAccount();
                            StringBuilder stringBuilder2 = new StringBuilder();
                            stringBuilder2.append("¥");
                            stringBuilder2.append(MoneyFormatter.INSTANCE.formatTenthsInt(reasonItem.getRuleTypeFee()));
                            accountText = stringBuilder2.toString();
                        } else {
                            itemViewHolder.getTvAccount().setTextColor(AndroidExtensionsKt.getColor(R.color.text_money_red));
                            accountView = itemViewHolder.getTvAccount();
                            StringBuilder stringBuilder3 = new StringBuilder();
                            stringBuilder3.append("-¥");
                            stringBuilder3.append(MoneyFormatter.INSTANCE.formatTenthsInt(Math.abs(reasonItem.getRuleTypeFee())));
                            accountText = stringBuilder3.toString();
                        }
                    } else {
                        // The color is set on every bind in both branches, so a recycled holder
                        // does not keep the color of the row it showed before.
                        if (reasonItem.getRuleTypeFee() >= 0) {
                            itemViewHolder.getTvAccount().setTextColor(AndroidExtensionsKt.getColor(R.color.theme));
                        } else {
                            itemViewHolder.getTvAccount().setTextColor(AndroidExtensionsKt.getColor(R.color.text_money_red));
                        }
                        accountView = itemViewHolder.getTvAccount();
                        // The same ruleTypeFee value is passed as the duration to formatDuration
                        // with the days formatter. Here its sign only selects the color.
                        accountText = DateUtils.INSTANCE.formatDuration(DateUtils.INSTANCE.getDurationFormatterDays(), reasonItem.getRuleTypeFee());
                    }
                    accountView.setText(accountText);
                    textView = itemViewHolder.getTvAccountType();
                    // Appends a full-width colon to the calcOrPay label, which the shared setText
                    // below writes to tvAccountType.
                    str = reasonItem.getCalcOrPay() + "：";
                } else {
                    // Any other holder type is left unbound.
                    return;
                }
                textView.setText(str);
            }

            @Override
            public int getItemCount() {
                ArrayList<ReasonItem> arrayList = this.reasonItems;
                // The +1 is the header row. Null items give 0 rows, so not even the header shows,
                // while an empty list gives 1 row, the header alone.
                return arrayList == null ? 0 : arrayList.size() + 1;
            }

            /**
             * Replaces both the header info and the item list, then redraws every row through
             * notifyDataSetChanged. The list reference from FreeReasonInfo is stored, not copied,
             * so later changes to that list appear on the next bind.
             */
            public void setData(FreeReasonInfo freeReasonInfo) {
                Intrinsics.checkParameterIsNotNull(freeReasonInfo, "applyDetail");
                reasonInfo = freeReasonInfo;
                ArrayList<ReasonItem> reasonItems = freeReasonInfo.getReasonItems();
                this.reasonItems = reasonItems;
                notifyDataSetChanged();
            }

            @Override
            public int getItemViewType(int i) {
                // Only position 0 is the header, and every other position is an item row.
                return i == 0 ? TYPE_TOP : TYPE_ITEM;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
                // Any view type other than TYPE_TOP inflates an item row. Passing false for
                // attachToRoot uses the parent's layout params while leaving the attaching to
                // RecyclerView.
                if (i == TYPE_TOP) {
                    LayoutInflater layoutInflater = inflater;
                    View inflate = layoutInflater.inflate(R.layout.item_fee_reason_top, viewGroup, false);
                    Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
                    return new TopViewHolder(inflate);
                }
                View view = inflater.inflate(R.layout.item_fee_reason, viewGroup, false);
                Intrinsics.checkExpressionValueIsNotNull(view, "view");
                return new ItemViewHolder(view);
            }

            /**
             * Looks up the five TextViews of item_fee_reason once per holder, so binding does not
             * search the view tree again.
             */
            public static final class ItemViewHolder extends RecyclerView.ViewHolder {

                private final TextView tvAccount;

                private final TextView tvAccountType;

                private final TextView tvCarType;

                private final TextView tvCommentsContent;

                private final TextView tvTime;

                public ItemViewHolder(View view) {
                    super(view);
                    Intrinsics.checkParameterIsNotNull(view, "view");
                    View findViewById = view.findViewById(R.id.tv_car_type);
                    Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.tv_car_type)");
                    tvCarType = (TextView) findViewById;
                    findViewById = view.findViewById(R.id.tv_account_type);
                    Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.tv_account_type)");
                    tvAccountType = (TextView) findViewById;
                    findViewById = view.findViewById(R.id.tv_account);
                    Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.tv_account)");
                    tvAccount = (TextView) findViewById;
                    findViewById = view.findViewById(R.id.tv_comments_content);
                    Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.tv_comments_content)");
                    tvCommentsContent = (TextView) findViewById;
                    View findViewById2 = view.findViewById(R.id.tv_time);
                    Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.tv_time)");
                    tvTime = (TextView) findViewById2;
                }

                public final TextView getTvAccount() {
                    return tvAccount;
                }

                public final TextView getTvCommentsContent() {
                    return tvCommentsContent;
                }

                public final TextView getTvTime() {
                    return tvTime;
                }

                public final TextView getTvCarType() {
                    return tvCarType;
                }

                public final TextView getTvAccountType() {
                    return tvAccountType;
                }
            }

            /**
             * Holds the tv_reason TextView of item_fee_reason_top, which the header row's bind
             * writes the reason text into.
             */
            public static final class TopViewHolder extends RecyclerView.ViewHolder {
                private final TextView tvReason;

                public TopViewHolder(View view) {
                    super(view);
                    Intrinsics.checkParameterIsNotNull(view, "view");
                    View findViewById = view.findViewById(R.id.tv_reason);
                    Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.tv_reason)");
                    tvReason = (TextView) findViewById;
                }

                public final TextView getTvReason() {
                    return tvReason;
                }
            }
        }
    }
}
