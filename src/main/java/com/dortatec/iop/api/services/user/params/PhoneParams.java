/*
 * Base request parameters that store the phone number under the phone key when constructed;
 * subclasses add further keys.
 */
package com.dortatec.iop.api.services.user.params;

public class PhoneParams extends com.dortatec.iop.api.request.Params {
    
    public PhoneParams(java.lang.String phone) {
        super();
        putParams(this, "phone", phone);
    }
}
