/*
 * Shows an applicant's record in an editable form and saves the changes once the user confirms.
 * The record arrives as a Parcelable under "extra-data". onCreate binds the layout's views through
 * viewCallback and fills them. Save opens a confirmation dialog, and confirming calls the
 * presenter's submit with the record id. When the server accepts the edit, viewCallback copies the
 * form values back into the record and returns it under the same key with RESULT_OK, while Cancel
 * returns RESULT_CANCELED. onDestroy cancels the presenter's pending requests.
 */
package com.dortatec.iop.manager.mall.edit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.mall.objects.ApplyDetail;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.activity.GeneralToolbarActivity;
import com.dortatec.iop.widgets.dialog.ConfirmDialog;

/**
 * 修改用户申请记录
 */
public final class EditApplyInfoActivity extends GeneralToolbarActivity {
    private ApplyDetail.ApplyUserInfo applyRecord;
    private final EditApplyPresenter.EditApplyPresenterImpl presenter;
    private final EditApplyView.EditApplyViewBase viewCallback = new EditApplyView.EditApplyViewBase() {
        @Override
        public EditApplyInfoActivity getActivity() {
            return EditApplyInfoActivity.this;
        }

        @Override
        public void onEditSuccess() {
            ToastManager.INSTANCE.showSuccess(R.string.msg_edit_success);
            // These getters belong to the view base and read the form's current text, so the
            // caller gets the record with the edited values rather than the original ones.
            applyRecord.setAddress(getAddress());
            applyRecord.setEmail(getEmail());
            applyRecord.setMobile(getMobile());
            applyRecord.setOwnerName(getOwnerName());
            applyRecord.setParkingNo(getParkingNo());
            setResult(RESULT_OK, new Intent().putExtra("extra-data", (Parcelable) applyRecord));
            finish();
        }
    };

    public EditApplyInfoActivity() {
        super();

        // Field initializers run before the constructor body, so viewCallback already exists when
        // it is handed to the presenter here.
        presenter = new EditApplyPresenter.EditApplyPresenterImpl(viewCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_apply_edit);
        setTitle(R.string.title_edit);
        setLeftText(android.R.string.cancel, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                setResult(RESULT_CANCELED);
                finish();
                return Unit.INSTANCE;
            }
        });
        setRightText(R.string.save, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                save();
                return Unit.INSTANCE;
            }
        });

        ApplyDetail.ApplyUserInfo applyRecord = getIntent().getParcelableExtra("extra-data");
        if (applyRecord != null) {
            this.applyRecord = applyRecord;
            // The decor view is used only after setContentView, so the layout's widgets can be
            // found. bindViews must come before fillRecord, which writes into the fields that
            // bindViews sets.
            viewCallback.bindViews(getWindow().getDecorView());
            viewCallback.fillRecord(this.applyRecord);
        } else {
            // Without a record there is nothing to show and no id to submit, so the screen closes
            // at once.
            ToastManager.INSTANCE.showWarning(R.string.title_app_internal_error);
            finish();
        }
    }

    private void save() {
        new ConfirmDialog(this, R.string.msg_modify_confirm).showConfirm(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // This runs only when the dialog is confirmed, so dismissing the dialog sends
                // nothing.
                presenter.submit(applyRecord.getId());
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribeAll();
        super.onDestroy();
    }
}
