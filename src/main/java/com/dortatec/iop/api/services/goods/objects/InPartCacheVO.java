/*
 * Defines a Gson-mapped, Android-Parcelable record: a process id plus one optional nested Labels
 * object, which itself holds many nullable strings and Integers, two optional address-like
 * sub-objects (LicenseAddress, Position) and an optional list of Benefiter entries. Data enters
 * either through Gson, whose @SerializedName keys bind JSON fields, or through each type's
 * CREATOR, which rebuilds an instance from a Parcel. It leaves through writeToParcel, which walks
 * the fields in a fixed order that each matching Creator must read back in exactly the same order.
 * Nullable Integers and nested objects are written as an int presence flag (1 or 0), followed by
 * the value only when the flag is 1.
 */
package com.dortatec.iop.api.services.goods.objects;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Top-level parcelable holder; its parcel layout is process_id as a string, then a presence flag
 * and, if set, the full Labels layout.
 */
public final class InPartCacheVO implements Parcelable{

	/**
	 * Bound by Gson to the JSON key "process_id"; the mask constructor substitutes an empty string
	 * here when bit 1 is set.
	 */
	@SerializedName("process_id")
	private String process_id;
	/**
	 * The Java name differs from the JSON key: Gson fills this field from "inpart_list", so
	 * renaming the field does not change the wire format, but changing the annotation does.
	 */
	@SerializedName("inpart_list")
	private Labels param;
	/**
	 * Static singleton holder with no members of its own, built through the marker-taking
	 * constructor.
	 */
	public static final Companion Companion = new Companion( null );
	/**
	 * Raw Creator used by Android to rebuild instances; Android looks this field up by the name
	 * CREATOR, so renaming it breaks unparceling.
	 */
	public static final Parcelable.Creator CREATOR = new Creator();

	/**
	 * Empty nested holder; both constructors are reached only through the marker overload used by
	 * the static field above.
	 */
	public static final class Companion{
		private Companion() {
		}

		/**
		 * The marker argument is ignored; it exists only so this public overload has a signature
		 * distinct from the private no-arg constructor.
		 */
		public Companion( DefaultConstructorMarker defConstructMarker ) {

			this();
		}
	}

	/**
	 * Passes mask 3 (binary 11), so both defaults apply: process_id becomes "" rather than the
	 * null passed here, and param stays null.
	 */
	public InPartCacheVO() {
		this( null, null, 3, null );
	}

	// Applies the default values for the arguments flagged in mask.
	public InPartCacheVO( String process_id, InPartCacheVO.Labels param, int mask, DefaultConstructorMarker marker ) {

		// Bit 1 selects the default for process_id and bit 2 the default for param; for example
		// mask 1 with ("abc", labels) yields ("", labels), and mask 2 yields ("abc", null). The
		// marker value is never read.
		this( (mask & 1) != 0?"":process_id, (mask & 2) != 0?(InPartCacheVO.Labels)null:param );
	}

	public String getProcess_id() {

		return this.process_id;
	}

	public void setProcess_id( String process_id ) {

		this.process_id = process_id;
	}

	public InPartCacheVO.Labels getParam() {

		return this.param;
	}

	public void setParam( InPartCacheVO.Labels param ) {

		this.param = param;
	}

	/**
	 * Plain field assignment with no null checks; either argument may be null, and writeToParcel
	 * handles a null param by writing a zero flag.
	 */
	public InPartCacheVO( String process_id, InPartCacheVO.Labels param ) {

		this.process_id = process_id;
		this.param = param;
	}

	/**
	 * Pure helper that ignores instance state and returns "复用" when copy is true, otherwise "新建".
	 */
	public final String isCopyStr( boolean copy ) {
		return copy?"复用":"新建";
	}

	/**
	 * Returns 0 because none of the parcelled fields contain file descriptors.
	 */
	public int describeContents() {

		return 0;
	}

	/**
	 * The layout written here must stay in lockstep with Creator.createFromParcel below: the
	 * string first, then the flag, then the nested Labels data. The flags argument is not
	 * forwarded; nested writes receive 0.
	 */
	public void writeToParcel( Parcel parcel, int flags ) {

		parcel.writeString( process_id );
		// The 1/0 flag lets the reader tell a missing Labels from a present one before it tries to
		// read the roughly fifty nested values that follow.
		if( this.param != null ) {

			parcel.writeInt( 1 );
			this.param.writeToParcel( parcel, 0 );
		} else {
			parcel.writeInt( 0 );
		}
	}

	/**
	 * Nested parcelable holding the bulk of the data; its writeToParcel and its Creator must list
	 * fields in the same order, and adding, removing or reordering a field requires changing both.
	 */
	public static final class Labels implements Parcelable{

		/**
		 * Looked up by Android under the exact name CREATOR, and also called directly by the outer
		 * Creator to decode the nested block.
		 */
		public static final Parcelable.Creator CREATOR = new Creator();
		@SerializedName("subject_type")
		private Integer subject_type;
		@SerializedName("is_final_benefit")
		private Integer is_final_benefit;
		@SerializedName("online_payment_type")
		private String online_payment_type;
		@SerializedName("merchant_username")
		private String merchant_username;
		@SerializedName("license_img")
		private String license_img;
		@SerializedName("registration_number")
		private String registration_number;
		@SerializedName("register_certificate_type")
		private Integer register_certificate_type;
		@SerializedName("register_certificate_img")
		private String register_certificate_img;
		@SerializedName("register_certificate_no")
		private String register_certificate_no;
		@SerializedName("register_certificate_strat_time")
		private String register_certificate_strat_time;
		@SerializedName("register_certificate_end_time")
		private String register_certificate_end_time;
		@SerializedName("organization_code")
		private String organization_code;
		@SerializedName("organization_img")
		private String organization_img;
		@SerializedName("organization_strat_time")
		private String organization_strat_time;
		@SerializedName("organization_end_time")
		private String organization_end_time;
		/**
		 * Optional nested object; parcelled as a presence flag followed by LicenseAddress's own
		 * layout (three flagged Integers, then three strings).
		 */
		@SerializedName("license_address")
		private LicenseAddress license_address;
		@SerializedName("license_detailed_address")
		private String license_detailed_address;
		@SerializedName("qcc_img")
		private String qcc_img;
		@SerializedName("merchant_name")
		private String merchant_name;
		@SerializedName("telephone")
		private String telephone;
		/**
		 * Optional nested object; parcelled as a presence flag followed by Position's layout
		 * (three flagged Integers, then eight strings).
		 */
		@SerializedName("position")
		private Position position;
		@SerializedName("opening_bank")
		private String opening_bank;
		@SerializedName("account_type")
		private Integer account_type;
		@SerializedName("account_name")
		private String account_name;
		@SerializedName("bank_account_number")
		private String bank_account_number;
		@SerializedName("bank_city")
		private Integer bank_city;
		@SerializedName("bank_province")
		private Integer bank_province;
		@SerializedName("bank_city_name")
		private String bank_city_name;
		@SerializedName("bank_province_name")
		private String bank_province_name;
		@SerializedName("sub_branch_name")
		private String sub_branch_name;
		@SerializedName("account_licence_img")
		private String account_licence_img;
		@SerializedName("benefiter_hold_img")
		private String benefiter_hold_img;
		@SerializedName("bankcard_is_belong_legalperson")
		private Integer bankcard_is_belong_legalperson;
		@SerializedName("bank_phone")
		private String bank_phone;
		@SerializedName("id_back_img")
		private String id_back_img;
		@SerializedName("id_just_img")
		private String id_just_img;
		@SerializedName("operator_name")
		private String operator_name;
		@SerializedName("operator_no")
		private String operator_no;
		@SerializedName("operator_strat_time")
		private String operator_strat_time;
		@SerializedName("operator_end_time")
		private String operator_end_time;
		@SerializedName("id_card_type")
		private Integer id_card_type;
		@SerializedName("operator_phone")
		private String operator_phone;
		@SerializedName("operator_email")
		private String operator_email;
		/**
		 * Nullable list; a null list and an empty list parcel differently (flag 0 versus flag 1
		 * with count 0) and are restored as null and an empty ArrayList respectively.
		 */
		@SerializedName("benefiter")
		private ArrayList<Benefiter> benefiter;
		@SerializedName("contacts_type")
		private Integer contacts_type;
		@SerializedName("rc_email")
		private String rc_email;
		@SerializedName("rc_name")
		private String rc_name;
		@SerializedName("rc_phone")
		private String rc_phone;
		@SerializedName("id_card")
		private String id_card;
		/**
		 * Stored as a String rather than an Integer; getIsFreeStr recognises only the exact
		 * strings "1" and "0".
		 */
		@SerializedName("is_free")
		private String is_free;
		@SerializedName("certificate_img")
		private String certificate_img;
		@SerializedName("record_certificate_img")
		private String record_certificate_img;

		public Integer getSubject_type() {

			return this.subject_type;
		}

		public void setSubject_type( Integer subject_type ) {

			this.subject_type = subject_type;
		}

		/**
		 * Accessor named after the field as it stands; it returns the boxed value, so callers must
		 * handle null before unboxing.
		 */
		public Integer is_final_benefit() {

			return this.is_final_benefit;
		}

		/**
		 * Setter paired with is_final_benefit(); passing null makes writeToParcel emit only a 0
		 * flag for this field.
		 */
		public void set_final_benefit( Integer is_final_benefit ) {

			this.is_final_benefit = is_final_benefit;
		}

		public String getOnline_payment_type() {

			return this.online_payment_type;
		}

		public void setOnline_payment_type( String online_payment_type ) {

			this.online_payment_type = online_payment_type;
		}

		public String getMerchant_username() {

			return this.merchant_username;
		}

		public void setMerchant_username( String merchant_username ) {

			this.merchant_username = merchant_username;
		}

		public String getLicense_img() {

			return this.license_img;
		}

		public void setLicense_img( String license_img ) {

			this.license_img = license_img;
		}

		public String getRegistration_number() {

			return this.registration_number;
		}

		public void setRegistration_number( String registration_number ) {

			this.registration_number = registration_number;
		}

		public Integer getRegister_certificate_type() {

			return this.register_certificate_type;
		}

		public void setRegister_certificate_type( Integer register_certificate_type ) {

			this.register_certificate_type = register_certificate_type;
		}

		public String getRegister_certificate_img() {

			return this.register_certificate_img;
		}

		public void setRegister_certificate_img( String register_certificate_img ) {

			this.register_certificate_img = register_certificate_img;
		}

		public String getRegister_certificate_no() {

			return this.register_certificate_no;
		}

		public void setRegister_certificate_no( String register_certificate_no ) {

			this.register_certificate_no = register_certificate_no;
		}

		public String getRegister_certificate_strat_time() {

			return this.register_certificate_strat_time;
		}

		public void setRegister_certificate_strat_time( String register_certificate_strat_time ) {

			this.register_certificate_strat_time = register_certificate_strat_time;
		}

		public String getRegister_certificate_end_time() {

			return this.register_certificate_end_time;
		}

		public void setRegister_certificate_end_time( String register_certificate_end_time ) {

			this.register_certificate_end_time = register_certificate_end_time;
		}

		public String getOrganization_code() {

			return this.organization_code;
		}

		public void setOrganization_code( String organization_code ) {

			this.organization_code = organization_code;
		}

		public String getOrganization_img() {

			return this.organization_img;
		}

		public void setOrganization_img( String organization_img ) {

			this.organization_img = organization_img;
		}

		public String getOrganization_strat_time() {

			return this.organization_strat_time;
		}

		public void setOrganization_strat_time( String organization_strat_time ) {

			this.organization_strat_time = organization_strat_time;
		}

		public String getOrganization_end_time() {

			return this.organization_end_time;
		}

		public void setOrganization_end_time( String organization_end_time ) {

			this.organization_end_time = organization_end_time;
		}

		public InPartCacheVO.Labels.LicenseAddress getLicense_address() {

			return this.license_address;
		}

		public void setLicense_address( InPartCacheVO.Labels.LicenseAddress license_address ) {

			this.license_address = license_address;
		}

		public String getLicense_detailed_address() {

			return this.license_detailed_address;
		}

		public void setLicense_detailed_address( String license_detailed_address ) {

			this.license_detailed_address = license_detailed_address;
		}

		public String getQcc_img() {

			return this.qcc_img;
		}

		public void setQcc_img( String qcc_img ) {

			this.qcc_img = qcc_img;
		}

		public String getMerchant_name() {

			return this.merchant_name;
		}

		public void setMerchant_name( String merchant_name ) {

			this.merchant_name = merchant_name;
		}

		public String getTelephone() {

			return this.telephone;
		}

		public void setTelephone( String telephone ) {

			this.telephone = telephone;
		}

		public InPartCacheVO.Labels.Position getPosition() {

			return this.position;
		}

		public void setPosition( InPartCacheVO.Labels.Position position ) {

			this.position = position;
		}

		public String getOpening_bank() {

			return this.opening_bank;
		}

		public void setOpening_bank( String opening_bank ) {

			this.opening_bank = opening_bank;
		}

		public Integer getAccount_type() {

			return this.account_type;
		}

		public void setAccount_type( Integer account_type ) {

			this.account_type = account_type;
		}

		public String getAccount_name() {

			return this.account_name;
		}

		public void setAccount_name( String account_name ) {

			this.account_name = account_name;
		}

		public String getBank_account_number() {

			return this.bank_account_number;
		}

		public void setBank_account_number( String bank_account_number ) {

			this.bank_account_number = bank_account_number;
		}

		public Integer getBank_city() {

			return this.bank_city;
		}

		public void setBank_city( Integer bank_city ) {

			this.bank_city = bank_city;
		}

		public Integer getBank_province() {

			return this.bank_province;
		}

		public void setBank_province( Integer bank_province ) {

			this.bank_province = bank_province;
		}

		public String getBank_city_name() {

			return this.bank_city_name;
		}

		public void setBank_city_name( String bank_city_name ) {

			this.bank_city_name = bank_city_name;
		}

		public String getBank_province_name() {

			return this.bank_province_name;
		}

		public void setBank_province_name( String bank_province_name ) {

			this.bank_province_name = bank_province_name;
		}

		public String getSub_branch_name() {

			return this.sub_branch_name;
		}

		public void setSub_branch_name( String sub_branch_name ) {

			this.sub_branch_name = sub_branch_name;
		}

		public String getAccount_licence_img() {

			return this.account_licence_img;
		}

		public void setAccount_licence_img( String account_licence_img ) {

			this.account_licence_img = account_licence_img;
		}

		public String getBenefiter_hold_img() {

			return this.benefiter_hold_img;
		}

		public void setBenefiter_hold_img( String benefiter_hold_img ) {

			this.benefiter_hold_img = benefiter_hold_img;
		}

		public Integer getBankcard_is_belong_legalperson() {

			return this.bankcard_is_belong_legalperson;
		}

		public void setBankcard_is_belong_legalperson( Integer bankcard_is_belong_legalperson ) {

			this.bankcard_is_belong_legalperson = bankcard_is_belong_legalperson;
		}

		public String getBank_phone() {

			return this.bank_phone;
		}

		public void setBank_phone( String bank_phone ) {

			this.bank_phone = bank_phone;
		}

		public String getId_back_img() {

			return this.id_back_img;
		}

		public void setId_back_img( String id_back_img ) {

			this.id_back_img = id_back_img;
		}

		public String getId_just_img() {

			return this.id_just_img;
		}

		public void setId_just_img( String id_just_img ) {

			this.id_just_img = id_just_img;
		}

		public String getOperator_name() {

			return this.operator_name;
		}

		public void setOperator_name( String operator_name ) {

			this.operator_name = operator_name;
		}

		public String getOperator_no() {

			return this.operator_no;
		}

		public void setOperator_no( String operator_no ) {

			this.operator_no = operator_no;
		}

		public String getOperator_strat_time() {

			return this.operator_strat_time;
		}

		public void setOperator_strat_time( String operator_strat_time ) {

			this.operator_strat_time = operator_strat_time;
		}

		public String getOperator_end_time() {

			return this.operator_end_time;
		}

		public void setOperator_end_time( String operator_end_time ) {

			this.operator_end_time = operator_end_time;
		}

		public Integer getId_card_type() {

			return this.id_card_type;
		}

		public void setId_card_type( Integer id_card_type ) {

			this.id_card_type = id_card_type;
		}

		public String getOperator_phone() {

			return this.operator_phone;
		}

		public void setOperator_phone( String operator_phone ) {

			this.operator_phone = operator_phone;
		}

		public String getOperator_email() {

			return this.operator_email;
		}

		public void setOperator_email( String operator_email ) {

			this.operator_email = operator_email;
		}

		/**
		 * Returns the stored list reference itself, so changes made by the caller are visible in
		 * this object and in anything parcelled afterwards.
		 */
		public ArrayList<InPartCacheVO.Labels.Benefiter> getBenefiter() {

			return this.benefiter;
		}

		public void setBenefiter( ArrayList<InPartCacheVO.Labels.Benefiter> benefiter ) {

			this.benefiter = benefiter;
		}

		public Integer getContacts_type() {

			return this.contacts_type;
		}

		public void setContacts_type( Integer contacts_type ) {

			this.contacts_type = contacts_type;
		}

		public String getRc_email() {

			return this.rc_email;
		}

		public void setRc_email( String rc_email ) {

			this.rc_email = rc_email;
		}

		public String getRc_name() {

			return this.rc_name;
		}

		public void setRc_name( String rc_name ) {

			this.rc_name = rc_name;
		}

		public String getRc_phone() {

			return this.rc_phone;
		}

		public void setRc_phone( String rc_phone ) {

			this.rc_phone = rc_phone;
		}

		public String getId_card() {

			return this.id_card;
		}

		public void setId_card( String id_card ) {

			this.id_card = id_card;
		}

		/**
		 * Returns the raw string; use getIsFreeStr for a display label.
		 */
		public String is_free() {

			return this.is_free;
		}

		public void set_free( String is_free ) {

			this.is_free = is_free;
		}

		/**
		 * Maps the raw is_free value to a label: exactly "1" gives "是", exactly "0" gives "否", and
		 * anything else, including null, " 1" or "true", gives an empty string.
		 */
		public final String getIsFreeStr() {

			// Intrinsics.areEqual is Kotlin's null-safe equality, so a null is_free falls through
			// both comparisons to "" without a NullPointerException.
			return Intrinsics.areEqual( this.is_free, "1" )?"是":( Intrinsics.areEqual( this.is_free, "0" )?"否":"" );
		}

		public String getCertificate_img() {

			return this.certificate_img;
		}

		public void setCertificate_img( String certificate_img ) {

			this.certificate_img = certificate_img;
		}

		public String getRecord_certificate_img() {

			return this.record_certificate_img;
		}

		public void setRecord_certificate_img( String record_certificate_img ) {

			this.record_certificate_img = record_certificate_img;
		}

		/**
		 * Full constructor that assigns every field as given with no copying or validation; the
		 * Labels Creator calls it with arguments in declaration order, which is also the parcel
		 * read order.
		 */
		public Labels( Integer subject_type, Integer is_final_benefit, String online_payment_type, String merchant_username, String license_img, String registration_number, Integer register_certificate_type, String register_certificate_img, String register_certificate_no, String register_certificate_strat_time, String register_certificate_end_time, String organization_code, String organization_img, String organization_strat_time, String organization_end_time, InPartCacheVO.Labels.LicenseAddress license_address, String license_detailed_address, String qcc_img, String merchant_name, String telephone, InPartCacheVO.Labels.Position position, String opening_bank, Integer account_type, String account_name, String bank_account_number, Integer bank_city, Integer bank_province, String bank_city_name, String bank_province_name, String sub_branch_name, String account_licence_img, String benefiter_hold_img, Integer bankcard_is_belong_legalperson, String bank_phone, String id_back_img, String id_just_img, String operator_name, String operator_no, String operator_strat_time, String operator_end_time, Integer id_card_type, String operator_phone, String operator_email, ArrayList<InPartCacheVO.Labels.Benefiter> benefiter, Integer contacts_type, String rc_email, String rc_name, String rc_phone, String id_card, String is_free, String certificate_img, String record_certificate_img ) {

			this.subject_type = subject_type;
			this.is_final_benefit = is_final_benefit;
			this.online_payment_type = online_payment_type;
			this.merchant_username = merchant_username;
			this.license_img = license_img;
			this.registration_number = registration_number;
			this.register_certificate_type = register_certificate_type;
			this.register_certificate_img = register_certificate_img;
			this.register_certificate_no = register_certificate_no;
			this.register_certificate_strat_time = register_certificate_strat_time;
			this.register_certificate_end_time = register_certificate_end_time;
			this.organization_code = organization_code;
			this.organization_img = organization_img;
			this.organization_strat_time = organization_strat_time;
			this.organization_end_time = organization_end_time;
			this.license_address = license_address;
			this.license_detailed_address = license_detailed_address;
			this.qcc_img = qcc_img;
			this.merchant_name = merchant_name;
			this.telephone = telephone;
			this.position = position;
			this.opening_bank = opening_bank;
			this.account_type = account_type;
			this.account_name = account_name;
			this.bank_account_number = bank_account_number;
			this.bank_city = bank_city;
			this.bank_province = bank_province;
			this.bank_city_name = bank_city_name;
			this.bank_province_name = bank_province_name;
			this.sub_branch_name = sub_branch_name;
			this.account_licence_img = account_licence_img;
			this.benefiter_hold_img = benefiter_hold_img;
			this.bankcard_is_belong_legalperson = bankcard_is_belong_legalperson;
			this.bank_phone = bank_phone;
			this.id_back_img = id_back_img;
			this.id_just_img = id_just_img;
			this.operator_name = operator_name;
			this.operator_no = operator_no;
			this.operator_strat_time = operator_strat_time;
			this.operator_end_time = operator_end_time;
			this.id_card_type = id_card_type;
			this.operator_phone = operator_phone;
			this.operator_email = operator_email;
			this.benefiter = benefiter;
			this.contacts_type = contacts_type;
			this.rc_email = rc_email;
			this.rc_name = rc_name;
			this.rc_phone = rc_phone;
			this.id_card = id_card;
			this.is_free = is_free;
			this.certificate_img = certificate_img;
			this.record_certificate_img = record_certificate_img;
		}

		// Defaults subject_type and is_final_benefit to 1 when flagged in mask.
		public Labels( Integer subject_type, Integer is_final_benefit, String online_payment_type, String merchant_username, String license_img, String registration_number, Integer register_certificate_type, String register_certificate_img, String register_certificate_no, String register_certificate_strat_time, String register_certificate_end_time, String organization_code, String organization_img, String organization_strat_time, String organization_end_time, InPartCacheVO.Labels.LicenseAddress license_address, String license_detailed_address, String qcc_img, String merchant_name, String telephone, InPartCacheVO.Labels.Position position, String opening_bank, Integer account_type, String account_name, String bank_account_number, Integer bank_city, Integer bank_province, String bank_city_name, String bank_province_name, String sub_branch_name, String account_licence_img, String benefiter_hold_img, Integer bankcard_is_belong_legalperson, String bank_phone, String id_back_img, String id_just_img, String operator_name, String operator_no, String operator_strat_time, String operator_end_time, Integer id_card_type, String operator_phone, String operator_email, ArrayList benefiter, Integer contacts_type, String rc_email, String rc_name, String rc_phone, String id_card, String is_free, String certificate_img, String record_certificate_img, int mask, int mask2, DefaultConstructorMarker marker ) {

			// Only the first two arguments can be replaced: with mask 3 both subject_type and
			// is_final_benefit become 1, while with mask 0 the caller's values, including null,
			// pass through. No other argument is affected by either mask, and the marker is not
			// read.
			this((mask & 1) != 0?Integer.valueOf(1):subject_type, (mask & 2) != 0?Integer.valueOf(1):is_final_benefit, online_payment_type, merchant_username, license_img, registration_number, register_certificate_type, register_certificate_img, register_certificate_no, register_certificate_strat_time, register_certificate_end_time, organization_code, organization_img, organization_strat_time, organization_end_time, license_address, license_detailed_address, qcc_img, merchant_name, telephone, position, opening_bank, account_type, account_name, bank_account_number, bank_city, bank_province, bank_city_name, bank_province_name, sub_branch_name, account_licence_img, benefiter_hold_img, bankcard_is_belong_legalperson, bank_phone, id_back_img, id_just_img, operator_name, operator_no, operator_strat_time, operator_end_time, id_card_type, operator_phone, operator_email, benefiter, contacts_type, rc_email, rc_name, rc_phone, id_card, is_free, certificate_img, record_certificate_img);
		}

		/**
		 * Returns 0 because none of the nested fields carry file descriptors.
		 */
		public int describeContents() {

			return 0;
		}

		/**
		 * Writes every field in declaration order. Strings go through writeString, which accepts
		 * null. Integers and nested objects use a flag-then-value pattern, so a null subject_type
		 * writes one int (0) and subject_type = 5 writes two ints (1, 5).
		 */
		public void writeToParcel( Parcel parcel, int flags ) {

			// The local variable is reused for each nullable Integer field below; each block
			// reloads it before testing for null.
			Integer value = this.subject_type;
			int intValue;
			if( value != null ) {
				parcel.writeInt(1);
				intValue = value.intValue();
				parcel.writeInt(intValue);
			} else {
				parcel.writeInt(0);
			}

			value = this.is_final_benefit;
			if( value != null ) {
				parcel.writeInt(1);
				intValue = value.intValue();
				parcel.writeInt(intValue);
			} else {
				parcel.writeInt(0);
			}

			// A run of plain strings; Parcel.writeString encodes null itself, so no flag precedes
			// these.
			parcel.writeString( this.online_payment_type );
			parcel.writeString( this.merchant_username );
			parcel.writeString( this.license_img );
			parcel.writeString( this.registration_number );
			value = this.register_certificate_type;
			if( value != null ) {
				parcel.writeInt(1);
				intValue = value.intValue();
				parcel.writeInt(intValue);
			} else {
				parcel.writeInt(0);
			}

			parcel.writeString( this.register_certificate_img );
			parcel.writeString( this.register_certificate_no );
			parcel.writeString( this.register_certificate_strat_time );
			parcel.writeString( this.register_certificate_end_time );
			parcel.writeString( this.organization_code );
			parcel.writeString( this.organization_img );
			parcel.writeString( this.organization_strat_time );
			parcel.writeString( this.organization_end_time );
			// The nested address is written inline, not as a Parcelable reference, so the reader
			// must call LicenseAddress.CREATOR directly at the same position rather than asking
			// the Parcel for a generic object.
			if( this.license_address != null ) {
				parcel.writeInt(1);
				this.license_address.writeToParcel(parcel, 0);
			} else {
				parcel.writeInt(0);
			}

			parcel.writeString( this.license_detailed_address );
			parcel.writeString( this.qcc_img );
			parcel.writeString( this.merchant_name );
			parcel.writeString( this.telephone );
			// Same inline pattern as the address above; the reader decodes it with
			// Position.CREATOR at the matching point.
			if( this.position != null ) {
				parcel.writeInt(1);
				this.position.writeToParcel(parcel, 0);
			} else {
				parcel.writeInt(0);
			}

			parcel.writeString( this.opening_bank );
			value = this.account_type;
			if( value != null ) {
				parcel.writeInt(1);
				intValue = value.intValue();
				parcel.writeInt(intValue);
			} else {
				parcel.writeInt(0);
			}

			parcel.writeString( this.account_name );
			parcel.writeString( this.bank_account_number );
			value = this.bank_city;
			if( value != null ) {
				parcel.writeInt(1);
				intValue = value.intValue();
				parcel.writeInt(intValue);
			} else {
				parcel.writeInt(0);
			}

			value = this.bank_province;
			if( value != null ) {
				parcel.writeInt(1);
				intValue = value.intValue();
				parcel.writeInt(intValue);
			} else {
				parcel.writeInt(0);
			}

			parcel.writeString( this.bank_city_name );
			parcel.writeString( this.bank_province_name );
			parcel.writeString( this.sub_branch_name );
			parcel.writeString( this.account_licence_img );
			parcel.writeString( this.benefiter_hold_img );
			value = this.bankcard_is_belong_legalperson;
			if( value != null ) {
				parcel.writeInt(1);
				intValue = value.intValue();
				parcel.writeInt(intValue);
			} else {
				parcel.writeInt(0);
			}

			parcel.writeString( this.bank_phone );
			parcel.writeString( this.id_back_img );
			parcel.writeString( this.id_just_img );
			parcel.writeString( this.operator_name );
			parcel.writeString( this.operator_no );
			parcel.writeString( this.operator_strat_time );
			parcel.writeString( this.operator_end_time );
			value = this.id_card_type;
			if( value != null ) {
				parcel.writeInt(1);
				intValue = value.intValue();
				parcel.writeInt(intValue);
			} else {
				parcel.writeInt(0);
			}

			parcel.writeString( this.operator_phone );
			parcel.writeString( this.operator_email );
			// The list is written as flag 1, then its size, then each element's layout back to
			// back; for two entries that is 1, 2, then two Benefiter records.
			ArrayList<InPartCacheVO.Labels.Benefiter> benefiterList = this.benefiter;
			if( benefiterList != null ) {
				parcel.writeInt(1);
				// The count is written before the elements so the reader knows how many Benefiter
				// records to decode, since the records carry no terminator.
				parcel.writeInt( benefiterList.size() );
				Iterator<InPartCacheVO.Labels.Benefiter> iterator = benefiterList.iterator();

				// Elements are written unconditionally with no per-item flag, so every entry must
				// be non-null; a null element throws here.
				while( iterator.hasNext() ) {
					InPartCacheVO.Labels.Benefiter item = iterator.next();
					item.writeToParcel( parcel, 0 );
				}
			} else {
				parcel.writeInt(0);
			}

			// Written after the list, so the reader must finish consuming all Benefiter records
			// before it reads this flag.
			value = this.contacts_type;
			if( value != null ) {
				parcel.writeInt(1);
				intValue = value.intValue();
				parcel.writeInt(intValue);
			} else {
				parcel.writeInt(0);
			}

			// The trailing strings end the layout; the Creator reads them inline as the last
			// constructor arguments.
			parcel.writeString( this.rc_email );
			parcel.writeString( this.rc_name );
			parcel.writeString( this.rc_phone );
			parcel.writeString( this.id_card );
			parcel.writeString( this.is_free );
			parcel.writeString( this.certificate_img );
			parcel.writeString( this.record_certificate_img );
		}

		/**
		 * Location record with three numeric codes and eight strings; its parcel layout is the
		 * three flagged Integers followed by the strings in declaration order.
		 */
		public static final class Position implements Parcelable{
			public static final Parcelable.Creator CREATOR = new Creator();
			@SerializedName("province")
			private Integer province;
			@SerializedName("city")
			private Integer city;
			@SerializedName("area")
			private Integer area;
			@SerializedName("province_name")
			private String province_name;
			@SerializedName("city_name")
			private String city_name;
			@SerializedName("area_name")
			private String area_name;
			@SerializedName("address")
			private String address;
			@SerializedName("park_door_pic")
			private String park_door_pic;
			@SerializedName("park_ambient_pic")
			private String park_ambient_pic;
			@SerializedName("park_ambient_pic_1")
			private String park_ambient_pic_1;
			@SerializedName("park_ambient_pic_2")
			private String park_ambient_pic_2;

			public Integer getProvince() {

				return this.province;
			}

			public void setProvince( Integer province ) {

				this.province = province;
			}

			public Integer getCity() {

				return this.city;
			}

			public void setCity( Integer city ) {

				this.city = city;
			}

			public Integer getArea() {

				return this.area;
			}

			public void setArea( Integer area ) {

				this.area = area;
			}

			public String getProvince_name() {

				return this.province_name;
			}

			public void setProvince_name( String province_name ) {

				this.province_name = province_name;
			}

			public String getCity_name() {

				return this.city_name;
			}

			public void setCity_name( String city_name ) {

				this.city_name = city_name;
			}

			public String getArea_name() {

				return this.area_name;
			}

			public void setArea_name( String area_name ) {

				this.area_name = area_name;
			}

			public String getAddress() {

				return this.address;
			}

			public void setAddress( String address ) {

				this.address = address;
			}

			public String getPark_door_pic() {

				return this.park_door_pic;
			}

			public void setPark_door_pic( String park_door_pic ) {

				this.park_door_pic = park_door_pic;
			}

			public String getPark_ambient_pic() {

				return this.park_ambient_pic;
			}

			public void setPark_ambient_pic( String park_ambient_pic ) {

				this.park_ambient_pic = park_ambient_pic;
			}

			public String getPark_ambient_pic_1() {

				return this.park_ambient_pic_1;
			}

			public void setPark_ambient_pic_1( String park_ambient_pic_1 ) {

				this.park_ambient_pic_1 = park_ambient_pic_1;
			}

			public String getPark_ambient_pic_2() {

				return this.park_ambient_pic_2;
			}

			public void setPark_ambient_pic_2( String park_ambient_pic_2 ) {

				this.park_ambient_pic_2 = park_ambient_pic_2;
			}

			public Position( Integer province, Integer city, Integer area, String province_name, String city_name, String area_name, String address, String park_door_pic, String park_ambient_pic, String park_ambient_pic_1, String park_ambient_pic_2 ) {

				this.province = province;
				this.city = city;
				this.area = area;
				this.province_name = province_name;
				this.city_name = city_name;
				this.area_name = area_name;
				this.address = address;
				this.park_door_pic = park_door_pic;
				this.park_ambient_pic = park_ambient_pic;
				this.park_ambient_pic_1 = park_ambient_pic_1;
				this.park_ambient_pic_2 = park_ambient_pic_2;
			}

			public int describeContents() {

				return 0;
			}

			/**
			 * Order here is province, city, area (each flag plus optional value), then the eight
			 * strings; Creator.createFromParcel reads in the same sequence.
			 */
			public void writeToParcel( Parcel parcel, int flags ) {

				Integer value = this.province;
				int intValue;
				if( value != null ) {
					parcel.writeInt(1);
					intValue = value.intValue();
					parcel.writeInt(intValue);
				} else {
					parcel.writeInt(0);
				}

				value = this.city;
				if( value != null ) {
					parcel.writeInt(1);
					intValue = value.intValue();
					parcel.writeInt(intValue);
				} else {
					parcel.writeInt(0);
				}

				value = this.area;
				if( value != null ) {
					parcel.writeInt(1);
					intValue = value.intValue();
					parcel.writeInt(intValue);
				} else {
					parcel.writeInt(0);
				}

				parcel.writeString( this.province_name );
				parcel.writeString( this.city_name );
				parcel.writeString( this.area_name );
				parcel.writeString( this.address );
				parcel.writeString( this.park_door_pic );
				parcel.writeString( this.park_ambient_pic );
				parcel.writeString( this.park_ambient_pic_1 );
				parcel.writeString( this.park_ambient_pic_2 );
			}

			/**
			 * Rebuilds a Position from the current Parcel position; also called directly by the
			 * Labels Creator for the inline nested block.
			 */
			public static final class Creator implements Parcelable.Creator{
				public final Object createFromParcel( Parcel in ) {

					// Each "readInt() != 0 ? readInt() : null" consumes one int (the flag) when
					// the value is absent and two ints when it is present. Java evaluates
					// constructor arguments left to right, so these inline reads follow the write
					// order.
					return new InPartCacheVO.Labels.Position(in.readInt() != 0?in.readInt():null, in.readInt() != 0?in.readInt():null, in.readInt() != 0?in.readInt():null, in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
				}

				/**
				 * Supplies a typed array of the requested size, with null elements, for Android's
				 * array unparceling.
				 */
				public final Object[] newArray( int size ) {

					return new InPartCacheVO.Labels.Position[size];
				}
			}
		}

		/**
		 * Entry type for the benefiter list: six strings and one nullable Integer, parcelled in
		 * declaration order with no outer flag.
		 */
		public static final class Benefiter implements Parcelable{
			public static final Parcelable.Creator CREATOR = new Creator();
			@SerializedName("no_just")
			private String no_just;
			@SerializedName("no_back")
			private String no_back;
			@SerializedName("username")
			private String username;
			@SerializedName("no")
			private String no;
			@SerializedName("strat_time")
			private String strat_time;
			@SerializedName("end_time")
			private String end_time;
			@SerializedName("id_card_type")
			private Integer id_card_type;

			public String getNo_just() {

				return this.no_just;
			}

			public void setNo_just( String no_just ) {

				this.no_just = no_just;
			}

			public String getNo_back() {

				return this.no_back;
			}

			public void setNo_back( String no_back ) {

				this.no_back = no_back;
			}

			public String getUsername() {

				return this.username;
			}

			public void setUsername( String username ) {

				this.username = username;
			}

			public String getNo() {

				return this.no;
			}

			public void setNo( String no ) {

				this.no = no;
			}

			public String getStrat_time() {

				return this.strat_time;
			}

			public void setStrat_time( String strat_time ) {

				this.strat_time = strat_time;
			}

			public String getEnd_time() {

				return this.end_time;
			}

			public void setEnd_time( String end_time ) {

				this.end_time = end_time;
			}

			public Integer getId_card_type() {

				return this.id_card_type;
			}

			public void setId_card_type( Integer id_card_type ) {

				this.id_card_type = id_card_type;
			}

			public Benefiter( String no_just, String no_back, String username, String no, String strat_time, String end_time, Integer id_card_type ) {

				this.no_just = no_just;
				this.no_back = no_back;
				this.username = username;
				this.no = no;
				this.strat_time = strat_time;
				this.end_time = end_time;
				this.id_card_type = id_card_type;
			}

			public int describeContents() {

				return 0;
			}

			/**
			 * Writes the six strings first and the flagged id_card_type last; the Creator depends
			 * on this order.
			 */
			public void writeToParcel( Parcel parcel, int flags ) {

				parcel.writeString( this.no_just );
				parcel.writeString( this.no_back );
				parcel.writeString( this.username );
				parcel.writeString( this.no );
				parcel.writeString( this.strat_time );
				parcel.writeString( this.end_time );
				// Unlike the strings above, the Integer needs an explicit flag because Parcel has
				// no null marker for ints.
				Integer value = this.id_card_type;
				int intValue;
				if( value != null ) {
					parcel.writeInt(1);
					intValue = value.intValue();
					parcel.writeInt(intValue);
				} else {
					parcel.writeInt(0);
				}
			}

			/**
			 * Decodes one Benefiter; the Labels Creator calls it once per element, as many times
			 * as the count written before the list.
			 */
			public static final class Creator implements Parcelable.Creator{
				public final Object createFromParcel( Parcel in ) {

					// The six readString calls run before the flag read because arguments are
					// evaluated left to right, mirroring writeToParcel.
					return new InPartCacheVO.Labels.Benefiter(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt() != 0?in.readInt():null);
				}

				public final Object[] newArray( int size ) {

					return new InPartCacheVO.Labels.Benefiter[size];
				}
			}
		}

		/**
		 * Address record with three numeric codes and three names; the same flag-then-value layout
		 * as Position, but without the extra strings.
		 */
		public static final class LicenseAddress implements Parcelable{
			public static final Parcelable.Creator CREATOR = new Creator();
			@SerializedName("province")
			private Integer province;
			@SerializedName("city")
			private Integer city;
			@SerializedName("area")
			private Integer area;
			@SerializedName("province_name")
			private String province_name;
			@SerializedName("city_name")
			private String city_name;
			@SerializedName("area_name")
			private String area_name;

			public Integer getProvince() {

				return this.province;
			}

			public void setProvince( Integer province ) {

				this.province = province;
			}

			public Integer getCity() {

				return this.city;
			}

			public void setCity( Integer city ) {

				this.city = city;
			}

			public Integer getArea() {

				return this.area;
			}

			public void setArea( Integer area ) {

				this.area = area;
			}

			public String getProvince_name() {

				return this.province_name;
			}

			public void setProvince_name( String province_name ) {

				this.province_name = province_name;
			}

			public String getCity_name() {

				return this.city_name;
			}

			public void setCity_name( String city_name ) {

				this.city_name = city_name;
			}

			public String getArea_name() {

				return this.area_name;
			}

			public void setArea_name( String area_name ) {

				this.area_name = area_name;
			}

			public LicenseAddress( Integer province, Integer city, Integer area, String province_name, String city_name, String area_name ) {

				this.province = province;
				this.city = city;
				this.area = area;
				this.province_name = province_name;
				this.city_name = city_name;
				this.area_name = area_name;
			}

			public int describeContents() {

				return 0;
			}

			/**
			 * Layout: province, city, area as flagged Integers, then province_name, city_name and
			 * area_name; the Creator below reads the same sequence.
			 */
			public void writeToParcel( Parcel parcel, int flags ) {

				Integer value = this.province;
				int intValue;
				if( value != null ) {
					parcel.writeInt(1);
					intValue = value.intValue();
					parcel.writeInt(intValue);
				} else {
					parcel.writeInt(0);
				}

				value = this.city;
				if( value != null ) {
					parcel.writeInt(1);
					intValue = value.intValue();
					parcel.writeInt(intValue);
				} else {
					parcel.writeInt(0);
				}

				value = this.area;
				if( value != null ) {
					parcel.writeInt(1);
					intValue = value.intValue();
					parcel.writeInt(intValue);
				} else {
					parcel.writeInt(0);
				}

				parcel.writeString( this.province_name );
				parcel.writeString( this.city_name );
				parcel.writeString( this.area_name );
			}

			/**
			 * Rebuilds a LicenseAddress; the Labels Creator invokes it directly when it reads a 1
			 * flag for license_address.
			 */
			public static final class Creator implements Parcelable.Creator{
				public final Object createFromParcel( Parcel in ) {

					// Each nullable Integer consumes one or two ints depending on its flag, then
					// three strings follow, all in left-to-right argument order.
					return new InPartCacheVO.Labels.LicenseAddress(in.readInt() != 0?in.readInt():null, in.readInt() != 0?in.readInt():null, in.readInt() != 0?in.readInt():null, in.readString(), in.readString(), in.readString());
				}

				/**
				 * Returns an array of the requested length with null elements, as
				 * Parcelable.Creator requires.
				 */
				public final Object[] newArray( int size ) {

					return new InPartCacheVO.Labels.LicenseAddress[size];
				}
			}
		}

		/**
		 * Reads Labels fields one local at a time in the exact order writeToParcel wrote them; any
		 * mismatch shifts every later read and corrupts the remaining values.
		 */
		public static final class Creator implements Parcelable.Creator{
			public final Object createFromParcel( Parcel in ) {

				// Flag first: 0 means null and consumes one int; any non-zero flag reads the next
				// int as the value.
				Integer subject_type = in.readInt() != 0?in.readInt():null;
				Integer is_final_benefit = in.readInt() != 0?in.readInt():null;
				String online_payment_type = in.readString();
				String merchant_username = in.readString();
				String license_img = in.readString();
				String registration_number = in.readString();
				Integer register_certificate_type = in.readInt() != 0?in.readInt():null;
				String register_certificate_img = in.readString();
				String register_certificate_no = in.readString();
				String register_certificate_strat_time = in.readString();
				String register_certificate_end_time = in.readString();
				String organization_code = in.readString();
				String organization_img = in.readString();
				String organization_strat_time = in.readString();
				String organization_end_time = in.readString();
				// Reads the presence flag and, if it is set, decodes the inline address with
				// LicenseAddress.CREATOR; the cast is needed because createFromParcel returns
				// Object.
				InPartCacheVO.Labels.LicenseAddress license_address = in.readInt() != 0?( InPartCacheVO.Labels.LicenseAddress )InPartCacheVO.Labels.LicenseAddress.CREATOR.createFromParcel( in ):null;
				String license_detailed_address = in.readString();
				String qcc_img = in.readString();
				String merchant_name = in.readString();
				String telephone = in.readString();
				// Same inline decoding for Position, at the point where writeToParcel emitted it,
				// between telephone and opening_bank.
				InPartCacheVO.Labels.Position position = in.readInt() != 0?( InPartCacheVO.Labels.Position )InPartCacheVO.Labels.Position.CREATOR.createFromParcel( in ):null;
				String opening_bank = in.readString();
				Integer account_type = in.readInt() != 0?in.readInt():null;
				String account_name = in.readString();
				String bank_account_number = in.readString();
				Integer bank_city = in.readInt() != 0?in.readInt():null;
				Integer bank_province = in.readInt() != 0?in.readInt():null;
				String bank_city_name = in.readString();
				String bank_province_name = in.readString();
				String sub_branch_name = in.readString();
				String account_licence_img = in.readString();
				String benefiter_hold_img = in.readString();
				Integer bankcard_is_belong_legalperson = in.readInt() != 0?in.readInt():null;
				String bank_phone = in.readString();
				String id_back_img = in.readString();
				String id_just_img = in.readString();
				String operator_name = in.readString();
				String operator_no = in.readString();
				String operator_strat_time = in.readString();
				String operator_end_time = in.readString();
				Integer id_card_type = in.readInt() != 0?in.readInt():null;
				String operator_phone = in.readString();
				String operator_email = in.readString();
				// Mirrors the list encoding: a flag, then a count, then that many Benefiter
				// records.
				ArrayList<InPartCacheVO.Labels.Benefiter> benefiter;
				// A 0 flag leaves benefiter null; a non-zero flag with count 0 produces an empty
				// list, so the null and empty distinction survives the round trip.
				if( in.readInt() != 0 ) {
					int count = in.readInt();
					// The count sizes the list's initial capacity, so the list does not grow while
					// the elements are added.
					ArrayList<InPartCacheVO.Labels.Benefiter> list = new ArrayList<>( count );

					// Decrements the count once per decoded Benefiter; for count 2 it reads two
					// records and stops at 0.
					while( count != 0 ) {
						list.add( (InPartCacheVO.Labels.Benefiter)InPartCacheVO.Labels.Benefiter.CREATOR.createFromParcel( in ) );
						--count;
					}

					benefiter = list;
				} else {
					benefiter = null;
				}

				// The remaining fields, from contacts_type (flag plus optional int) through the
				// seven trailing strings, are read inside this argument list; left-to-right
				// evaluation keeps them in write order after the benefiter records.
				return new InPartCacheVO.Labels(subject_type, is_final_benefit, online_payment_type, merchant_username, license_img, registration_number, register_certificate_type, register_certificate_img, register_certificate_no, register_certificate_strat_time, register_certificate_end_time, organization_code, organization_img, organization_strat_time, organization_end_time, license_address, license_detailed_address, qcc_img, merchant_name, telephone, position, opening_bank, account_type, account_name, bank_account_number, bank_city, bank_province, bank_city_name, bank_province_name, sub_branch_name, account_licence_img, benefiter_hold_img, bankcard_is_belong_legalperson, bank_phone, id_back_img, id_just_img, operator_name, operator_no, operator_strat_time, operator_end_time, id_card_type, operator_phone, operator_email, benefiter, in.readInt() != 0?in.readInt():null, in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
			}

			/**
			 * Returns an array of the requested length with null elements.
			 */
			public final Object[] newArray( int size ) {

				return new InPartCacheVO.Labels[size];
			}
		}
	}

	/**
	 * Top-level decoder for InPartCacheVO, used by Android through the CREATOR field.
	 */
	public static final class Creator implements Parcelable.Creator{
		public final Object createFromParcel( Parcel in ) {

			// Reads process_id, then the Labels flag, then the nested block only when the flag is
			// non-zero. The two-argument constructor receives these values directly, so mask
			// defaults do not apply and a null process_id stays null.
			return new InPartCacheVO(in.readString(), in.readInt() != 0?( InPartCacheVO.Labels )InPartCacheVO.Labels.CREATOR.createFromParcel( in ):null);
		}

		/**
		 * Returns an array of the requested length with null elements, for Android's array
		 * unparceling.
		 */
		public final Object[] newArray( int size ) {

			return new InPartCacheVO[size];
		}
	}
}
