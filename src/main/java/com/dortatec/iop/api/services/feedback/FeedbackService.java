package com.dortatec.iop.api.services.feedback;

import com.dortatec.iop.api.converter.AuthRequired;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.feedback.objects.ImageUploadBean;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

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
    Observable<DataResponse<ImageUploadBean>> uploadPicture(@Part MultipartBody.Part image);
}
