/*
 * Shows one in-part application record and defines the view contract that the screen's presenter
 * drives. The nested base activity view caches its widgets in initViews, which must run before
 * bindDetail because bindDetail writes into those fields. setRejectReason stores a code and text
 * that bindDetail later reads for the status colour and the reason row, so it has to come first
 * for either to show. bindDetail then hides or shows sections by the record's etc_status and
 * attaches click listeners that pass links to the abstract openTemplate. showDownloadSuccess and
 * showDownloadFailure report how a download ended.
 */
package com.dortatec.iop.profile.inpart.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.InPartDetail;
import com.dortatec.iop.api.services.goods.objects.InPartType;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.profile.inpart.create.etc.InPartETC1Activity;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.ConfirmDialog;
import com.dortatec.iop.widgets.DetailItemView;

import java.util.Iterator;

/**
 * View contract on top of LoadingView. In the base class, openTemplate receives false from the
 * template rows and true from the per-record file rows.
 */
public interface InPartDetailView2 extends LoadingView {
    void bindDetail(InPartDetail detail);

    void openTemplate(String url, boolean download);

    void setRejectReason(int reject, String reason);

    void showDownloadSuccess();

    void showDownloadFailure();

    /**
     * Implements every contract method except openTemplate, which stays abstract, so a concrete
     * subclass decides how a link is opened or downloaded.
     */
    abstract class InPartDetailViewBase extends LoadingView.BaseActivityLoadingView implements InPartDetailView2 {

        private TextView tvInPartType, tvStatus;

        private DetailItemView dvParking, dvType, dvTime, dvSuccessTime, dvReason;
        private LinearLayout llEtc0;
        private DetailItemView dvUser, dvPhone, dvEmail, dvEtcNums, dvEtcProtocolLink, dvEtcProjectReport, dvEtcKeyRequestForm;
        private LinearLayout llEtc1;
        private DetailItemView dvProtocolMan, dvProtocolManPhone;
        private LinearLayout llEtc11;
        private DetailItemView dvEtcProtocolLink1, dvEtcProjectReport1, dvEtcKeyRequestForm1;
        private DetailItemView dvShippingMan, dvShippingPhone, dvShippingAddress;
        private LinearLayout llEtc2;
        private DetailItemView dvPsamLogName, dvPsamLogNumber;
        private LinearLayout llEtc3;
        private DetailItemView dvDeviceLogName, dvDeviceLogNumber;

        private Button submitButton;
        /**
         * Starts at 0, and bindDetail handles 0 like a rejected record. If setRejectReason is
         * never called, the status turns red and the reason row gets the empty rejectReason.
         */
        private int rejectCode;
        private String rejectReason = "";

        private InPartDetail currentDetail;

        @Override
        public void setRejectReason(int code, String reason) {
            // The Kotlin intrinsic throws on a null reason, so rejectReason is never null when
            // bindDetail reads it.
            Intrinsics.checkParameterIsNotNull(reason, "reason");
            rejectCode = code;
            rejectReason = reason;
        }

        /**
         * Fills the header, the fixed rows and the status-dependent sections from
         * record.getLabels(). It uses the rejectCode and rejectReason stored earlier and a park
         * looked up in the local database. Click listeners capture the labels object, so a click
         * reads whatever that object holds at click time.
         */
        @Override
        public void bindDetail(final InPartDetail record) {
            Intrinsics.checkParameterIsNotNull(record, "record");
            // All optional sections and the button are hidden first, and later steps only ever set
            // them VISIBLE. A rebind with a lower status therefore cannot leave a section showing
            // from the previous record.
            llEtc1.setVisibility(View.GONE);
            llEtc11.setVisibility(View.GONE);
            llEtc2.setVisibility(View.GONE);
            llEtc3.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            currentDetail = record;
            String process_tab = record.getLabels().getProcess_tab();
            // With a null process_tab nothing more is done. The text rows and listeners keep
            // whatever an earlier bind set, and only the sections hidden above change.
            if (process_tab != null) {
                tvInPartType.setText(InPartType.Companion.getProcessStr(process_tab == null ? "" : process_tab));
                // Status colour follows rejectCode, not etc_status: 5 or 6 give the theme colour,
                // 4 or 0 red, and anything else, for example 3, the closed-text colour.
                switch (rejectCode) {
                    case 5:
                    case 6:
                        tvStatus.setTextColor(getActivity2().getResources().getColor(R.color.theme));
                        break;
                    case 4:
                    case 0:
                        tvStatus.setTextColor(getActivity2().getResources().getColor(R.color.red));
                        break;
                    default:
                        tvStatus.setTextColor(getActivity2().getResources().getColor(R.color.text_close));
                }
                InPartDetail.Labels labels = record.getLabels();
                // First stored park whose code matches the record's park code
                Object info = null;
                // Linear scan over every stored park, stopping at the first match.
                // Intrinsics.areEqual is null-safe, so a null park code matches a stored park
                // whose code is also null. With no match, info stays null.
                Iterator it = DatabaseManager.INSTANCE.queryAll(User.ParkInfo.class).iterator();
                while (true) {
                    if (it.hasNext()) {
                        Object item = it.next();
                        if (Intrinsics.areEqual((Object) ((User.ParkInfo) item).getCode(), (Object) labels.getPark_code())) {
                            info = item;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                User.ParkInfo parkingInfo = (User.ParkInfo) info;
                TextView textView = tvStatus;
                String etc_status_desc = labels.getEtc_status_desc();
                // A missing status description is shown as "-" rather than left blank.
                if (etc_status_desc == null) {
                    etc_status_desc = "-";
                }
                textView.setText(etc_status_desc);
                DetailItemView detailItemView = dvParking;
                // The parking row falls back to "-" both when no park matched and when the matched
                // park has no name.
                String parkingName = "-";
                if (parkingInfo != null) {
                    String name = parkingInfo.getName();
                    if (name != null) {
                        parkingName = name;
                    }
                }
                detailItemView.setTextWithDefault(parkingName);
                // The type row always shows the same fixed label, whatever the record holds.
                dvType.setTextWithDefault("新建");
                dvTime.setTextWithDefault(DateUtils.INSTANCE.formatTimestamp(record.getCreate_at(), DateUtils.INSTANCE.getDateTimeFormatter()));
                // The reason row shows the stored text only for reject codes 4 and 0, the same
                // codes coloured red above. Every other code shows "-".
                if (rejectCode == 4 || rejectCode == 0) {
                    dvReason.setTextWithDefault(rejectReason);
                } else {
                    dvReason.setTextWithDefault("-");
                }
                // For status 1 the success time row shows "-". Every other status, including a
                // null status, formats update_at.
                if (labels.getEtc_status() != null && labels.getEtc_status().intValue() == 1) {
                    dvSuccessTime.setTextWithDefault("-");
                } else {
                    DetailItemView detailItemView2 = dvSuccessTime;
                    DateUtils dateUtils = DateUtils.INSTANCE;
                    String update_at = record.getUpdate_at();
                    // update_at is a string. "1700000000" parses to that long, while null or a
                    // non-numeric value such as "abc" gives null, and 0 is then passed to the
                    // formatter.
                    Long updateTime = update_at == null ? null : StringsKt.toLongOrNull(update_at);
                    detailItemView2.setTextWithDefault(dateUtils.formatTimestamp(updateTime == null ? 0L : updateTime.longValue(), DateUtils.INSTANCE.getDateTimeFormatter()));
                }
                dvUser.setTextWithDefault(labels.getContacts());
                dvPhone.setTextWithDefault(labels.getPhone());
                dvEmail.setTextWithDefault(labels.getEmail());
                // These four contact rows are filled for every status, unlike the sections below.
                dvEtcNums.setTextWithDefault(labels.getEtc_nums());
                // Status 1 shows placeholders and clears the row listeners. Any other status makes
                // the three template rows clickable.
                if (labels.getEtc_status() != null && labels.getEtc_status().intValue() == 1) {
                    dvEtcProtocolLink.setTextWithDefault("--");
                    dvEtcProjectReport.setTextWithDefault("--");
                    dvEtcKeyRequestForm.setTextWithDefault("--");
                    dvEtcProtocolLink.setOnClickListener(null);
                    dvEtcProjectReport.setOnClickListener(null);
                    dvEtcKeyRequestForm.setOnClickListener(null);
                } else {
                    dvEtcProtocolLink.setTextWithDefault("点击下载");
                    dvEtcProjectReport.setTextWithDefault("点击下载");
                    dvEtcKeyRequestForm.setTextWithDefault("点击下载");
                    // Each template listener keeps the labels and, on click, passes that row's
                    // template link to openTemplate with false.
                    dvEtcProtocolLink.setOnClickListener(new OpenProtocolTemplateListener(labels));
                    dvEtcProjectReport.setOnClickListener(new OpenProjectReportTemplateListener(labels));
                    dvEtcKeyRequestForm.setOnClickListener(new OpenKeyRequestFormTemplateListener(labels));
                }
                // Continues only when the status is neither 1 nor 0, and a null status passes both
                // checks. Section map: null or 3 show llEtc1 and llEtc11. Status 2 shows llEtc1
                // and the submit button. Status 4 shows llEtc1, llEtc11 and the resubmit button.
                // Status 5 adds llEtc2, and 6 adds llEtc2 and llEtc3.
                if ((labels.getEtc_status() == null || labels.getEtc_status().intValue() != 1) && (labels.getEtc_status() == null || labels.getEtc_status().intValue() != 0)) {
                    llEtc1.setVisibility(View.VISIBLE);
                    dvProtocolMan.setTextWithDefault(labels.getProtocol_man());
                    dvProtocolManPhone.setTextWithDefault(labels.getProtocol_man_phone());
                    // Status 2 skips this block and falls through to the submit button further
                    // down. Every other status reaching this point, null included, opens the
                    // llEtc11 section.
                    if (labels.getEtc_status() == null || labels.getEtc_status().intValue() != 2) {
                        llEtc11.setVisibility(View.VISIBLE);
                        // The per-record file rows always show the download prompt here. Whether a
                        // file exists is only checked when the row is clicked.
                        dvEtcProtocolLink1.setTextWithDefault("点击下载");
                        dvEtcProjectReport1.setTextWithDefault("点击下载");
                        dvEtcKeyRequestForm1.setTextWithDefault("点击下载");
                        dvShippingMan.setTextWithDefault(labels.getShipping_man());
                        dvShippingPhone.setTextWithDefault(labels.getShipping_phone());
                        dvShippingAddress.setTextWithDefault(labels.getShipping_address());
                        // These listeners pass the record's own file links with true, unlike the
                        // template rows above, which pass false.
                        dvEtcProtocolLink1.setOnClickListener(new OpenProtocolListener(labels));
                        dvEtcProjectReport1.setOnClickListener(new OpenProjectReportListener(labels));
                        dvEtcKeyRequestForm1.setOnClickListener(new OpenKeyRequestFormListener(labels));
                        // Only status 4 gets the button in this branch, wired to ResubmitListener.
                        if (labels.getEtc_status() != null && labels.getEtc_status().intValue() == 4) {
                            submitButton.setVisibility(View.VISIBLE);
                            submitButton.setOnClickListener(new ResubmitListener(record));
                        }
                        // Only statuses 5 and 6 go on to the llEtc2 section. Null, 3 and 4 return
                        // here with the button state already set.
                        if (labels.getEtc_status() == null || labels.getEtc_status().intValue() != 5) {
                            if (labels.getEtc_status() == null || labels.getEtc_status().intValue() != 6) {
                                return;
                            }
                        }
                        llEtc2.setVisibility(View.VISIBLE);
                        dvPsamLogName.setTextWithDefault(labels.getPsam_log_name());
                        dvPsamLogNumber.setTextWithDefault(labels.getPsam_log_number());
                        // Status 5 stops after llEtc2. Only 6 also fills the device rows in
                        // llEtc3.
                        if (labels.getEtc_status() == null || labels.getEtc_status().intValue() != 6)
                            return;
                        llEtc3.setVisibility(View.VISIBLE);
                        dvDeviceLogName.setTextWithDefault(labels.getDevice_log_name());
                        dvDeviceLogNumber.setTextWithDefault(labels.getDevice_log_number());
                        return;
                    }
                    // Reached only for status 2, which shows the button wired to SubmitListener.
                    submitButton.setVisibility(View.VISIBLE);
                    submitButton.setOnClickListener(new SubmitListener(record));
                    return;
                }
                // Reached for status 0 or 1. These keep only the rows filled above, with no
                // optional section and no button.
                return;
            }
        }

        /**
         * Click handler for the protocol template row, attached only when the status is not 1.
         */
        final class OpenProtocolTemplateListener implements View.OnClickListener {
            final InPartDetail.Labels labels;

            OpenProtocolTemplateListener(InPartDetail.Labels labels) {
                this.labels = labels;
            }

            @Override
            public final void onClick(View view) {
                // TextUtils.isEmpty is true for both null and "", so a missing or blank link shows
                // a warning toast instead of calling openTemplate.
                if (TextUtils.isEmpty((CharSequence) this.labels.getEtc_protocol_link_template())) {
                    ToastManager.INSTANCE.showWarning("暂无ETC协议模板");
                } else {
                    InPartDetailViewBase owner = InPartDetailViewBase.this;
                    String url = this.labels.getEtc_protocol_link_template();
                    if (url == null) {
                        url = "";
                    }

                    // false marks a template link, as opposed to the record's own file.
                    owner.openTemplate(url, false);
                }

            }
        }


        /**
         * Same flow as the protocol template handler, but for the project report template link.
         */
        final class OpenProjectReportTemplateListener implements View.OnClickListener {
            final InPartDetail.Labels labels;

            OpenProjectReportTemplateListener(InPartDetail.Labels labels) {
                this.labels = labels;
            }

            @Override
            public final void onClick(View view) {
                if (TextUtils.isEmpty((CharSequence) this.labels.getEtc_project_report_template())) {
                    ToastManager.INSTANCE.showWarning("暂无项目报备单模板");
                } else {
                    InPartDetailViewBase owner = InPartDetailViewBase.this;
                    String url = this.labels.getEtc_project_report_template();
                    if (url == null) {
                        url = "";
                    }

                    // Passes false, as every template-row handler does.
                    owner.openTemplate(url, false);
                }

            }
        }


        /**
         * Same flow again, for the key request form template link.
         */
        final class OpenKeyRequestFormTemplateListener implements View.OnClickListener {
            final InPartDetail.Labels labels;

            OpenKeyRequestFormTemplateListener(InPartDetail.Labels labels) {
                this.labels = labels;
            }

            @Override
            public final void onClick(View view) {
                if (TextUtils.isEmpty((CharSequence) this.labels.getEtc_key_request_form_template())) {
                    ToastManager.INSTANCE.showWarning("暂无密钥申请单模板");
                } else {
                    InPartDetailViewBase owner = InPartDetailViewBase.this;
                    String url = this.labels.getEtc_key_request_form_template();
                    if (url == null) {
                        url = "";
                    }

                    owner.openTemplate(url, false);
                }

            }
        }


        /**
         * Click handler for the record's own protocol file in the llEtc11 section. It passes true
         * to openTemplate, whereas the template handlers pass false.
         */
        final class OpenProtocolListener implements View.OnClickListener {
            final InPartDetail.Labels labels;

            OpenProtocolListener(InPartDetail.Labels labels) {
                this.labels = labels;
            }

            @Override
            public final void onClick(View view) {
                // A null or empty link shows a warning toast, and openTemplate is not called.
                if (TextUtils.isEmpty((CharSequence) this.labels.getEtc_protocol_link())) {
                    ToastManager.INSTANCE.showWarning("暂无ETC协议");
                } else {
                    InPartDetailViewBase owner = InPartDetailViewBase.this;
                    String url = this.labels.getEtc_protocol_link();
                    if (url == null) {
                        url = "";
                    }

                    owner.openTemplate(url, true);
                }

            }
        }


        /**
         * Same flow as OpenProtocolListener, for the record's project report file, also passing
         * true.
         */
        final class OpenProjectReportListener implements View.OnClickListener {
            final InPartDetail.Labels labels;

            OpenProjectReportListener(InPartDetail.Labels labels) {
                this.labels = labels;
            }

            @Override
            public final void onClick(View view) {
                if (TextUtils.isEmpty((CharSequence) this.labels.getEtc_project_report())) {
                    ToastManager.INSTANCE.showWarning("暂无项目报备单");
                } else {
                    InPartDetailViewBase owner = InPartDetailViewBase.this;
                    String url = this.labels.getEtc_project_report();
                    if (url == null) {
                        url = "";
                    }

                    owner.openTemplate(url, true);
                }

            }
        }


        /**
         * Same flow as OpenProtocolListener, for the record's key request form file, also passing
         * true.
         */
        final class OpenKeyRequestFormListener implements View.OnClickListener {
            final InPartDetail.Labels labels;

            OpenKeyRequestFormListener(InPartDetail.Labels labels) {
                this.labels = labels;
            }

            @Override
            public final void onClick(View view) {
                if (TextUtils.isEmpty((CharSequence) this.labels.getEtc_key_request_form())) {
                    ToastManager.INSTANCE.showWarning("暂无密钥申请单");
                } else {
                    InPartDetailViewBase owner = InPartDetailViewBase.this;
                    String url = this.labels.getEtc_key_request_form();
                    if (url == null) {
                        url = "";
                    }

                    owner.openTemplate(url, true);
                }

            }
        }


        /**
         * Attached to the button for status 4. It opens InPartETC1Activity with the record's id,
         * the same call SubmitListener makes for status 2.
         */
        final class ResubmitListener implements View.OnClickListener {
            final InPartDetail detail;

            ResubmitListener(InPartDetail detail) {
                this.detail = detail;
            }

            @Override
            public final void onClick(View view) {
                // The id is read at click time from the record captured in bindDetail.
                InPartETC1Activity.Companion.start(InPartDetailViewBase.this.getActivity2(), this.detail.getId());
            }
        }


        /**
         * Attached to the button only for status 2. It opens the same activity with the same id as
         * ResubmitListener.
         */
        final class SubmitListener implements View.OnClickListener {
            final InPartDetail detail;

            SubmitListener(InPartDetail detail) {
                this.detail = detail;
            }

            @Override
            public final void onClick(View view) {
                InPartETC1Activity.Companion.start(InPartDetailViewBase.this.getActivity2(), this.detail.getId());
            }
        }

        /**
         * Caches all 32 widget fields by id. Each lookup is checked by a Kotlin intrinsic that
         * throws when the id is missing from the inflated layout, so a layout mismatch fails here
         * rather than later in bindDetail.
         */
        @Override
        public void initViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            View findViewById = view.findViewById(R.id.confirm);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "view.findViewById(R.id.confirm)");
            // The button with id confirm is the one bindDetail shows for statuses 2 and 4.
            submitButton = (Button) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_in_part_type);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById2, "view.findViewById(R.id.tv_in_part_type)");
            tvInPartType = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_in_part_status);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById3, "view.findViewById(R.id.tv_in_part_status)");
            tvStatus = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.dv_parking);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById4, "view.findViewById(R.id.dv_parking)");
            dvParking = (DetailItemView) findViewById4;
            View findViewById5 = view.findViewById(R.id.dv_type);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById5, "view.findViewById(R.id.dv_type)");
            dvType = (DetailItemView) findViewById5;
            View findViewById6 = view.findViewById(R.id.dv_time);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById6, "view.findViewById(R.id.dv_time)");
            dvTime = (DetailItemView) findViewById6;
            View findViewById7 = view.findViewById(R.id.dv_success_time);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById7, "view.findViewById(R.id.dv_success_time)");
            dvSuccessTime = (DetailItemView) findViewById7;
            View findViewById8 = view.findViewById(R.id.dv_reason);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById8, "view.findViewById(R.id.dv_reason)");
            dvReason = (DetailItemView) findViewById8;
            View findViewById9 = view.findViewById(R.id.ll_etc_0);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById9, "view.findViewById(R.id.ll_etc_0)");
            llEtc0 = (LinearLayout) findViewById9;
            View findViewById10 = view.findViewById(R.id.dv_user);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById10, "view.findViewById(R.id.dv_user)");
            dvUser = (DetailItemView) findViewById10;
            View findViewById11 = view.findViewById(R.id.dv_phone);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById11, "view.findViewById(R.id.dv_phone)");
            dvPhone = (DetailItemView) findViewById11;
            View findViewById12 = view.findViewById(R.id.dv_email);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById12, "view.findViewById(R.id.dv_email)");
            dvEmail = (DetailItemView) findViewById12;
            View findViewById13 = view.findViewById(R.id.dv_etc_nums);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById13, "view.findViewById(R.id.dv_etc_nums)");
            dvEtcNums = (DetailItemView) findViewById13;
            View findViewById14 = view.findViewById(R.id.dv_etc_protocol_link);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById14, "view.findViewById(R.id.dv_etc_protocol_link)");
            dvEtcProtocolLink = (DetailItemView) findViewById14;
            View findViewById15 = view.findViewById(R.id.dv_etc_project_report);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById15, "view.findViewById(R.id.dv_etc_project_report)");
            dvEtcProjectReport = (DetailItemView) findViewById15;
            View findViewById16 = view.findViewById(R.id.dv_etc_key_request_form);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById16, "view.findViewById(R.id.dv_etc_key_request_form)");
            dvEtcKeyRequestForm = (DetailItemView) findViewById16;
            View findViewById17 = view.findViewById(R.id.ll_etc_1);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById17, "view.findViewById(R.id.ll_etc_1)");
            llEtc1 = (LinearLayout) findViewById17;
            View findViewById18 = view.findViewById(R.id.dv_protocol_man);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById18, "view.findViewById(R.id.dv_protocol_man)");
            dvProtocolMan = (DetailItemView) findViewById18;
            View findViewById19 = view.findViewById(R.id.dv_protocol_man_phone);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById19, "view.findViewById(R.id.dv_protocol_man_phone)");
            dvProtocolManPhone = (DetailItemView) findViewById19;
            View findViewById20 = view.findViewById(R.id.ll_etc_1_1);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById20, "view.findViewById(R.id.ll_etc_1_1)");
            // ll_etc_1_1 is the per-record file and shipping section nested under the llEtc1 data.
            llEtc11 = (LinearLayout) findViewById20;
            View findViewById21 = view.findViewById(R.id.dv_etc_protocol_link_1);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById21, "view.findViewById(R.id.dv_etc_protocol_link_1)");
            dvEtcProtocolLink1 = (DetailItemView) findViewById21;
            View findViewById22 = view.findViewById(R.id.dv_etc_project_report_1);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById22, "view.findViewById(R.id.dv_etc_project_report_1)");
            dvEtcProjectReport1 = (DetailItemView) findViewById22;
            View findViewById23 = view.findViewById(R.id.dv_etc_key_request_form_1);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById23, "view.findViewById(R.id.dv_etc_key_request_form_1)");
            dvEtcKeyRequestForm1 = (DetailItemView) findViewById23;
            View findViewById24 = view.findViewById(R.id.dv_shipping_man);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById24, "view.findViewById(R.id.dv_shipping_man)");
            dvShippingMan = (DetailItemView) findViewById24;
            View findViewById25 = view.findViewById(R.id.dv_shipping_phone);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById25, "view.findViewById(R.id.dv_shipping_phone)");
            dvShippingPhone = (DetailItemView) findViewById25;
            View findViewById26 = view.findViewById(R.id.dv_shipping_address);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById26, "view.findViewById(R.id.dv_shipping_address)");
            dvShippingAddress = (DetailItemView) findViewById26;
            View findViewById27 = view.findViewById(R.id.ll_etc_2);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById27, "view.findViewById(R.id.ll_etc_2)");
            llEtc2 = (LinearLayout) findViewById27;
            View findViewById28 = view.findViewById(R.id.dv_psam_log_name);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById28, "view.findViewById(R.id.dv_psam_log_name)");
            dvPsamLogName = (DetailItemView) findViewById28;
            View findViewById29 = view.findViewById(R.id.dv_psam_log_number);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById29, "view.findViewById(R.id.dv_psam_log_number)");
            dvPsamLogNumber = (DetailItemView) findViewById29;
            View findViewById30 = view.findViewById(R.id.ll_etc_3);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById30, "view.findViewById(R.id.ll_etc_3)");
            llEtc3 = (LinearLayout) findViewById30;
            View findViewById31 = view.findViewById(R.id.dv_device_log_name);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById31, "view.findViewById(R.id.dv_device_log_name)");
            dvDeviceLogName = (DetailItemView) findViewById31;
            View findViewById32 = view.findViewById(R.id.dv_device_log_number);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById32, "view.findViewById(R.id.dv_device_log_number)");
            dvDeviceLogNumber = (DetailItemView) findViewById32;
        }

        @Override
        public void showDownloadSuccess() {
            // Goes through runOnUiThread so a download callback can report success from a worker
            // thread. When already on the UI thread, Android runs the dialog code at once.
            getActivity2().runOnUiThread(new DownloadSuccessDialogRunnable());
        }

        @Override
        public void showDownloadFailure() {
            // Failure only shows a warning toast. No dialog is built and no state changes.
            ToastManager.INSTANCE.showWarning("下载失败,请重新下载");
        }

        /**
         * Builds and shows a ConfirmDialog with a fixed title and content text. It must run on the
         * UI thread, which is why showDownloadSuccess posts it.
         */
        final class DownloadSuccessDialogRunnable implements Runnable {
            DownloadSuccessDialogRunnable() {

            }

            @Override
            public final void run() {
                (new ConfirmDialog.Builder((Context) InPartDetailViewBase.this.getActivity2())).setContent("请在文件管理下，Download文件夹下查看").setTitle("下载成功").build().show();
            }
        }

    }
}
