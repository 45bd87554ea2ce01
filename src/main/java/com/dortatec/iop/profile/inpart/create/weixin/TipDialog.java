/*
 * Builds and shows modal tip dialogs that explain which document image to upload, such as a
 * business license, an organization code certificate or either side of an identity card. Each
 * method on the Companion launcher fills a TipDialogBuilder with a title, an explanatory text, a
 * caption and an illustration, then calls build() and shows the result. build() inflates a
 * two-image layout, copies the builder's fields into its views, and wires the OK button to run an
 * optional callback before dismissing. The built dialog ignores touches outside its window.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;

public final class TipDialog extends Dialog {

  /**
   * Single shared launcher; the null argument only selects the synthetic constructor.
   */
  public static final TipDialogLauncher Companion = new TipDialogLauncher(null);

  protected TipDialog() {
    super(null);
  }

  public static final class TipDialogLauncher {

    private TipDialogLauncher() {
    }

    public /* synthetic */ TipDialogLauncher(DefaultConstructorMarker $constructor_marker) {
      this();
    }

    /**
     * The content asks for a colour photo, colour scan or copy bearing a fresh company seal, no
     * larger than 2M, and the caption repeats the title.
     */
    public final void showBusinessLicenseTip(Activity activity) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");

      new TipDialogBuilder(activity)
          .setTitle("营业执照")
          .setContent("请上传彩色照片or彩色扫描件or复印件（需加盖公章鲜章），文件大小2M以内；")
          .setBottomTip1("营业执照")
          .setIconRes(R.drawable.ic_busniess_tip)
          .build()
          .show();
    }


    /**
     * Same upload text as the business-license tip, with the organization code certificate title,
     * caption and illustration.
     */
    public final void showOrgCodeTip(Activity activity) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");

      new TipDialogBuilder(activity)
          .setTitle("组织机构代码证")
          .setContent("请上传彩色照片or彩色扫描件or复印件（需加盖公章鲜章），文件大小2M以内；")
          .setBottomTip1("组织机构代码证")
          .setIconRes(R.drawable.ic_zzjg_tip)
          .build()
          .show();
    }

    /**
     * The content asks for a copy stamped with the company seal, with the front and back kept as
     * separate images.
     */
    public final void showIdCardFrontTip(Activity activity) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");

      new TipDialogBuilder(activity)
          .setTitle("身份证正面")
          .setContent("复印件上加盖贵司鲜章，正反面分开")
          .setBottomTip1("身份证正面")
          .setIconRes(R.drawable.ic_sfz_1)
          .build()
          .show();
    }


    /**
     * Mirror of the front-side tip that differs only in title, caption and drawable.
     */
    public final void showIdCardBackTip(Activity activity) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");

      new TipDialogBuilder(activity)
          .setTitle("身份证反面")
          .setContent("复印件上加盖贵司鲜章，正反面分开")
          .setBottomTip1("身份证反面")
          .setIconRes(R.drawable.ic_sfz_2)
          .build()
          .show();
    }

  }


  /**
   * Setters each store one value and return this, so they can be chained in any order before
   * build(). Strings start empty, so any text that is not set renders blank, and an icon that is
   * not set stays 0.
   */
  public static final class TipDialogBuilder {

    private final Context context;
    private int iconRes;
    private int secondIconRes;
    private String title = "";
    private String bottomTip1 = "";
    private String bottomTip2 = "";
    private String content = "";
    /**
     * Passed to setCancelable in build(); while true, the back key can still close the dialog.
     */
    private boolean cancelable = true;
    /**
     * Read when OK is clicked, not when build() runs; while null, the button only dismisses.
     */
    private Function0<Unit> onConfirm;

    public TipDialogBuilder(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      this.context = context;
    }

    /**
     * Views are looked up only after setContentView, because the window's decor view holds them
     * from then on. If the dialog has no window, the views are left unfilled and the bare dialog
     * is still returned.
     */
    public final ConfirmDialog build() {
      ConfirmDialog dialog = new ConfirmDialog(context);
      dialog.setContentView(R.layout.dialog_two_image_tip);
      if (dialog.getWindow() != null) {
        Window window = dialog.getWindow();
        if (window == null) {
          Intrinsics.throwNpe();
        }
        View view = window.getDecorView();
        View titleView = view.findViewById(R.id.tv_tips_title_auth);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "view.findViewById(R.id.tv_tips_title_auth)");
        TextView tvTips = (TextView) titleView;
        View contentView = view.findViewById(R.id.tv_tips_confirm_content_auth);
        Intrinsics.checkExpressionValueIsNotNull(contentView,
            "view.findViewById(R.id.t\u2026ips_confirm_content_auth)");
        TextView tvContent = (TextView) contentView;
        View bottomTip1View = view.findViewById(R.id.tv_bottom_tip_1);
        Intrinsics.checkExpressionValueIsNotNull(bottomTip1View, "view.findViewById(R.id.tv_bottom_tip_1)");
        TextView bottomTipTv1 = (TextView) bottomTip1View;
        View bottomTip2View = view.findViewById(R.id.tv_bottom_tip_2);
        Intrinsics.checkExpressionValueIsNotNull(bottomTip2View, "view.findViewById(R.id.tv_bottom_tip_2)");
        TextView bottomTipTv2 = (TextView) bottomTip2View;
        View image1View = view.findViewById(R.id.iv_image_1);
        Intrinsics.checkExpressionValueIsNotNull(image1View, "view.findViewById(R.id.iv_image_1)");
        ImageView img1 = (ImageView) image1View;
        View image2View = view.findViewById(R.id.iv_image_2);
        Intrinsics.checkExpressionValueIsNotNull(image2View, "view.findViewById(R.id.iv_image_2)");
        ImageView img2 = (ImageView) image2View;

        img1.setImageResource(iconRes);
        bottomTipTv1.setText(bottomTip1);

        // The second image and its tip are only shown when a second icon is set
        if (secondIconRes == 0) {
          img2.setVisibility(View.GONE);
          bottomTipTv2.setVisibility(View.GONE);
        } else {
          img2.setVisibility(View.VISIBLE);
          bottomTipTv2.setVisibility(View.VISIBLE);
          img2.setImageResource(secondIconRes);
          bottomTipTv2.setText(bottomTip2);
        }

        tvTips.setText(title);
        // The listener captures the built dialog, so each dialog dismisses itself even if the
        // builder is reused.
        view.findViewById(R.id.tips_ok_auth).setOnClickListener((View v) -> {
          if (onConfirm != null) {
            onConfirm.invoke();
          }
          dialog.dismiss();
        });

        tvContent.setText(content);
        dialog.setCancelable(cancelable);
        // Outside touches never close the dialog, whatever cancelable is, so it closes through OK
        // or, when cancelable, the back key.
        dialog.setCanceledOnTouchOutside(false);
      }
      return dialog;
    }


    public final TipDialogBuilder setIconRes(int iconRes) {
      this.iconRes = iconRes;
      return this;
    }

    public final TipDialogBuilder setTitle(String pageTitle) {
      Intrinsics.checkParameterIsNotNull(pageTitle, "title");
      this.title = pageTitle;
      return this;
    }

    public final TipDialogBuilder setContent(String content) {
      Intrinsics.checkParameterIsNotNull(content, "content");
      this.content = content;
      return this;
    }

    /**
     * Caption under the first image; every launcher method passes the same text as the title.
     */
    public final TipDialogBuilder setBottomTip1(String title) {
      Intrinsics.checkParameterIsNotNull(title, "title");
      this.bottomTip1 = title;
      return this;
    }

  }

}
