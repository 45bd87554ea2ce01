/*
 * Renders one InPartDetail record on a detail screen and defines the contract for doing so. The
 * order of calls matters: initViews looks up every header text view and DetailItemView from the
 * inflated root, showStatusReason stores a status code and reason, and bindDetail then reads those
 * stored values together with the record's labels. bindDetail fills the header rows, looks up park
 * names among the locally cached ParkInfo rows, and then fills the WEI_XIN section or the FA_PIAO
 * section, whichever constant equals the labels' process_tab. Rows backed by an image show a tap
 * prompt, and tapping one opens ImageActivity with that image string.
 */
package com.dortatec.iop.profile.inpart.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.InPartDetail;
import com.dortatec.iop.api.services.goods.objects.InPartType;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.profile.inpart.create.weixin.UserBankType;
import com.dortatec.iop.profile.inpart.create.weixin.UserLianXiType;
import com.dortatec.iop.profile.inpart.create.weixin.ZhengShuType;
import com.dortatec.iop.profile.inpart.image.ImageActivity;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.DetailItemView;

import java.util.ArrayList;

/**
 * Contract the caller drives. showStatusReason supplies the status code and reason that the base
 * implementation reads later inside bindDetail, so the two must be called in that order for the
 * header colour, reason row and time row to match the status. Extending LoadingView brings in
 * whatever loading-state members that interface declares.
 */
public interface InPartDetailView extends LoadingView {

    /**
     * 展示状态和原因
     */
    void showStatusReason(int status, String reason);

    /**
     * 绑定数据
     *
     * @param inPartDetail 详情
     */
    void bindDetail(InPartDetail inPartDetail);

    /**
     * Base implementation that keeps every view as a field and fills them all in bindDetail. Each
     * view field is null until initViews runs. bindDetail checks each field just before using it
     * and throws Kotlin's UninitializedPropertyAccessException, naming the field, if it is still
     * null. Calling bindDetail before initViews therefore fails at the first view it reaches
     * rather than silently skipping rows.
     */
    abstract class AbstractInPartDetailView extends LoadingView.BaseActivityLoadingView implements InPartDetailView {

        /**
         * Header rows that both sections share. They are written on every bindDetail call that
         * gets past the process_tab null check, whichever section follows.
         */
        private DetailItemView dv_parking;
        private DetailItemView dv_parking_next;
        private DetailItemView dv_type;
        private DetailItemView dv_time;
        private DetailItemView dv_success_time;
        private DetailItemView dv_reason;
        /**
         * Group made visible only in the WEI_XIN section and hidden in the FA_PIAO section. When
         * process_tab matches neither constant, bindDetail leaves its visibility as it was.
         */
        private LinearLayout ll_weixin;
        /**
         * These rows, down to dv_record_certificate_img, are filled only inside the WEI_XIN
         * section, so a FA_PIAO bind leaves them unchanged behind the hidden group.
         */
        private DetailItemView dv_shmc;
        private DetailItemView dv_kfdh;
        private DetailItemView dv_yyzz;
        private DetailItemView dv_zch;
        /**
         * Group shown only when subject_type is neither 1 nor 2, null included. Its rows carry the
         * registration certificate type, image, number and start and end times.
         */
        private LinearLayout ll_djzs;
        private DetailItemView dv_djzslx;
        private DetailItemView dv_djzszp;
        private DetailItemView dv_djzsno;
        private DetailItemView dv_djzszp_start_time;
        private DetailItemView dv_djzszp_end_time;
        /**
         * Group shown only when organization_img is non-empty. Its code and time rows are written
         * only when their source values are present; otherwise they keep whatever text they
         * already had.
         */
        private LinearLayout ll_zzjg;
        private DetailItemView dv_zzjgdmzzp;
        private DetailItemView dv_zzjgdm;
        private DetailItemView dv_zzjg_start_time;
        private DetailItemView dv_zzjg_end_time;
        private DetailItemView dv_yydz;
        private DetailItemView dv_xxdz;
        private DetailItemView dv_qcc_image;
        private DetailItemView dv_shjc;
        private DetailItemView dv_ccwz;
        private DetailItemView dv_ccjd;
        /**
         * Four image rows fed from the labels' Position object. Each falls back to "-" when
         * Position is null or its picture string is empty.
         */
        private DetailItemView dv_park_door_pic;
        private DetailItemView dv_park_ambient_pic;
        private DetailItemView dv_park_ambient_pic1;
        private DetailItemView dv_park_ambient_pic2;
        private DetailItemView dv_khyh;
        private DetailItemView dv_zhlx;
        private DetailItemView dv_khmc;
        private DetailItemView dv_bank_number;
        private DetailItemView dv_khyhss;
        private DetailItemView dv_khyhqc;
        /**
         * Row whose label text is set in code and switches with account_type: account_type 1 shows
         * the account licence, and any other value shows the hand-held ID photo.
         */
        private DetailItemView dv_frscsfzzpz;
        /**
         * The yes/no row and the two card image rows below it are shown only when account_type is
         * not 1; the card rows also need the yes/no value to be 2.
         */
        private DetailItemView dv_yhkssrsffrdb;
        private DetailItemView dv_yhkssrsfzzp_1;
        private DetailItemView dv_yhkssrsfzzp_2;
        private DetailItemView dv_yhylxjh;
        private DetailItemView dv_frsfzzm;
        private DetailItemView dv_frsfzfm;
        private DetailItemView dv_fr_name;
        private DetailItemView dv_fr_id;
        private DetailItemView dv_fr_yxq_start_time;
        private DetailItemView dv_fr_yxq_end_time;
        private DetailItemView dv_fr_phone;
        private DetailItemView dv_fr_email;
        /**
         * Group rebuilt on every WEI_XIN bind, holding one BenefiterInfoView per entry in the
         * labels' benefiter list.
         */
        private LinearLayout ll_syr;
        private DetailItemView dv_lxr_type;
        private DetailItemView dv_lxr_name;
        private DetailItemView dv_lxr_id;
        private DetailItemView dv_lxr_phone;
        private DetailItemView dv_lxr_email;
        private DetailItemView dv_is_free;
        private DetailItemView dv_certificate_img;
        private DetailItemView dv_record_certificate_img;
        /**
         * Group for the FA_PIAO section. Its rows map one-to-one onto the invoice-related label
         * getters and are all written with setTextWithDefault.
         */
        private LinearLayout ll_fa_piao;
        private DetailItemView dv_invoicing_name;
        private DetailItemView dv_ti_number;
        private DetailItemView dv_seller_address;
        private DetailItemView dv_seller_telephone;
        private DetailItemView dv_seller_bank;
        private DetailItemView dv_seller_bank_account;
        private DetailItemView dv_payee;
        private DetailItemView dv_reviewer;
        private DetailItemView dv_drawer;
        private DetailItemView dv_tax_rate;
        private DetailItemView dv_tax_code;
        private DetailItemView dv_receipter;
        private DetailItemView dv_receipt_address;
        private DetailItemView dv_receipt_phone;
        /**
         * Header text views for the process type and the status. The status view's colour changes
         * with the status code.
         */
        private TextView tvInPartType;
        private TextView tvStatus;
        /**
         * Status code stored by showStatusReason. It starts at 0, so a bind before
         * showStatusReason takes the text_close colour path and writes "-" to both the reason row
         * and the time row.
         */
        private int status;
        /**
         * Reason text, shown in dv_reason only while status is 2. It starts as an empty string so
         * that it is non-null before showStatusReason runs.
         */
        private String reason = "";
        /**
         * Last InPartDetail passed to bindDetail. It is stored before the process_tab check, so it
         * is set even when bindDetail returns without rendering anything.
         */
        private InPartDetail detail;

        /**
         * Stores the values and nothing else: the screen does not change until bindDetail runs.
         * Calling this after bindDetail leaves the old status text, colour and reason on screen
         * until the next bind.
         */
        @Override
        public void showStatusReason(int status, String reason) {
            this.status = status;
            this.reason = reason;
        }

        /**
         * Resolves every view from the inflated root. Each findViewById result is null-checked
         * before its cast. A layout missing any of these ids therefore fails here, with a message
         * naming that findViewById expression, rather than later in bindDetail. A view of the
         * wrong class fails the cast with a ClassCastException instead.
         */
        @Override
        public void initViews(View view) {
            // Each lookup follows the same three steps: find, null-check, then cast and store.
            // Only the pairing of each id with its field matters; the order of the lookups has no
            // effect on behaviour.
            View findViewById = view.findViewById(R.id.tv_in_part_type);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.tv_in_part_type)");
            tvInPartType = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_in_part_status);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.tv_in_part_status)");
            tvStatus = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.dv_parking);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.dv_parking)");
            dv_parking = (DetailItemView) findViewById3;
            View findViewById4 = view.findViewById(R.id.dv_parking_next);
            Intrinsics.checkExpressionValueIsNotNull(findViewById4, "view.findViewById(R.id.dv_parking_next)");
            dv_parking_next = (DetailItemView) findViewById4;
            View findViewById5 = view.findViewById(R.id.dv_type);
            Intrinsics.checkExpressionValueIsNotNull(findViewById5, "view.findViewById(R.id.dv_type)");
            dv_type = (DetailItemView) findViewById5;
            View findViewById6 = view.findViewById(R.id.dv_time);
            Intrinsics.checkExpressionValueIsNotNull(findViewById6, "view.findViewById(R.id.dv_time)");
            dv_time = (DetailItemView) findViewById6;
            View findViewById7 = view.findViewById(R.id.dv_success_time);
            Intrinsics.checkExpressionValueIsNotNull(findViewById7, "view.findViewById(R.id.dv_success_time)");
            dv_success_time = (DetailItemView) findViewById7;
            View findViewById8 = view.findViewById(R.id.dv_reason);
            Intrinsics.checkExpressionValueIsNotNull(findViewById8, "view.findViewById(R.id.dv_reason)");
            dv_reason = (DetailItemView) findViewById8;
            // The ll_ ids are cast to LinearLayout. bindDetail toggles these groups' visibility as
            // a whole, and it adds children to ll_syr, so the layout must declare these ids as
            // LinearLayouts.
            View findViewById9 = view.findViewById(R.id.ll_weixin);
            Intrinsics.checkExpressionValueIsNotNull(findViewById9, "view.findViewById(R.id.ll_weixin)");
            ll_weixin = (LinearLayout) findViewById9;
            View findViewById10 = view.findViewById(R.id.dv_shmc);
            Intrinsics.checkExpressionValueIsNotNull(findViewById10, "view.findViewById(R.id.dv_shmc)");
            dv_shmc = (DetailItemView) findViewById10;
            View findViewById11 = view.findViewById(R.id.dv_yyzz);
            Intrinsics.checkExpressionValueIsNotNull(findViewById11, "view.findViewById(R.id.dv_yyzz)");
            dv_yyzz = (DetailItemView) findViewById11;
            View findViewById12 = view.findViewById(R.id.dv_zch);
            Intrinsics.checkExpressionValueIsNotNull(findViewById12, "view.findViewById(R.id.dv_zch)");
            dv_zch = (DetailItemView) findViewById12;
            View findViewById13 = view.findViewById(R.id.ll_djzs);
            Intrinsics.checkExpressionValueIsNotNull(findViewById13, "view.findViewById(R.id.ll_djzs)");
            ll_djzs = (LinearLayout) findViewById13;
            View findViewById14 = view.findViewById(R.id.dv_djzslx);
            Intrinsics.checkExpressionValueIsNotNull(findViewById14, "view.findViewById(R.id.dv_djzslx)");
            dv_djzslx = (DetailItemView) findViewById14;
            View findViewById15 = view.findViewById(R.id.dv_djzszp);
            Intrinsics.checkExpressionValueIsNotNull(findViewById15, "view.findViewById(R.id.dv_djzszp)");
            dv_djzszp = (DetailItemView) findViewById15;
            View findViewById16 = view.findViewById(R.id.dv_djzsno);
            Intrinsics.checkExpressionValueIsNotNull(findViewById16, "view.findViewById(R.id.dv_djzsno)");
            dv_djzsno = (DetailItemView) findViewById16;
            View findViewById17 = view.findViewById(R.id.dv_djzszp_start_time);
            Intrinsics.checkExpressionValueIsNotNull(findViewById17, "view.findViewById(R.id.dv_djzszp_start_time)");
            dv_djzszp_start_time = (DetailItemView) findViewById17;
            View findViewById18 = view.findViewById(R.id.dv_djzszp_end_time);
            Intrinsics.checkExpressionValueIsNotNull(findViewById18, "view.findViewById(R.id.dv_djzszp_end_time)");
            dv_djzszp_end_time = (DetailItemView) findViewById18;
            View findViewById19 = view.findViewById(R.id.ll_zzjg);
            Intrinsics.checkExpressionValueIsNotNull(findViewById19, "view.findViewById(R.id.ll_zzjg)");
            ll_zzjg = (LinearLayout) findViewById19;
            View findViewById20 = view.findViewById(R.id.dv_zzjgdmzzp);
            Intrinsics.checkExpressionValueIsNotNull(findViewById20, "view.findViewById(R.id.dv_zzjgdmzzp)");
            dv_zzjgdmzzp = (DetailItemView) findViewById20;
            View findViewById21 = view.findViewById(R.id.dv_zzjgdm);
            Intrinsics.checkExpressionValueIsNotNull(findViewById21, "view.findViewById(R.id.dv_zzjgdm)");
            dv_zzjgdm = (DetailItemView) findViewById21;
            View findViewById22 = view.findViewById(R.id.dv_zzjg_start_time);
            Intrinsics.checkExpressionValueIsNotNull(findViewById22, "view.findViewById(R.id.dv_zzjg_start_time)");
            dv_zzjg_start_time = (DetailItemView) findViewById22;
            View findViewById23 = view.findViewById(R.id.dv_zzjg_end_time);
            Intrinsics.checkExpressionValueIsNotNull(findViewById23, "view.findViewById(R.id.dv_zzjg_end_time)");
            dv_zzjg_end_time = (DetailItemView) findViewById23;
            View findViewById24 = view.findViewById(R.id.dv_yydz);
            Intrinsics.checkExpressionValueIsNotNull(findViewById24, "view.findViewById(R.id.dv_yydz)");
            dv_yydz = (DetailItemView) findViewById24;
            View findViewById25 = view.findViewById(R.id.dv_xxdz);
            Intrinsics.checkExpressionValueIsNotNull(findViewById25, "view.findViewById(R.id.dv_xxdz)");
            dv_xxdz = (DetailItemView) findViewById25;
            View findViewById26 = view.findViewById(R.id.dv_qcc_image);
            Intrinsics.checkExpressionValueIsNotNull(findViewById26, "view.findViewById(R.id.dv_qcc_image)");
            dv_qcc_image = (DetailItemView) findViewById26;
            View findViewById27 = view.findViewById(R.id.dv_shjc);
            Intrinsics.checkExpressionValueIsNotNull(findViewById27, "view.findViewById(R.id.dv_shjc)");
            dv_shjc = (DetailItemView) findViewById27;
            View findViewById28 = view.findViewById(R.id.dv_kfdh);
            Intrinsics.checkExpressionValueIsNotNull(findViewById28, "view.findViewById(R.id.dv_kfdh)");
            dv_kfdh = (DetailItemView) findViewById28;
            View findViewById29 = view.findViewById(R.id.dv_ccwz);
            Intrinsics.checkExpressionValueIsNotNull(findViewById29, "view.findViewById(R.id.dv_ccwz)");
            dv_ccwz = (DetailItemView) findViewById29;
            View findViewById30 = view.findViewById(R.id.dv_ccjd);
            Intrinsics.checkExpressionValueIsNotNull(findViewById30, "view.findViewById(R.id.dv_ccjd)");
            dv_ccjd = (DetailItemView) findViewById30;
            View findViewById31 = view.findViewById(R.id.dv_park_door_pic);
            Intrinsics.checkExpressionValueIsNotNull(findViewById31, "view.findViewById(R.id.dv_park_door_pic)");
            dv_park_door_pic = (DetailItemView) findViewById31;
            View findViewById32 = view.findViewById(R.id.dv_park_ambient_pic);
            Intrinsics.checkExpressionValueIsNotNull(findViewById32, "view.findViewById(R.id.dv_park_ambient_pic)");
            dv_park_ambient_pic = (DetailItemView) findViewById32;
            View findViewById33 = view.findViewById(R.id.dv_park_ambient_pic1);
            Intrinsics.checkExpressionValueIsNotNull(findViewById33, "view.findViewById(R.id.dv_park_ambient_pic1)");
            dv_park_ambient_pic1 = (DetailItemView) findViewById33;
            View findViewById34 = view.findViewById(R.id.dv_park_ambient_pic2);
            Intrinsics.checkExpressionValueIsNotNull(findViewById34, "view.findViewById(R.id.dv_park_ambient_pic2)");
            dv_park_ambient_pic2 = (DetailItemView) findViewById34;
            View findViewById35 = view.findViewById(R.id.dv_khyh);
            Intrinsics.checkExpressionValueIsNotNull(findViewById35, "view.findViewById(R.id.dv_khyh)");
            dv_khyh = (DetailItemView) findViewById35;
            View findViewById36 = view.findViewById(R.id.dv_zhlx);
            Intrinsics.checkExpressionValueIsNotNull(findViewById36, "view.findViewById(R.id.dv_zhlx)");
            dv_zhlx = (DetailItemView) findViewById36;
            View findViewById37 = view.findViewById(R.id.dv_khmc);
            Intrinsics.checkExpressionValueIsNotNull(findViewById37, "view.findViewById(R.id.dv_khmc)");
            dv_khmc = (DetailItemView) findViewById37;
            View findViewById38 = view.findViewById(R.id.dv_bank_number);
            Intrinsics.checkExpressionValueIsNotNull(findViewById38, "view.findViewById(R.id.dv_bank_number)");
            dv_bank_number = (DetailItemView) findViewById38;
            View findViewById39 = view.findViewById(R.id.dv_khyhss);
            Intrinsics.checkExpressionValueIsNotNull(findViewById39, "view.findViewById(R.id.dv_khyhss)");
            dv_khyhss = (DetailItemView) findViewById39;
            View findViewById40 = view.findViewById(R.id.dv_khyhqc);
            Intrinsics.checkExpressionValueIsNotNull(findViewById40, "view.findViewById(R.id.dv_khyhqc)");
            dv_khyhqc = (DetailItemView) findViewById40;
            View findViewById41 = view.findViewById(R.id.dv_frscsfzzpz);
            Intrinsics.checkExpressionValueIsNotNull(findViewById41, "view.findViewById(R.id.dv_frscsfzzpz)");
            dv_frscsfzzpz = (DetailItemView) findViewById41;
            View findViewById42 = view.findViewById(R.id.dv_yhkssrsffrdb);
            Intrinsics.checkExpressionValueIsNotNull(findViewById42, "view.findViewById(R.id.dv_yhkssrsffrdb)");
            dv_yhkssrsffrdb = (DetailItemView) findViewById42;
            View findViewById43 = view.findViewById(R.id.dv_yhkssrsfzzp_1);
            Intrinsics.checkExpressionValueIsNotNull(findViewById43, "view.findViewById(R.id.dv_yhkssrsfzzp_1)");
            dv_yhkssrsfzzp_1 = (DetailItemView) findViewById43;
            View findViewById44 = view.findViewById(R.id.dv_yhkssrsfzzp_2);
            Intrinsics.checkExpressionValueIsNotNull(findViewById44, "view.findViewById(R.id.dv_yhkssrsfzzp_2)");
            dv_yhkssrsfzzp_2 = (DetailItemView) findViewById44;
            View findViewById45 = view.findViewById(R.id.dv_yhylxjh);
            Intrinsics.checkExpressionValueIsNotNull(findViewById45, "view.findViewById(R.id.dv_yhylxjh)");
            dv_yhylxjh = (DetailItemView) findViewById45;
            View findViewById46 = view.findViewById(R.id.dv_frsfzzm);
            Intrinsics.checkExpressionValueIsNotNull(findViewById46, "view.findViewById(R.id.dv_frsfzzm)");
            dv_frsfzzm = (DetailItemView) findViewById46;
            View findViewById47 = view.findViewById(R.id.dv_frsfzfm);
            Intrinsics.checkExpressionValueIsNotNull(findViewById47, "view.findViewById(R.id.dv_frsfzfm)");
            dv_frsfzfm = (DetailItemView) findViewById47;
            View findViewById48 = view.findViewById(R.id.dv_fr_name);
            Intrinsics.checkExpressionValueIsNotNull(findViewById48, "view.findViewById(R.id.dv_fr_name)");
            dv_fr_name = (DetailItemView) findViewById48;
            View findViewById49 = view.findViewById(R.id.dv_fr_id);
            Intrinsics.checkExpressionValueIsNotNull(findViewById49, "view.findViewById(R.id.dv_fr_id)");
            dv_fr_id = (DetailItemView) findViewById49;
            View findViewById50 = view.findViewById(R.id.dv_fr_yxq_start_time);
            Intrinsics.checkExpressionValueIsNotNull(findViewById50, "view.findViewById(R.id.dv_fr_yxq_start_time)");
            dv_fr_yxq_start_time = (DetailItemView) findViewById50;
            View findViewById51 = view.findViewById(R.id.dv_fr_yxq_end_time);
            Intrinsics.checkExpressionValueIsNotNull(findViewById51, "view.findViewById(R.id.dv_fr_yxq_end_time)");
            dv_fr_yxq_end_time = (DetailItemView) findViewById51;
            View findViewById52 = view.findViewById(R.id.dv_fr_phone);
            Intrinsics.checkExpressionValueIsNotNull(findViewById52, "view.findViewById(R.id.dv_fr_phone)");
            dv_fr_phone = (DetailItemView) findViewById52;
            View findViewById53 = view.findViewById(R.id.dv_fr_email);
            Intrinsics.checkExpressionValueIsNotNull(findViewById53, "view.findViewById(R.id.dv_fr_email)");
            dv_fr_email = (DetailItemView) findViewById53;
            View findViewById54 = view.findViewById(R.id.ll_syr);
            Intrinsics.checkExpressionValueIsNotNull(findViewById54, "view.findViewById(R.id.ll_syr)");
            ll_syr = (LinearLayout) findViewById54;
            View findViewById55 = view.findViewById(R.id.dv_lxr_type);
            Intrinsics.checkExpressionValueIsNotNull(findViewById55, "view.findViewById(R.id.dv_lxr_type)");
            dv_lxr_type = (DetailItemView) findViewById55;
            View findViewById56 = view.findViewById(R.id.dv_lxr_name);
            Intrinsics.checkExpressionValueIsNotNull(findViewById56, "view.findViewById(R.id.dv_lxr_name)");
            dv_lxr_name = (DetailItemView) findViewById56;
            View findViewById57 = view.findViewById(R.id.dv_lxr_id);
            Intrinsics.checkExpressionValueIsNotNull(findViewById57, "view.findViewById(R.id.dv_lxr_id)");
            dv_lxr_id = (DetailItemView) findViewById57;
            View findViewById58 = view.findViewById(R.id.dv_lxr_phone);
            Intrinsics.checkExpressionValueIsNotNull(findViewById58, "view.findViewById(R.id.dv_lxr_phone)");
            dv_lxr_phone = (DetailItemView) findViewById58;
            View findViewById59 = view.findViewById(R.id.dv_lxr_email);
            Intrinsics.checkExpressionValueIsNotNull(findViewById59, "view.findViewById(R.id.dv_lxr_email)");
            dv_lxr_email = (DetailItemView) findViewById59;
            View findViewById60 = view.findViewById(R.id.dv_is_free);
            Intrinsics.checkExpressionValueIsNotNull(findViewById60, "view.findViewById(R.id.dv_is_free)");
            dv_is_free = (DetailItemView) findViewById60;
            View findViewById61 = view.findViewById(R.id.dv_certificate_img);
            Intrinsics.checkExpressionValueIsNotNull(findViewById61, "view.findViewById(R.id.dv_certificate_img)");
            dv_certificate_img = (DetailItemView) findViewById61;
            View findViewById62 = view.findViewById(R.id.dv_record_certificate_img);
            Intrinsics.checkExpressionValueIsNotNull(findViewById62, "view.findViewById(R.id.dv_record_certificate_img)");
            dv_record_certificate_img = (DetailItemView) findViewById62;
            View findViewById63 = view.findViewById(R.id.ll_fa_piao);
            Intrinsics.checkExpressionValueIsNotNull(findViewById63, "view.findViewById(R.id.ll_fa_piao)");
            ll_fa_piao = (LinearLayout) findViewById63;
            View findViewById64 = view.findViewById(R.id.dv_invoicing_name);
            Intrinsics.checkExpressionValueIsNotNull(findViewById64, "view.findViewById(R.id.dv_invoicing_name)");
            dv_invoicing_name = (DetailItemView) findViewById64;
            View findViewById65 = view.findViewById(R.id.dv_ti_number);
            Intrinsics.checkExpressionValueIsNotNull(findViewById65, "view.findViewById(R.id.dv_ti_number)");
            dv_ti_number = (DetailItemView) findViewById65;
            View findViewById66 = view.findViewById(R.id.dv_seller_address);
            Intrinsics.checkExpressionValueIsNotNull(findViewById66, "view.findViewById(R.id.dv_seller_address)");
            dv_seller_address = (DetailItemView) findViewById66;
            View findViewById67 = view.findViewById(R.id.dv_seller_telephone);
            Intrinsics.checkExpressionValueIsNotNull(findViewById67, "view.findViewById(R.id.dv_seller_telephone)");
            dv_seller_telephone = (DetailItemView) findViewById67;
            View findViewById68 = view.findViewById(R.id.dv_seller_bank);
            Intrinsics.checkExpressionValueIsNotNull(findViewById68, "view.findViewById(R.id.dv_seller_bank)");
            dv_seller_bank = (DetailItemView) findViewById68;
            View findViewById69 = view.findViewById(R.id.dv_seller_bank_account);
            Intrinsics.checkExpressionValueIsNotNull(findViewById69, "view.findViewById(R.id.dv_seller_bank_account)");
            dv_seller_bank_account = (DetailItemView) findViewById69;
            View findViewById70 = view.findViewById(R.id.dv_payee);
            Intrinsics.checkExpressionValueIsNotNull(findViewById70, "view.findViewById(R.id.dv_payee)");
            dv_payee = (DetailItemView) findViewById70;
            View findViewById71 = view.findViewById(R.id.dv_reviewer);
            Intrinsics.checkExpressionValueIsNotNull(findViewById71, "view.findViewById(R.id.dv_reviewer)");
            dv_reviewer = (DetailItemView) findViewById71;
            View findViewById72 = view.findViewById(R.id.dv_drawer);
            Intrinsics.checkExpressionValueIsNotNull(findViewById72, "view.findViewById(R.id.dv_drawer)");
            dv_drawer = (DetailItemView) findViewById72;
            View findViewById73 = view.findViewById(R.id.dv_tax_rate);
            Intrinsics.checkExpressionValueIsNotNull(findViewById73, "view.findViewById(R.id.dv_tax_rate)");
            dv_tax_rate = (DetailItemView) findViewById73;
            View findViewById74 = view.findViewById(R.id.dv_tax_code);
            Intrinsics.checkExpressionValueIsNotNull(findViewById74, "view.findViewById(R.id.dv_tax_code)");
            dv_tax_code = (DetailItemView) findViewById74;
            View findViewById75 = view.findViewById(R.id.dv_receipter);
            Intrinsics.checkExpressionValueIsNotNull(findViewById75, "view.findViewById(R.id.dv_receipter)");
            dv_receipter = (DetailItemView) findViewById75;
            View findViewById76 = view.findViewById(R.id.dv_receipt_address);
            Intrinsics.checkExpressionValueIsNotNull(findViewById76, "view.findViewById(R.id.dv_receipt_address)");
            dv_receipt_address = (DetailItemView) findViewById76;
            View findViewById77 = view.findViewById(R.id.dv_receipt_phone);
            Intrinsics.checkExpressionValueIsNotNull(findViewById77, "view.findViewById(R.id.dv_receipt_phone)");
            dv_receipt_phone = (DetailItemView) findViewById77;
        }

        /**
         * Renders one detail. It reads the status and reason stored by showStatusReason and needs
         * initViews to have run first. getLabels() must return a non-null value because it is
         * dereferenced straight away. The header rows are filled first, then the section whose
         * InPartType constant equals process_tab. With any other tab value only the header is
         * refreshed, and the visibility of both groups is left as it was.
         */
        @Override
        public void bindDetail(InPartDetail inPartDetail) {
            this.detail = inPartDetail;
            String process_tab = inPartDetail.getLabels().getProcess_tab();
            // A null process_tab stops the method before any view is touched. The screen then
            // keeps its previous content or the layout defaults, although the detail field has
            // already been replaced.
            if (process_tab == null)
                return;
            TextView typeView = tvInPartType;
            if (typeView == null)
                Intrinsics.throwUninitializedPropertyAccessException("tvInPartType");
            // getProcessStr maps the raw tab value to the text shown in the header type view.
            typeView.setText(InPartType.Companion.getProcessStr(process_tab != null ? process_tab : ""));

            TextView statusView = tvStatus;
            if (statusView == null)
                Intrinsics.throwUninitializedPropertyAccessException("tvStatus");
            // The status text comes from InPartDetail.getStatusStr applied to the stored status
            // field, not to anything inside inPartDetail. It therefore reflects whatever
            // showStatusReason last set.
            statusView.setText(InPartDetail.Companion.getStatusStr(status));
            // Colour choice: status 3 uses the theme colour, 2 uses red, and every other value
            // uses text_close, including the default 0. For example, status 1 is drawn in
            // text_close.
            if (status == 3)
                statusView.setTextColor(getActivity2().getResources().getColor(R.color.theme));
            else if (status == 2)
                statusView.setTextColor(getActivity2().getResources().getColor(R.color.red));
            else
                statusView.setTextColor(getActivity2().getResources().getColor(R.color.text_close));
            // labels is final so that the tap listeners created below can capture it. Each
            // listener reads its image string from labels again when tapped, not when it is bound.
            final InPartDetail.Labels labels = inPartDetail.getLabels();
            // Park names are looked up among all locally cached ParkInfo rows rather than taken
            // from the detail itself. The loop stops at the first row whose code equals park_code.
            // Intrinsics.areEqual is null-safe, so a null code matches only a null park_code.
            Iterable<User.ParkInfo> allCache = DatabaseManager.INSTANCE.queryAll(User.ParkInfo.class);
            User.ParkInfo currentPark = null;
            for (User.ParkInfo it : allCache) {
                if (Intrinsics.areEqual(it.getCode(), labels.getPark_code())) {
                    currentPark = it;
                    break;
                }
            }
            // With no matching cached park, or a match whose name is null, the park row shows "-".
            if (dv_parking == null)
                Intrinsics.throwUninitializedPropertyAccessException("dv_parking");
            DetailItemView parkingView = dv_parking;
            String name = currentPark != null ? currentPark.getName() : null;
            parkingView.setTextWithDefault(name != null ? name : "-");

            // For a copy, the second park row is looked up the same way using copy_park_code.
            // Otherwise it is set to "-" so that an earlier copy's park name does not remain on
            // screen.
            if (labels.isCopy()) {
                User.ParkInfo currentCopy = null;
                for (User.ParkInfo it : allCache) {
                    if (Intrinsics.areEqual(it.getCode(), labels.getCopy_park_code())) {
                        currentCopy = it;
                        break;
                    }
                }
                if (dv_parking_next == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_parking_next");
                DetailItemView parkingNextView = dv_parking_next;
                String name1 = currentCopy != null ? currentCopy.getName() : null;
                parkingNextView.setTextWithDefault(name1 != null ? name1 : "-");
            } else {
                if (dv_parking_next == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_parking_next");
                dv_parking_next.setTextWithDefault("-");
            }

            // isCopyStr on the detail turns the labels' copy flag into the type row's text.
            DetailItemView typeItemView = dv_type;
            if (typeItemView == null)
                Intrinsics.throwUninitializedPropertyAccessException("dv_type");
            typeItemView.setTextWithDefault(inPartDetail.isCopyStr(labels.isCopy()));
            DetailItemView timeView = dv_time;
            if (timeView == null)
                Intrinsics.throwUninitializedPropertyAccessException("dv_time");
            // create_at is turned into a string with String.valueOf because formatTimeString takes
            // a string. The result uses DateUtils' date-time formatter.
            timeView.setTextWithDefault(DateUtils.INSTANCE.formatTimeString(String.valueOf(inPartDetail.getCreate_at()), DateUtils.INSTANCE.getDateTimeFormatter()));

            DetailItemView reasonView;
            String text;
            // The reason is shown only for status 2. Any other status writes "-", which clears a
            // reason left by an earlier bind.
            if (status == 2) {
                reasonView = dv_reason;
                if (reasonView == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_reason");
                text = reason;
            } else {
                reasonView = dv_reason;
                if (reasonView == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_reason");
                text = "-";
            }
            reasonView.setTextWithDefault(text);
            // Status 3 and status 2 both show update_at as a formatted timestamp; every other
            // status shows "-".
            if (status == 3
                    || status == 2) {
                DetailItemView successTimeView = dv_success_time;
                if (successTimeView == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_success_time");
                DateUtils dateUtils = DateUtils.INSTANCE;
                String update_at = inPartDetail.getUpdate_at();
                // update_at arrives as a string and is parsed with toLongOrNull. A null or
                // non-numeric value leaves updateTime at 0, so formatTimestamp receives 0 instead
                // of the parse throwing. For example, "12345" gives 12345, while "12a" gives 0.
                long updateTime = 0;
                if (update_at != null) {
                    Long parsed = StringsKt.toLongOrNull(update_at);
                    updateTime = parsed != null ? parsed.longValue() : updateTime;
                }
                successTimeView.setTextWithDefault(dateUtils.formatTimestamp(updateTime, DateUtils.INSTANCE.getDateTimeFormatter()));
            } else {
                if (dv_success_time == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_success_time");
                dv_success_time.setTextWithDefault("-");
            }
            // WEI_XIN section: it shows ll_weixin, hides ll_fa_piao, then fills every row from
            // labels. process_tab is known to be non-null at this point because of the early
            // return.
            if (Intrinsics.areEqual(InPartType.Companion.getWEI_XIN(), process_tab)) {
                if (ll_weixin == null)
                    Intrinsics.throwUninitializedPropertyAccessException("ll_weixin");
                ll_weixin.setVisibility(View.VISIBLE);
                if (ll_fa_piao == null)
                    Intrinsics.throwUninitializedPropertyAccessException("ll_fa_piao");
                ll_fa_piao.setVisibility(View.GONE);

                if (dv_shmc == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_shmc");
                dv_shmc.setTextWithDefault(labels.getMerchant_username());
                // subject_type 1 or 2 shows the dv_yyzz and dv_zch rows and hides the ll_djzs
                // group. Any other value, including null, does the reverse. The null check before
                // each intValue() keeps a null Integer from being unboxed.
                if ((labels.getSubject_type() != null && labels.getSubject_type().intValue() == 1)
                        || (labels.getSubject_type() != null && labels.getSubject_type().intValue() == 2)) {
                    if (dv_yyzz == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_yyzz");
                    dv_yyzz.setVisibility(View.VISIBLE);
                    if (dv_zch == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_zch");
                    dv_zch.setVisibility(View.VISIBLE);
                    if (ll_djzs == null)
                        Intrinsics.throwUninitializedPropertyAccessException("ll_djzs");
                    ll_djzs.setVisibility(View.GONE);
                    // Image rows use plain setText rather than setTextWithDefault. They show "-"
                    // when the image string is null or empty, and otherwise the tap prompt "点击查看"
                    // (tap to view) plus a listener. TextUtils.isEmpty treats null and "" alike.
                    if (TextUtils.isEmpty(labels.getLicense_img())) {
                        if (dv_yyzz == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_yyzz");
                        dv_yyzz.setText("-");
                    } else {
                        if (dv_yyzz == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_yyzz");
                        dv_yyzz.setText("点击查看");
                        if (dv_yyzz == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_yyzz");
                        // The listener opens ImageActivity with license_img read from the captured
                        // labels at tap time. throwNpe raises a NullPointerException only if that
                        // value is null when the row is tapped; this branch is reached only for a
                        // non-empty value.
                        dv_yyzz.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                ImageActivity.Companion companion = ImageActivity.Companion;
                                Context activity = getActivity2();
                                String license_img = labels.getLicense_img();
                                if (license_img == null)
                                    Intrinsics.throwNpe();
                                companion.start(activity, license_img);
                            }
                        });
                    }
                    if (dv_zch == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_zch");
                    dv_zch.setTextWithDefault(labels.getRegistration_number());
                } else {
                    // For other subject types, dv_yyzz and dv_zch are hidden and the ll_djzs group
                    // is shown in their place.
                    if (dv_yyzz == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_yyzz");
                    dv_yyzz.setVisibility(View.GONE);
                    if (dv_zch == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_zch");
                    dv_zch.setVisibility(View.GONE);
                    if (ll_djzs == null)
                        Intrinsics.throwUninitializedPropertyAccessException("ll_djzs");
                    ll_djzs.setVisibility(View.VISIBLE);
                    // Linear scan over ZhengShuType.getAll for the entry whose code equals
                    // register_certificate_type. A null type or no match leaves zhengShuType null,
                    // and setTextWithDefault then receives null.
                    ZhengShuType zhengShuType = null;
                    for (ZhengShuType it : ZhengShuType.Companion.getAll()) {
                        Integer registerCertificateType = labels.getRegister_certificate_type();
                        if (registerCertificateType != null && it.getCode() == registerCertificateType.intValue()) {
                            zhengShuType = it;
                            break;
                        }
                    }
                    if (dv_djzslx == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_djzslx");
                    dv_djzslx.setTextWithDefault(zhengShuType != null ? zhengShuType.getLabel() : null);
                    // The registration certificate image row follows the same empty-check, prompt
                    // and tap pattern as the other image rows, reading register_certificate_img.
                    if (TextUtils.isEmpty(labels.getRegister_certificate_img())) {
                        if (dv_djzszp == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_djzszp");
                        dv_djzszp.setText("-");
                    } else {
                        if (dv_djzszp == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_djzszp");
                        dv_djzszp.setText("点击查看");
                        if (dv_djzszp == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_djzszp");
                        dv_djzszp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                ImageActivity.Companion companion = ImageActivity.Companion;
                                Context activity = getActivity2();
                                String register_certificate_img = labels.getRegister_certificate_img();
                                if (register_certificate_img == null)
                                    Intrinsics.throwNpe();
                                companion.start(activity, register_certificate_img);
                            }
                        });
                    }
                    if (dv_djzsno == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_djzsno");
                    dv_djzsno.setTextWithDefault(labels.getRegister_certificate_no());
                    if (dv_djzszp_start_time == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_djzszp_start_time");
                    // The start and end times pass the raw label value to formatTime and leave
                    // formatTime's second argument at its default.
                    dv_djzszp_start_time.setTextWithDefault(DateUtils.formatTime$default(DateUtils.INSTANCE, labels.getRegister_certificate_strat_time(), null, 2, null));
                    if (dv_djzszp_end_time == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_djzszp_end_time");
                    dv_djzszp_end_time.setTextWithDefault(DateUtils.formatTime$default(DateUtils.INSTANCE, labels.getRegister_certificate_end_time(), null, 2, null));
                }
                // ll_zzjg is shown only when organization_img is non-empty. In that case the image
                // row gets the tap prompt and a listener that reads organization_img at tap time.
                if (!TextUtils.isEmpty(labels.getOrganization_img())) {
                    if (ll_zzjg == null)
                        Intrinsics.throwUninitializedPropertyAccessException("ll_zzjg");
                    ll_zzjg.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(labels.getOrganization_img())) {
                        if (TextUtils.isEmpty(labels.getOrganization_img())) {
                            if (dv_zzjgdmzzp == null)
                                Intrinsics.throwUninitializedPropertyAccessException("dv_zzjgdmzzp");
                            dv_zzjgdmzzp.setText("-");
                        } else {
                            if (dv_zzjgdmzzp == null)
                                Intrinsics.throwUninitializedPropertyAccessException("dv_zzjgdmzzp");
                            dv_zzjgdmzzp.setText("点击查看");
                            if (dv_zzjgdmzzp == null)
                                Intrinsics.throwUninitializedPropertyAccessException("dv_zzjgdmzzp");
                            dv_zzjgdmzzp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View it) {
                                    ImageActivity.Companion companion = ImageActivity.Companion;
                                    Context activity = getActivity2();
                                    String organization_img = labels.getOrganization_img();
                                    if (organization_img == null)
                                        Intrinsics.throwNpe();
                                    companion.start(activity, organization_img);
                                }
                            });
                        }
                    }
                    // The organization code and both times are written only when present: a
                    // non-empty code and a positive timestamp. A null or 0 timestamp leaves the
                    // row's existing text; for example, an organization_end_time of 0 skips the
                    // end row.
                    if (!TextUtils.isEmpty(labels.getOrganization_code())) {
                        if (dv_zzjgdm == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_zzjgdm");
                        dv_zzjgdm.setTextWithDefault(labels.getOrganization_code());
                    }
                    if (labels.getOrganization_strat_time() != null && labels.getOrganization_strat_time().longValue() > 0) {
                        if (dv_zzjg_start_time == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_zzjg_start_time");
                        dv_zzjg_start_time.setTextWithDefault(DateUtils.formatTime$default(DateUtils.INSTANCE, labels.getOrganization_strat_time(), null, 2, null));
                    }
                    if (labels.getOrganization_end_time() != null && labels.getOrganization_end_time().longValue() > 0) {
                        if (dv_zzjg_end_time == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_zzjg_end_time");
                        dv_zzjg_end_time.setTextWithDefault(DateUtils.formatTime$default(DateUtils.INSTANCE, labels.getOrganization_end_time(), null, 2, null));
                    }
                } else {
                    // An empty organization_img hides the whole group, and none of its rows are
                    // written.
                    if (ll_zzjg == null)
                        Intrinsics.throwUninitializedPropertyAccessException("ll_zzjg");
                    ll_zzjg.setVisibility(View.GONE);
                }
                if (dv_yydz == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_yydz");

                // license_address is optional. When it is null, setTextWithDefault receives null
                // rather than the method throwing.
                DetailItemView addressView = dv_yydz;
                InPartDetail.Labels.LicenseAddress license_address = labels.getLicense_address();
                addressView.setTextWithDefault(license_address != null ? license_address.getLicense_address_desc() : null);
                if (dv_xxdz == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_xxdz");
                dv_xxdz.setTextWithDefault(labels.getLicense_detailed_address());
                // The qcc image row is hidden entirely when its image is empty, unlike most image
                // rows, which show "-". When an image is present the row is made visible again,
                // which matters if an earlier bind had hidden it.
                if (TextUtils.isEmpty(labels.getQcc_img())) {
                    if (dv_qcc_image == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_qcc_image");
                    dv_qcc_image.setVisibility(View.GONE);
                } else {
                    if (dv_qcc_image == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_qcc_image");
                    dv_qcc_image.setVisibility(View.VISIBLE);
                    if (dv_qcc_image == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_qcc_image");
                    dv_qcc_image.setText("点击查看");
                    if (dv_qcc_image == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_qcc_image");
                    dv_qcc_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ImageActivity.Companion companion = ImageActivity.Companion;
                            Context activity = getActivity2();
                            String qcc_img = labels.getQcc_img();
                            if (qcc_img == null)
                                Intrinsics.throwNpe();
                            companion.start(activity, qcc_img);
                        }
                    });
                }
                // Plain text rows taken straight from the labels; missing values are passed
                // through to setTextWithDefault as they are.
                if (dv_shjc == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_shjc");
                dv_shjc.setTextWithDefault(labels.getMerchant_name());
                if (dv_kfdh == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_kfdh");
                dv_kfdh.setTextWithDefault(labels.getTelephone());
                if (dv_ccwz == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_ccwz");

                // Position may be null. Each getter is reached through a null check that yields
                // null, and setTextWithDefault receives that null.
                DetailItemView positionView = dv_ccwz;
                InPartDetail.Labels.Position position = labels.getPosition();
                positionView.setTextWithDefault(position != null ? position.getPosition_desc() : null);

                if (dv_ccjd == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_ccjd");

                DetailItemView positionAddressView = dv_ccjd;
                InPartDetail.Labels.Position position2 = labels.getPosition();
                positionAddressView.setTextWithDefault(position2 != null ? position2.getAddress() : null);

                // The four picture rows repeat one pattern. Each reads its picture from Position,
                // shows "-" when it is missing, and otherwise shows the tap prompt with a listener
                // that reads Position again at tap time.
                InPartDetail.Labels.Position position3 = labels.getPosition();
                if (TextUtils.isEmpty(position3 != null ? position3.getPark_door_pic() : null)) {

                    if (dv_park_door_pic == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_park_door_pic");
                    dv_park_door_pic.setText("-");
                } else {

                    if (dv_park_door_pic == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_park_door_pic");
                    dv_park_door_pic.setText("点击查看");

                    if (dv_park_door_pic == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_park_door_pic");
                    dv_park_door_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ImageActivity.Companion companion = ImageActivity.Companion;
                            Context activity = getActivity2();
                            // Position is read again when the row is tapped. If Position or its
                            // picture is null at that moment, throwNpe raises a
                            // NullPointerException instead of opening ImageActivity.
                            InPartDetail.Labels.Position position6 = labels.getPosition();

                            String park_door_pic = null;
                            if (position6 != null) {
                                park_door_pic = position6.getPark_door_pic();
                            }
                            if (park_door_pic == null)
                                Intrinsics.throwNpe();
                            companion.start(activity, park_door_pic);
                        }
                    });
                }
                InPartDetail.Labels.Position position4 = labels.getPosition();
                if (TextUtils.isEmpty(position4 != null ? position4.getPark_ambient_pic() : null)) {
                    if (dv_park_ambient_pic == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_park_ambient_pic");
                    dv_park_ambient_pic.setText("-");
                } else {

                    if (dv_park_ambient_pic == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_park_ambient_pic");
                    dv_park_ambient_pic.setText("点击查看");

                    if (dv_park_ambient_pic == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_park_ambient_pic");
                    dv_park_ambient_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ImageActivity.Companion companion = ImageActivity.Companion;
                            Context activity = getActivity2();
                            InPartDetail.Labels.Position position6 = labels.getPosition();
                            String park_ambient_pic = null;
                            if (position6 != null) {
                                park_ambient_pic = position6.getPark_ambient_pic();
                            }
                            if (park_ambient_pic == null)
                                Intrinsics.throwNpe();
                            companion.start(activity, park_ambient_pic);
                        }
                    });
                }
                InPartDetail.Labels.Position position5 = labels.getPosition();
                if (TextUtils.isEmpty(position5 != null ? position5.getPark_ambient_pic_1() : null)) {
                    if (dv_park_ambient_pic1 == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_park_ambient_pic1");
                    dv_park_ambient_pic1.setText("-");
                } else {

                    if (dv_park_ambient_pic1 == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_park_ambient_pic1");
                    dv_park_ambient_pic1.setText("点击查看");

                    if (dv_park_ambient_pic1 == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_park_ambient_pic1");
                    dv_park_ambient_pic1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ImageActivity.Companion companion = ImageActivity.Companion;
                            Context activity = getActivity2();
                            InPartDetail.Labels.Position position6 = labels.getPosition();
                            String park_ambient_pic_1 = null;
                            if (position6 != null) {
                                park_ambient_pic_1 = position6.getPark_ambient_pic_1();
                            }
                            if (park_ambient_pic_1 == null)
                                Intrinsics.throwNpe();
                            companion.start(activity, park_ambient_pic_1);
                        }
                    });
                }
                InPartDetail.Labels.Position position6 = labels.getPosition();
                if (TextUtils.isEmpty(position6 != null ? position6.getPark_ambient_pic_2() : null)) {
                    if (dv_park_ambient_pic2 == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_park_ambient_pic2");
                    dv_park_ambient_pic2.setText("-");
                } else {

                    if (dv_park_ambient_pic2 == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_park_ambient_pic2");
                    dv_park_ambient_pic2.setText("点击查看");

                    if (dv_park_ambient_pic2 == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_park_ambient_pic2");
                    dv_park_ambient_pic2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ImageActivity.Companion companion = ImageActivity.Companion;
                            Context activity = getActivity2();
                            InPartDetail.Labels.Position position6 = labels.getPosition();
                            String park_ambient_pic_2 = null;
                            if (position6 != null) {
                                park_ambient_pic_2 = position6.getPark_ambient_pic_2();
                            }
                            if (park_ambient_pic_2 == null)
                                Intrinsics.throwNpe();
                            companion.start(activity, park_ambient_pic_2);
                        }
                    });
                }
                // Bank account rows: the opening bank, account type, account name, account number,
                // bank location and branch name.
                if (dv_khyh == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_khyh");
                dv_khyh.setTextWithDefault(labels.getOpening_bank());

                // The UserBankType whose type equals account_type is chosen by linear scan. No
                // match, or a null account_type, sends null to the account type row.
                UserBankType userBankType = null;
                for (UserBankType it : UserBankType.Companion.getAll()) {
                    Integer accountType = labels.getAccount_type();
                    if (accountType != null && it.getType() == accountType.intValue()) {
                        userBankType = it;
                        break;
                    }
                }

                if (dv_zhlx == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_zhlx");
                dv_zhlx.setTextWithDefault(userBankType != null ? userBankType.getName() : null);
                if (dv_khmc == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_khmc");
                dv_khmc.setTextWithDefault(labels.getAccount_name());
                if (dv_bank_number == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_bank_number");
                dv_bank_number.setTextWithDefault(labels.getBank_account_number());
                if (dv_khyhss == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_khyhss");
                // Province and city are joined with a single space, each null becoming an empty
                // string, so the value passed is never null. For example, province "A" with a null
                // city gives "A ", and both null gives a single space.
                dv_khyhss.setTextWithDefault(new StringBuilder().append(labels.getProvince_name() != null ? labels.getProvince_name() : "").append(" ").append(labels.getCity_name() != null ? labels.getCity_name() : "").toString());
                if (dv_khyhqc == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_khyhqc");
                dv_khyhqc.setTextWithDefault(labels.getSub_branch_name());

                // account_type 1 relabels dv_frscsfzzpz as "开户许可证" (account opening licence),
                // backs it with account_licence_img, and hides the ownership row and both card
                // rows. Any other value, null included, takes the else branch.
                if (labels.getAccount_type() != null && labels.getAccount_type().intValue() == 1) {
                    if (dv_frscsfzzpz == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_frscsfzzpz");
                    dv_frscsfzzpz.setLabel("开户许可证");
                    if (TextUtils.isEmpty(labels.getAccount_licence_img())) {
                        if (dv_frscsfzzpz == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_frscsfzzpz");
                        dv_frscsfzzpz.setText("-");
                    } else {
                        if (dv_frscsfzzpz == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_frscsfzzpz");
                        dv_frscsfzzpz.setText("点击查看");
                        if (dv_frscsfzzpz == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_frscsfzzpz");
                        dv_frscsfzzpz.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                ImageActivity.Companion companion = ImageActivity.Companion;
                                Context activity = getActivity2();
                                String account_licence_img = labels.getAccount_licence_img();
                                if (account_licence_img == null)
                                    Intrinsics.throwNpe();
                                companion.start(activity, account_licence_img);
                            }
                        });
                    }
                    if (dv_yhkssrsffrdb == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_yhkssrsffrdb");
                    dv_yhkssrsffrdb.setVisibility(View.GONE);
                    if (dv_yhkssrsfzzp_1 == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_yhkssrsfzzp_1");
                    dv_yhkssrsfzzp_1.setVisibility(View.GONE);
                    if (dv_yhkssrsfzzp_2 == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_yhkssrsfzzp_2");
                    dv_yhkssrsfzzp_2.setVisibility(View.GONE);
                } else {
                    if (dv_frscsfzzpz == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_frscsfzzpz");
                    // The non-1 branch relabels the row as "法人手持身份证自拍照" (legal representative's
                    // selfie holding an ID card), backs it with benefiter_hold_img, and shows the
                    // ownership row.
                    dv_frscsfzzpz.setLabel("法人手持身份证自拍照");
                    if (TextUtils.isEmpty(labels.getBenefiter_hold_img())) {
                        if (dv_frscsfzzpz == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_frscsfzzpz");
                        dv_frscsfzzpz.setText("-");
                    } else {
                        if (dv_frscsfzzpz == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_frscsfzzpz");
                        dv_frscsfzzpz.setText("点击查看");
                        if (dv_frscsfzzpz == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_frscsfzzpz");
                        dv_frscsfzzpz.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                ImageActivity.Companion companion = ImageActivity.Companion;
                                Context activity = getActivity2();
                                String benefiter_hold_img = labels.getBenefiter_hold_img();
                                if (benefiter_hold_img == null)
                                    Intrinsics.throwNpe();
                                companion.start(activity, benefiter_hold_img);
                            }
                        });
                    }
                    if (dv_yhkssrsffrdb == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_yhkssrsffrdb");
                    dv_yhkssrsffrdb.setVisibility(View.VISIBLE);


                    if (dv_yhkssrsffrdb == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_yhkssrsffrdb");
                    // bankcard_is_belong_legalperson 2 shows "否" (no); any other value, including
                    // null, shows "是" (yes).
                    dv_yhkssrsffrdb.setText(labels.getBankcard_is_belong_legalperson() != null
                            && labels.getBankcard_is_belong_legalperson().intValue() == 2 ? "否" : "是");

                    // Only the value 2 makes both card image rows visible. They get the tap prompt
                    // without an emptiness check, and their listeners read for_private_card_front
                    // and for_private_card_back at tap time. For any other value this code does
                    // not change the two rows' visibility.
                    if (labels.getBankcard_is_belong_legalperson() != null
                            && labels.getBankcard_is_belong_legalperson().intValue() == 2) {
                        if (dv_yhkssrsfzzp_1 == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_yhkssrsfzzp_1");
                        dv_yhkssrsfzzp_1.setVisibility(View.VISIBLE);
                        if (dv_yhkssrsfzzp_2 == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_yhkssrsfzzp_2");
                        dv_yhkssrsfzzp_2.setVisibility(View.VISIBLE);
                        if (dv_yhkssrsfzzp_1 == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_yhkssrsfzzp_1");
                        dv_yhkssrsfzzp_1.setText("点击查看");
                        if (dv_yhkssrsfzzp_1 == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_yhkssrsfzzp_1");
                        dv_yhkssrsfzzp_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                ImageActivity.Companion companion = ImageActivity.Companion;
                                Context activity = getActivity2();
                                String for_private_card_front = labels.getFor_private_card_front();
                                if (for_private_card_front == null)
                                    Intrinsics.throwNpe();
                                companion.start(activity, for_private_card_front);
                            }
                        });
                        if (dv_yhkssrsfzzp_2 == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_yhkssrsfzzp_2");
                        dv_yhkssrsfzzp_2.setText("点击查看");
                        if (dv_yhkssrsfzzp_2 == null)
                            Intrinsics.throwUninitializedPropertyAccessException("dv_yhkssrsfzzp_2");
                        dv_yhkssrsfzzp_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                ImageActivity.Companion companion = ImageActivity.Companion;
                                Context activity = getActivity2();
                                String for_private_card_back = labels.getFor_private_card_back();
                                if (for_private_card_back == null)
                                    Intrinsics.throwNpe();
                                companion.start(activity, for_private_card_back);
                            }
                        });
                    }
                }
                // Bank phone row, followed by the front and back ID image rows, which use the same
                // empty-check and tap pattern as the other image rows.
                if (dv_yhylxjh == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_yhylxjh");
                dv_yhylxjh.setTextWithDefault(labels.getBank_phone());
                if (TextUtils.isEmpty(labels.getId_just_img())) {
                    if (dv_frsfzzm == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_frsfzzm");
                    dv_frsfzzm.setText("-");
                } else {
                    if (dv_frsfzzm == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_frsfzzm");
                    dv_frsfzzm.setText("点击查看");
                    if (dv_frsfzzm == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_frsfzzm");
                    dv_frsfzzm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ImageActivity.Companion companion = ImageActivity.Companion;
                            Context activity = getActivity2();
                            String id_just_img = labels.getId_just_img();
                            if (id_just_img == null)
                                Intrinsics.throwNpe();
                            companion.start(activity, id_just_img);
                        }
                    });
                }
                if (TextUtils.isEmpty(labels.getId_back_img())) {
                    if (dv_frsfzfm == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_frsfzfm");
                    dv_frsfzfm.setText("-");
                } else {

                    if (dv_frsfzfm == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_frsfzfm");
                    dv_frsfzfm.setText("点击查看");

                    if (dv_frsfzfm == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_frsfzfm");
                    dv_frsfzfm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ImageActivity.Companion companion = ImageActivity.Companion;
                            Context activity = getActivity2();
                            String id_back_img = labels.getId_back_img();
                            if (id_back_img == null)
                                Intrinsics.throwNpe();
                            companion.start(activity, id_back_img);
                        }
                    });
                }
                // Operator name, number, phone and email rows are written with setTextWithDefault
                // straight from the labels.
                if (dv_fr_name == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_fr_name");
                dv_fr_name.setTextWithDefault(labels.getOperator_name());

                if (dv_fr_id == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_fr_id");
                dv_fr_id.setTextWithDefault(labels.getOperator_no());

                // The operator validity start time passes the raw label value to formatTime, with
                // its default second argument.
                if (dv_fr_yxq_start_time == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_fr_yxq_start_time");
                dv_fr_yxq_start_time.setTextWithDefault(DateUtils.formatTime$default(DateUtils.INSTANCE, labels.getOperator_strat_time(), null, 2, null));

                if (dv_fr_yxq_end_time == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_fr_yxq_end_time");
                // id_card_type 2 shows "长期" (long-term) instead of a formatted end time. Any other
                // value, including null, formats operator_end_time.
                dv_fr_yxq_end_time.setTextWithDefault(
                        labels.getId_card_type() != null
                                && labels.getId_card_type().intValue() == 2 ?
                                "长期" :
                                DateUtils.formatTime$default(DateUtils.INSTANCE, labels.getOperator_end_time(), null, 2, null));

                if (dv_fr_phone == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_fr_phone");
                dv_fr_phone.setTextWithDefault(labels.getOperator_phone());

                if (dv_fr_email == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_fr_email");
                dv_fr_email.setTextWithDefault(labels.getOperator_email());

                // removeAllViews runs before adding so that benefiter rows do not pile up when
                // bindDetail runs again on the same screen. A null benefiter list leaves the group
                // empty.
                if (ll_syr == null)
                    Intrinsics.throwUninitializedPropertyAccessException("ll_syr");
                ll_syr.removeAllViews();
                ArrayList<InPartDetail.Labels.Benefiter> benefiter = labels.getBenefiter();
                if (benefiter != null) {
                    for (InPartDetail.Labels.Benefiter it : benefiter) {
                        // One BenefiterInfoView per entry, in list order. Each is built with the
                        // activity as its context and filled through setData before being added to
                        // ll_syr.
                        BenefiterInfoView benefiterInfoView = new BenefiterInfoView(getActivity2(), null, 2, null);
                        benefiterInfoView.setData(it);
                        if (ll_syr == null)
                            Intrinsics.throwUninitializedPropertyAccessException("ll_syr");
                        ll_syr.addView(benefiterInfoView);
                    }
                }

                // The UserLianXiType whose type equals contacts_type is chosen by linear scan. A
                // null contacts_type or no match sends null to the contact type row.
                UserLianXiType userLianXiType = null;
                for (UserLianXiType it : UserLianXiType.Companion.getAll()) {
                    Integer contactsType = labels.getContacts_type();
                    if (contactsType != null && it.getType() == contactsType.intValue()) {
                        userLianXiType = it;
                        break;
                    }
                }
                if (dv_lxr_type == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_lxr_type");
                dv_lxr_type.setTextWithDefault(userLianXiType != null ? userLianXiType.getName() : null);
                if (dv_lxr_name == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_lxr_name");
                dv_lxr_name.setTextWithDefault(labels.getRc_name());
                if (dv_lxr_id == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_lxr_id");
                dv_lxr_id.setTextWithDefault(labels.getId_card());
                if (dv_lxr_phone == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_lxr_phone");
                dv_lxr_phone.setTextWithDefault(labels.getRc_phone());
                if (dv_lxr_email == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_lxr_email");
                dv_lxr_email.setTextWithDefault(labels.getRc_email());
                // getIsFreeStr on the labels supplies this row's display string.
                if (dv_is_free == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_is_free");
                dv_is_free.setTextWithDefault(labels.getIsFreeStr());
                // The certificate and record-certificate image rows follow the same pattern as the
                // other image rows. Each listener reads its string from labels at tap time and
                // raises a NullPointerException if the string is null then.
                if (TextUtils.isEmpty(labels.getCertificate_img())) {

                    if (dv_certificate_img == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_certificate_img");
                    dv_certificate_img.setText("-");
                } else {

                    if (dv_certificate_img == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_certificate_img");
                    dv_certificate_img.setText("点击查看");

                    if (dv_certificate_img == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_certificate_img");
                    dv_certificate_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ImageActivity.Companion companion = ImageActivity.Companion;
                            Context activity = getActivity2();
                            String certificate_img = null;

                            if (labels != null) {
                                certificate_img = labels.getCertificate_img();
                            }
                            if (certificate_img == null)
                                Intrinsics.throwNpe();
                            companion.start(activity, certificate_img);
                        }
                    });
                }


                if (TextUtils.isEmpty(labels != null ? labels.getRecord_certificate_img() : null)) {

                    if (dv_record_certificate_img == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_record_certificate_img");
                    dv_record_certificate_img.setText("-");
                } else {

                    if (dv_record_certificate_img == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_record_certificate_img");
                    dv_record_certificate_img.setText("点击查看");

                    if (dv_record_certificate_img == null)
                        Intrinsics.throwUninitializedPropertyAccessException("dv_record_certificate_img");
                    dv_record_certificate_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ImageActivity.Companion companion = ImageActivity.Companion;
                            Context activity = getActivity2();
                            String record_certificate_img = null;
                            if (labels != null) {
                                record_certificate_img = labels.getRecord_certificate_img();
                            }
                            if (record_certificate_img == null)
                                Intrinsics.throwNpe();
                            companion.start(activity, record_certificate_img);
                        }
                    });
                }
            }
            // FA_PIAO section: it hides ll_weixin, shows ll_fa_piao, then writes each invoice row
            // from its matching label getter with setTextWithDefault, passing null values through
            // unchanged.
            if (Intrinsics.areEqual(InPartType.Companion.getFA_PIAO(), process_tab)) {
                if (ll_weixin == null)
                    Intrinsics.throwUninitializedPropertyAccessException("ll_weixin");
                ll_weixin.setVisibility(View.GONE);
                if (ll_fa_piao == null)
                    Intrinsics.throwUninitializedPropertyAccessException("ll_fa_piao");
                ll_fa_piao.setVisibility(View.VISIBLE);

                if (dv_invoicing_name == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_invoicing_name");
                dv_invoicing_name.setTextWithDefault(labels.getInvoicing_name());

                if (dv_ti_number == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_ti_number");
                dv_ti_number.setTextWithDefault(labels.getTi_number());

                if (dv_seller_address == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_seller_address");
                dv_seller_address.setTextWithDefault(labels.getSeller_address());

                if (dv_seller_telephone == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_seller_telephone");
                dv_seller_telephone.setTextWithDefault(labels.getSeller_telephone());

                if (dv_seller_bank == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_seller_bank");
                dv_seller_bank.setTextWithDefault(labels.getSeller_bank());

                if (dv_seller_bank_account == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_seller_bank_account");
                dv_seller_bank_account.setTextWithDefault(labels.getSeller_bank_account());

                if (dv_payee == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_payee");
                dv_payee.setTextWithDefault(labels.getPayee());

                if (dv_reviewer == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_reviewer");
                dv_reviewer.setTextWithDefault(labels.getReviewer());

                if (dv_drawer == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_drawer");
                dv_drawer.setTextWithDefault(labels.getDrawer());

                if (dv_tax_rate == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_tax_rate");
                dv_tax_rate.setTextWithDefault(labels.getTax_rate());

                if (dv_tax_code == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_tax_code");
                dv_tax_code.setTextWithDefault(labels.getTax_code());

                if (dv_receipter == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_receipter");
                dv_receipter.setTextWithDefault(labels.getReceipter());

                if (dv_receipt_address == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_receipt_address");
                dv_receipt_address.setTextWithDefault(labels.getReceipt_address());

                if (dv_receipt_phone == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dv_receipt_phone");
                dv_receipt_phone.setTextWithDefault(labels.getReceipt_phone());
            }
        }
    }
}
