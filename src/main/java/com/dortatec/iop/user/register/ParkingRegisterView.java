/*
 * Declares the contract and shared Activity logic for a screen that registers a user and creates
 * or edits a parking lot, with a nested base view that binds the form, validates it and hands the
 * values to the abstract createParking or updateParking. The form state lives in fields: the
 * chosen parking type, the three-level area list, the coordinates and id from a map pick, and the
 * selected group user. Pickers fill these fields either from loaded lists (parking types, group
 * users) or from showParkingDetail when editing. setPageType must run before initViews, because
 * initViews reads the page mode once to set button labels and visibility.
 */
package com.dortatec.iop.user.register;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.park.objects.ParkingDetail;
import com.dortatec.iop.api.services.user.objects.GroupUser;
import com.dortatec.iop.api.services.user.objects.ParkingType;
import com.dortatec.iop.api.services.user.objects.RegisterUser;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.user.register.location.AreaVO;
import com.dortatec.iop.widgets.LabelInputView;
import com.dortatec.iop.widgets.LabelView;
import com.dortatec.iop.widgets.dialog.BottomListDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public interface ParkingRegisterView extends LoadingView {
    /**
     * 用户注册
     * */
    void registerUser(String userName, RegisterUser registerUser);
    /**
     * 新增停车场
     * */
    void createParking(String name, int total_space, int type, JsonObject areaObject, JsonObject location, String userName, String userPhone, String poiId);
    /**
     * 修改停车场
     * */
    void updateParking(String name, int total_space, int vip_space, Integer tmp_space, Integer resident_space, int type, JsonObject areaObject, JsonObject location, String userName, String userPhone, String code, String poiId);
    /**
     * 显示停车场详情
     * */
    void showParkingDetail(ParkingDetail detail);
    /**
     * 刷新页面
     * */
    void refreshParkingView();
    /**
     * 显示车场类型
     * */
    void showParkingTypes(ArrayList<ParkingType> parkTypeList, boolean show);
    /**
     * 加载车场类型
     * */
    void getParkingTypes(boolean matchDetail);
    /**
     * 设置页面类型
     * @type 1新增停车场 2编辑停车场
     * */
    void setPageType(int type);
    /**
     * 加载用户分组
     * */
    void loadGroupUsers();

    void showGroupUsers(ArrayList<GroupUser> groupUserList, boolean show);
    /**
     * 展示车场位置选择
     * */
    void openParkingLocationPicker();
    /**
     * 展示地图
     * */
    void openMap(String longitude, String latitude);

    /**
     * Implementors supply the data calls such as getParkingTypes, loadGroupUsers, createParking
     * and updateParking; this class only holds form state and drives the pickers and validation.
     */
    abstract class ParkingRegisterViewImpl extends LoadingView.BaseActivityLoadingView implements ParkingRegisterView {
        /**
         * 确定按钮
         * */
        private Button confirmButton;
         /**
         * 关闭按钮
         * */
        private Button closeButton;
        /**
         * Form widgets below are bound by id in initViews and are used by the other methods
         * without null checks, so initViews has to run before them.
         */
        private LabelInputView parkingNameInput;
        private LabelInputView carNumInput;
        private LabelInputView addressInput;
        private LabelView parkingLocationView;
        private LabelView parkTypeView;
        private LabelView gpsView;
        /**提示**/
        private TextView tipView;
        /**经度**/
        private String longitude = "";
        /**纬度**/
        private String latitude = "";
        /**gps poiId高德**/
        private String poiId = "";
        /**
         * Currently chosen administrator; set by the picker or, outside edit mode, defaulted to
         * the first loaded user, and read by showGroupUserPicker to preselect a row.
         */
        private GroupUser groupUser;
        /**
         * Selected parking type; null until chosen or filled from a detail, and the confirm
         * handler refuses to submit while it is null.
         */
        private ParkingType parkingType;
        /**
         * Province, city and district from a loaded detail; fillAreaList copies them into areas
         * only when all three are set.
         */
        private AreaVO provinceArea;
        private AreaVO cityArea;
        private AreaVO districtArea;

        /**
         * Page mode from setPageType (1 add, 2 edit); stays 0 if never set, which initViews treats
         * like any mode other than add or edit.
         */
        private int pageType;
        /**
         * Detail being edited; updateParking is only called when this is non-null, and
         * showParkingTypes matches its type key.
         */
        private ParkingDetail parkingDetail;

        private LabelView userView;
        private LabelView userPhoneView;
        /**地区集合**/
        private ArrayList<AreaVO> areas = new ArrayList();
        /**添加模式*/
        private final int MODE_ADD = 1;
        /**编辑模式*/
        private final int MODE_EDIT = 2;
        /**浏览模式*/
        private final int MODE_VIEW = 3;
        /**
         * Cached admin list; an empty list makes a click on the user field load it first instead
         * of opening the picker.
         */
        private ArrayList<GroupUser> groupUsers = new ArrayList();

        @Override
        public void initViews(View root) {
            View findViewById = root.findViewById(R.id.confirm);
            this.confirmButton = (Button) findViewById;
            View findViewById2 = root.findViewById(R.id.close);
            this.closeButton = (Button) findViewById2;
            View findViewById3 = root.findViewById(R.id.liv_parking_name);
            this.parkingNameInput = (LabelInputView) findViewById3;
            View findViewById4 = root.findViewById(R.id.liv_car_num);
            this.carNumInput = (LabelInputView) findViewById4;
            View findViewById5 = root.findViewById(R.id.liv_parking_address);
            this.addressInput = (LabelInputView) findViewById5;
            View findViewById6 = root.findViewById(R.id.lvv_parking_location);
            this.parkingLocationView = (LabelView) findViewById6;
            View findViewById7 = root.findViewById(R.id.lvv_park_type);
            this.parkTypeView = (LabelView) findViewById7;
            View findViewById8 = root.findViewById(R.id.lvv_gps);
            this.gpsView = (LabelView) findViewById8;
            View findViewById9 = root.findViewById(R.id.tv_tip);
            this.tipView = (TextView) findViewById9;
            View findViewById10 = root.findViewById(R.id.lvv_user);
            this.userView = (LabelView) findViewById10;
            View findViewById11 = root.findViewById(R.id.lvv_user_phone);
            this.userPhoneView = (LabelView) findViewById11;
            LabelView labelView = this.userPhoneView;
            labelView.setImageVisible(false);
            // Modes other than add and edit show the close button and label confirm as "next
            // step"; add and edit hide close and label it "save".
            if (this.pageType != MODE_ADD && this.pageType != MODE_EDIT) {
                Button button = this.closeButton;
                //显示关闭
                View view = button;
                view.setVisibility(View.VISIBLE);
                Button button2 = this.confirmButton;
                button2.setText("下一步");
            } else {
                Button button3 = this.closeButton;
                //隐藏关闭
                button3.setVisibility(View.GONE);
                Button button4 = this.confirmButton;
                button4.setText("保存");
            }
            LabelView labelView2 = this.parkTypeView;
            labelView2.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                public final void onClick(View view) {
                    // The mask 1 marks matchDetail as defaulted, so this resolves to
                    // getParkingTypes(false), which should lead to the type picker rather than
                    // silent matching.
                    ParkingRegisterView.DefaultImpls.getParkingTypes$default(ParkingRegisterViewImpl.this, false, 1, null);
                }
            });
            LabelView labelView3 = this.gpsView;
            labelView3.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                public final void onClick(View it) {
                    // Passes whatever coordinates are held now, which are empty strings until a
                    // detail or map pick supplies them.
                    ParkingRegisterViewImpl.this.openMap(longitude, latitude);
                }
            });
            LabelView labelView4 = this.parkingLocationView;
            labelView4.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                public final void onClick(View it) {
                    ParkingRegisterViewImpl.this.openParkingLocationPicker();
                }
            });
            LabelView labelView5 = this.userView;
            labelView5.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                public final void onClick(View it) {
                    if (groupUsers.isEmpty()) {
                        ParkingRegisterViewImpl.this.loadGroupUsers();
                    } else {
                        ParkingRegisterViewImpl.this.showGroupUserPicker();
                    }
                }
            });
            LabelInputView labelInputView = this.carNumInput;
            // Total spaces are only entered when adding; edit mode hides the field and the handler
            // below skips its check.
            labelInputView.setVisibility(this.pageType == this.MODE_EDIT ? View.GONE : View.VISIBLE);
            Button button5 = this.confirmButton;
            button5.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                public final void onClick(View it) {
                    //校验输入后新增或修改车场
                    final String parkingName = parkingNameInput.getValue();
                    if (TextUtils.isEmpty(parkingName)) {
                        ToastManager.INSTANCE.showText("请输入车场名称");
                    } else if (pageType == MODE_EDIT || checkNumberInput(carNumInput.getValue(), "总车位")) {
                        if (parkingType == null) {
                            ToastManager.INSTANCE.showText("请选择车场类型");
                        } else if (areas.size() < 3) {
                            ToastManager.INSTANCE.showText("请选择车场位置");
                        } else {
                            final String address = addressInput.getValue();
                            if (TextUtils.isEmpty(address)) {
                                ToastManager.INSTANCE.showText("请输入详细地址");
                            } else {
                                JsonObject objLonLat = null;
                                String selectedPoiId = null;
                                // The location is sent only when latitude, longitude and the id
                                // are all non-empty; for example lat "30.1", lng "120.2" with an
                                // empty id sends null for both location and id.
                                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(poiId)) {
                                    objLonLat = new JsonObject();
                                    objLonLat.addProperty("lat", latitude);
                                    objLonLat.addProperty("lng", longitude);
                                    selectedPoiId = poiId;
                                }
                                LabelView labelView = userView;
                                final String userName = labelView.getValueText();
                                if (TextUtils.isEmpty(userName)) {
                                    ToastManager.INSTANCE.showText("请输入车场管理员");
                                } else {
                                    LabelView labelView2 = userPhoneView;
                                    final String userPhone = labelView2.getValueText();
                                    if (TextUtils.isEmpty(userPhone)) {
                                        ToastManager.INSTANCE.showText("请输入联系方式");
                                    } else {
                                        // The address text travels inside the area object rather
                                        // than as its own argument.
                                        JsonObject areaObject = new JsonObject();
                                        areaObject.addProperty("province", Integer.valueOf(areas.get(0).getValue()));
                                        areaObject.addProperty("city", Integer.valueOf(areas.get(1).getValue()));
                                        areaObject.addProperty("area", Integer.valueOf(areas.get(2).getValue()));
                                        areaObject.addProperty("address", address);
                                        if (pageType == MODE_EDIT) {
                                            ParkingDetail pdetail = parkingDetail;
                                            // With no detail loaded, an edit submit does nothing
                                            // and shows no message.
                                            if (pdetail != null) {
                                                int key = parkingType.getKey();
                                                ParkingDetail detail = parkingDetail;
                                                String parkCode;
                                                // A detail with a null park code is sent with an
                                                // empty string instead.
                                                if (detail == null || (parkCode = detail.getParkCode()) == null) {
                                                    parkCode = "";
                                                }
                                                // Edit only passes name, type, area, location,
                                                // administrator and code; every space count is
                                                // passed as 0.
                                                updateParking(parkingName, 0, 0, 0, 0, key, areaObject, objLonLat, userName, userPhone, parkCode, selectedPoiId);
                                            }
                                        } else {
                                            String name = parkingName;
                                            // Safe to parse here because checkNumberInput already
                                            // accepted this text as an integer in add mode.
                                            int total_space = Integer.parseInt(carNumInput.getValue());
                                            int type = parkingType.getKey();
                                            createParking(name, total_space, type, areaObject, objLonLat, userName, userPhone, selectedPoiId);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
            LabelInputView labelInputView2 = this.parkingNameInput;
            //编辑框文本限制
            labelInputView2.getInputView().setFilters((InputFilter[]) new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(30)});
        }

        @Override
        public void showParkingDetail(ParkingDetail detail) {
            // A null detail leaves every field and stored value untouched.
            if (detail != null) {
                this.parkingDetail = detail;
                LabelInputView labelInputView = this.parkingNameInput;
                labelInputView.setValue(detail.getName());
                LabelInputView labelInputView2 = this.addressInput;
                labelInputView2.setValue(detail.getAddress());
                LabelView labelView = this.gpsView;
                // Shown as longitude first, then latitude, joined by a full-width comma.
                labelView.setValueText((CharSequence) (detail.getGpsLng() + "，" + detail.getGpsLat()));
                this.latitude = detail.getGpsLat();
                this.longitude = detail.getGpsLng();
                //高德
                if (!TextUtils.isEmpty(detail.getGaode_poi_id())) {
                    this.poiId = detail.getGaode_poi_id();
                }
                LabelView labelView2 = this.userView;
                labelView2.setValueText((CharSequence) detail.getUserName());
                LabelView labelView3 = this.userPhoneView;
                labelView3.setValueText((CharSequence) detail.getPhone());
                this.provinceArea = new AreaVO(detail.getPosition().getProvinceName(), detail.getPosition().getProvince());
                this.cityArea = new AreaVO(detail.getPosition().getCityName(), detail.getPosition().getCity());
                this.districtArea = new AreaVO(detail.getPosition().getAreaName(), detail.getPosition().getArea());
                //地区集合
                fillAreaList();
                // A provisional type built from the detail; showParkingTypes with matching on can
                // later swap it for the matching entry from the loaded list.
                this.parkingType = new ParkingType(detail.getType(), detail.getTypeName());
                LabelView labelView4 = this.parkTypeView;
                labelView4.setValueText((CharSequence) detail.getTypeName());
                LabelInputView labelInputView3 = this.carNumInput;
                // Also hidden here so a loaded detail never shows the total spaces field, whatever
                // mode initViews saw.
                labelInputView3.setVisibility(View.GONE);
            }
        }

        /**
         * Stores a map pick so the next confirm sends these coordinates and id, and overwrites the
         * address field with the pick's text.
         */
        public void onPoiSelected(String longitude, String latitude, String poiId, String detail) {
            this.longitude = longitude;
            this.latitude = latitude;
            this.poiId = poiId;
            LabelInputView labelInputView = this.addressInput;
            labelInputView.setValue(detail);
            LabelView labelView = this.gpsView;
            labelView.setValueText((CharSequence) (longitude + "," + latitude));
        }

        /**
         * Lists that are not exactly three long are ignored, keeping the previous areas and label;
         * a valid list replaces the field itself rather than copying it.
         */
        public void setAreas(ArrayList<AreaVO> areaList) {
            if (areaList.size() == 3) {
                this.areas = areaList;
                LabelView labelView = this.parkingLocationView;
                labelView.setValueText((CharSequence) (areaList.get(0).getLabel() + " " + areaList.get(1).getLabel() + " " + areaList.get(2).getLabel()));
            }
        }

        @Override
        public void showParkingTypes(ArrayList<ParkingType> parkingTypeList, boolean isMatchDetail) {
            // Matching mode only syncs the type with the loaded detail and opens no dialog; if
            // several keys match, the last one wins, and with no detail nothing changes.
            if (isMatchDetail) {
                for (ParkingType parkingType : parkingTypeList) {
                    int key = parkingType.getKey();
                    ParkingDetail parkingDetail = this.parkingDetail;
                    if (parkingDetail != null && key == parkingDetail.getType()) {
                        this.parkingType = parkingType;
                        LabelView labelView = this.parkTypeView;
                        labelView.setValueText((CharSequence) parkingType.getValue());
                    }
                }
                return;
            }
            // Preselected row defaults to 0; a row is picked only when both key and value equal
            // the current type, and the last such row wins, for example current (2, "A") against
            // [(1,"A"),(2,"A")] gives index 1.
            int current = 0;
            if (this.parkingType != null) {
                int index = 0;
                for (Object next : parkingTypeList) {
                    int index2 = index + 1;
                    ParkingType type = (ParkingType) next;
                    ParkingType parkingType2 = this.parkingType;
                    if (parkingType2.getKey() == type.getKey()) {
                        ParkingType parkingType3 = this.parkingType;
                        if (Intrinsics.areEqual((Object) parkingType3.getValue(), (Object) type.getValue())) {
                            current = index;
                        }
                    }
                    index = index2;
                }
            }
            BottomListDialog.Builder companion = BottomListDialog.Companion;
            List list = parkingTypeList;
            BottomListDialog bottomListSingleSelectionDialog = companion.createSingle(list, current);
            // Kotlin function object for the dialog callback; the Object overload casts and
            // forwards to the typed invoke, then returns Unit as Function1 expects.
            final class ParkingTypeSelectAction extends Lambda implements Function1 {
                ParkingTypeSelectAction() {
                    super(1);
                }

                @Override
                public Object invoke(Object item) {
                    invoke((ParkingType) item);
                    return Unit.INSTANCE;
                }

                public final void invoke(ParkingType item) {
                    parkingType = item;
                    parkTypeView.setValueText((CharSequence) item.getValue());
                }
            }
            bottomListSingleSelectionDialog.setOnSingleSelect((Function1) new ParkingTypeSelectAction());
            // The dialog is shown through the Activity's support fragment manager, so getActivity
            // must return a live Activity at this point.
            bottomListSingleSelectionDialog.show(getActivity().getSupportFragmentManager());
        }

        @Override
        public void setPageType(int type) {
            this.pageType = type;
        }

        @Override
        public void showGroupUsers(ArrayList<GroupUser> groupUserList, boolean show) {
            // The list is cached first so later clicks on the user field open the picker without
            // reloading.
            this.groupUsers = groupUserList;
            if (show) {
                showGroupUserPicker();
                return;
            }
            // Outside edit mode a silent load preselects the first user; in edit mode the names
            // already filled from the detail are kept.
            if (this.pageType != this.MODE_EDIT && groupUserList.size() > 0) {
                this.groupUser = groupUserList.get(0);
                updateGroupUserViews();
            }
        }

        /**
         * 校验数量输入，不合法时提示
         */
        public final boolean checkNumberInput(String carNum, String tip) {
            // Empty input shows "please enter" plus the tip; for tip "总车位" that reads as a request
            // for the total space count.
            if (TextUtils.isEmpty(carNum)) {
                ToastManager.INSTANCE.showText("请输入" + tip + '数');
                return false;
            }
            // Only text Kotlin can parse as an Int passes; "12" returns true, while "12a" or a
            // value beyond Int range shows the "enter a correct" toast and returns false.
            if (kotlin.text.StringsKt.toIntOrNull(carNum) != null) {
                return true;
            }
            ToastManager.INSTANCE.showText("请输入正确的" + tip + '数');
            return false;
        }

        /**
         * 把省市区插入地区集合并显示
         */
        public final void fillAreaList() {
            // Does nothing unless all three levels are set; the three are inserted at the front,
            // so any entries already present shift behind them and the label uses the new first
            // three.
            if (this.provinceArea != null && this.cityArea != null && this.districtArea != null) {
                this.areas.add(0, this.provinceArea);
                this.areas.add(1, this.cityArea);
                this.areas.add(2, this.districtArea);
                LabelView labelView = this.parkingLocationView;
                labelView.setValueText((CharSequence) (this.areas.get(0).getLabel() + " " + this.areas.get(1).getLabel() + " " + this.areas.get(2).getLabel()));
            }
        }

        /**
         * 弹出车场管理员选择
         */
        public final void showGroupUserPicker() {
            // Preselects the last row whose username equals the current user, else row 0.
            int current = 0;
            if (this.groupUser != null) {
                int index = 0;
                for (Object next : this.groupUsers) {
                    int index2 = index + 1;
                    GroupUser user = (GroupUser) next;
                    GroupUser groupUser2 = this.groupUser;
                    if (Intrinsics.areEqual((Object) groupUser2.getUsername(), (Object) user.getUsername())) {
                        current = index;
                    }
                    index = index2;
                }
            }
            BottomListDialog.Builder companion = BottomListDialog.Companion;
            List list = this.groupUsers;
            BottomListDialog bottomListSingleSelectionDialog = companion.createSingle(list, current);
            // Selection stores the chosen user and refreshes both the name and phone labels.
            final class GroupUserSelectAction extends Lambda implements Function1 {
                GroupUserSelectAction() {
                    super(1);
                }

                @Override
                public Object invoke(Object item) {
                    invoke((GroupUser) item);
                    return Unit.INSTANCE;
                }

                public final void invoke(GroupUser item) {
                    groupUser = item;
                    updateGroupUserViews();
                }
            }
            bottomListSingleSelectionDialog.setOnSingleSelect((Function1) new GroupUserSelectAction());
            bottomListSingleSelectionDialog.show(getActivity().getSupportFragmentManager());
        }

        /**
         * 显示选中的车场管理员
         */
        public final void updateGroupUserViews() {
            // With no selected user the labels keep their current text, for example the values
            // filled from a detail.
            if (this.groupUser != null) {
                LabelView labelView = this.userView;
                GroupUser groupUser2 = this.groupUser;
                labelView.setValueText((CharSequence) groupUser2.getUsername());
                LabelView labelView2 = this.userPhoneView;
                GroupUser groupUser3 = this.groupUser;
                labelView2.setValueText((CharSequence) groupUser3.getPhone());
            }
        }
    }

    /**
     * Static helper standing in for a Kotlin default argument on getParkingTypes.
     */
    final class DefaultImpls {
        /**
         * 以默认参数调用 getParkingTypes
         */
        public static void getParkingTypes$default(ParkingRegisterView view, boolean matchDetail, int mask, Object handler) {
            // A non-null handler marks a super call with defaults, which this helper rejects by
            // throwing.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getParkingTypes");
            }
            // Bit 0 of the mask set means matchDetail was omitted and becomes false; mask 0 passes
            // the given value through.
            view.getParkingTypes((mask & 1) != 0 ? false : matchDetail);
        }
    }
}
