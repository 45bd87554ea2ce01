/*
 * Collects an ETC in-part application's contact person, phone, email and channel count, and turns
 * them into a request for submission. setInPartParams must be called before the confirm button is
 * pressed, because the click handler does nothing while the stored InPartParams is null. The built
 * Params goes to the abstract submitParams. A successful submit comes back through
 * onSubmitSuccess, which EtcSubmitPresenterImpl.submitEtc calls.
 */
package com.dortatec.iop.profile.inpart.create.etc;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.dortatec.iop.R;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.services.goods.objects.InPartParams;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.profile.inpart.InPartListActivity;
import com.dortatec.iop.widgets.LabelInputView;

import java.util.Map;

public interface EtcChannelView extends LoadingView {
    void setInPartParams(InPartParams param);

    void submitParams(Params requestParams);

    void onSubmitSuccess();

    /**
     * Abstract, so a subclass supplies submitParams and the remaining LoadingView behaviour.
     */
    abstract class EtcChannelViewImpl extends BaseActivityLoadingView implements EtcChannelView {
        private LabelInputView livUser;
        private LabelInputView livPhone;
        private LabelInputView livEmail;
        private EditText etChannel;
        private Button submitButton;

        /**
         * Source of park_code and process_tab; null until setInPartParams runs.
         */
        private InPartParams inPartParams;

        @Override
        public void bindViews(View view) {
            livUser = view.findViewById(R.id.liv_user);
            livPhone = view.findViewById(R.id.liv_phone);
            livEmail = view.findViewById(R.id.liv_email);
            etChannel = view.findViewById(R.id.et_channel);
            submitButton = view.findViewById(R.id.confirm);
            // Fields are checked in the order contact, phone, email, channel count. The first
            // empty one shows a toast and stops, so nothing is sent from a partly filled form.
            submitButton.setOnClickListener(v -> {
                Params requestParams = new Params();
                JsonObject inPartList = new JsonObject();
                if (inPartParams == null) {
                    return;
                }
                if (TextUtils.isEmpty(livUser.getValue())) {
                    ToastManager.INSTANCE.showText("请输入联系人");
                    return;
                }
                inPartList.addProperty("contacts", livUser.getValue());

                if (TextUtils.isEmpty(livPhone.getValue())) {
                    ToastManager.INSTANCE.showText("请输入手机号");
                    return;
                }
                inPartList.addProperty("phone", livPhone.getValue());

                if (TextUtils.isEmpty(livEmail.getValue())) {
                    ToastManager.INSTANCE.showText("请输入邮箱");
                    return;
                }
                inPartList.addProperty("email", livEmail.getValue());

                if (TextUtils.isEmpty(etChannel.getText())) {
                    ToastManager.INSTANCE.showText("请输入通道数");
                    return;
                }
                inPartList.addProperty("etc_nums", etChannel.getText().toString());

                // Params is filled through its Map view so that a JsonObject can be stored as a
                // value. process_tab is sent both at the top level and inside inpart_list.
                Map<String, Object> map = (Map) requestParams;
                map.put("process_tab", inPartParams.getProcess_tab());
                inPartList.addProperty("park_code", inPartParams.getPark_code());
                inPartList.addProperty("process_tab", inPartParams.getProcess_tab());
                map.put("inpart_list", inPartList);

                submitParams(requestParams);
            });
        }

        @Override
        public void setInPartParams(InPartParams param) {
            this.inPartParams = param;
        }

        @Override
        public void onSubmitSuccess() {
            // Opens the in-part list and finishes this screen, so going back does not return to
            // the submitted form.
            getActivity2().startActivity(new Intent(getActivity2(), InPartListActivity.class));
            getActivity2().finish();
        }
    }
}
