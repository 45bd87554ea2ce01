/*
 * Declares the parameter builders for user, group, parking and location requests, each argument
 * bound by its ParamName annotation to the key it is sent under. ParamModules gets its
 * implementation from ApiFactory and forwards to it. Parameter names and keys differ in places, so
 * the annotation, not the Java name, decides the key.
 */
package com.dortatec.iop.api.services.user.params;

public abstract interface UserModule {
    
    /**
     * park_codes is sent under the code key, together with phone and token.
     */
    public abstract com.dortatec.iop.api.request.Params createAddPhone(@com.dortatec.iop.api.request.ParamName("phone")
    java.lang.String phone, @com.dortatec.iop.api.request.ParamName("code")
    java.lang.String park_codes, @com.dortatec.iop.api.request.ParamName("token")
    java.lang.String token);
    
    public abstract com.dortatec.iop.api.request.Params createRegisterGroupParam(@com.dortatec.iop.api.request.ParamName("company_name")
    java.lang.String company_name, @com.dortatec.iop.api.request.ParamName("phone")
    java.lang.String phone, @com.dortatec.iop.api.request.ParamName("email")
    java.lang.String email, @com.dortatec.iop.api.request.ParamName("token")
    java.lang.String token);
    
    /**
     * Takes the same group fields as createRegisterGroupParam plus group_code, but the company
     * name is keyed name rather than company_name.
     */
    public abstract com.dortatec.iop.api.request.Params createEditGroupParam(@com.dortatec.iop.api.request.ParamName("name")
    java.lang.String company_name, @com.dortatec.iop.api.request.ParamName("phone")
    java.lang.String phone, @com.dortatec.iop.api.request.ParamName("email")
    java.lang.String email, @com.dortatec.iop.api.request.ParamName("token")
    java.lang.String token, @com.dortatec.iop.api.request.ParamName("group_code")
    java.lang.String group_code);
    
    /**
     * token and group_code are the only keys.
     */
    public abstract com.dortatec.iop.api.request.Params createGetGroupParam(@com.dortatec.iop.api.request.ParamName("token")
    java.lang.String token, @com.dortatec.iop.api.request.ParamName("group_code")
    java.lang.String group_code);
    
    /**
     * levelType is a primitive int, so callers cannot pass null for leveltype.
     */
    public abstract com.dortatec.iop.api.request.Params createGetLocation(@com.dortatec.iop.api.request.ParamName("token")
    java.lang.String token, @com.dortatec.iop.api.request.ParamName("leveltype")
    int levelType);
    
    /**
     * Has thirteen keys. fixed and temp are Integer, so they can be null, while groupCode and type
     * are ints. position, gps and is_split_space are JsonObjects, and the contact goes under
     * user_name and phone.
     */
    public abstract com.dortatec.iop.api.request.Params createEditParkingParam(@com.dortatec.iop.api.request.ParamName("token")
    java.lang.String token, @com.dortatec.iop.api.request.ParamName("name")
    java.lang.String name, @com.dortatec.iop.api.request.ParamName("groupcode")
    int groupCode, @com.dortatec.iop.api.request.ParamName("fixed")
    java.lang.Integer fixed, @com.dortatec.iop.api.request.ParamName("temp")
    java.lang.Integer temp, @com.dortatec.iop.api.request.ParamName("type")
    int type, @com.dortatec.iop.api.request.ParamName("position")
    com.google.gson.JsonObject position, @com.dortatec.iop.api.request.ParamName("gps")
    com.google.gson.JsonObject gps, @com.dortatec.iop.api.request.ParamName("user_name")
    java.lang.String user, @com.dortatec.iop.api.request.ParamName("phone")
    java.lang.String user_phone, @com.dortatec.iop.api.request.ParamName("park_code")
    java.lang.String park_code, @com.dortatec.iop.api.request.ParamName("is_split_space")
    com.google.gson.JsonObject is_split_space, @com.dortatec.iop.api.request.ParamName("gaode_poi_id")
    java.lang.String gaode_poi_id);
    
    /**
     * The parameter named park_codes is keyed code, and rasPassword is keyed rsa_password, the
     * same key LoginParams uses.
     */
    public abstract com.dortatec.iop.api.request.Params createRegisterParam(@com.dortatec.iop.api.request.ParamName("username")
    java.lang.String username, @com.dortatec.iop.api.request.ParamName("password")
    java.lang.String password, @com.dortatec.iop.api.request.ParamName("phone")
    java.lang.String phone, @com.dortatec.iop.api.request.ParamName("code")
    java.lang.String park_codes, @com.dortatec.iop.api.request.ParamName("rsa_password")
    java.lang.String rasPassword);
    
    /**
     * Unlike createEditParkingParam, it has no fixed, park_code or is_split_space key, temp is a
     * primitive int, and the contact goes under user and user_phone.
     */
    public abstract com.dortatec.iop.api.request.Params createRegisterParkingParam(@com.dortatec.iop.api.request.ParamName("token")
    java.lang.String token, @com.dortatec.iop.api.request.ParamName("name")
    java.lang.String name, @com.dortatec.iop.api.request.ParamName("groupcode")
    int groupCode, @com.dortatec.iop.api.request.ParamName("temp")
    int temp, @com.dortatec.iop.api.request.ParamName("type")
    int type, @com.dortatec.iop.api.request.ParamName("position")
    com.google.gson.JsonObject position, @com.dortatec.iop.api.request.ParamName("gps")
    com.google.gson.JsonObject gps, @com.dortatec.iop.api.request.ParamName("user")
    java.lang.String user, @com.dortatec.iop.api.request.ParamName("user_phone")
    java.lang.String user_phone, @com.dortatec.iop.api.request.ParamName("gaode_poi_id")
    java.lang.String gaode_poi_id);
}
