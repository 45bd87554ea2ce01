/*
 * Shows a beneficiary's details on a detail screen: identity card images, name, ID number and
 * validity dates. The constructor inflates the layout from getLayout() into this view and caches
 * six DetailItemView rows. setData then fills them from an InPartDetail.Labels.Benefiter. Image
 * rows become links that open ImageActivity with the stored image value, and text rows go through
 * setTextWithDefault.
 */
package com.dortatec.iop.profile.inpart.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.InPartDetail;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.profile.inpart.image.ImageActivity;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.DetailItemView;

public class BenefiterInfoView extends LinearLayout {

  private final DetailItemView idCardFront;
  private final DetailItemView idCardBack;
  private final DetailItemView name;
  private final DetailItemView idNumber;
  private final DetailItemView startTime;
  private final DetailItemView endTime;

  public BenefiterInfoView(BaseActivity context, AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkParameterIsNotNull(context, "context");

    // getLayout() can be overridden, but any layout it returns must contain every id looked up
    // below, or the null checks throw during construction.
    inflate(getContext(), getLayout(), this);
    View idCardFrontView = findViewById(R.id.dv_syrsfzzm);
    Intrinsics.checkExpressionValueIsNotNull(idCardFrontView, "findViewById(R.id.dv_syrsfzzm)");
    idCardFront = (DetailItemView) idCardFrontView;

    View idCardBackView = findViewById(R.id.dv_syrsfzfm);
    Intrinsics.checkExpressionValueIsNotNull(idCardBackView, "findViewById(R.id.dv_syrsfzfm)");
    idCardBack = (DetailItemView) idCardBackView;

    View nameView = findViewById(R.id.dv_syr_name);
    Intrinsics.checkExpressionValueIsNotNull(nameView, "findViewById(R.id.dv_syr_name)");
    name = (DetailItemView) nameView;

    View idNumberView = findViewById(R.id.dv_syr_id);
    Intrinsics.checkExpressionValueIsNotNull(idNumberView, "findViewById(R.id.dv_syr_id)");
    idNumber = (DetailItemView) idNumberView;

    View startTimeView = findViewById(R.id.dv_syr_yxq_start_time);
    Intrinsics.checkExpressionValueIsNotNull(startTimeView,
        "findViewById(R.id.dv_syr_yxq_start_time)");
    startTime = (DetailItemView) startTimeView;

    View endTimeView = findViewById(R.id.dv_syr_yxq_end_time);
    Intrinsics.checkExpressionValueIsNotNull(endTimeView,
        "findViewById(R.id.dv_syr_yxq_end_time)");
    endTime = (DetailItemView) endTimeView;
  }

  // Default-argument constructor: bit 2 of the mask means no attributes were passed
  public /* synthetic */ BenefiterInfoView(BaseActivity activity, AttributeSet attrs, int mask,
      DefaultConstructorMarker marker) {
    this(activity, (mask & 2) != 0 ? null : attrs);
  }

  protected int getLayout() {
    return R.layout.item_in_part_detail_xianshang_syr;
  }


  public final void setData(final InPartDetail.Labels.Benefiter b) {
    Intrinsics.checkParameterIsNotNull(b, "data");

    // TextUtils.isEmpty treats null as empty, so a missing image shows a dash and gets no click
    // listener; otherwise the row reads "tap to view".
    if (TextUtils.isEmpty(b.getNo_just())) {
      idCardFront.setText("-");
    } else {
      idCardFront.setText("点击查看");
      idCardFront.setOnClickListener(new OnClickListener() {
        @Override
        public final void onClick(View view) {
          ImageActivity.Companion companion = ImageActivity.Companion;
          Context context = BenefiterInfoView.this.getContext();
          Intrinsics.checkExpressionValueIsNotNull(context, "context");
          // The value is read again at tap time, so the check throws if the data object no longer
          // holds an image value.
          String no_just = b.getNo_just();
          if (no_just == null) {
            Intrinsics.throwNpe();
          }
          companion.start(context, no_just);
        }
      });
    }

    if (TextUtils.isEmpty(b.getNo_back())) {
      idCardBack.setText("-");
    } else {
      idCardBack.setText("点击查看");
      idCardBack.setOnClickListener(new OnClickListener() {
        @Override
        public final void onClick(View view) {
          ImageActivity.Companion companion = ImageActivity.Companion;
          Context context = BenefiterInfoView.this.getContext();
          Intrinsics.checkExpressionValueIsNotNull(context, "context");
          // Same re-read and null check as the front-side listener.
          String no_back = b.getNo_back();
          if (no_back == null) {
            Intrinsics.throwNpe();
          }
          companion.start(context, no_back);
        }
      });
    }


    name.setTextWithDefault(b.getUsername());

    idNumber.setTextWithDefault(b.getNo());

    // Mask 2 leaves the parser's second parameter at its default, with only the raw start time
    // supplied.
    startTime.setTextWithDefault(DateUtils.parseTime$default(DateUtils.INSTANCE, b.getStrat_time(), null, 2, null));

    // Id card type 2 has no end date
    Integer idCardType = b.getId_card_type();
    // A null type falls through to parsing the end time, and type 2 shows "long-term". For
    // example, type 1 with an end time shows the parsed date.
    endTime.setTextWithDefault((idCardType != null && idCardType == 2) ? "长期"
        : DateUtils.parseTime$default(DateUtils.INSTANCE, b.getEnd_time(), null, 2, null));

  }
}
