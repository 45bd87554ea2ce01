/*
 * Declares a view for the InPart creation form, plus an abstract implementation that collects two
 * certificate image URLs and a free flag into InPartParams. Each image row opens
 * UploaderImageActivity with its current URL and stores the URL it returns; the radio group
 * toggles free and the upload hints. setParams must be called before the confirm button does
 * anything, since the tap is ignored while params is null. Validation runs on tap, then the
 * subclass's submit receives the filled params; openInPartList moves to the application list and
 * closes this screen.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.InPartParams;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.profile.inpart.InPartListActivity;
import com.dortatec.iop.profile.inpart.image.UploaderImageActivity;
import com.dortatec.iop.widgets.ConfirmDialog;

import kotlin.Unit;

public interface InPartCreateView extends LoadingView {

    /**
     * 设置参数，用于提交
     * */
    void setParams(InPartParams params);

    /**
     * 提交
     * */
    void submit(InPartParams param);

    /**打开入驻列表*/
    void openInPartList();

    abstract class InPartCreateViewImpl extends BaseActivityLoadingView implements InPartCreateView {
        /**
         * Set only through setParams and null until then; the confirm handler returns early while
         * it is null.
         */
        private InPartParams params;
        private RelativeLayout chooseImageLayout,chooseImageGroupLayout;
        private RadioGroup typeGroup;
        /**
         * Mirrors the radio selection: true for rb_open, false for rb_close; copied into params on
         * each confirm tap.
         */
        private boolean free;
        private ImageView tipIcon;
        private TextView imageText,valueTip,valueTipGroup,imageGroupText;
        private Button submitButton;
        /**
         * URLs returned by the uploader; null until an upload succeeds, and kept when a later
         * upload returns nothing.
         */
        private String certificateImg,recordCertificateImg;

        @Override
        public void initView(View view) {
            tipIcon = view.findViewById(R.id.iv_tip_2);
            chooseImageLayout = view.findViewById(R.id.rl_choose_image);
            typeGroup = view.findViewById(R.id.rg_type);
            submitButton = view.findViewById(R.id.confirm);
            valueTip = view.findViewById(R.id.value_tip);
            imageGroupText = view.findViewById(R.id.tv_image_group);
            imageText = view.findViewById(R.id.tv_image);
            valueTipGroup = view.findViewById(R.id.value_tip_group);
            chooseImageGroupLayout = view.findViewById(R.id.rl_choose_image_group);
            chooseImageLayout.setOnClickListener(v -> {
                Intent data = new Intent(getActivity(),UploaderImageActivity.class);
                data.putExtra(UploaderImageActivity.Companion.getTipKey(),"上传停车费收费资质证明文件");
                // The current URL, or an empty string when there is none, is passed under the
                // uploader's URL key.
                data.putExtra(UploaderImageActivity.Companion.getUrlKey(),certificateImg==null ? "" : certificateImg);
                getActivity().startActivityForOkResult(data,intent -> {
                    // A null result or an empty extra-data value leaves the previous URL and the
                    // uploaded label unchanged.
                    if(intent!=null){
                        String imageUrl = intent.getStringExtra("extra-data");
                        if(!TextUtils.isEmpty(imageUrl)){
                            certificateImg=imageUrl;
                            valueTip.setText("已上传");
                        }
                    }
                    return Unit.INSTANCE;
                });
            });
            chooseImageGroupLayout.setOnClickListener(v -> {
                Intent data = new Intent(getActivity(),UploaderImageActivity.class);
                data.putExtra(UploaderImageActivity.Companion.getTipKey(),"上传停车场备案证书");
                data.putExtra(UploaderImageActivity.Companion.getUrlKey(),recordCertificateImg==null?"":recordCertificateImg);
                getActivity().startActivityForOkResult(data,intent -> {
                    if(intent!=null){
                        String imageUrl = intent.getStringExtra("extra-data");
                        if(!TextUtils.isEmpty(imageUrl)){
                            recordCertificateImg=imageUrl;
                            valueTipGroup.setText("已上传");
                        }
                    }
                    return Unit.INSTANCE;
                });
            });
            // Checked ids other than these two buttons change nothing.
            typeGroup.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId){
                    case  R.id.rb_close:
                        free=false;
                        imageText.setVisibility(View.GONE);
                        imageGroupText.setVisibility(View.GONE);
                        break;
                    case R.id.rb_open:
                        free=true;
                        imageText.setVisibility(View.VISIBLE);
                        imageGroupText.setVisibility(View.VISIBLE);
                        break;
                }
            });
            // check fires the listener only when the selection changes, so the two lines below
            // hide the upload hints even if rb_close was already checked.
            typeGroup.check(R.id.rb_close);
            imageText.setVisibility(View.GONE);//默认不显示图片上传
            imageGroupText.setVisibility(View.GONE);//默认不显示图片上传
            tipIcon.setOnClickListener(v -> {
                new ConfirmDialog.Builder(getActivity())
                        .setContent("该项为选择提供项，可加快审核速度(如需开通微信免密支付，此项为必填项)")
                        .setTitle("企业信息-其他信息")
                        .build()
                        .show();
            });
            submitButton.setOnClickListener(v -> {
                if(params==null){
                    return;
                }
                // free is written before validation, so a rejected tap still updates params.
                params.set_free(free);
                // Example: with free true and only certificateImg set, certificateImg is copied
                // into params, the record-certificate toast shows, and submit is not called.
                if(free){
                    if(TextUtils.isEmpty(certificateImg)){
                        ToastManager.INSTANCE.showText("请上传停车费收费资质证明文件");
                        return;
                    }else{
                        params.setCertificate_img(certificateImg);
                    }
                    if(TextUtils.isEmpty(recordCertificateImg)){
                        ToastManager.INSTANCE.showText("请上传停车场备案证书");
                        return;
                    }else{
                        params.setRecord_certificate_img(recordCertificateImg);
                    }
                }else{
                    // When free is false both images are optional and copied only if present; a
                    // URL copied on an earlier tap stays in params when none is present now.
                    if(!TextUtils.isEmpty(certificateImg)){
                        params.setCertificate_img(certificateImg);
                    }
                    if(!TextUtils.isEmpty(recordCertificateImg)){
                        params.setRecord_certificate_img(recordCertificateImg);
                    }
                }
                submit(params);
            });
        }

        @Override
        public void setParams(InPartParams p) {
            this.params = p;
        }

        @Override
        public void openInPartList() {
            Intent inPartIntent = new Intent(getActivity(),InPartListActivity.class);
            // finish runs after startActivity, so this screen closes once the list is launched.
            getActivity().startActivity(inPartIntent);//打开入驻申请列表
            getActivity().finish();
        }
    }
}
