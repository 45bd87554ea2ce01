package com.dortatec.iop.api.services.advanced.params;

import com.dortatec.iop.api.request.ParamName;
import com.dortatec.iop.api.request.Params;

import java.util.List;

/**
 * 车队管理接口参数
 */
public interface FleetParamModule {

    /**
     * 车队模式
     * 添加车队
     *
     * @param parkCode   车场编码
     * @param inChannel  进场通道
     * @param outChannel 出场通道
     */
    Params createAddChannel(@ParamName("park_code") String parkCode,
                            @ParamName("in_channel") List<String> inChannel,
                            @ParamName("out_channel") List<String> outChannel);
}
