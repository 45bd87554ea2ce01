/*
 * Checks the choice modes of SelectableAdapter through a real RecyclerView. A tap is a click on a
 * bound row, and the tests read both the adapter's selected items and the checked state of the
 * Checkable row.
 */
package com.dortatec.iop.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import com.dortatec.iop.R;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tag lists (TagView + SelectableAdapter): how taps change the choice in each mode, and what is reported as chosen. */
@RunWith(RobolectricTestRunner.class)
public class SelectionRulesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private RecyclerView list;

  /**
   * Builds the adapter over three tags and lays out a fresh list, so rows 0 to 2 have bound
   * holders before any tap.
   */
  private SelectableAdapter<String> tags(SelectableAdapter.ChoiceMode mode) {
    SelectableAdapter<String> adapter = new SelectableAdapter<String>(LayoutInflater.from(context),
        R.layout.item_bottom_dialog_list_choose, mode) {
      @Override public void bindItem(ItemViewHolder holder, String item) {
        holder.bindText(R.id.text, item);
      }
    };
    adapter.setItems(Arrays.asList("overdue", "escape", "frequent"));
    list = new RecyclerView(context);
    list.setLayoutManager(new LinearLayoutManager(context));
    list.setAdapter(adapter);
    layout();
    return adapter;
  }

  /**
   * A RecyclerView binds no rows until it is measured and laid out; without this,
   * findViewHolderForAdapterPosition returns null.
   */
  private void layout() {
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 800);
  }

  private void tap(int position) {
    list.findViewHolderForAdapterPosition(position).itemView.performClick();
    // Laying out again after the click gives changed rows a chance to rebind, so shownChecked sees
    // the new state.
    layout();
  }

  private boolean shownChecked(int position) {
    // The root of the row layout must be Checkable, or this cast fails.
    return ((Checkable) list.findViewHolderForAdapterPosition(position).itemView).isChecked();
  }

  @Test public void singleChoiceKeepsOnlyTheLastTap() {
    SelectableAdapter<String> adapter = tags(SelectableAdapter.ChoiceMode.SINGLE);
    // Nothing is chosen before the first tap.
    assertNull(adapter.getSelectedItem());
    tap(2);
    tap(0);
    assertEquals("overdue", adapter.getSelectedItem());
    assertEquals(Collections.singletonList("overdue"), adapter.getSelectedItems());
    assertTrue(shownChecked(0));
    assertFalse(shownChecked(2));
  }

  @Test public void multipleChoiceTogglesAndReportsInListOrder() {
    SelectableAdapter<String> adapter = tags(SelectableAdapter.ChoiceMode.MULTIPLE);
    tap(2);
    tap(0);
    tap(1);
    tap(1);
    // Taps came in the order 2, 0, 1, 1. Row 1 toggled off again, and the rest are listed by
    // position, not by tap order.
    assertEquals(Arrays.asList("overdue", "frequent"), adapter.getSelectedItems());
    assertFalse(shownChecked(1));
  }

  @Test public void noChoiceIgnoresTaps() {
    SelectableAdapter<String> adapter = tags(SelectableAdapter.ChoiceMode.NONE);
    View item = list.findViewHolderForAdapterPosition(1).itemView;
    // In NONE mode rows are not clickable, and even a forced click selects nothing.
    assertFalse(item.isClickable());
    item.performClick();
    assertTrue(adapter.getSelectedItems().isEmpty());
  }
}
