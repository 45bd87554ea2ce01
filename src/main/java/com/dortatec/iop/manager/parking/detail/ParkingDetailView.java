/*
 * Declares the parking-detail screen contract and an abstract activity-based implementation that
 * binds a ParkingDetail to labelled rows and tag chips. initViews must run before showDetail,
 * because showDetail writes to the widgets looked up there. showDetail stores the record, and the
 * tag-area click, getParkingDetail and fillLocation read it back later. The pass and device labels
 * call showPassDialog and showDeviceDialog, and the tag area calls showTags. A concrete subclass
 * has to supply these methods, since this abstract class does not implement them.
 */
package com.dortatec.iop.manager.parking.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.text.StringsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.park.objects.ParkingDetail;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.widgets.DetailItemView;
import com.dortatec.iop.widgets.LabelView;
import com.dortatec.iop.widgets.dialog.MessageDialogFragment;

import java.util.ArrayList;

/**
 * 停车场详情
 */
public interface ParkingDetailView extends LoadingView {

    void showDetail(ParkingDetail detail);

    void showTags(ArrayList<String> tags);

    void showPassDialog();

    void showDeviceDialog();

    ParkingDetail getParkingDetail();

    abstract class ParkingDetailViewImpl extends BaseActivityLoadingView implements ParkingDetailView {

        private TextView nameView, statusView, tag1View, tag2View, tag3View, tag4View, loadingView;
        private DetailItemView parkingCodeItem, carSumItem, armItem, createTimeItem, parkingFormItem;
        private DetailItemView userItem, userPhoneItem, gpsItem, locationItem, parkingTypeItem;
        private RelativeLayout tagLayout;
        private LinearLayout downLayout;
        private ParkingDetail parkingDetail;
        private LabelView passLabel, deviceLabel;
        private final int codeOne = 1;
        private final int codeTwo = 2;
        private final int codeThree = 3;
        /**
         * Region names start empty, so fillLocation writes nothing until showDetail has filled all
         * three.
         */
        private String countyName = "";
        private String provinceName = "";
        private String cityName = "";
        private String areaName = "";

        @Override
        public void initViews(View view) {
            nameView = view.findViewById(R.id.tv_parking_name);
            statusView = view.findViewById(R.id.tv_status);
            parkingCodeItem = view.findViewById(R.id.dv_parking_code);
            carSumItem = view.findViewById(R.id.dv_car_num);
            armItem = view.findViewById(R.id.dv_arm);
            createTimeItem = view.findViewById(R.id.dv_create_time);
            parkingFormItem = view.findViewById(R.id.dv_paring_form);
            parkingTypeItem = view.findViewById(R.id.dv_paring_type);
            userItem = view.findViewById(R.id.dv_user);
            userPhoneItem = view.findViewById(R.id.dv_user_phone);
            gpsItem = view.findViewById(R.id.dv_gps);
            locationItem = view.findViewById(R.id.dv_location);
            tagLayout = view.findViewById(R.id.rl_tag);
            downLayout = view.findViewById(R.id.ll_down);
            passLabel = view.findViewById(R.id.lvv_pass);
            deviceLabel=view.findViewById(R.id.lvv_device);
            tag1View = view.findViewById(R.id.tv_tag1);
            tag2View = view.findViewById(R.id.tv_tag2);
            tag3View = view.findViewById(R.id.tv_tag3);
            tag4View = view.findViewById(R.id.tv_tag4);
            loadingView = view.findViewById(R.id.tv_loading);

            // Tapping the download area shows a message dialog whose OK action is
            // DownloadDialogAction, which returns Unit and does nothing else.
            downLayout.setOnClickListener(v -> MessageDialogFragment.Companion.newBuilder(getActivity2())
                    .setTitle("提示")
                    .setMessage("安全证书请登录智慧管理系统（http://portal.example）网页端进行下载操作！")
                    .setPositiveButton(R.string.btn_ok, DownloadDialogAction.INSTANCE)
                    .show(getActivity2().getSupportFragmentManager()));

            deviceLabel.setOnClickListener(v -> showDeviceDialog());

            passLabel.setOnClickListener(v -> showPassDialog());

            // Before a detail has loaded, the stored record is null and a tap on the tag area does
            // nothing.
            tagLayout.setOnClickListener(v -> {
                if (null != getCurrentDetail()) {
                    showTags(getCurrentDetail().getTags());
                }
            });
        }

        @Override
        public ParkingDetail getParkingDetail() {
            return this.parkingDetail;
        }

        @Override
        public void showDetail(ParkingDetail record) {
            this.parkingDetail = record;

            nameView.setText(record.getName());
            // Only status 1 shows the connected text; every other value, including 0 or negative
            // numbers, shows the not-connected text.
            String statusStr = record.getStatus() == 1 ? "已接入" : "未接入";
            statusView.setText(statusStr);
            parkingCodeItem.setTextWithDefault(record.getParkCode());

            // Fixed and temporary space counts are parsed from text, and anything that is not an
            // integer counts as 0. For example, fixed "120" with temp "abc" displays "120", and
            // "120" with "30" displays "150".
            Integer fixedInt = StringsKt.toIntOrNull(record.getFixed());
            Integer tempInt = StringsKt.toIntOrNull(record.getTemp());
            carSumItem.setTextWithDefault(String.valueOf((fixedInt != null ? fixedInt : 0) + (tempInt != null ? tempInt : 0)));

            armItem.setTextWithDefault(record.getArmVersion());
            createTimeItem.setTextWithDefault(record.getCreateAt());

            String parkingForm = record.isNest() ? "嵌套" : "普通";
            parkingFormItem.setTextWithDefault(parkingForm);

            userItem.setTextWithDefault(record.getUserName());
            userPhoneItem.setTextWithDefault(record.getPhone());
            // Longitude comes first, then latitude, joined by a full-width comma.
            gpsItem.setTextWithDefault(record.getGpsLng() + "，" + record.getGpsLat());
            // Sets the address alone first; fillLocation may then overwrite it with the
            // region-prefixed address.
            locationItem.setTextWithDefault(record.getAddress());

            // All tag views and the extra indicator are hidden first, so a shorter tag list does
            // not leave an earlier record's tags visible.
            tag1View.setVisibility(View.GONE);
            tag2View.setVisibility(View.GONE);
            tag3View.setVisibility(View.GONE);
            tag4View.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);

            ArrayList<String> tags = record.getTags();
            if (null != tags) {
                int index = 0;
                // The first four tags fill tag1 to tag4 in order. For example, a list of six tags
                // shows four chips and makes loadingView visible once, at the fifth tag, and later
                // tags change nothing.
                for (String item : tags) {
                    if (index == 0) {
                        tag1View.setText(item);
                        tag1View.setVisibility(View.VISIBLE);
                    }
                    if (index == 1) {
                        tag2View.setText(item);
                        tag2View.setVisibility(View.VISIBLE);
                    }
                    if (index == 2) {
                        tag3View.setText(item);
                        tag3View.setVisibility(View.VISIBLE);
                    }
                    if (index == 3) {
                        tag4View.setText(item);
                        tag4View.setVisibility(View.VISIBLE);
                    }
                    if(index==4){
                        loadingView.setVisibility(View.VISIBLE);
                    }
                    index += 1;
                }
            }

            // getPosition must return a non-null object, otherwise this line throws a
            // NullPointerException before the location and type rows are filled.
            provinceName = record.getPosition().getProvinceName();
            cityName = record.getPosition().getCityName();
            areaName = record.getPosition().getAreaName();

            fillLocation();
            parkingTypeItem.setTextWithDefault(record.getTypeName());
        }

        /**
         * Returns the same record as getParkingDetail; the tag-area click reads it to decide
         * whether a detail has loaded.
         */
        public final ParkingDetail getCurrentDetail() {
            return this.parkingDetail;
        }

        public final void fillLocation() {
            // All three region names must be non-empty, otherwise the location row keeps the plain
            // address. For example, names "A", "B", "C" with address "D" produce "ABCD".
            if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(areaName)) {
                locationItem.setTextWithDefault(provinceName + cityName + areaName + (parkingDetail != null ? parkingDetail.getAddress() : null));
            }
        }
    }
}
