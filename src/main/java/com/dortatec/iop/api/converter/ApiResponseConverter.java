/*
 * Turns a JSON envelope of code, message and data into a DataResponse, using the adapter to build
 * T from one named field inside data. Every other outcome, including a non-success code, still
 * returns a DataResponse with the same code and message but with null data.
 */
package com.dortatec.iop.api.converter;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.JsonParseException;

import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.support.CrashReporter;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;

public final class ApiResponseConverter<T> implements Converter<ResponseBody, DataResponse<T>> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;
    /**
     * Key looked up inside the data object; JsonConverterFactory fills it from a non-empty
     * AppHeader value.
     */
    private final String dataFieldName;

    public ApiResponseConverter(Gson gson, TypeAdapter<T> adapter, String dataFieldName) {
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(dataFieldName, "dataFieldName");
        this.gson = gson;
        this.adapter = adapter;
        this.dataFieldName = dataFieldName;
    }

    private DataResponse<T> newErrorResult(int code, String message) {
        return new DataResponse<>(code, message, null);
    }

    @Override
    public DataResponse<T> convert(ResponseBody value) throws IOException {
        final String json = value.string();
        final JsonObject jsonObject = gson.fromJson(json, JsonObject.class);
        // Both "code" and "message" must be present, because a missing key makes get return null
        // and the call after it fail.
        final int code = jsonObject.get("code").getAsInt();
        final String message = jsonObject.get("message").getAsString();
        // Code 1 is success; the payload is read from dataFieldName inside "data"
        if (1 == code) {
            final JsonElement dataElement = jsonObject.get("data");
            if (null != dataElement) {
                // A non-object "data" is reported and gives a DataResponse with null data.
                if (!dataElement.isJsonObject()) {
                    CrashReporter.INSTANCE.reportException(new JsonParseException(json));
                    return newErrorResult(code, message);
                }
                final JsonElement itemData = dataElement.getAsJsonObject().get(dataFieldName);
                if (null != itemData) {
                    // For example, with dataFieldName "user" and a body
                    // {"code":1,"message":"ok","data":{"user":{...}}}, only the user object is
                    // passed to the adapter.
                    final T t = adapter.fromJsonTree(itemData);
                    return new DataResponse<>(code, message, t);
                }
            }
        }
        // Reached when code isn't 1, when data is absent, or when data has no dataFieldName key.
        return newErrorResult(code, message);
    }
}
