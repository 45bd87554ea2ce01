package com.dortatec.iop.base.error;

import android.text.TextUtils;

import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.user.login.LoginActivity;

import org.jetbrains.annotations.NotNull;

abstract public class BaseResponseHandler<T extends Response> extends ErrorSubscriber<T> {

  abstract protected void onSuccess(@NotNull T response);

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
        LoginActivity.Companion.startLogin();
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
