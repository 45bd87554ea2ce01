package com.dortatec.iop.api.services.feedback.objects;

import com.google.gson.annotations.SerializedName;

/**
 * Data of the iop/ipk/img_upload reply: the address of the stored image.
 */
public final class ImageUploadBean {
    @SerializedName("url")
    private String url;

    public final String getUrl() {
        return url;
    }
}
