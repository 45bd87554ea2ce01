package com.dortatec.iop.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

/**
 * 列表分割线，最后一项之后不绘制
 */
public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
  public static final Companion Companion = new Companion(null);
  private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
  private final Rect bounds = new Rect();
  // 0 为水平方向，1 为垂直方向
  private int orientation;
  private Drawable divider;

  /**
   * If the theme has no listDivider, only a warning is logged. Nothing is drawn and no offsets are
   * reserved until setDrawable2 supplies a drawable.
   */
  public DividerItemDecoration(Context context, int orientation) {
    TypedArray attributes = context.obtainStyledAttributes(ATTRS);
    this.divider = attributes.getDrawable(0);
    if (this.divider == null) {
      Log.w("DividerItem", StringsKt.trimMargin("@android:attr/listDivider was not set in the theme used for\n                | this DividerItemDecoration. Please set that attribute all call setDrawable()", "|"));
    }
    attributes.recycle();
    this.setOrientation(orientation);
  }

  public final void setOrientation(int orientation) {
    // Any value other than 0 or 1 throws, including when it comes from the constructor.
    if (orientation != 0 && orientation != 1) {
      throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
    } else {
      this.orientation = orientation;
    }
  }

  public final void setDrawable2(Drawable drawable) {
    this.divider = drawable;
  }

  private void drawVertical(Canvas canvas, RecyclerView parent) {
    // save/restore keeps the padding clip from leaking into later drawing on the same canvas.
    canvas.save();
    int left;
    int right;
    // With clipToPadding on, dividers are limited to the content area so they never paint over the
    // padding.
    if (parent.getClipToPadding()) {
      left = parent.getPaddingLeft();
      right = parent.getWidth() - parent.getPaddingRight();
      canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
    } else {
      left = 0;
      right = parent.getWidth();
    }

    int childCount = parent.getChildCount();

    // Stops one short of the last visible child, so no divider is drawn after it.
    for(int i = 0; i < childCount - 1; ++i) {
      View child = parent.getChildAt(i);
      parent.getDecoratedBoundsWithMargins(child, this.bounds);
      // Adding the translation makes the divider follow animated items. For example, bottom 200
      // with translationY 3.4 gives 203; with a 2px divider, top is 201.
      int bottom = this.bounds.bottom + Math.round(child.getTranslationY());
      int top = bottom - this.divider.getIntrinsicHeight();
      this.divider.setBounds(left, top, right, bottom);
      this.divider.draw(canvas);
    }

    canvas.restore();
  }

  private void drawHorizontal(Canvas canvas, RecyclerView parent) {
    canvas.save();
    int top;
    int bottom;
    if (parent.getClipToPadding()) {
      top = parent.getPaddingTop();
      bottom = parent.getHeight() - parent.getPaddingBottom();
      canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
    } else {
      top = 0;
      bottom = parent.getHeight();
    }

    int childCount = parent.getChildCount();

    // Every visible child gets a divider here, including the last one.
    for(int i = 0; i < childCount; ++i) {
      View child = parent.getChildAt(i);
      parent.getLayoutManager().getDecoratedBoundsWithMargins(child, this.bounds);
      int right = this.bounds.right + Math.round(child.getTranslationX());
      int left = right - this.divider.getIntrinsicWidth();
      this.divider.setBounds(left, top, right, bottom);
      this.divider.draw(canvas);
    }

    canvas.restore();
  }

  // 按方向绘制分割线
  @Override
  public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, RecyclerView.State state) {
    // Without a layout manager or a drawable, nothing is drawn. Any orientation other than 1 draws
    // horizontally.
    if (parent.getLayoutManager() != null && this.divider != null) {
      if (this.orientation == 1) {
        this.drawVertical(canvas, parent);
      } else {
        this.drawHorizontal(canvas, parent);
      }
    }

  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, RecyclerView.State state) {
    if (this.divider == null) {
      outRect.set(0, 0, 0, 0);
    } else {
      RecyclerView.Adapter adapter = parent.getAdapter();
      // The adapter's last item reserves no space. Other items reserve the divider's intrinsic
      // height below them when vertical, or its intrinsic width to the right when horizontal.
      if (parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
        outRect.setEmpty();
      } else if (this.orientation == 1) {
        outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
      } else {
        outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
      }

    }
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
