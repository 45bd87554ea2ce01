/*
 * Defines the view contract that adds showDetail to LoadingView, and an abstract activity-based
 * implementation that renders one charging record. bindViews must run first: it finds every
 * widget, wires the copy-plate click and builds the RecyclerView adapter. showDetail then fills
 * the plate, the detail rows, the paid/unpaid icon, the tracking link and the list of charging
 * segments. ChargingRecordHolder keeps each list row's views, and the static getPlate gives the
 * copy click the plate view.
 */
package com.dortatec.iop.manager.electric;

import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.electric.objects.ElectricDetail;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.operation.OperationFunction;
import com.dortatec.iop.record.RecordRouter;
import com.dortatec.iop.record.tracking.detail.VehicleDetailActivity;
import com.dortatec.iop.support.file.ClipboardUtils;
import com.dortatec.iop.widgets.DetailItemView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import java.util.ArrayList;
import java.util.List;

public interface ElectricDetailView extends LoadingView {

    void showDetail(ElectricDetail record);

    abstract class ElectricDetailViewImpl
            extends BaseActivityLoadingView
            implements ElectricDetailView {

        private ImageView statusView;
        private TextView plateView;
        private DetailItemView startTimeView;
        private DetailItemView endTimeView;
        private DetailItemView durationView;
        private DetailItemView electricNumView;
        private DetailItemView electricChargeView;
        private DetailItemView serviceChargeView;
        private DetailItemView parkNameView;
        private DetailItemView feeView;
        private RecyclerView recyclerView;
        /**
         * Created in setupRecycler. showDetail replaces its whole item list on every call.
         */
        private BaseDataAdapter<ChargingRecordHolder, ElectricDetail.ChargingRecord> adapter;
        private TextView trackingView;
        private ElectricDetail electricDetail;
        private DetailItemView snView;
        private TextView copyPlateView;

        /**
         * The link is hidden when the user lacks VEHICLE_TRACKING permission or when AppManager
         * already has a VehicleDetailActivity. Otherwise it is shown, and a click opens vehicle
         * detail for this record's park code and plate. Each call sets a new click listener, so
         * the link always targets the record shown last.
         */
        private void bindTracking(final ElectricDetail record) {
            if (!OperationFunction.VEHICLE_TRACKING.hasPermission()
                    || com.githang.android.snippet.app.AppManager.hasActivity(VehicleDetailActivity.class)) {
                trackingView.setVisibility(View.GONE);
                return;
            }
            trackingView.setVisibility(View.VISIBLE);
            trackingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RecordRouter.INSTANCE.openVehicleDetail(ElectricDetailViewImpl.this.getActivity2(), record.getPark_code(), record.getVpl_number());
                }
            });
        }

        /**
         * Must run after recyclerView is found. The adapter constructor arguments follow Kotlin's
         * default-argument form, where mask 1 lets the first parameter take its default.
         */
        private void setupRecycler() {
            final LayoutInflater inflater = LayoutInflater.from(getActivity2());
            adapter = new BaseDataAdapter<ChargingRecordHolder, ElectricDetail.ChargingRecord>(null, 1, null) {
                @Override
                public ChargingRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    Intrinsics.checkParameterIsNotNull(parent, "parent");
                    View view = inflater.inflate(R.layout.item_electric_detail_charge, parent, false);
                    Intrinsics.checkExpressionValueIsNotNull(view, "view");
                    return new ChargingRecordHolder(view);
                }

                @Override
                public void onBindViewHolder(ChargingRecordHolder holder, int position) {
                    Intrinsics.checkParameterIsNotNull(holder, "holder");
                    ElectricDetail.ChargingRecord item = (ElectricDetail.ChargingRecord) getItem(position);
                    holder.getStartTime().setText(item.getStart_time());
                    holder.getElectricNum().setText(item.getCharging_quantity() + "(KWh)");
                    holder.getElectricCharge().setText(item.getElectricityFeeStr());
                    holder.getServiceCharge().setText(item.getServerFeeStr());
                    if (position == getItems().size() - 1) {
                        holder.getEndTime().setText(item.getEnd_time());
                        holder.getEndTimeGroup().setVisibility(View.VISIBLE);
                    } else {
                        holder.getEndTimeGroup().setVisibility(View.GONE);
                    }
                }
            };

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity2()));
            recyclerView.setAdapter(adapter);
        }

        /**
         * Every lookup is checked, so a missing id throws here. setupRecycler is called last
         * because it needs recyclerView.
         */
        @Override
        public void bindViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");

            // title
            View findViewById = view.findViewById(R.id.plate);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.plate)");
            plateView = (TextView) findViewById;

            findViewById = view.findViewById(R.id.copy_plate);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.copy_plate)");
            copyPlateView = (TextView) findViewById;

            // tracking
            findViewById = view.findViewById(R.id.vehicle_tracking);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.vehicle_tracking)");
            trackingView = (TextView) findViewById;

            //item
            findViewById = view.findViewById(R.id.sn);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.sn)");
            snView = (DetailItemView) findViewById;

            findViewById = view.findViewById(R.id.start_time);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.start_time)");
            startTimeView = (DetailItemView) findViewById;

            findViewById = view.findViewById(R.id.end_time);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.end_time)");
            endTimeView = (DetailItemView) findViewById;

            findViewById = view.findViewById(R.id.duration);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.duration)");
            durationView = (DetailItemView) findViewById;

            findViewById = view.findViewById(R.id.electric_num);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.electric_num)");
            electricNumView = (DetailItemView) findViewById;

            findViewById = view.findViewById(R.id.electric_charge);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.electric_charge)");
            electricChargeView = (DetailItemView) findViewById;

            findViewById = view.findViewById(R.id.service_charge);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.service_charge)");
            serviceChargeView = (DetailItemView) findViewById;

            findViewById = view.findViewById(R.id.fee);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.fee)");
            feeView = (DetailItemView) findViewById;

            findViewById = view.findViewById(R.id.park_name);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.park_name)");
            parkNameView = (DetailItemView) findViewById;

            // state
            findViewById = view.findViewById(R.id.iv_status);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.iv_status)");
            statusView = (ImageView) findViewById;

            // recycler
            findViewById = view.findViewById(R.id.charge_items);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.charge_items)");
            recyclerView = (RecyclerView) findViewById;


            copyPlateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The plate text is read at click time, so the copy gives whatever showDetail
                    // last wrote, or an empty text before any record arrives.
                    ClipboardUtils.copyToClipboard(ElectricDetailViewImpl.this.getActivity2(), getPlate(ElectricDetailViewImpl.this).getText());
                }
            });

            setupRecycler();
        }

        /**
         * Must run after bindViews. The amount rows get a "¥" prefix and the quantity a "(KWh)"
         * suffix. For example, a fee string 3.50 shows as ¥3.50. Empty values are left to
         * DetailItemView.setTextWithDefault.
         */
        @Override
        public void showDetail(final ElectricDetail record) {
            Intrinsics.checkParameterIsNotNull(record, "record");
            electricDetail = record;
            plateView.setText(record.getVpl_number());
            bindTracking(record);
            parkNameView.setTextWithDefault(record.getPark_name());
            snView.setTextWithDefault(record.getSn());
            startTimeView.setTextWithDefault(record.getStartTimeStr());
            endTimeView.setTextWithDefault(record.getEndTimeStr());
            durationView.setTextWithDefault(record.getDuration());
            electricNumView.setTextWithDefault(record.getCharging_quantity() + "(KWh)");
            electricChargeView.setTextWithDefault("¥" + record.getElectricityFeeStr());
            serviceChargeView.setTextWithDefault("¥" + record.getServerFeeStr());
            feeView.setTextWithDefault("¥" + record.getFeeStr());

            // Only a pay_status of exactly 1 shows the paid icon; null or any other value shows
            // unpaid. The null test comes first, so the comparison never unboxes null.
            Integer pay_status = record.getPay_status();
            statusView.setImageResource(
                    pay_status == null || pay_status != 1 ?
                            R.drawable.ic_electric_charge_detail_unpaid :
                            R.drawable.ic_electric_charge_detail_paid
            );

            // A non-empty list becomes the adapter's items. A null or empty list sets a fresh
            // empty list, which clears the rows from any earlier record.
            if (null != record.getCharging_records() && !record.getCharging_records().isEmpty()) {
                BaseDataAdapter adapter2 = adapter;
                if (adapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                }
                List charging_records = record.getCharging_records();
                if (charging_records == null) {
                    Intrinsics.throwNpe();
                }
                adapter2.setItems(charging_records);
            } else {
                BaseDataAdapter adapter3 = adapter;
                if (adapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                }
                adapter3.setItems(new ArrayList());
            }
        }


        /**
         * Looks up the six row views once per inflated row, so binding only sets text and
         * visibility.
         */
        public static final class ChargingRecordHolder extends RecyclerView.ViewHolder {

            private final TextView startTimeView;
            private final TextView electricNumView;
            private final TextView electricChargeView;
            private final TextView serviceChargeView;
            private final TextView endTimeView;
            private final Group endTimeGroup;

            public ChargingRecordHolder(View itemView) {
                super(itemView);
                Intrinsics.checkParameterIsNotNull(itemView, "itemView");
                View findViewById = itemView.findViewById(R.id.tv_start_time);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.tv_start_time)");
                startTimeView = (TextView) findViewById;

                findViewById = itemView.findViewById(R.id.tv_electric_num);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.tv_electric_num)");
                electricNumView = (TextView) findViewById;

                findViewById = itemView.findViewById(R.id.tv_electric_charge);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.tv_electric_charge)");
                electricChargeView = (TextView) findViewById;

                findViewById = itemView.findViewById(R.id.tv_service_charge);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.tv_service_charge)");
                serviceChargeView = (TextView) findViewById;

                findViewById = itemView.findViewById(R.id.tv_end_time);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.tv_end_time)");
                endTimeView = (TextView) findViewById;

                findViewById = itemView.findViewById(R.id.end_time_group);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.end_time_group)");
                endTimeGroup = (Group) findViewById;
            }

            public final TextView getElectricCharge() {
                return electricChargeView;
            }

            public final TextView getServiceCharge() {
                return serviceChargeView;
            }

            public final TextView getEndTime() {
                return endTimeView;
            }

            public final Group getEndTimeGroup() {
                return endTimeGroup;
            }

            public final TextView getStartTime() {
                return startTimeView;
            }

            public final TextView getElectricNum() {
                return electricNumView;
            }
        }

        /**
         * A static accessor taking the instance. It throws if bindViews has not yet set plateView.
         */
        public static final TextView getPlate(ElectricDetailViewImpl $receiver) {
            TextView textView = $receiver.plateView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("plate");
            }
            return textView;
        }
    }
}
