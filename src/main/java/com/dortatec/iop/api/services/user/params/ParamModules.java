/*
 * Gives the rest of the program one ready-made UserModule. INSTANCE wraps a delegate that
 * ApiFactory creates from the UserModule interface, and each method passes its arguments through
 * unchanged and in the same order. The ParamName keys on these parameters repeat those declared in
 * UserModule, so a change to a key or a parameter has to be made in both places. Each call returns
 * whatever Params object the delegate builds.
 */
package com.dortatec.iop.api.services.user.params;

import com.dortatec.iop.api.request.ApiFactory;
import com.dortatec.iop.api.request.ParamName;

public final class ParamModules implements com.dortatec.iop.api.services.user.params.UserModule {
    /**
     * Created during class initialization, and the delegate field initializer runs inside this
     * constructor call, so ApiFactory.Instance must be usable when ParamModules is first touched.
     */
    public static final com.dortatec.iop.api.services.user.params.ParamModules INSTANCE = new com.dortatec.iop.api.services.user.params.ParamModules();
    // every call is forwarded to the implementation ApiFactory builds from the UserModule interface
    private final com.dortatec.iop.api.services.user.params.UserModule delegate = ApiFactory.Instance.create(UserModule.class);
    
    @java.lang.Override()
    public com.dortatec.iop.api.request.Params createAddPhone(@ParamName("phone")
    java.lang.String phone, @ParamName("code")
    java.lang.String park_codes, @ParamName("token")
    java.lang.String token) {
        // The value named park_codes goes out under the code key.
        return delegate.createAddPhone(phone, park_codes, token);
    }
    
    @java.lang.Override()
    public com.dortatec.iop.api.request.Params createGetGroupParam(@ParamName("token")
    java.lang.String token, @ParamName("group_code")
    java.lang.String group_code) {
        return delegate.createGetGroupParam(token, group_code);
    }
    
    @java.lang.Override()
    public com.dortatec.iop.api.request.Params createRegisterParam(@ParamName("username")
    java.lang.String username, @ParamName("password")
    java.lang.String password, @ParamName("phone")
    java.lang.String phone, @ParamName("code")
    java.lang.String park_codes, @ParamName("rsa_password")
    java.lang.String rasPassword) {
        // Arguments keep the interface order. Swapping two strings here would still compile but
        // would send values under the wrong keys, for example the username under password.
        return delegate.createRegisterParam(username, password, phone, park_codes, rasPassword);
    }
    
    @java.lang.Override()
    public com.dortatec.iop.api.request.Params createRegisterGroupParam(@ParamName("company_name")
    java.lang.String company_name, @ParamName("phone")
    java.lang.String phone, @ParamName("email")
    java.lang.String email, @ParamName("token")
    java.lang.String token) {
        // Registration uses the company_name key for the company, while createEditGroupParam sends
        // the same value under name.
        return delegate.createRegisterGroupParam(company_name, phone, email, token);
    }
    
    @java.lang.Override()
    public com.dortatec.iop.api.request.Params createRegisterParkingParam(@ParamName("token")
    java.lang.String token, @ParamName("name")
    java.lang.String name, @ParamName("groupcode") int groupCode, @ParamName("temp") int temp,
    @ParamName("type") int type, @ParamName("position")
    com.google.gson.JsonObject position, @ParamName("gps")
    com.google.gson.JsonObject gps, @ParamName("user")
    java.lang.String user, @ParamName("user_phone")
    java.lang.String user_phone, @ParamName("gaode_poi_id")
    java.lang.String gaodePoiId) {
        // Here the contact is keyed user and user_phone, whereas createEditParkingParam sends the
        // same kind of values as user_name and phone.
        return delegate.createRegisterParkingParam(token, name, groupCode, temp, type, position, gps, user, user_phone, gaodePoiId);
    }
    
    @java.lang.Override()
    public com.dortatec.iop.api.request.Params createEditParkingParam(@ParamName("token")
    java.lang.String token, @ParamName("name")
    java.lang.String name, @ParamName("groupcode") int groupCode, @ParamName("fixed")
    java.lang.Integer fixed, @ParamName("temp")
    java.lang.Integer temp, @ParamName("type") int type, @ParamName("position")
    com.google.gson.JsonObject position, @ParamName("gps")
    com.google.gson.JsonObject gps, @ParamName("user_name")
    java.lang.String user, @ParamName("phone")
    java.lang.String user_phone, @ParamName("park_code")
    java.lang.String park_code, @ParamName("is_split_space")
    com.google.gson.JsonObject isSplitSpace, @ParamName("gaode_poi_id")
    java.lang.String gaodePoiId) {
        // fixed and temp are boxed here, unlike the int temp of registration, so callers can pass
        // null; all thirteen values go through in the interface order.
        return delegate.createEditParkingParam(token, name, groupCode, fixed, temp, type, position, gps, user,
                user_phone, park_code, isSplitSpace, gaodePoiId);
    }
    
    @java.lang.Override()
    public com.dortatec.iop.api.request.Params createEditGroupParam(@ParamName("name")
    java.lang.String company_name, @ParamName("phone")
    java.lang.String phone, @ParamName("email")
    java.lang.String email, @ParamName("token")
    java.lang.String token, @ParamName("group_code")
    java.lang.String group_code) {
        return delegate.createEditGroupParam(company_name, phone, email, token, group_code);
    }
    
    @java.lang.Override()
    public com.dortatec.iop.api.request.Params createGetLocation(@ParamName("token")
    java.lang.String token, @ParamName("leveltype") int levelType) {
        return delegate.createGetLocation(token, levelType);
    }
    
    /**
     * Private so that INSTANCE stays the only object of this class.
     */
    private ParamModules() {
        super();
    }
}
