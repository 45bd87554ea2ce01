/*
 * Holds one in-part record parsed by Gson, plus text helpers for showing it. Gson fills each field
 * by its SerializedName key, so any key the reply leaves out stays null, or 0 for the primitive
 * create_at. Nothing here supplies defaults, and there are no setters. Status, invoice status and
 * invoice type codes become labels through the static getStatusStr and the Companion methods.
 * joinNames builds the region strings for the nested LicenseAddress and Position, and Labels is
 * the flat form that nests the address, position, benefiter list and invoice order objects.
 */
package com.dortatec.iop.api.services.goods.objects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One in-part record as returned by iop/inpart/detail: its id, times and the submitted form under
 * "labels". The form shape depends on process_tab (online payment, electronic invoice or ETC), so
 * only the fields of that process are filled. Invoice records are in-part records too, and their
 * invoice fields also come under "labels".
 */
public final class InPartDetail {
    /**
     * The only instance: Companion's private constructor allows no other, and its methods keep no
     * state.
     */
    public static final Companion Companion = new Companion();

    @SerializedName("id") private String id;
    /**
     * A primitive long, so a missing create_at reads as 0, while update_at stays text and reads as
     * null.
     */
    @SerializedName("create_at") private long create_at;
    @SerializedName("update_at") private String update_at;
    /**
     * Null when the reply has no labels object; every form value is reached through it.
     */
    @SerializedName("labels") private Labels labels;

    public final String getId() { return id; }
    public final long getCreate_at() { return create_at; }
    public final String getUpdate_at() { return update_at; }
    public final Labels getLabels() { return labels; }

    /**
     * Reads no field; the caller supplies the flag, such as the result of Labels.isCopy. true
     * gives "复用" and false gives "新建".
     */
    public final String isCopyStr(boolean copy) {
        return copy ? "复用" : "新建";
    }

    /**
     * In-part status: 1 under review, 2 rejected, 3 approved; any other value (0) is not yet
     * submitted. Same labels as InPartList.InPart.getStatusStr.
     */
    public static String getStatusStr(int status) {
        // Chained checks: every code except 1, 2 and 3, negatives included, falls through to
        // "待进件". For example, 5 gives "待进件".
        return status == 1 ? "审核中" : status == 2 ? "未通过" : status == 3 ? "已通过" : "待进件";
    }

    /**
     * Joins the non-empty parts with single spaces, e.g. province "A", city "B", area "C" gives
     * "A B C".
     */
    static String joinNames(String... parts) {
        // Null and empty parts are skipped, and a space goes only between kept parts: (null, "B",
        // "", "C") gives "B C", and all-empty input gives "". The method is package-private, so
        // only code in this package, such as the nested address classes, calls it.
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null && part.length() > 0) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * Java callers reach the status helpers through InPartDetail.Companion; Kotlin callers call
     * InPartDetail.getStatusStr directly.
     */
    public static final class Companion {
        /**
         * Private, so the Companion field is the only instance.
         */
        private Companion() {
        }

        public final String getStatusStr(int status) {
            // Delegates to the static method, so both ways of calling give the same label.
            return InPartDetail.getStatusStr(status);
        }

        /**
         * Invoice status: 1 in progress, 2 failed (the reason is shown), 3 issued.
         */
        public final String getInvoiceStatusStr(int status) {
            // Codes other than 1, 2 and 3, including 0, give an empty string rather than a
            // fallback label.
            return status == 1 ? "开票中" : status == 2 ? "开票失败" : status == 3 ? "已开票" : "";
        }

        /**
         * Invoice type codes as sent by the invoice form: 1 paper plain invoice, 3 paper special
         * invoice.
         */
        public final String getInvoiceTypeStr(int type) {
            // Only 1 and 3 map to a label; 2, 0 and any other code give "".
            return type == 1 ? "纸质普票" : type == 3 ? "纸质专票" : "";
        }
    }

    /**
     * Holds the form fields of every process in one class; a record fills only the fields its
     * process sends, and the rest stay null.
     */
    public static final class Labels {
        /**
         * Times are millisecond values. The organization times are numbers; the other times stay
         * text because the form may send them empty (a long-term ID card has no end time).
         */
        @SerializedName("process_tab") private String process_tab;
        /**
         * park_code and copy_park_code are read as text; is_copy has no plain getter and is read
         * only through isCopy.
         */
        @SerializedName("park_code") private String park_code;
        @SerializedName("is_copy") private String is_copy;
        @SerializedName("copy_park_code") private String copy_park_code;
        /**
         * Codes such as subject_type are boxed Integer. A missing key stays null, distinct from 0,
         * and unboxing a null into an int throws NullPointerException, so check for null before
         * comparing with an int.
         */
        @SerializedName("subject_type") private Integer subject_type;
        @SerializedName("merchant_username") private String merchant_username;
        /**
         * Image fields such as license_img are plain strings; this class neither checks nor loads
         * them.
         */
        @SerializedName("license_img") private String license_img;
        @SerializedName("registration_number") private String registration_number;
        @SerializedName("register_certificate_type") private Integer register_certificate_type;
        @SerializedName("register_certificate_img") private String register_certificate_img;
        @SerializedName("register_certificate_no") private String register_certificate_no;
        /**
         * The spelling "strat" in these keys matches the reply's keys; changing a SerializedName
         * to any other key stops that field from being read.
         */
        @SerializedName("register_certificate_strat_time") private String register_certificate_strat_time;
        @SerializedName("register_certificate_end_time") private String register_certificate_end_time;
        @SerializedName("organization_code") private String organization_code;
        @SerializedName("organization_img") private String organization_img;
        /**
         * Unlike the other start and end times, these are boxed Long, so a missing time is null
         * rather than 0.
         */
        @SerializedName("organization_strat_time") private Long organization_strat_time;
        @SerializedName("organization_end_time") private Long organization_end_time;
        /**
         * A nested object whose joined region text comes from getLicense_address_desc;
         * license_detailed_address is kept apart and is not joined in.
         */
        @SerializedName("license_address") private LicenseAddress license_address;
        @SerializedName("license_detailed_address") private String license_detailed_address;
        @SerializedName("qcc_img") private String qcc_img;
        @SerializedName("merchant_name") private String merchant_name;
        @SerializedName("telephone") private String telephone;
        /**
         * A nested object with its own region, address and photos.
         */
        @SerializedName("position") private Position position;
        @SerializedName("opening_bank") private String opening_bank;
        /**
         * account_type is another boxed code that this class never turns into text.
         */
        @SerializedName("account_type") private Integer account_type;
        @SerializedName("account_name") private String account_name;
        @SerializedName("bank_account_number") private String bank_account_number;
        /**
         * These top-level province_name and city_name keys are separate from the keys of the same
         * name inside LicenseAddress and Position; Gson maps each object's keys on their own.
         */
        @SerializedName("province_name") private String province_name;
        @SerializedName("city_name") private String city_name;
        @SerializedName("sub_branch_name") private String sub_branch_name;
        @SerializedName("account_licence_img") private String account_licence_img;
        @SerializedName("benefiter_hold_img") private String benefiter_hold_img;
        /**
         * An Integer code that this class never turns into text; null when absent.
         */
        @SerializedName("bankcard_is_belong_legalperson") private Integer bankcard_is_belong_legalperson;
        @SerializedName("for_private_card_front") private String for_private_card_front;
        @SerializedName("for_private_card_back") private String for_private_card_back;
        @SerializedName("bank_phone") private String bank_phone;
        @SerializedName("id_just_img") private String id_just_img;
        @SerializedName("id_back_img") private String id_back_img;
        @SerializedName("operator_name") private String operator_name;
        @SerializedName("operator_no") private String operator_no;
        @SerializedName("operator_strat_time") private String operator_strat_time;
        @SerializedName("operator_end_time") private String operator_end_time;
        /**
         * id_card_type appears here at the top level and again inside each Benefiter entry.
         */
        @SerializedName("id_card_type") private Integer id_card_type;
        @SerializedName("operator_phone") private String operator_phone;
        @SerializedName("operator_email") private String operator_email;
        /**
         * Null when the key is missing and empty when the reply sends []; getBenefiter hands out
         * this same list, not a copy.
         */
        @SerializedName("benefiter") private ArrayList<Benefiter> benefiter;
        @SerializedName("contacts_type") private Integer contacts_type;
        /**
         * rc_name through rc_email, like the other contact fields, are plain text returned
         * unchanged.
         */
        @SerializedName("rc_name") private String rc_name;
        @SerializedName("id_card") private String id_card;
        @SerializedName("rc_phone") private String rc_phone;
        @SerializedName("rc_email") private String rc_email;
        /**
         * Kept as text and read only through getIsFreeStr; there is no plain getter.
         */
        @SerializedName("is_free") private String is_free;
        @SerializedName("certificate_img") private String certificate_img;
        @SerializedName("record_certificate_img") private String record_certificate_img;
        /**
         * From invoicing_name to receipt_phone, the fields are plain strings returned as parsed.
         */
        @SerializedName("invoicing_name") private String invoicing_name;
        @SerializedName("ti_number") private String ti_number;
        @SerializedName("seller_address") private String seller_address;
        @SerializedName("seller_telephone") private String seller_telephone;
        @SerializedName("seller_bank") private String seller_bank;
        @SerializedName("seller_bank_account") private String seller_bank_account;
        @SerializedName("payee") private String payee;
        @SerializedName("reviewer") private String reviewer;
        @SerializedName("drawer") private String drawer;
        /**
         * tax_rate stays text, so no number parsing or rounding happens here.
         */
        @SerializedName("tax_rate") private String tax_rate;
        @SerializedName("tax_code") private String tax_code;
        @SerializedName("receipter") private String receipter;
        @SerializedName("receipt_address") private String receipt_address;
        @SerializedName("receipt_phone") private String receipt_phone;
        @SerializedName("contacts") private String contacts;
        /**
         * The top-level phone and email are separate keys from telephone, bank_phone,
         * operator_phone, rc_phone and receipt_phone.
         */
        @SerializedName("phone") private String phone;
        @SerializedName("email") private String email;
        @SerializedName("etc_nums") private String etc_nums;
        /**
         * etc_status is an Integer that this class does not map; etc_status_desc is returned
         * exactly as the reply gives it.
         */
        @SerializedName("etc_status") private Integer etc_status;
        @SerializedName("etc_status_desc") private String etc_status_desc;
        @SerializedName("etc_protocol_link") private String etc_protocol_link;
        /**
         * Each ETC document key has a matching _template key, which is read as a separate string.
         */
        @SerializedName("etc_protocol_link_template") private String etc_protocol_link_template;
        @SerializedName("etc_project_report") private String etc_project_report;
        @SerializedName("etc_project_report_template") private String etc_project_report_template;
        @SerializedName("etc_key_request_form") private String etc_key_request_form;
        @SerializedName("etc_key_request_form_template") private String etc_key_request_form_template;
        @SerializedName("protocol_man") private String protocol_man;
        @SerializedName("protocol_man_phone") private String protocol_man_phone;
        @SerializedName("shipping_man") private String shipping_man;
        @SerializedName("shipping_phone") private String shipping_phone;
        @SerializedName("shipping_address") private String shipping_address;
        @SerializedName("psam_log_name") private String psam_log_name;
        @SerializedName("psam_log_number") private String psam_log_number;
        @SerializedName("device_log_name") private String device_log_name;
        @SerializedName("device_log_number") private String device_log_number;
        @SerializedName("invoice_rise") private String invoice_rise;
        @SerializedName("invoice_rise_code") private String invoice_rise_code;
        /**
         * Boxed, while Companion.getInvoiceTypeStr takes an int, so a null here must be handled
         * before that call.
         */
        @SerializedName("invoice_type") private Integer invoice_type;
        @SerializedName("registered_address") private String registered_address;
        @SerializedName("registered_phone") private String registered_phone;
        @SerializedName("bank_of_deposit") private String bank_of_deposit;
        @SerializedName("account_opening_account") private String account_opening_account;
        @SerializedName("addressee") private String addressee;
        @SerializedName("receiving_address") private String receiving_address;
        /**
         * Parsed by Gson as InvoiceOrderList; null when the key is missing.
         */
        @SerializedName("invoice_order") private InvoiceOrderList invoice_order;

        /**
         * Getters return the parsed values directly with no defaults, so an absent key comes back
         * null.
         */
        public final String getProcess_tab() { return process_tab; }
        public final String getPark_code() { return park_code; }
        public final String getCopy_park_code() { return copy_park_code; }
        public final Integer getSubject_type() { return subject_type; }
        public final String getMerchant_username() { return merchant_username; }
        public final String getLicense_img() { return license_img; }
        public final String getRegistration_number() { return registration_number; }
        public final Integer getRegister_certificate_type() { return register_certificate_type; }
        public final String getRegister_certificate_img() { return register_certificate_img; }
        public final String getRegister_certificate_no() { return register_certificate_no; }
        public final String getRegister_certificate_strat_time() { return register_certificate_strat_time; }
        public final String getRegister_certificate_end_time() { return register_certificate_end_time; }
        public final String getOrganization_code() { return organization_code; }
        public final String getOrganization_img() { return organization_img; }
        public final Long getOrganization_strat_time() { return organization_strat_time; }
        public final Long getOrganization_end_time() { return organization_end_time; }
        public final LicenseAddress getLicense_address() { return license_address; }
        public final String getLicense_detailed_address() { return license_detailed_address; }
        public final String getQcc_img() { return qcc_img; }
        public final String getMerchant_name() { return merchant_name; }
        public final String getTelephone() { return telephone; }
        public final Position getPosition() { return position; }
        public final String getOpening_bank() { return opening_bank; }
        public final Integer getAccount_type() { return account_type; }
        public final String getAccount_name() { return account_name; }
        public final String getBank_account_number() { return bank_account_number; }
        public final String getProvince_name() { return province_name; }
        public final String getCity_name() { return city_name; }
        public final String getSub_branch_name() { return sub_branch_name; }
        public final String getAccount_licence_img() { return account_licence_img; }
        public final String getBenefiter_hold_img() { return benefiter_hold_img; }
        public final Integer getBankcard_is_belong_legalperson() { return bankcard_is_belong_legalperson; }
        public final String getFor_private_card_front() { return for_private_card_front; }
        public final String getFor_private_card_back() { return for_private_card_back; }
        public final String getBank_phone() { return bank_phone; }
        public final String getId_just_img() { return id_just_img; }
        public final String getId_back_img() { return id_back_img; }
        public final String getOperator_name() { return operator_name; }
        public final String getOperator_no() { return operator_no; }
        public final String getOperator_strat_time() { return operator_strat_time; }
        public final String getOperator_end_time() { return operator_end_time; }
        public final Integer getId_card_type() { return id_card_type; }
        public final String getOperator_phone() { return operator_phone; }
        public final String getOperator_email() { return operator_email; }
        /**
         * Returns the record's own list, so changes made through it change this record.
         */
        public final ArrayList<Benefiter> getBenefiter() { return benefiter; }
        public final Integer getContacts_type() { return contacts_type; }
        public final String getRc_name() { return rc_name; }
        public final String getId_card() { return id_card; }
        public final String getRc_phone() { return rc_phone; }
        public final String getRc_email() { return rc_email; }
        public final String getCertificate_img() { return certificate_img; }
        public final String getRecord_certificate_img() { return record_certificate_img; }
        public final String getInvoicing_name() { return invoicing_name; }
        public final String getTi_number() { return ti_number; }
        public final String getSeller_address() { return seller_address; }
        public final String getSeller_telephone() { return seller_telephone; }
        public final String getSeller_bank() { return seller_bank; }
        public final String getSeller_bank_account() { return seller_bank_account; }
        public final String getPayee() { return payee; }
        public final String getReviewer() { return reviewer; }
        public final String getDrawer() { return drawer; }
        public final String getTax_rate() { return tax_rate; }
        public final String getTax_code() { return tax_code; }
        public final String getReceipter() { return receipter; }
        public final String getReceipt_address() { return receipt_address; }
        public final String getReceipt_phone() { return receipt_phone; }
        public final String getContacts() { return contacts; }
        public final String getPhone() { return phone; }
        public final String getEmail() { return email; }
        public final String getEtc_nums() { return etc_nums; }
        public final Integer getEtc_status() { return etc_status; }
        public final String getEtc_status_desc() { return etc_status_desc; }
        public final String getEtc_protocol_link() { return etc_protocol_link; }
        public final String getEtc_protocol_link_template() { return etc_protocol_link_template; }
        public final String getEtc_project_report() { return etc_project_report; }
        public final String getEtc_project_report_template() { return etc_project_report_template; }
        public final String getEtc_key_request_form() { return etc_key_request_form; }
        public final String getEtc_key_request_form_template() { return etc_key_request_form_template; }
        public final String getProtocol_man() { return protocol_man; }
        public final String getProtocol_man_phone() { return protocol_man_phone; }
        public final String getShipping_man() { return shipping_man; }
        public final String getShipping_phone() { return shipping_phone; }
        public final String getShipping_address() { return shipping_address; }
        public final String getPsam_log_name() { return psam_log_name; }
        public final String getPsam_log_number() { return psam_log_number; }
        public final String getDevice_log_name() { return device_log_name; }
        public final String getDevice_log_number() { return device_log_number; }
        public final String getInvoice_rise() { return invoice_rise; }
        public final String getInvoice_rise_code() { return invoice_rise_code; }
        public final Integer getInvoice_type() { return invoice_type; }
        public final String getRegistered_address() { return registered_address; }
        public final String getRegistered_phone() { return registered_phone; }
        public final String getBank_of_deposit() { return bank_of_deposit; }
        public final String getAccount_opening_account() { return account_opening_account; }
        public final String getAddressee() { return addressee; }
        public final String getReceiving_address() { return receiving_address; }
        public final InvoiceOrderList getInvoice_order() { return invoice_order; }

        /**
         * is_copy and is_free are kept as text, as the form sends them ("1" or "0").
         */
        public final boolean isCopy() {
            // Only the exact text "1" gives true; "0", null, " 1" and "true" all give false.
            return "1".equals(is_copy);
        }

        public final String getIsFreeStr() {
            // There are three outcomes: "1" gives "是", "0" gives "否", and anything else, null
            // included, gives null, so callers must handle a null result.
            return "1".equals(is_free) ? "是" : "0".equals(is_free) ? "否" : null;
        }

        /**
         * Only the joined text is exposed; the three parts have no getters of their own.
         */
        public static final class LicenseAddress {
            @SerializedName("province_name") private String province_name;
            @SerializedName("city_name") private String city_name;
            @SerializedName("area_name") private String area_name;

            public final String getLicense_address_desc() {
                // Example: province "A", city null and area "C" give "A C".
                return joinNames(province_name, city_name, area_name);
            }
        }

        /**
         * The region parts are exposed only as joined text, while the address and each picture
         * have their own getters.
         */
        public static final class Position {
            @SerializedName("province_name") private String province_name;
            @SerializedName("city_name") private String city_name;
            @SerializedName("area_name") private String area_name;
            @SerializedName("address") private String address;
            @SerializedName("park_door_pic") private String park_door_pic;
            @SerializedName("park_ambient_pic") private String park_ambient_pic;
            @SerializedName("park_ambient_pic_1") private String park_ambient_pic_1;
            @SerializedName("park_ambient_pic_2") private String park_ambient_pic_2;

            public final String getPosition_desc() {
                // Joins only the three region parts; address is left out.
                return joinNames(province_name, city_name, area_name);
            }

            public final String getAddress() { return address; }
            public final String getPark_door_pic() { return park_door_pic; }
            public final String getPark_ambient_pic() { return park_ambient_pic; }
            public final String getPark_ambient_pic_1() { return park_ambient_pic_1; }
            public final String getPark_ambient_pic_2() { return park_ambient_pic_2; }
        }

        /**
         * One entry of the benefiter array; all fields are text except the boxed id_card_type.
         */
        public static final class Benefiter {
            @SerializedName("no_just") private String no_just;
            @SerializedName("no_back") private String no_back;
            @SerializedName("username") private String username;
            @SerializedName("no") private String no;
            /**
             * strat_time keeps the reply's spelling, like the other "strat" keys.
             */
            @SerializedName("strat_time") private String strat_time;
            @SerializedName("end_time") private String end_time;
            @SerializedName("id_card_type") private Integer id_card_type;

            public final String getNo_just() { return no_just; }
            public final String getNo_back() { return no_back; }
            public final String getUsername() { return username; }
            public final String getNo() { return no; }
            public final String getStrat_time() { return strat_time; }
            public final String getEnd_time() { return end_time; }
            public final Integer getId_card_type() { return id_card_type; }
        }
    }
}
