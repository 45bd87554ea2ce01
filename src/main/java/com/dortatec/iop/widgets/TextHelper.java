/*
 * Text helpers used through INSTANCE: dp-to-px rounding, per-segment size and color spans, an 800
 * ms count-up of money text, adding an input filter without duplicates, and tinting a left
 * compound drawable. The two static mask entries choose the color list or null and then call
 * buildColoredText, which all span building goes through. Span colors are resolved against
 * IopApplication's global context rather than a caller's.
 */
package com.dortatec.iop.widgets;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.dortatec.iop.IopApplication;
import com.dortatec.iop.support.date.MoneyFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TextHelper {
    public final static TextHelper INSTANCE = new TextHelper();


    /**
     * 根据dip大小，获取其对应的px大小
     *
     * @param dpValue dp值
     * @return 返回对应的px值
     */
    public int dpToPx(Context context, int dpValue) {
        final Resources resources = context.getResources();
        final float density = resources.getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest for positive values: 3 dp at density 1.5
        // gives 4.5, then 5.0, so 5 px.
        return (int) (dpValue * density + 0.5f);
    }

    // mask 第 4 位置位时 colorList 取缺省值 null
    public static SpannableStringBuilder buildColoredText(TextHelper helper, String str, ArrayList lengthList, ArrayList sizeList, ArrayList colorList, int mask, Object marker) {
        // marker is ignored and no other mask bit is read, so lengthList and sizeList always pass
        // through.
        return helper.buildColoredText(str, lengthList, sizeList, (mask & 8) != 0 ? (ArrayList) null : colorList);
    }

    /**
     * Same rule as above, for List arguments.
     */
    public static SpannableStringBuilder buildColoredText$default(TextHelper helper, String str, List<Integer> lengthList, List<Integer> sizeList, List<Integer> colorList, int mask, Object marker) {
        return helper.buildColoredText(str, lengthList, sizeList, (mask & 8) != 0 ? null : colorList);
    }

    public SpannableStringBuilder buildSpannable(String str, List<Integer> lengthList, List<Integer> sizeList, List<Integer> colorList) {
        return buildColoredText(str, lengthList, sizeList, colorList);
    }

    /**
     * 构建需要区分大小和颜色的字符串
     */
    public SpannableStringBuilder buildColoredText(String str, List<Integer> lengthList, List<Integer> sizeList, List<Integer> colorList) {
        // lengthList splits str into consecutive segments: lengths [3, 2] give spans [0,3) and
        // [3,5). sizeList and colorList are read by the same index, so each needs at least as many
        // entries as lengthList. Segments past str's end are cut at its end (a hidden blank date
        // pattern formats to ""). An empty lengthList returns the text unstyled.
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        int start = 0;
        int index = 0;
        for (Integer integer : lengthList) {
            int end = Math.min(start + integer, str.length());
            if (colorList != null) {
                // colorList holds color resource ids, turned into colors one segment at a time.
                int color = ContextCompat.getColor((Context) (IopApplication.Companion.getGlobal()), colorList.get(index));
                // EXCLUSIVE_INCLUSIVE lets text inserted at a segment's end take its color; text
                // inserted at its start does not.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // 改变字体大小
            int textSize = sizeList.get(index);
            // The true flag makes sizeList values dp, not pixels.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Once a segment is clamped at the text's end, all later segments become empty ranges
            // at that end.
            start = end;
            index++;
        }
        return spannableStringBuilder;
    }

    // 数字滚动动画
    public void animateNumber(final TextView textView, final int value) {
        // 相同值，不做动画
        if (textView.getText().equals(MoneyFormatter.formatYuanWithSign$default(MoneyFormatter.INSTANCE, value, "", null, 4, null))) {
            return;
        }

        ValueAnimator animator = ObjectAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(800);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new NumberUpdateListener(textView, value));
        animator.start();
    }

    public void addInputFilter(TextView textView, InputFilter inputFilter) {
        if (inputFilter == null) {
            return;
        }
        final InputFilter[] originFilters = textView.getFilters();
        // One extra slot, so the new filter fits even when nothing is removed.
        final InputFilter[] filters = new InputFilter[originFilters.length + 1];
        final int length = originFilters.length;
        int count = 0;
        for (int i = 0; i < length; i++) {
            final InputFilter filter = originFilters[i];
            // Drops any existing filter equal to the new one, so it ends up once and last: [A, B]
            // plus A gives [B, A]; plus C gives [A, B, C].
            if (!inputFilter.equals(filter)) {
                filters[count++] = filter;
            }
        }
        //添加进去
        filters[count] = inputFilter;
        // copyOf trims the slots left unused by dropped duplicates.
        textView.setFilters(Arrays.copyOf(filters, count + 1));
    }

    // 为左侧的 CompoundDrawable 设置颜色
    public void tintDrawable(TextView textView, int color) {
        // Index 0 of getCompoundDrawables is the left drawable, so one must be set there first.
        android.support.v4.graphics.drawable.DrawableCompat.setTint(textView.getCompoundDrawables()[0], color);
    }

    private TextHelper() {
    }

}
