package com.dortatec.iop.base.error;

import android.text.TextUtils;

import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.user.login.LoginActivity;

import org.jetbrains.annotations.NotNull;

abstract public class BaseResponseHandler<T extends Response> extends ErrorSubscriber<T> {

  /**
   * The success hooks form one chain, each handing the response to the next unless a subclass
   * overrides it: onSuccess, onResponse, handleResponse, onResponseSuccess, then onResult.
   */
  protected void onSuccess(@NotNull T response) {
    onResponse(response);
  }

  protected void onResponse(@NotNull T response) {
    handleResponse(response);
  }

  protected void handleResponse(@NotNull T response) {
    onResponseSuccess(response);
  }

  protected void onResponseSuccess(@NotNull T response) {
    onResult(response);
  }

  /**
   * The error-status hooks form one chain the same way: log, onFailure, handleError, then onError,
   * which shows the message unless the handler is silent.
   */
  @Override
  protected void log(int code, @NotNull String message) {
    onFailure(code, message);
  }

  protected void onFailure(int code, @NotNull String message) {
    handleError(code, message);
  }

  protected void handleError(int code, @NotNull String message) {
    onError(code, message);
  }

  protected void onError(int code, @NotNull String message) {
    super.log(code, message);
  }

  public BaseResponseHandler() {
    super();
  }

  @Override
  public void onNext(@NotNull T resp) {
    // Statuses 1, 1001 and 1002 go to onSuccess. An exception thrown there is passed to onError
    // instead of escaping.
    if (showErrorDialog(resp.getStatus())) {
      try {
        onSuccess(resp);
      } catch (Exception ex) {
        onError(ex);
      }
    } else if (!isSilent()) {
      if (resp.getStatus() == 401) {
        LoginActivity.Companion.logoutAndRestart();
      } else {
        String msg = TextUtils.isEmpty(resp.getMessage()) ?  "请求失败，服务端未知原因": resp.getMessage();
        log(resp.getStatus(), msg);
      }
    }
  }

  protected final boolean showErrorDialog(int status) {
    return status == 1 || status == 1001 || status == 1002;
  }
}
