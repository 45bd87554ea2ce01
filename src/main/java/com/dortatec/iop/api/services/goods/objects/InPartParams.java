/*
 * Collects the values a user enters over the steps of an in-part application and turns them into
 * request parameters and cache updates. Each get*Params method starts from the one before it and
 * adds its own step's keys to the same inpart_list JsonObject, so getFourthParams returns every
 * key from the park part through step 2-4. The update*Cache methods build those same parameters
 * and merge the inpart_list keys into the Labels object held by InPartCacheHolder, creating that
 * object when none exists. Between screens the whole object is written as one Gson string and
 * parsed back by CREATOR, and Benefiter supplies the rows of the benefiter list.
 */
package com.dortatec.iop.api.services.goods.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dortatec.iop.api.json.GsonHolder;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.profile.inpart.create.weixin.InPartCacheHolder;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The in-part application being filled in, handed from step to step as a Parcelable (its JSON
 * text). The get*Params methods build the request of each online payment step: process_id at the
 * top level and, under inpart_list, the park fields plus the form fields of every step up to that
 * one, in the shape iop/inpart/get_cache returns (InPartCacheVO.Labels). Flags: is_copy goes as
 * "1"/"0", is_final_benefit as 1/0, bankcard_is_belong_legalperson as 1 (yes) or 2 (no).
 */
public final class InPartParams implements Parcelable {
    /**
     * Rebuilds an instance from the single string that writeToParcel wrote, so the parcel must
     * hold exactly that one string; Gson fills the fields by their Java names.
     */
    public static final Parcelable.Creator<InPartParams> CREATOR = new Parcelable.Creator<InPartParams>() {
        @Override
        public InPartParams createFromParcel(Parcel in) {
            // Gson's fromJson returns null when given a null string, so a parcel without that
            // string yields a null instance instead of an exception.
            return GsonHolder.INSTANCE.getGson().fromJson(in.readString(), InPartParams.class);
        }

        @Override
        public InPartParams[] newArray(int size) {
            // Only the array is allocated; its slots stay null until the framework fills them.
            return new InPartParams[size];
        }
    };

    /**
     * Sent as the top-level process_id key, and its String form becomes the id of the shared cache
     * when updateCache has to create one; it is 0 until set.
     */
    private int process_id;
    private String process_tab;
    private String park_code;
    private String copy_park_code;
    private String topic_id;
    /**
     * Decides whether copy_park_code and topic_id are sent at all: getCommonParams adds those two
     * keys only while this is true.
     */
    private boolean is_copy;
    // pay type step (InPartWeiXinActivity)
    private int subject_type = 1;
    private boolean is_final_benefit = true;
    private String online_payment_type = "";
    // step 2-1: subject and business licence
    private String merchant_username;
    private String license_img;
    private String registration_number;
    /**
     * Boxed so that it stays null, and is sent as JSON null, until setRegister_certificate_type is
     * called; that setter takes an int, so once set it cannot return to null.
     */
    private Integer register_certificate_type;
    private String register_certificate_img;
    private String register_certificate_no;
    private String register_certificate_strat_time;
    private String register_certificate_end_time;
    private String organization_code;
    private String organization_img;
    private String organization_strat_time;
    private String organization_end_time;
    /**
     * Region codes held as int default to 0, so an unset code is sent as 0 rather than as null,
     * unlike the String fields around them.
     */
    private int license_address_province;
    private int license_address_city;
    private int license_address_area;
    private String license_address_province_name;
    private String license_address_city_name;
    private String license_address_area_name;
    private String license_detailed_address;
    // step 2-2: park
    private String merchant_name;
    private String telephone;
    /**
     * Park region codes; like the licence address codes they are sent as 0 when never set.
     */
    private int province;
    private int city;
    private int area;
    private String province_name;
    private String city_name;
    private String area_name;
    private String address;
    private String park_door_pic;
    private String park_ambient_pic;
    private String park_ambient_pic_1;
    private String park_ambient_pic_2;
    // step 2-3: bank account
    private String opening_bank;
    /**
     * Sent as a plain number; 0 when the bank step has not set it.
     */
    private int account_type;
    private String account_name;
    private String bank_account_number;
    private int bank_province;
    private int bank_city;
    private String bank_province_name;
    private String bank_city_name;
    private String sub_branch_name;
    private String account_licence_img;
    /**
     * Boxed to keep three states: null until the bank step sets it, then true or false, which
     * getThirdParams maps to 1 or 2.
     */
    private Boolean bankcard_is_belong_legalperson;
    private String benefiter_hold_img;
    private String bank_phone;
    // step 2-4: legal person, beneficiaries and contact
    private String id_just_img;
    private String id_back_img;
    private String operator_name;
    private String operator_no;
    private String operator_strat_time;
    private String operator_end_time;
    private int id_card_type;
    private String operator_phone;
    private String operator_email;
    /**
     * Null until setBenefiter is called, in which case getFourthParams sends benefiter as JSON
     * null instead of an empty array.
     */
    private ArrayList<Benefiter> benefiter;
    private int contacts_type;
    private String rc_name;
    private String id_card;
    private String rc_phone;
    private String rc_email;
    // step 2-5: charging qualification (sent by the create presenter)
    private boolean is_free;
    private String free_type;
    private String certificate_img;
    private String record_certificate_img;
    // electronic invoice process (sent by InPartReceiptPresenter)
    private String invoicing_name;
    private String ti_number;
    private String seller_address;
    private String seller_telephone;
    private String seller_bank;
    private String seller_bank_account;
    private String payee;
    private String reviewer;
    private String drawer;
    private String tax_rate;
    private String tax_code;
    private String receipter;
    private String receipt_address;
    private String receipt_phone;

    /**
     * The getters and setters are plain field access. A step must call the setters before
     * get*Params or update*Cache, because those methods read the fields when called and keep no
     * earlier copy.
     */
    public final int getProcess_id() { return process_id; }
    public final void setProcess_id(int process_id) { this.process_id = process_id; }
    public final String getProcess_tab() { return process_tab; }
    public final void setProcess_tab(String process_tab) { this.process_tab = process_tab; }
    public final String getPark_code() { return park_code; }
    public final void setPark_code(String park_code) { this.park_code = park_code; }
    public final String getCopy_park_code() { return copy_park_code; }
    public final void setCopy_park_code(String copy_park_code) { this.copy_park_code = copy_park_code; }
    public final String getTopic_id() { return topic_id; }
    public final void setTopic_id(String topic_id) { this.topic_id = topic_id; }
    public final boolean is_copy() { return is_copy; }
    public final void set_copy(boolean is_copy) { this.is_copy = is_copy; }
    public final int getSubject_type() { return subject_type; }
    public final void setSubject_type(int subject_type) { this.subject_type = subject_type; }
    public final boolean is_final_benefit() { return is_final_benefit; }
    public final void set_final_benefit(boolean is_final_benefit) { this.is_final_benefit = is_final_benefit; }
    public final String getOnline_payment_type() { return online_payment_type; }
    public final void setOnline_payment_type(String online_payment_type) { this.online_payment_type = online_payment_type; }
    public final void setMerchant_username(String merchant_username) { this.merchant_username = merchant_username; }
    public final void setLicense_img(String license_img) { this.license_img = license_img; }
    public final void setRegistration_number(String registration_number) { this.registration_number = registration_number; }
    /**
     * The int is boxed into the Integer field, so after this call register_certificate_type is
     * never null again.
     */
    public final void setRegister_certificate_type(int register_certificate_type) { this.register_certificate_type = register_certificate_type; }
    public final void setRegister_certificate_img(String register_certificate_img) { this.register_certificate_img = register_certificate_img; }
    public final void setRegister_certificate_no(String register_certificate_no) { this.register_certificate_no = register_certificate_no; }
    public final void setRegister_certificate_strat_time(String register_certificate_strat_time) { this.register_certificate_strat_time = register_certificate_strat_time; }
    public final void setRegister_certificate_end_time(String register_certificate_end_time) { this.register_certificate_end_time = register_certificate_end_time; }
    public final void setOrganization_code(String organization_code) { this.organization_code = organization_code; }
    public final void setOrganization_img(String organization_img) { this.organization_img = organization_img; }
    public final void setOrganization_strat_time(String organization_strat_time) { this.organization_strat_time = organization_strat_time; }
    public final void setOrganization_end_time(String organization_end_time) { this.organization_end_time = organization_end_time; }
    public final void setLicense_address_province(int license_address_province) { this.license_address_province = license_address_province; }
    public final void setLicense_address_city(int license_address_city) { this.license_address_city = license_address_city; }
    public final void setLicense_address_area(int license_address_area) { this.license_address_area = license_address_area; }
    public final void setLicense_address_province_name(String license_address_province_name) { this.license_address_province_name = license_address_province_name; }
    public final void setLicense_address_city_name(String license_address_city_name) { this.license_address_city_name = license_address_city_name; }
    public final void setLicense_address_area_name(String license_address_area_name) { this.license_address_area_name = license_address_area_name; }
    public final void setLicense_detailed_address(String license_detailed_address) { this.license_detailed_address = license_detailed_address; }
    public final void setMerchant_name(String merchant_name) { this.merchant_name = merchant_name; }
    public final void setTelephone(String telephone) { this.telephone = telephone; }
    public final void setProvince(int province) { this.province = province; }
    public final void setCity(int city) { this.city = city; }
    public final void setArea(int area) { this.area = area; }
    public final void setProvince_name(String province_name) { this.province_name = province_name; }
    public final void setCity_name(String city_name) { this.city_name = city_name; }
    public final void setArea_name(String area_name) { this.area_name = area_name; }
    public final void setAddress(String address) { this.address = address; }
    public final void setPark_door_pic(String park_door_pic) { this.park_door_pic = park_door_pic; }
    public final void setPark_ambient_pic(String park_ambient_pic) { this.park_ambient_pic = park_ambient_pic; }
    public final void setPark_ambient_pic_1(String park_ambient_pic_1) { this.park_ambient_pic_1 = park_ambient_pic_1; }
    public final void setPark_ambient_pic_2(String park_ambient_pic_2) { this.park_ambient_pic_2 = park_ambient_pic_2; }
    public final void setOpening_bank(String opening_bank) { this.opening_bank = opening_bank; }
    public final void setAccount_type(int account_type) { this.account_type = account_type; }
    public final void setAccount_name(String account_name) { this.account_name = account_name; }
    public final void setBank_account_number(String bank_account_number) { this.bank_account_number = bank_account_number; }
    public final void setBank_province(int bank_province) { this.bank_province = bank_province; }
    public final void setBank_city(int bank_city) { this.bank_city = bank_city; }
    public final void setBank_province_name(String bank_province_name) { this.bank_province_name = bank_province_name; }
    public final void setBank_city_name(String bank_city_name) { this.bank_city_name = bank_city_name; }
    public final void setSub_branch_name(String sub_branch_name) { this.sub_branch_name = sub_branch_name; }
    public final void setAccount_licence_img(String account_licence_img) { this.account_licence_img = account_licence_img; }
    /**
     * Boxes the value into the Boolean field, after which the step 2-3 flag can no longer be sent
     * as JSON null.
     */
    public final void setBankcard_is_belong_legalperson(boolean bankcard_is_belong_legalperson) { this.bankcard_is_belong_legalperson = bankcard_is_belong_legalperson; }
    public final void setBenefiter_hold_img(String benefiter_hold_img) { this.benefiter_hold_img = benefiter_hold_img; }
    public final void setBank_phone(String bank_phone) { this.bank_phone = bank_phone; }
    public final void setId_just_img(String id_just_img) { this.id_just_img = id_just_img; }
    public final void setId_back_img(String id_back_img) { this.id_back_img = id_back_img; }
    public final void setOperator_name(String operator_name) { this.operator_name = operator_name; }
    public final void setOperator_no(String operator_no) { this.operator_no = operator_no; }
    public final void setOperator_strat_time(String operator_strat_time) { this.operator_strat_time = operator_strat_time; }
    public final void setOperator_end_time(String operator_end_time) { this.operator_end_time = operator_end_time; }
    public final void setId_card_type(int id_card_type) { this.id_card_type = id_card_type; }
    public final void setOperator_phone(String operator_phone) { this.operator_phone = operator_phone; }
    public final void setOperator_email(String operator_email) { this.operator_email = operator_email; }
    /**
     * Keeps the caller's list itself, so rows changed in that list after this call still appear in
     * the next getFourthParams result.
     */
    public final void setBenefiter(ArrayList<Benefiter> benefiter) { this.benefiter = benefiter; }
    public final void setContacts_type(int contacts_type) { this.contacts_type = contacts_type; }
    public final void setRc_name(String rc_name) { this.rc_name = rc_name; }
    public final void setId_card(String id_card) { this.id_card = id_card; }
    public final void setRc_phone(String rc_phone) { this.rc_phone = rc_phone; }
    public final void setRc_email(String rc_email) { this.rc_email = rc_email; }
    public final boolean is_free() { return is_free; }
    public final void set_free(boolean is_free) { this.is_free = is_free; }
    public final String getFree_type() { return free_type; }
    public final String getCertificate_img() { return certificate_img; }
    public final void setCertificate_img(String certificate_img) { this.certificate_img = certificate_img; }
    public final String getRecord_certificate_img() { return record_certificate_img; }
    public final void setRecord_certificate_img(String record_certificate_img) { this.record_certificate_img = record_certificate_img; }
    public final String getInvoicing_name() { return invoicing_name; }
    public final void setInvoicing_name(String invoicing_name) { this.invoicing_name = invoicing_name; }
    public final String getTi_number() { return ti_number; }
    public final void setTi_number(String ti_number) { this.ti_number = ti_number; }
    public final String getSeller_address() { return seller_address; }
    public final void setSeller_address(String seller_address) { this.seller_address = seller_address; }
    public final String getSeller_telephone() { return seller_telephone; }
    public final void setSeller_telephone(String seller_telephone) { this.seller_telephone = seller_telephone; }
    public final String getSeller_bank() { return seller_bank; }
    public final void setSeller_bank(String seller_bank) { this.seller_bank = seller_bank; }
    public final String getSeller_bank_account() { return seller_bank_account; }
    public final void setSeller_bank_account(String seller_bank_account) { this.seller_bank_account = seller_bank_account; }
    public final String getPayee() { return payee; }
    public final void setPayee(String payee) { this.payee = payee; }
    public final String getReviewer() { return reviewer; }
    public final void setReviewer(String reviewer) { this.reviewer = reviewer; }
    public final String getDrawer() { return drawer; }
    public final void setDrawer(String drawer) { this.drawer = drawer; }
    public final String getTax_rate() { return tax_rate; }
    public final void setTax_rate(String tax_rate) { this.tax_rate = tax_rate; }
    public final String getTax_code() { return tax_code; }
    public final void setTax_code(String tax_code) { this.tax_code = tax_code; }
    public final String getReceipter() { return receipter; }
    public final void setReceipter(String receipter) { this.receipter = receipter; }
    public final String getReceipt_address() { return receipt_address; }
    public final void setReceipt_address(String receipt_address) { this.receipt_address = receipt_address; }
    public final String getReceipt_phone() { return receipt_phone; }
    public final void setReceipt_phone(String receipt_phone) { this.receipt_phone = receipt_phone; }

    /**
     * Park part of every request; used alone to load the cache.
     */
    public final Params getCommonParams() {
        // A fresh Params and JsonObject are built on every call, so calling a get*Params method
        // twice never adds keys twice.
        Params params = new Params();
        // Only process_id sits at the top level; every other key goes inside inpart_list.
        params.put("process_id", process_id);
        JsonObject list = new JsonObject();
        list.addProperty("park_code", park_code);
        list.addProperty("is_copy", is_copy ? "1" : "0");
        // When is_copy is false the two copy keys are left out completely rather than sent as
        // null.
        if (is_copy) {
            list.addProperty("copy_park_code", copy_park_code);
            list.addProperty("topic_id", topic_id);
        }
        list.addProperty("process_tab", process_tab);
        // Later get*Params methods read this object back under the same key and add to it, so the
        // key name must match theirs.
        params.put("inpart_list", list);
        return params;
    }

    public final Params getHomeParams() {
        Params params = getCommonParams();
        // The cast expects params.get to return the JsonObject stored by getCommonParams, so the
        // keys added below land in the same request object.
        JsonObject list = (JsonObject) params.get("inpart_list");
        list.addProperty("subject_type", subject_type);
        list.addProperty("is_final_benefit", is_final_benefit ? 1 : 0);
        // Sent as the empty string when no payment type was chosen, because the field starts as ""
        // rather than null.
        list.addProperty("online_payment_type", online_payment_type);
        return params;
    }

    public final Params getFirstParams() {
        Params params = getHomeParams();
        JsonObject list = (JsonObject) params.get("inpart_list");
        list.addProperty("merchant_username", merchant_username);
        list.addProperty("license_img", license_img);
        list.addProperty("registration_number", registration_number);
        // A null Integer becomes JSON null here, since addProperty turns a null Number into
        // JsonNull.
        list.addProperty("register_certificate_type", register_certificate_type);
        list.addProperty("register_certificate_img", register_certificate_img);
        list.addProperty("register_certificate_no", register_certificate_no);
        list.addProperty("register_certificate_strat_time", register_certificate_strat_time);
        list.addProperty("register_certificate_end_time", register_certificate_end_time);
        list.addProperty("organization_code", organization_code);
        list.addProperty("organization_img", organization_img);
        list.addProperty("organization_strat_time", organization_strat_time);
        list.addProperty("organization_end_time", organization_end_time);
        // The licence address goes in a nested object whose keys drop the license_address_ prefix,
        // so the fields license_address_province and license_address_city are sent as province and
        // city inside license_address.
        JsonObject address = new JsonObject();
        address.addProperty("province", license_address_province);
        address.addProperty("city", license_address_city);
        address.addProperty("area", license_address_area);
        address.addProperty("province_name", license_address_province_name);
        address.addProperty("city_name", license_address_city_name);
        address.addProperty("area_name", license_address_area_name);
        // It is a separate nested object, so its province, city and area keys do not clash with
        // the park's keys of the same names inside position.
        list.add("license_address", address);
        list.addProperty("license_detailed_address", license_detailed_address);
        return params;
    }

    public final Params getSecondParams() {
        Params params = getFirstParams();
        JsonObject list = (JsonObject) params.get("inpart_list");
        list.addProperty("merchant_name", merchant_name);
        list.addProperty("telephone", telephone);
        // The park's region codes, names, address and photos are grouped under position; the
        // merchant name and telephone stay flat in inpart_list.
        JsonObject position = new JsonObject();
        position.addProperty("province", province);
        position.addProperty("city", city);
        position.addProperty("area", area);
        position.addProperty("province_name", province_name);
        position.addProperty("city_name", city_name);
        position.addProperty("area_name", area_name);
        position.addProperty("address", address);
        position.addProperty("park_door_pic", park_door_pic);
        position.addProperty("park_ambient_pic", park_ambient_pic);
        position.addProperty("park_ambient_pic_1", park_ambient_pic_1);
        position.addProperty("park_ambient_pic_2", park_ambient_pic_2);
        list.add("position", position);
        return params;
    }

    public final Params getThirdParams() {
        Params params = getSecondParams();
        JsonObject list = (JsonObject) params.get("inpart_list");
        list.addProperty("opening_bank", opening_bank);
        list.addProperty("account_type", account_type);
        list.addProperty("account_name", account_name);
        list.addProperty("bank_account_number", bank_account_number);
        // Unlike the licence and park addresses, the bank region codes and names are sent as flat
        // keys with a bank_ prefix, not in a nested object.
        list.addProperty("bank_province", bank_province);
        list.addProperty("bank_city", bank_city);
        list.addProperty("bank_province_name", bank_province_name);
        list.addProperty("bank_city_name", bank_city_name);
        list.addProperty("sub_branch_name", sub_branch_name);
        list.addProperty("account_licence_img", account_licence_img);
        // Example: TRUE is sent as 1, FALSE as 2, and null falls through as a null Integer, which
        // addProperty stores as JSON null.
        list.addProperty("bankcard_is_belong_legalperson",
                bankcard_is_belong_legalperson == null ? null : bankcard_is_belong_legalperson ? 1 : 2);
        list.addProperty("benefiter_hold_img", benefiter_hold_img);
        list.addProperty("bank_phone", bank_phone);
        return params;
    }

    public final Params getFourthParams() {
        Params params = getThirdParams();
        JsonObject list = (JsonObject) params.get("inpart_list");
        list.addProperty("id_just_img", id_just_img);
        list.addProperty("id_back_img", id_back_img);
        list.addProperty("operator_name", operator_name);
        list.addProperty("operator_no", operator_no);
        list.addProperty("operator_strat_time", operator_strat_time);
        list.addProperty("operator_end_time", operator_end_time);
        list.addProperty("id_card_type", id_card_type);
        list.addProperty("operator_phone", operator_phone);
        list.addProperty("operator_email", operator_email);
        // Gson turns the Benefiter list into an array of objects keyed by the Benefiter field
        // names, such as no_just and id_card_type, and turns a null list into JsonNull.
        list.add("benefiter", GsonHolder.INSTANCE.getGson().toJsonTree(benefiter));
        list.addProperty("contacts_type", contacts_type);
        list.addProperty("rc_name", rc_name);
        list.addProperty("id_card", id_card);
        list.addProperty("rc_phone", rc_phone);
        list.addProperty("rc_email", rc_email);
        return params;
    }

    /**
     * The update*Cache methods run after a step was saved on the server and copy that step's
     * values into the shared cache (InPartCacheHolder), so the later steps show them.
     */
    public final void updateHomeCache() {
        // Each update sends the keys of every earlier step as well, so updateFourthCache also
        // rewrites the park, home, licence, park address and bank keys in the cache.
        updateCache(getHomeParams());
    }

    public final void updateFirstCache() {
        updateCache(getFirstParams());
    }

    public final void updateSecondCache() {
        updateCache(getSecondParams());
    }

    public final void updateThirdCache() {
        updateCache(getThirdParams());
    }

    public final void updateFourthCache() {
        updateCache(getFourthParams());
    }

    // Fields of the cached labels that the sent form does not name are kept.
    private void updateCache(Params params) {
        Gson gson = GsonHolder.INSTANCE.getGson();
        // The holder may be empty before the first saved step; the new cache takes the process id
        // as a string and starts with no Labels.
        InPartCacheVO cache = InPartCacheHolder.INSTANCE.getInPartCache();
        if (cache == null) {
            cache = new InPartCacheVO(String.valueOf(process_id), null);
            InPartCacheHolder.INSTANCE.setInPartCache(cache);
        }
        // The cached Labels is turned into a JsonObject so its keys can be merged one by one; with
        // no Labels yet, the merge starts from an empty object.
        JsonObject labels = cache.getParam() == null ? new JsonObject()
                : gson.toJsonTree(cache.getParam()).getAsJsonObject();
        // Each sent key replaces the cached one even when its value is JsonNull, so a field left
        // unset here clears that cached value. Example: after updateSecondCache stores
        // merchant_name "A", a later updateHomeCache leaves "A" alone because merchant_name is not
        // a home key.
        for (Map.Entry<String, JsonElement> entry : ((JsonObject) params.get("inpart_list")).entrySet()) {
            labels.add(entry.getKey(), entry.getValue());
        }
        // Gson skips keys that Labels does not declare, so only the keys Labels models reach the
        // cache, and setParam swaps in the whole new Labels object.
        cache.setParam(gson.fromJson(labels, InPartCacheVO.Labels.class));
    }

    @Override
    public int describeContents() {
        // The parcel carries only a string, with no file descriptors, so no special content flags
        // are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The whole object, including the benefiter rows, goes in as one JSON string that CREATOR
        // parses back. The flags argument does not change what is written.
        parcel.writeString(GsonHolder.INSTANCE.toJson(this));
    }

    /**
     * One beneficiary row of step 2-4, sent in the benefiter list.
     */
    public static final class Benefiter {
        /**
         * These field names become the JSON keys of each row in the benefiter array, because Gson
         * reads the fields directly and the class has no getters.
         */
        private String no_just;
        private String no_back;
        private String username;
        private String no;
        private String strat_time;
        private String end_time;
        private int id_card_type;

        /**
         * Kotlin default-argument form: each set bit of mask (bit 0 for no_just ... bit 6 for
         * id_card_type) leaves that field at its default, "" or 0.
         */
        public Benefiter(String no_just, String no_back, String username, String no, String strat_time,
                         String end_time, int id_card_type, int mask, DefaultConstructorMarker marker) {
            // Example: mask 65 (bits 0 and 6) sets no_just to "" and id_card_type to 0, and the
            // other five fields take the passed arguments. The marker argument only sets this
            // signature apart and is never read.
            this.no_just = (mask & 1) != 0 ? "" : no_just;
            this.no_back = (mask & 2) != 0 ? "" : no_back;
            this.username = (mask & 4) != 0 ? "" : username;
            this.no = (mask & 8) != 0 ? "" : no;
            this.strat_time = (mask & 16) != 0 ? "" : strat_time;
            this.end_time = (mask & 32) != 0 ? "" : end_time;
            this.id_card_type = (mask & 64) != 0 ? 0 : id_card_type;
        }

        /**
         * The setters fill a row after it is built; they are the only way to change a row, since
         * nothing here reads its fields back.
         */
        public final void setNo_just(String no_just) { this.no_just = no_just; }
        public final void setNo_back(String no_back) { this.no_back = no_back; }
        public final void setUsername(String username) { this.username = username; }
        public final void setNo(String no) { this.no = no; }
        public final void setStrat_time(String strat_time) { this.strat_time = strat_time; }
        public final void setEnd_time(String end_time) { this.end_time = end_time; }
        public final void setId_card_type(int id_card_type) { this.id_card_type = id_card_type; }
    }
}
