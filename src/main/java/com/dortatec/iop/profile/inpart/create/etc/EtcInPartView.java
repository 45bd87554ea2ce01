/*
 * Screen logic for the ETC document step: the user uploads three agreement documents and enters a
 * receiver name, phone and address before submitting against an order. Each agreement row click
 * passes its type, 1, 2 or 3, to the abstract onAgreementClicked. An upload result later returns
 * through onImageUploaded with that same type, which selects the field and label to fill.
 * setOrderId must be called first, because submit does nothing while orderId is null. The
 * submitted Params goes to the abstract submitInPart, and EtcInPartPresenterImpl reports back
 * through onSubmitSuccess, onImageUploaded and onUploadFailed.
 */
package com.dortatec.iop.profile.inpart.create.etc;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.widgets.LabelInputView;

/**
 * 类描述：填写进件资料 view
 */
public interface EtcInPartView extends LoadingView {

    void setOrderId(final String orderId);

    void submitInPart(Params params);

    void onSubmitSuccess();

    void onImageUploaded(int requestCode, String url);

    void onUploadFailed();

    void onAgreementClicked(int requestCode);

    /**
     * Abstract, so a subclass supplies onAgreementClicked, submitInPart and the remaining
     * LoadingView behaviour.
     */
    abstract class EtcInPartViewImpl extends BaseActivityLoadingView implements EtcInPartView {

        /**
         * Shared accessor for the type codes, since the constants themselves are private.
         */
        public static final AgreementTypes agreementTypes = new AgreementTypes();

        private String orderId;
        /**
         * Uploaded document urls. Each stays null until its upload succeeds, and submit will not
         * proceed while any of them is empty.
         */
        private String etcProtocolLink;
        private String etcProjectReport;
        private String etcKeyRequestForm;

        /**
         * Values 1 to 3 are the request codes matched in onImageUploaded; changing one changes
         * which slot an upload fills.
         */
        private static int TYPE_AGREEMENT_1 = 1;
        private static int TYPE_AGREEMENT_2 = 2;
        private static int TYPE_AGREEMENT_3 = 3;

        private LabelInputView livUser;
        private LabelInputView livPhone;
        private LabelInputView livLocation;
        private Button submitButton;
        private RelativeLayout rlAgreement1;
        private TextView tvValueAgreement1;
        private RelativeLayout rlAgreement2;
        private TextView tvValueAgreement2;
        private RelativeLayout rlAgreement3;
        private TextView tvValueAgreement3;

        @Override
        public void setOrderId(final String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void onSubmitSuccess() {
            ToastManager.INSTANCE.showSuccess("进件资料提交成功");
            // Closes this screen once submission has succeeded.
            getActivity2().finish();
        }

        /**
         * Called from the presenter's OkHttp callback, so the field and label updates are posted
         * with runOnUiThread. An empty url counts as a failed upload and leaves the slot
         * unchanged. A type other than 1, 2 or 3 still shows the success toast but fills nothing.
         */
        @Override
        public void onImageUploaded(int requestCode, String url) {
            if (TextUtils.isEmpty(url)) {
                ToastManager.INSTANCE.showText("上传异常，请重新上传");
            } else {
                getActivity2().runOnUiThread(() -> {
                    ToastManager.INSTANCE.showText("上传成功");
                    if (requestCode == agreementTypes.getAgreementType1()) {
                        etcProtocolLink = url;
                        tvValueAgreement1.setText("已上传");
                    } else if (requestCode == agreementTypes.getAgreementType2()) {
                        etcProjectReport = url;
                        tvValueAgreement2.setText("已上传");
                    } else if (requestCode == agreementTypes.getAgreementType3()) {
                        etcKeyRequestForm = url;
                        tvValueAgreement3.setText("已上传");
                    }
                });
            }
        }

        @Override
        public void onUploadFailed() {
            ToastManager.INSTANCE.showWarning("上传失败，请重新上传");
        }

        @Override
        public void bindViews(View view) {
            livUser = view.findViewById(R.id.liv_user);
            livPhone = view.findViewById(R.id.liv_phone);
            livLocation = view.findViewById(R.id.liv_location);
            submitButton = view.findViewById(R.id.confirm);
            rlAgreement1 = view.findViewById(R.id.rl_agreement_1);
            tvValueAgreement1 = view.findViewById(R.id.tv_value_agreement_1);
            rlAgreement2 = view.findViewById(R.id.rl_agreement_2);
            tvValueAgreement2 = view.findViewById(R.id.tv_value_agreement_2);
            rlAgreement3 = view.findViewById(R.id.rl_agreement_3);
            tvValueAgreement3 = view.findViewById(R.id.tv_value_agreement_3);
            rlAgreement1.setOnClickListener(v -> onAgreementClicked(agreementTypes.getAgreementType1()));
            rlAgreement2.setOnClickListener(v -> onAgreementClicked(agreementTypes.getAgreementType2()));
            rlAgreement3.setOnClickListener(v -> onAgreementClicked(agreementTypes.getAgreementType3()));
            // Checks run in a fixed order: the three uploads first, then receiver, phone and
            // address. The first missing item shows a toast and stops, so submitInPart only gets a
            // complete set. Example: with all three documents uploaded but no receiver name, the
            // toast asks for the recipient and nothing is sent.
            submitButton.setOnClickListener(v -> {
                if (orderId == null) {
                    return;
                }
                Params params = new Params();
                if (TextUtils.isEmpty(etcProtocolLink)) {
                    ToastManager.INSTANCE.showText("请上传ETC开通协议");
                    return;
                }
                params.put("etc_protocol_link", etcProtocolLink);

                if (TextUtils.isEmpty(etcProjectReport)) {
                    ToastManager.INSTANCE.showText("请上传项目报备单");
                    return;
                }
                params.put("etc_project_report", etcProjectReport);

                if (TextUtils.isEmpty(etcKeyRequestForm)) {
                    ToastManager.INSTANCE.showText("请上密钥卡申领单");
                    return;
                }
                params.put("etc_key_request_form", etcKeyRequestForm);

                if (TextUtils.isEmpty(livUser.getValue())) {
                    ToastManager.INSTANCE.showText("请输入收件人");
                    return;
                }
                params.put("equipment_receiver", livUser.getValue());

                if (TextUtils.isEmpty(livPhone.getValue())) {
                    ToastManager.INSTANCE.showText("请输入收件人手机号");
                    return;
                }
                params.put("contact_phone", livPhone.getValue());

                if (TextUtils.isEmpty(livLocation.getValue())) {
                    ToastManager.INSTANCE.showText("请输入收件地址");
                    return;
                }
                params.put("receiver_address", livLocation.getValue());

                // order_id is added last, after every check passes; it was already confirmed
                // non-null at the start of the handler.
                params.put("order_id", orderId);
                submitInPart(params);
            });
        }

        /**
         * Exposes the private type constants through final getters. Its constructor is private, so
         * only code inside EtcInPartView can create one, and agreementTypes is the instance used.
         */
        public static final class AgreementTypes {

            public final int getAgreementType1() {
                return TYPE_AGREEMENT_1;
            }

            public final int getAgreementType2() {
                return TYPE_AGREEMENT_2;
            }

            public final int getAgreementType3() {
                return TYPE_AGREEMENT_3;
            }

            private AgreementTypes() {
            }

        }

    }
}
