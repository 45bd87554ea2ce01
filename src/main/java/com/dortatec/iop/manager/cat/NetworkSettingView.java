/*
 * Provides the screen for setting a device's IP address, subnet mask, gateway and DNS, plus an
 * abstract activity-backed base that implements the view side. initViews binds the widgets and
 * gives the Setting button a handler that checks the IP, gateway, mask and DNS inputs in that
 * order, then passes a four-key map to submitConfig, which subclasses implement. The caller then
 * drives the screen through showSubmitting and showResult. showDeviceInfo fills the read-only
 * labels and keeps the device message whose SN is handed back when the activity finishes after
 * success. resetToEditView, showSubmitting and showResult each leave exactly one of the edit,
 * loading and result panels visible.
 */
package com.dortatec.iop.manager.cat;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.park.objects.BtGetMsg;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.widgets.LabelInputView;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public interface NetworkSettingView extends LoadingView {
    void showDeviceInfo(BtGetMsg btGetMsg);

    /**
     * Receives a map with the keys ip, netmask, gateway and dns; the base class calls it only
     * after all four inputs pass their checks.
     */
    void submitConfig(HashMap<String, String> networkInfo);

    void showResult(boolean status);

    void showSubmitting();


    public static abstract class AbstractNetworkSettingView extends LoadingView.BaseActivityLoadingView implements NetworkSettingView {

        /**
         * These public fields stay null until initViews runs, and every other method dereferences
         * them, so initViews must be called first.
         */
        public TextView tvName;
        public TextView tvBtIp;
        public TextView tvSn;
        public TextView tvIp;
        public TextView tvMask;
        public TextView tvGateway;
        public TextView tvDns;
        public LinearLayout llEdit;
        public LabelInputView livIp;
        public LabelInputView livGateway;
        public LabelInputView livMask;
        public LabelInputView livDns;
        public LinearLayout llLoading;
        public Button btnBack;
        public LinearLayout llResult;
        public ImageView ivResultTip;
        public TextView tvResultMsg;
        public Button btnResult;
        public Button btnSetting;
        public TextView tvTip;

        /**
         * Set by showDeviceInfo and read by the success button; if no device info was shown, it
         * stays null and the returned SN extra is null.
         */
        private BtGetMsg deviceMsg;

        // 校验点分十进制的 IPv4 地址
        private final boolean isIpAddress(String ip) {
            Pattern p1 = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}" + "(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)");
            Matcher m1 = p1.matcher(ip);
            return m1.matches();
        }

        // 校验子网掩码，每段只允许掩码可能出现的取值
        private final boolean isNetmask(String ip) {
            Pattern p1 = Pattern.compile("^((128|192)|2(24|4[08]|5[245]))(\\.(0|(128|192)|2((24)|(4[08])|(5[245])))){3}");
            Matcher m1 = p1.matcher(ip);
            return m1.matches();
        }

        private final boolean isGatewayAddress(String ip) {
            Pattern p1 = Pattern.compile("^((2((5[0-5])|([0-4]\\d)))|([0-1]?\\d{1,2}))(\\.((2((5[0-5])|([0-4]\\d)))|([0-1]?\\d{1,2}))){3}$");
            Matcher m1 = p1.matcher(ip);
            return m1.matches();
        }


        //重置到编辑页面
        private final void resetToEditView() {
            // The inputs are not cleared, so the user retries with the values that were last
            // submitted.
            llResult.setVisibility(View.GONE);
            llEdit.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
            btnSetting.setVisibility(View.VISIBLE);
        }

        @Override
        public void initViews(View view) {
            // Each view is looked up by id and cast to its field type, and the groups follow the
            // layout: device labels, edit inputs, loading panel, then result panel.
            View findViewById = view.findViewById(R.id.tv_tip);
            this.tvTip = (TextView) findViewById;
            findViewById = view.findViewById(R.id.tv_name);
            this.tvName = (TextView) findViewById;
            findViewById = view.findViewById(R.id.tv_bt_ip);
            this.tvBtIp = (TextView) findViewById;
            findViewById = view.findViewById(R.id.tv_sn);
            this.tvSn = (TextView) findViewById;
            findViewById = view.findViewById(R.id.tv_ip);
            this.tvIp = (TextView) findViewById;
            findViewById = view.findViewById(R.id.tv_mask);
            this.tvMask = (TextView) findViewById;
            findViewById = view.findViewById(R.id.tv_gateway);
            this.tvGateway = (TextView) findViewById;
            findViewById = view.findViewById(R.id.tv_dns);
            this.tvDns = (TextView) findViewById;

            findViewById = view.findViewById(R.id.ll_edit);
            this.llEdit = (LinearLayout) findViewById;
            findViewById = view.findViewById(R.id.liv_ip);
            this.livIp = (LabelInputView) findViewById;
            findViewById = view.findViewById(R.id.liv_mask);
            this.livMask = (LabelInputView) findViewById;
            findViewById = view.findViewById(R.id.liv_gateway);
            this.livGateway = (LabelInputView) findViewById;
            findViewById = view.findViewById(R.id.liv_dns);
            this.livDns = (LabelInputView) findViewById;

            findViewById = view.findViewById(R.id.ll_loading);
            this.llLoading = (LinearLayout) findViewById;
            findViewById = view.findViewById(R.id.btn_back);
            this.btnBack = (Button) findViewById;

            findViewById = view.findViewById(R.id.ll_result);
            this.llResult = (LinearLayout) findViewById;
            findViewById = view.findViewById(R.id.iv_result_tip);
            this.ivResultTip = (ImageView) findViewById;
            findViewById = view.findViewById(R.id.iv_result_msg);
            this.tvResultMsg = (TextView) findViewById;
            findViewById = view.findViewById(R.id.btn_result);
            this.btnResult = (Button) findViewById;
            findViewById = view.findViewById(R.id.btn_setting);
            this.btnSetting = (Button) findViewById;

            // Fills the DNS input with a default value, so the DNS check passes unless the user
            // edits the field.
            livDns.setValue("114.114.114.114");


            // The checks run in a fixed order: IP, gateway, mask, DNS. The first failure shows a
            // warning and returns, so only one problem is reported per click and submitConfig is
            // skipped.
            btnSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    String ip = getIpInput().getValue();
                    // An empty or null value gets the same warning as a malformed one.
                    if (ip == null || TextUtils.isEmpty((CharSequence) ip)) {
                        ToastManager.Companion.showWarning("请输入可连接外网IP地址");
                        return;
                    }

                    if (!isIpAddress(ip)) {
                        ToastManager.Companion.showWarning("请输入可连接外网IP地址");
                        return;
                    }

                    String gateway = getGatewayInput().getValue();
                    if (gateway == null || TextUtils.isEmpty((CharSequence) gateway)) {
                        ToastManager.Companion.showWarning("请输入正确的网关地址");
                        return;
                    }

                    if (!isGatewayAddress(gateway)) {
                        ToastManager.Companion.showWarning("请输入正确的网关地址");
                        return;
                    }

                    String mask = getMaskInput().getValue();
                    if (mask == null || TextUtils.isEmpty((CharSequence) mask)) {
                        ToastManager.Companion.showWarning("请输入正确的子网掩码");
                        return;
                    }

                    if (!isNetmask(mask)) {
                        ToastManager.Companion.showWarning("请输入正确的子网掩码");
                        return;
                    }


                    String dns = getDnsInput().getValue();
                    if (dns == null || TextUtils.isEmpty((CharSequence) dns)) {
                        ToastManager.Companion.showWarning("请输入正确的DNS");
                        return;
                    }

                    // DNS uses the plain address check, not the mask check.
                    if (!isIpAddress(dns)) {
                        ToastManager.Companion.showWarning("请输入正确的DNS");
                        return;
                    }


                    // The map keys are the names submitConfig receives, and the mask goes in under
                    // "netmask".
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("ip", ip);
                    map.put("netmask", mask);
                    map.put("gateway", gateway);
                    map.put("dns", dns);
                    submitConfig(map);
                }
            });
        }

        @Override
        public void showDeviceInfo(BtGetMsg btGetMsg) {
            this.deviceMsg = btGetMsg;
            // The device is fetched twice; if there is none, both name and address labels get null
            // text.
            BluetoothDevice device = CatBluetoothManager.INSTANCE.getDevice();
            tvName.setText(device != null ? device.getName() : null);
            BluetoothDevice device1 = CatBluetoothManager.INSTANCE.getDevice();
            tvBtIp.setText(device1 != null ? device1.getAddress() : null);

            tvSn.setText("SN序列号：" + btGetMsg.getSn());
            tvIp.setText("IP地址：" + btGetMsg.getIp());
            tvMask.setText("子网掩码：" + btGetMsg.getNetmask());
            tvGateway.setText("网关：" + btGetMsg.getGateway());
            tvDns.setText("DNS：" + btGetMsg.getDns());
            // Only the edit panel is made visible here; the loading and result panels keep
            // whatever visibility they already had.
            llEdit.setVisibility(View.VISIBLE);
        }

        /**
         * These getters let the click handlers and showSubmitting read the inputs through one
         * access point.
         */
        public final LabelInputView getIpInput() {
            return livIp;
        }

        public final LabelInputView getGatewayInput() {
            return livGateway;
        }

        public final LabelInputView getMaskInput() {
            return livMask;
        }

        public final LabelInputView getDnsInput() {
            return livDns;
        }

        public final BtGetMsg getDeviceMsg() {
            return deviceMsg;
        }

        @Override
        public void showResult(boolean status) {
            // The result panel replaces the edit and loading panels, and the Setting button is
            // hidden, so nothing more can be submitted until the panel is reset.
            llResult.setVisibility(View.VISIBLE);
            llEdit.setVisibility(View.GONE);
            llLoading.setVisibility(View.GONE);
            btnSetting.setVisibility(View.GONE);
            if (status) {
                ivResultTip.setImageResource(R.drawable.ic_cat_result_success);
                tvResultMsg.setText("设置成功");
                btnResult.setText("配置新车场");
                // A new listener replaces the button's old one on each call, so the button always
                // acts on the latest result.
                btnResult.setOnClickListener(
                        new android.view.View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                BaseActivity activity = getActivity();
                                // -1 is Activity.RESULT_OK, and the device SN goes back under
                                // "extra-data", or null when no device info was stored.
                                activity.setResult(-1, (new Intent()).putExtra("extra-data", getDeviceMsg() != null ? ((BtGetMsg) getDeviceMsg()).getSn() : null));
                                getActivity().finish();
                            }
                        }
                );
            } else {
                ivResultTip.setImageResource(R.drawable.ic_cat_result_fail);
                tvResultMsg.setText("设置失败，该设备仍无法连接平台!");
                btnResult.setText("重新设置");
                // On failure the same button returns to the edit panel instead of closing the
                // activity.
                btnResult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        resetToEditView();
                    }
                });
            }
        }

        @Override
        public void showSubmitting() {
            // The labels show the submitted values before the outcome is known, and they are not
            // reverted if the result is a failure.
            tvIp.setText("IP地址：" + getIpInput().getValue());
            tvMask.setText("子网掩码：" + getMaskInput().getValue());
            tvGateway.setText("网关：" + getGatewayInput().getValue());
            tvDns.setText("DNS：" + getDnsInput().getValue());

            llResult.setVisibility(View.GONE);
            llEdit.setVisibility(View.GONE);
            llLoading.setVisibility(View.VISIBLE);
            btnSetting.setVisibility(View.GONE);


            // While submitting, the back button closes the activity without setting a result.
            btnBack.setOnClickListener(
                    new android.view.View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            getActivity().finish();
                        }
                    }
            );
        }
    }
}
