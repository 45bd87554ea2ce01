/*
 * Defines the screen contract for one parking record's details, plus an abstract activity-backed
 * implementation that fills it. initViews binds every view, installs the charge-item adapter and
 * only then releases a one-shot latch. loadValidTime shows the valid time at once if that latch is
 * already down. Otherwise it waits for the latch on an io thread and writes the result on the main
 * thread. showRecord fills plate, state, times, channels, charges and charge items and stores the
 * record, and setGroupStatus chooses between entry and exit pictures or placeholders. Either of
 * those two may arrive first: the status is kept and reapplied once a record exists.
 */
package com.dortatec.iop.record.traffic.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord.AbnormalType;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord.ChargeItem;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord.ParkState;
import com.dortatec.iop.api.services.user.objects.GroupStatus;
import com.dortatec.iop.base.error.ErrorSubscriber;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.operation.OperationFunction;
import com.dortatec.iop.record.RecordRouter;
import com.dortatec.iop.record.tracking.detail.VehicleDetailActivity;
import com.dortatec.iop.record.traffic.ParkTimeFormatter;
import com.dortatec.iop.record.traffic.feereason.FeeReasonActivity;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.support.date.PrivacyMasker;
import com.dortatec.iop.support.image.ImageLoader;
import com.dortatec.iop.support.file.ClipboardUtils;
import com.dortatec.iop.widgets.DetailItemView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import rx.Observable;

import java.util.concurrent.CountDownLatch;

public interface RecordDetailView extends LoadingView {

    /**
     * May be called before the views are bound; the implementation defers the write until they
     * are.
     */
    void loadValidTime(ParkRecord record);

    /**
     * isShowFeeReason decides whether the fee-reason row is visible and clickable.
     */
    void showRecord(ParkRecord record, boolean isShowFeeReason);

    /**
     * status is compared with GroupStatus constants: the normal one shows real pictures, and any
     * other shows placeholders.
     */
    void setGroupStatus(int status);

    /**
     * Row holder for the charge-item list; it looks up the DetailItemView with id item once, so
     * binding never searches the row again.
     */
    final class PayItemViewHolder extends RecyclerView.ViewHolder {

        private final DetailItemView detailItem;

        public PayItemViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.item);
            this.detailItem = (DetailItemView) view;
        }

        public final DetailItemView getDetailItem() {
            return this.detailItem;
        }
    }

    /**
     * Left abstract for a concrete activity subclass to complete. initViews must run before
     * showRecord or setGroupStatus touch views, because every view field stays null until then.
     */
    abstract class RecordDetailViewImpl
            extends LoadingView.BaseActivityLoadingView
            implements RecordDetailView {

        private TextView plate;
        private ImageView abnormalState;
        private TextView chargeType;
        private TextView copyPlate;
        private TextView tracking;
        private DetailItemView abnormalType;
        private DetailItemView entrance;
        private DetailItemView exit;
        private DetailItemView inTime;
        private DetailItemView outTime;
        private DetailItemView duration;
        private DetailItemView plateType;
        private DetailItemView validTime;
        private DetailItemView parkName;
        private RelativeLayout rlReason;
        private LinearLayout payLayout;
        private DetailItemView calcCharge;
        private RecyclerView chargeItems;
        private BaseDataAdapter<PayItemViewHolder, ChargeItem> adapter;
        private TextView actualCharge;
        private LinearLayout inPictureLayout;
        private ImageView inPicture;
        private LinearLayout outPictureLayout;
        private ImageView outPicture;
        /**
         * Last record passed to showRecord; setGroupStatus reads its pictures from here and does
         * nothing while it is null.
         */
        private ParkRecord currentRecord;
        /**
         * Last status given to setGroupStatus; the initial value is never applied, because
         * groupStatusReceived is still false until the first call.
         */
        private int groupStatus = 1;
        /**
         * Set by the first setGroupStatus call, telling showRecord the stored status is real and
         * must be reapplied to the new record.
         */
        private boolean groupStatusReceived;
        // Released once the views are bound, so the valid time can wait for them.
        private final CountDownLatch recordLatch = new CountDownLatch(1);

        /**
         * The tracking link is shown only when the user has the vehicle-tracking permission and
         * the AppManager.hasActivity check on VehicleDetailActivity returns false. The listener captures this
         * record, so each showRecord call rebinds it to the newest plate.
         */
        private void setupTracking(final ParkRecord record) {
            if (OperationFunction.VEHICLE_TRACKING.hasPermission()
                    && !com.githang.android.snippet.app.AppManager.hasActivity(VehicleDetailActivity.class)) {
                tracking.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        RecordRouter.INSTANCE.openVehicleDetail(getActivity(),
                                record.getParkCode(), record.getPlateNumber());
                    }
                });
                tracking.setVisibility(View.VISIBLE);
            } else {
                tracking.setVisibility(View.GONE);
            }
        }

        /**
         * Creates the adapter that showRecord later fills through setItems, so this must run
         * before any record is shown; the layout manager lays rows out vertically by default.
         */
        private void setupRecyclerView() {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            adapter = new PayItemAdapter(inflater);
            chargeItems.setLayoutManager(new LinearLayoutManager(getActivity()));
            chargeItems.setAdapter(this.adapter);
        }

        /**
         * NORMAL hides both the state icon and the type row; any other value shows both and
         * chooses the text by type. A null type, or a type with no case here, leaves the row
         * visible with whatever text it had before.
         */
        private void updateAbnormalState(ParkRecord record) {
            if (record.getAbnormalType() == AbnormalType.NORMAL) {
                abnormalState.setVisibility(View.GONE);
                abnormalType.setVisibility(View.GONE);
            } else {
                abnormalState.setVisibility(View.VISIBLE);
                abnormalType.setVisibility(View.VISIBLE);
                AbnormalType abnormalType = record.getAbnormalType();
                if (abnormalType != null) {
                    switch (abnormalType) {
                        case TRAFFIC_ABNORMAL:
                            this.abnormalType.setText(R.string.traffic_abnormal);
                            break;
                        case NO_ENTRY:
                            this.abnormalType.setText(R.string.no_entry_record);
                            break;
                        case STAY_LONGTIME:
                            this.abnormalType.setText(R.string.stay_longtime);
                            break;
                    }
                }
            }
        }

        /**
         * Both channel names pass through PrivacyMasker before they are displayed.
         */
        private void updateChannels(ParkRecord record) {
            entrance.setText(PrivacyMasker.INSTANCE.mask(record.getInChannel()));
            exit.setText(PrivacyMasker.INSTANCE.mask(record.getOutChannel()));
        }

        /**
         * Tolerates null, since loadValidTime passes its argument straight through from either
         * path.
         */
        private void updateValidTime(ParkRecord record) {
            if (record != null) {
                validTime.setText(record.getValidTime());
            }
        }

        /**
         * Looks up every view field, wires the copy button and creates the adapter, and only then
         * counts the latch down, so a waiting loadValidTime resumes only once validTime is bound.
         */
        @Override
        public void initViews(View view) {
            View plateView = view.findViewById(R.id.plate);
            this.plate = (TextView) plateView;
            View abnormalStateView = view.findViewById(R.id.abnormal_state);
            this.abnormalState = (ImageView) abnormalStateView;
            View chargeTypeView = view.findViewById(R.id.charge_type);
            this.chargeType = (TextView) chargeTypeView;
            View copyPlateView = view.findViewById(R.id.copy_plate);
            this.copyPlate = (TextView) copyPlateView;
            View trackingView = view.findViewById(R.id.vehicle_tracking);
            this.tracking = (TextView) trackingView;
            View abnormalTypeView = view.findViewById(R.id.abnormal_type);
            this.abnormalType = (DetailItemView) abnormalTypeView;
            View entranceView = view.findViewById(R.id.entrance);
            this.entrance = (DetailItemView) entranceView;
            View inTimeView = view.findViewById(R.id.in_time);
            this.inTime = (DetailItemView) inTimeView;
            View exitView = view.findViewById(R.id.exit);
            this.exit = (DetailItemView) exitView;
            View outTimeView = view.findViewById(R.id.out_time);
            this.outTime = (DetailItemView) outTimeView;
            View durationView = view.findViewById(R.id.duration);
            this.duration = (DetailItemView) durationView;
            View plateTypeView = view.findViewById(R.id.plate_type);
            this.plateType = (DetailItemView) plateTypeView;
            View validTimeView = view.findViewById(R.id.valid_time);
            this.validTime = (DetailItemView) validTimeView;
            View parkNameView = view.findViewById(R.id.park_name);
            this.parkName = (DetailItemView) parkNameView;
            View payLayoutView = view.findViewById(R.id.pay_layout);
            this.payLayout = (LinearLayout) payLayoutView;
            View calcChargeView = view.findViewById(R.id.calc_charge);
            this.calcCharge = (DetailItemView) calcChargeView;
            View chargeItemsView = view.findViewById(R.id.charge_items);
            this.chargeItems = (RecyclerView) chargeItemsView;
            View actualChargeView = view.findViewById(R.id.actual_charge);
            this.actualCharge = (TextView) actualChargeView;
            View inPictureLayoutView = view.findViewById(R.id.in_picture_layout);
            this.inPictureLayout = (LinearLayout) inPictureLayoutView;
            View inPictureView = view.findViewById(R.id.in_picture);
            this.inPicture = (ImageView) inPictureView;
            View outPictureLayoutView = view.findViewById(R.id.out_picture_layout);
            this.outPictureLayout = (LinearLayout) outPictureLayoutView;
            View outPictureView = view.findViewById(R.id.out_picture);
            this.outPicture = (ImageView) outPictureView;
            View rlReasonView = view.findViewById(R.id.rl_reason);
            this.rlReason = (RelativeLayout) rlReasonView;

            copyPlate.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Reads the plate text at click time, so it copies whatever the latest
                    // showRecord displayed.
                    ClipboardUtils.copyToClipboard(getActivity(), plate.getText());
                }
            });

            setupRecyclerView();
            // Must stay last: releasing the latch earlier could let a pending loadValidTime write
            // into a validTime that is still null.
            recordLatch.countDown();
        }

        @Override
        public void loadValidTime(final ParkRecord record) {
            // A count of zero means initViews has already run, so the view can be written directly
            // without waiting.
            if (recordLatch.getCount() == 0L) {
                updateValidTime(record);
            } else {
                // Wait off the main thread until the views are bound, then show the valid time.
                Observable.just(recordLatch)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .map(new AwaitRecordFunc(record))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .unsafeSubscribe(new ErrorSubscriber<ParkRecord>() {
                            @Override
                            public void onNext(ParkRecord records) {
                                // Uses the captured record rather than the emitted one;
                                // AwaitRecordFunc returns that same object, so the two are
                                // identical.
                                updateValidTime(record);
                            }
                        });
            }
        }

        @Override
        public void showRecord(final ParkRecord record, boolean isShowFeeReason) {
            // Stored first so that a later setGroupStatus has a record to draw pictures from.
            currentRecord = record;
            rlReason.setVisibility(isShowFeeReason ? View.VISIBLE : View.GONE);
            if (isShowFeeReason) {
                // The listener captures this record, so the fee-reason page opens for the record
                // on screen; a null record id is sent as an empty string.
                rlReason.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        FeeReasonActivity.Companion.start(getActivity(),
                                record.getRecordId() != null ? record.getRecordId() : "",
                                record.getParkCode());
                    }
                });
            }
            plate.setText(record.getPlateNumber());

            setupTracking(record);
            updateAbnormalState(record);

            // State decides three paths: IN shows the no-leave text for both exit time and actual
            // charge. OUT derives the charge type from the free-leave and zero-charge checks. Any
            // other state relabels the out-time row as an abnormal time.
            if (record.getState() == ParkState.IN) {
                chargeType.setText(record.getAuthType());
                outTime.setText(R.string.no_leave);
                actualCharge.setText(R.string.no_leave);
            } else {
                if (record.getState() == ParkState.OUT) {
                    outTime.setLabel("出场时间");
                    // Checked before the zero-charge case, so a free-left record keeps the
                    // free-leave type even when both amounts are zero.
                    if (record.isFreeLeft()) {
                        chargeType.setText(R.string.free_leave_park);
                        actualCharge.setText(MoneyFormatter.formatYuanWithSign$default(MoneyFormatter.INSTANCE, record.getActualCharge(), null, null, 6, null));
                    } else if (record.getCalcCharge() == 0 && record.getActualCharge() == 0) {
                        chargeType.setText("正常出车");
                        actualCharge.setText(R.string.unit_free);
                    } else {
                        chargeType.setText(R.string.normal_charge);
                        actualCharge.setText(MoneyFormatter.formatYuanWithSign$default(MoneyFormatter.INSTANCE, record.getActualCharge(), null, null, 6, null));
                    }
                } else {
                    outTime.setLabel("异常时间");
                    chargeType.setText(record.getAuthType());
                    actualCharge.setText(MoneyFormatter.formatYuanWithSign$default(MoneyFormatter.INSTANCE, record.getActualCharge(), null, null, 6, null));
                }

                // Shared by OUT and abnormal states; an invalid out time shows a dash instead of
                // the raw value.
                outTime.setText(record.isOutTimeInvalid() ? "-" : record.getOutTime());
            }

            updateChannels(record);

            // An invalid in time shows the no-entry text instead of the raw value.
            if (record.isInTimeInvalid()) {
                inTime.setText(R.string.no_entry);
            } else {
                inTime.setText(record.getInTime());
            }

            duration.setText(ParkTimeFormatter.INSTANCE.format(record));
            plateType.setText(record.getAuthType());
            // Valid time is hidden only when the auth type equals this literal; any other value,
            // null included, keeps it visible.
            validTime.setVisibility("临时车".equals(record.getAuthType()) ? View.GONE : View.VISIBLE);
            calcCharge.setText(MoneyFormatter.formatYuanWithSign$default(MoneyFormatter.INSTANCE, record.getCalcCharge(), null, null, 6, null));
            BaseDataAdapter<PayItemViewHolder, ChargeItem> baseDataAdapter;
            // A null or empty list hides the whole pay section and leaves the adapter's previous
            // items in place.
            if (record.getChargeItems() == null || record.getChargeItems().isEmpty()) {
                payLayout.setVisibility(View.GONE);
            } else {
                payLayout.setVisibility(View.VISIBLE);
                baseDataAdapter = adapter;
                baseDataAdapter.setItems(record.getChargeItems());
            }
            parkName.setText(record.getParkName());
            // Reapplies a status that arrived before this record, so the pictures come from the
            // record just shown.
            if (groupStatusReceived) {
                setGroupStatus(groupStatus);
            }
        }

        @Override
        public void setGroupStatus(int status) {
            // The status is stored before the null check, so a call that arrives before any record
            // is remembered rather than lost.
            groupStatus = status;
            groupStatusReceived = true;
            if (currentRecord == null) {
                return;
            }
            // Normal status shows each picture area only when its picture value is non-empty, and
            // it passes the backup value to the thumbnail loader as well.
            if (status == GroupStatus.Companion.getSTATUS_NORMAL()) {
                if (TextUtils.isEmpty(currentRecord.getInPicture())) {
                    inPictureLayout.setVisibility(View.GONE);
                } else {
                    inPictureLayout.setVisibility(View.VISIBLE);
                    ImageLoader.instance.loadThumbnail(getActivity(), currentRecord.getInPicture(), currentRecord.getInPictureBak(), inPicture);
                }
                if (TextUtils.isEmpty(currentRecord.getOutPicture())) {
                    outPictureLayout.setVisibility(View.GONE);
                } else {
                    outPictureLayout.setVisibility(View.VISIBLE);
                    ImageLoader.instance.loadThumbnail(getActivity(), currentRecord.getOutPicture(), currentRecord.getOutPictureBak(), outPicture);
                }
                return;
            }
            // Other group states show a placeholder instead of the pictures.
            inPictureLayout.setVisibility(View.VISIBLE);
            outPictureLayout.setVisibility(View.VISIBLE);
            int drawableId;
            // UN_BUY gets its own placeholder, and every other non-normal status gets the other
            // one; the chosen drawable is set on both picture views.
            if (status == GroupStatus.Companion.getSTATUS_UN_BUY()) {
                inPicture.setBackgroundResource(R.drawable.ic_detail_not_buy);
                drawableId = R.drawable.ic_detail_not_buy;
            } else {
                inPicture.setBackgroundResource(R.drawable.ic_detail_guoqi);
                drawableId = R.drawable.ic_detail_guoqi;
            }
            outPicture.setBackgroundResource(drawableId);
        }
    }
}
