package com.dortatec.iop.api.services.feedback;

import com.dortatec.iop.api.converter.AuthRequired;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.feedback.objects.ImageUploadBean;

import d.w;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import g.e_2;

/**
 * 意见反馈接口
 */
public interface FeedbackService {

    /**
     * 上传图片
     *
     * @param image 图片
     * @return 图片上传接口返回数据
     */
    @AuthRequired
    @Multipart
    @POST("iop/ipk/img_upload")
    e_2<DataResponse<ImageUploadBean>> uploadPicture(@Part w.b_2 image);
}
