/*
 * Defines the consultation screen and a base activity for it, which collects a contact name, a
 * phone number and, for non-group goods, a park before submitting. The park list is read from the
 * local database when the object is built, and the first park becomes the default selection.
 * bindViews must run first, because it caches the views and installs the submit check.
 * showGoodsInfo then fills in the goods name and records the group flag that the check reads. It
 * also either hides the park row or wires it to a bottom list picker. The actual sending in submit
 * is left to subclasses.
 */
package com.dortatec.iop.manager.goods.consult;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.widgets.LabelInputView;
import com.dortatec.iop.widgets.LabelView;
import com.dortatec.iop.widgets.dialog.BottomListDialog;

import java.util.ArrayList;
import java.util.Iterator;

public interface ConsultView extends LoadingView {

    /**
     * Called only with validated input: name and phone are non-empty, and parkCode is the selected
     * park's code or null.
     */
    void submit(String userName, String userPhone, String parkCode);

    /**
     * Must be called after bindViews, since it writes to the bound views and throws if they are
     * not set.
     */
    void showGoodsInfo(String goodsName, boolean isGroup);

    void showMessage(String msg);

    abstract class ConsultViewImpl extends BaseActivityLoadingView implements ConsultView {
        private String userName = "";
        private String userPhone = "";
        private LabelInputView livUserName;
        private LabelInputView etUserPhone;
        private TextView tvGoodsName;
        private LabelView lvvPark;
        private Button submitButton;
        private boolean isGroup;
        /**
         * Loaded once, during construction, so parks stored in the database afterwards are not
         * seen by this screen.
         */
        private final ArrayList<User.ParkInfo> parkList = DatabaseManager.INSTANCE.queryAll(User.ParkInfo.class);
        /**
         * Defaults to the first stored park, or null when the table is empty. Both the picker and
         * the submit check read this field.
         */
        private User.ParkInfo selectedPark = (User.ParkInfo) CollectionsKt.firstOrNull(this.parkList);

        @Override
        public void bindViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            View findViewById = view.findViewById(R.id.confirm);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.confirm)");
            this.submitButton = (Button) findViewById;
            findViewById = view.findViewById(R.id.tv_goods_name);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.tv_goods_name)");
            this.tvGoodsName = (TextView) findViewById;
            findViewById = view.findViewById(R.id.liv_user_name);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.liv_user_name)");
            this.livUserName = (LabelInputView) findViewById;
            findViewById = view.findViewById(R.id.lvv_park);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.lvv_park)");
            this.lvvPark = (LabelView) findViewById;
            findViewById = view.findViewById(R.id.liv_user_phone);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.liv_user_phone)");
            this.etUserPhone = (LabelInputView) findViewById;
            // Every bound view is checked before use. Using the views before bindViews has run
            // throws an uninitialized property exception naming the field.
            Button button = this.submitButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("submit");
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    String userName = ConsultViewImpl.this.livUserName.getValue();
                    String userPhone = ConsultViewImpl.this.etUserPhone.getValue();
                    // Checks run in a fixed order and only the first failure is toasted: a missing
                    // park for group goods, then an empty name, then an empty phone. isGroup stays
                    // false until showGoodsInfo runs, so the park check is skipped before then.
                    if (ConsultViewImpl.this.isGroup() && ConsultViewImpl.this.getSelectedPark() == null) {
                        ToastManager.INSTANCE.showText("请选择车场");
                    } else if (TextUtils.isEmpty(userName)) {
                        ToastManager.INSTANCE.showText("请输入咨询人姓名");
                    } else if (!TextUtils.isEmpty(userPhone)) {
                        ConsultViewImpl consultViewImpl = ConsultViewImpl.this;
                        User.ParkInfo selectedPark = ConsultViewImpl.this.getSelectedPark();
                        // With no park selected the code is null, which ConsultPresenter then
                        // drops from the request.
                        consultViewImpl.submit(userName, userPhone, selectedPark != null ? selectedPark.getCode() : null);
                    } else {
                        ToastManager.INSTANCE.showText("请输入联系方式");
                    }
                }
            });
        }

        public final ArrayList<com.dortatec.iop.api.services.user.objects.User.ParkInfo> getParkList() {
            return this.parkList;
        }

        public final com.dortatec.iop.api.services.user.objects.User.ParkInfo getSelectedPark() {
            return this.selectedPark;
        }

        public final void setSelectedPark(com.dortatec.iop.api.services.user.objects.User.ParkInfo parkInfo) {
            this.selectedPark = parkInfo;
        }

        public final boolean isGroup() {
            return this.isGroup;
        }

        @Override
        public void showGoodsInfo(String goodsName, boolean isGroup) {
            Intrinsics.checkParameterIsNotNull(goodsName, "goodsName");
            TextView goodsNameView = this.tvGoodsName;
            if (goodsNameView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvGoodsName");
            }
            goodsNameView.setText((CharSequence) goodsName);
            // The flag is stored for the submit check before the park row is shown or hidden.
            this.isGroup = isGroup;
            // Group goods hide the park row (8 is View.GONE) and attach no picker, so the default
            // first park stays selected and its code is still submitted.
            if (isGroup) {
                LabelView parkView = this.lvvPark;
                if (parkView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lvvPark");
                }
                ((View) parkView).setVisibility(8);
                return;
            }
            LabelView parkView = this.lvvPark;
            if (parkView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lvvPark");
            }
            ((View) parkView).setVisibility(0);
            // Puts the default park's name on the row before the user ever opens the picker.
            refreshParkText();
            parkView = this.lvvPark;
            if (parkView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lvvPark");
            }
            parkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Finds the list position of the selected park by code so the picker opens on
                    // it. Index 0 is used when nothing is selected or no code matches. Example:
                    // for parks A, B, A with A selected, the loop ends with index 2.
                    int selectedIndex = 0;
                    if (ConsultViewImpl.this.getSelectedPark() != null) {
                        Iterator it = ConsultViewImpl.this.getParkList().iterator();
                        int index = 0;
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            int nextIndex = index + 1;
                            User.ParkInfo next = (User.ParkInfo) it.next();
                            User.ParkInfo selectedPark = ConsultViewImpl.this.getSelectedPark();
                            if (selectedPark == null) {
                                Intrinsics.throwNpe();
                            }
                            // the last park with a matching code wins
                            if (Intrinsics.areEqual((Object) selectedPark.getCode(), (Object) next.getCode())) {
                                selectedIndex = index;
                            }
                            index = nextIndex;
                        }
                    }
                    // The dialog gets the same list instance that the index was computed against,
                    // so the preselected row lines up.
                    BottomListDialog dialog = BottomListDialog.Companion.newInstance(ConsultViewImpl.this.getParkList(), selectedIndex);
                    dialog.setOnSingleSelect(new Function1() {
                        @Override
                        public Object invoke(Object obj) {
                            invoke((User.ParkInfo) obj);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(User.ParkInfo item) {
                            Intrinsics.checkParameterIsNotNull(item, "item");
                            // Stores the choice and updates the label at once; the next submit
                            // sends this park's code.
                            ConsultViewImpl.this.setSelectedPark(item);
                            ConsultViewImpl.this.refreshParkText();
                        }
                    });
                    // The picker is hosted by the support fragment manager of the activity
                    // returned by getActivity2.
                    dialog.show(ConsultViewImpl.this.getActivity2().getSupportFragmentManager());
                }
            });
        }

        /**
         * Writes the selected park's name into the park label. With no selection it leaves the
         * label untouched, so an empty park table keeps the layout's default text.
         */
        private final void refreshParkText() {
            if (this.selectedPark != null) {
                LabelView labelView = this.lvvPark;
                if (labelView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lvvPark");
                }
                labelView.setValueText(this.selectedPark != null ? this.selectedPark.getName() : null);
            }
        }
    }
}
