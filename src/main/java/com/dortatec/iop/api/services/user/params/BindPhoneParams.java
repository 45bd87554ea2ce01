/*
 * Request parameters that start with the phone number, which PhoneParams stores under the phone
 * key.
 */
package com.dortatec.iop.api.services.user.params;

public class BindPhoneParams extends com.dortatec.iop.api.services.user.params.PhoneParams {
    
    public BindPhoneParams(java.lang.String phone) {
        super(phone);
    }
}
