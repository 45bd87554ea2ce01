/*
 * Declares how mall request parameters are built: each argument names its key with @ParamName.
 * ParamModules obtains an implementation from ApiFactory and forwards every call to it.
 */
package com.dortatec.iop.api.services.mall.params;

import com.dortatec.iop.api.request.ParamName;
import com.dortatec.iop.api.request.Params;

/**
 * 商城的参数模块。
 */
public interface MallParamModule {

    /**
     * 编辑申请详情传递的参数
     *
     */
    Params createApplyDetailEdit(

            @ParamName("id") String id,
            @ParamName("parking_no") String parkNo,
            @ParamName("owner_name") String ownerName,
            @ParamName("mobile") String ownerMobile,
            @ParamName("address") String ownerAddress,
            @ParamName("email") String ownerEmail
    );


    Params createApplyDetailParam(@ParamName("id") String id);

}
