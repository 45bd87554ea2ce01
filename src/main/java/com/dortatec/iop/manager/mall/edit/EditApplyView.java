/*
 * Defines the edit form as a view contract: five string getters that the presenter reads when
 * submitting, plus onEditSuccess for the result. EditApplyViewBase holds the form widgets.
 * bindViews looks them up by id and must run before fillRecord or any getter, since both use the
 * fields it sets. fillRecord copies a record into the widgets, and each getter returns the current
 * text of its field.
 */
package com.dortatec.iop.manager.mall.edit;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.mall.objects.ApplyDetail;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.support.AndroidExtensionsKt;

public interface EditApplyView extends LoadingView {

    @NonNull
    String getParkingNo();

    @NonNull
    String getOwnerName();

    @NonNull
    String getMobile();

    @NonNull
    String getAddress();

    @NonNull
    String getEmail();

    void onEditSuccess();

    abstract class EditApplyViewBase extends BaseActivityLoadingView implements EditApplyView {
        private EditText ownerNameView;
        private EditText phoneView;
        private EditText addressView;
        private EditText emailView;
        private EditText parkingNumberView;
        /**
         * This view is only displayed. It is filled from the record but has no getter, so its
         * value is never sent with an edit.
         */
        private TextView tvVpl;

        @Override
        public void bindViews(@NonNull View theView) {
            ownerNameView = theView.findViewById(R.id.owner_name);
            phoneView = theView.findViewById(R.id.phone);
            addressView = theView.findViewById(R.id.address);
            emailView = theView.findViewById(R.id.email);
            parkingNumberView = theView.findViewById(R.id.parking_location);
            tvVpl = theView.findViewById(R.id.tv_vpl);
        }

        public void fillRecord(@NonNull ApplyDetail.ApplyUserInfo theRecord) {
            ownerNameView.setText(theRecord.getOwnerName());
            // Puts the cursor after the owner name's last character, e.g. at position 4 for a
            // four-character name.
            ownerNameView.setSelection(ownerNameView.length());
            phoneView.setText(theRecord.getMobile());
            addressView.setText(theRecord.getAddress());
            emailView.setText(theRecord.getEmail());
            parkingNumberView.setText(theRecord.getParkingNo());
            tvVpl.setText(theRecord.getVpl());
        }

        @NonNull
        @Override
        public String getOwnerName() {
            // The widget is read at call time, so the presenter gets whatever the user has typed,
            // not the record's original value.
            return AndroidExtensionsKt.getTextString(ownerNameView);
        }

        @NonNull
        @Override
        public String getMobile() {
            return AndroidExtensionsKt.getTextString(phoneView);
        }

        @NonNull
        @Override
        public String getAddress() {
            return AndroidExtensionsKt.getTextString(addressView);
        }

        @NonNull
        @Override
        public String getEmail() {
            return AndroidExtensionsKt.getTextString(emailView);
        }

        @NonNull
        @Override
        public String getParkingNo() {
            return AndroidExtensionsKt.getTextString(parkingNumberView);
        }
    }
}
