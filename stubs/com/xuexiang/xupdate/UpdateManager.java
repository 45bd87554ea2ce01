// Stand-in for XUpdate 1.1.x (com.github.xuexiangjys:XUpdate, not served): one update check. update() runs the
// checker's onBeforeCheck, fetches the update URL with the params (GET or POST per XUpdate.isGet) through the
// IUpdateHttpService set on XUpdate, then on the main thread runs onAfterCheck,
// parses the body with the builder's parser (else XUpdate's) and shows an entity with hasUpdate to the
// prompter. Without a prompter a plain dialog offers the download URL in the browser. A failed request, an
// empty or unparsable body and "no new version" go to XUpdate's OnUpdateFailureListener.
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;

import java.util.HashMap;
import java.util.Map;


public class UpdateManager implements IUpdateProxy {
    private final Builder builder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpdateManager(Builder builder) {
        this.builder = builder;
    }

    private void update() {
        final IUpdateChecker checker = builder.checker != null ? builder.checker : new DefaultUpdateChecker();
        final XUpdate settings = XUpdate.get();
        IUpdateHttpService http = settings.httpService;
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(final String result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        checker.onAfterCheck();
                        parse(result);
                    }
                });
            }

            @Override
            public void onError(final Throwable throwable) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        checker.onAfterCheck();
                        fail(2000, "查询更新失败: " + throwable);
                    }
                });
            }
        };
        checker.onBeforeCheck();
        if (settings.isGet) {
            http.asyncGet(builder.updateUrl, builder.params, callback);
        } else {
            http.asyncPost(builder.updateUrl, builder.params, callback);
        }
    }

    private void parse(String json) {
        if (TextUtils.isEmpty(json)) {
            fail(2005, "更新信息为空");
            return;
        }
        IUpdateParser parser = builder.parser != null ? builder.parser : XUpdate.get().parser;
        try {
            if (parser.isAsyncParser()) {
                parser.parseJson(json, new IUpdateParseCallback() {
                    @Override
                    public void onParseResult(UpdateEntity updateEntity) {
                        found(updateEntity);
                    }
                });
            } else {
                found(parser.parseJson(json));
            }
        } catch (Exception e) {
            fail(2006, "更新信息解析失败: " + e);
        }
    }

    private void found(UpdateEntity entity) {
        if (entity == null) {
            fail(2006, "更新信息解析失败");
        } else if (!entity.isHasUpdate()) {
            fail(2004, "已是最新版本");
        } else if (builder.prompter != null) {
            builder.prompter.showPrompt(entity, this, new PromptEntity());
        } else {
            showDialog(entity);
        }
    }

    private void showDialog(final UpdateEntity entity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context)
                .setTitle(entity.getVersionName())
                .setMessage(entity.getUpdateContent())
                .setCancelable(!entity.isForce())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        builder.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getDownloadUrl())));
                    }
                });
        if (!entity.isForce()) {
            dialog.setNegativeButton(android.R.string.cancel, null);
        }
        dialog.show();
    }

    private void fail(int code, String message) {
        if (XUpdate.get().failureListener != null) {
            XUpdate.get().failureListener.onFailure(new UpdateError(code, message));
        }
    }

    public static class Builder {
        final Context context;
        String updateUrl;
        Map<String, Object> params = new HashMap<>();
        IUpdateChecker checker;
        IUpdateParser parser;
        IUpdatePrompter prompter;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        /** Downloads are left to the browser, so there is no background download to allow. */
        public Builder supportBackgroundUpdate(boolean support) {
            return this;
        }

        /** The stand-in's dialog uses the platform style, so the color is ignored. */
        public Builder themeColor(int color) {
            return this;
        }

        /** The stand-in's dialog has no header image, so the drawable is ignored. */
        public Builder topResId(int resId) {
            return this;
        }

        public Builder updateChecker(IUpdateChecker checker) {
            this.checker = checker;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder updatePrompter(IUpdatePrompter prompter) {
            this.prompter = prompter;
            return this;
        }

        public void update() {
            new UpdateManager(this).update();
        }
    }
}
