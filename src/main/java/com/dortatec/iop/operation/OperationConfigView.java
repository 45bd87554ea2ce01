/*
 * Edits which four functions appear as common functions, and in what order, in a 4-column grid.
 * initView wires the save button, a drag helper and the RecyclerView. rebuildFunctions derives the
 * displayed list from selectedPermissions: a header, four selection slots, then every non-hidden
 * function. Tapping a slot removes its permission, and tapping an unselected function appends it
 * while fewer than four are chosen; both call refresh, which rebuilds and redraws the whole list.
 * Dragging swaps entries in both lists, and save passes selectedPermissions to onSaveRequested.
 * initView must run before refresh, because refresh uses the adapter that initView creates.
 */
package com.dortatec.iop.operation;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public interface OperationConfigView extends BaseView {

    void onSaveSuccess();

    void onSaveRequested(ArrayList<String> arrayList);

    /**
     * Subclasses supply onSaveSuccess and onSaveRequested. The grid, its data and all click and
     * drag handling live here, and they share functions and selectedPermissions.
     */
    abstract class OperationConfigViewBase implements OperationConfigView {

        /**
         * Rebuilds functions from selectedPermissions and redraws everything, because an add or
         * remove changes both the slots and every add/minus icon below them.
         */
        public final void refresh() {
            rebuildFunctions();
            adapter.setItems((List) functions);
            adapter.notifyDataSetChanged();
        }

        /**
         * Adapter data by position: index 0 is the header, 1 to 4 are the selection slots, and the
         * full function list follows.
         */
        private ArrayList<OperationFunction> functions = new ArrayList<>();

        /**
         * Chosen permissions in display order. They decide the slots and which cells show the
         * minus icon, and they are what save sends.
         */
        private ArrayList<String> selectedPermissions = PermissionRegistry.instance.getPermissions();

        @Override
        public void initView(final View view) {
            View view1 = view.findViewById(R.id.recycler_view);
            recyclerView = (RecyclerView) view1;
            View view2 = view.findViewById(R.id.right);
            TextView rightTextView = (TextView) view2;

            Context context1 = view.getContext();
            this.context = context1;

            //点击保存
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Save goes through only when at least four are chosen. Because adding is
                    // capped at four, that means exactly four unless more were already loaded from
                    // the registry.
                    if (selectedPermissions.size() < 4) {
                        ToastManager.INSTANCE.showWarning("常用功能必须选择4个");
                    } else {
                        onSaveRequested(selectedPermissions);
                    }
                }
            });

            //重新排序
            VibrateDragCallback dragCallBack = new VibrateDragCallback(context);
            // The provider returns the same functions list that rebuildFunctions clears and
            // refills in place.
            dragCallBack.setItemsProvider(new Function0<ArrayList<OperationFunction>>() {
                @Override
                public ArrayList<OperationFunction> invoke() {
                    return functions;
                }
            });
            dragCallBack.setOnMoveListener(new Function2<Integer, Integer, Unit>() {

                @Override
                public Unit invoke(Integer from, Integer to) {
                    this.moveItem(from, to);
                    return Unit.INSTANCE;
                }

                // Swaps the two permissions in selectedPermissions, found by value, then swaps the
                // adapter positions, so the saved order stays in step with the slots shown. For
                // example, moving position 1 (A) to 2 (B) with selected [A,B,C,D] gives [B,A,C,D]
                // and swaps positions 1 and 2.
                public final void moveItem(int from, int to) {
                    String fromString = functions.get(from).getPermission();
                    String toString = functions.get(to).getPermission();
                    int fromIndex = CollectionsKt.indexOf((List) selectedPermissions, fromString);
                    int toIndex = CollectionsKt.indexOf((List) selectedPermissions, toString);
                    Collections.swap(selectedPermissions, fromIndex, toIndex);
                    Collections.swap(functions, from, to);
                    adapter.notifyItemMoved(from, to);
                }

            });
            // Kept in a field because slot long-clicks in bindHolder start drags through it.
            helper = new ItemTouchHelper(dragCallBack);

            // The list is filled before the adapter is created, so the first setItems already
            // holds the header, slots and functions.
            rebuildFunctions();

            LayoutInflater inflater = LayoutInflater.from(context);
            adapter = new OperationAdapter(inflater);
            recyclerView.setAdapter(adapter);
            adapter.setItems((List) functions);

            GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // The header (type 4) and group titles (type 1) take all 4 spans and so get a
                    // row to themselves; slots and function cells take one span, four per row.
                    return adapter.getItemViewType(position) != 1 && adapter.getItemViewType(position) != 4 ? 1 : 4;
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new OperationItemDecoration());
            helper.attachToRecyclerView(recyclerView);
        }

        /**
         * Refills functions in three steps: every enum value except the one whose permission is
         * "iop.channel.hide", then one entry per slot at indices 0 to 3, then the header at 0.
         * With selected [A,B] the result is [TITLE_DATA_REPORT, A, B, TITLE_DATA_REPORT,
         * TITLE_DATA_REPORT, all functions...], so A and B also stay in the full list below.
         */
        private final void rebuildFunctions() {
            OperationFunction[] functionsArray = OperationFunction.values();
            functions.clear();
            for (OperationFunction func : functionsArray) {
                if (!TextUtils.equals(func.getPermission(), "iop.channel.hide")) {
                    functions.add(func);
                }
            }

            // The first four slots hold the selected functions, padded with placeholders
            for (int index = 0; index <= 3; ++index) {
                OperationFunction function = null;
                // Slots beyond the chosen count get TITLE_DATA_REPORT as filler.
                if (selectedPermissions.size() <= index) {
                    function = OperationFunction.TITLE_DATA_REPORT;
                } else {
                    for (OperationFunction value : functions) {
                        if (TextUtils.equals(value.getPermission(), selectedPermissions.get(index))) {
                            function = value;
                            break;
                        }
                    }
                }
                // A selected permission with no matching function adds no entry for its slot.
                if (function == null)
                    continue;

                // Inserting at index keeps the slots in selection order, because each earlier slot
                // was inserted just before this one.
                this.functions.add(index, function);
            }

            // The header at 0 pushes the slots to positions 1 to 4, which is where getItemViewType
            // expects them.
            functions.add(0, OperationFunction.TITLE_DATA_REPORT);
        }

        private RecyclerView recyclerView;

        private OperationAdapter adapter;

        private ItemTouchHelper helper;

        private Context context;

        /**
         * Grid adapter over functions whose view type depends on the position, not only on the
         * item.
         */
        public final class OperationAdapter extends BaseDataAdapter {
            private final LayoutInflater inflater;

            public OperationAdapter(LayoutInflater inflater) {
                super((List) null, 1, (DefaultConstructorMarker) null);
                this.inflater = inflater;
            }

            /**
             * Position 0 is the header (4) and 1 to 4 are slots (0). Later items are group titles
             * (1) when their permission is "permission.title", otherwise plain function cells (3).
             * With the layout from rebuildFunctions, position 5 is the first entry of the full
             * function list.
             */
            @Override
            public int getItemViewType(int position) {
                if (position == 0)
                    return 4;
                else if (position < 5)
                    return 0;
                else
                    return TextUtils.equals(((OperationFunction) getItem(position)).getPermission(), "permission.title") ? 1 : 3;

            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return (RecyclerView.ViewHolder) createItemViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindHolder((ItemViewHolder) holder, position);
            }

            /**
             * Type 3 falls to the default case and uses the same item layout as the slots; types 1
             * and 4 use their own layouts.
             */
            public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                switch (viewType) {
                    case 0:
                        View itemView = this.inflater.inflate(R.layout.item_recycler_operation_item, parent, false);
                        return new ItemViewHolder(itemView);
                    case 1:
                        View groupView = this.inflater.inflate(R.layout.item_recycler_operation_group, parent, false);
                        return new ItemViewHolder(groupView);
                    case 4:
                        View headerView = this.inflater.inflate(R.layout.item_recycler_operation_header_title, parent, false);
                        return new ItemViewHolder(headerView);
                    default:
                        View defaultView = this.inflater.inflate(R.layout.item_recycler_operation_item, parent, false);
                        return new ItemViewHolder(defaultView);
                }
            }

            /**
             * Binds by the same view type. Slots show a minus icon and remove on tap, and function
             * cells show add or minus by selection and add on tap. Group rows show the group name,
             * and the header shows its fixed title with the settings icon hidden.
             */
            public void bindHolder(final ItemViewHolder holder, int position) {
                int viewType = getItemViewType(position);
                final OperationFunction function = (OperationFunction) getItem(position);

                switch (viewType) {
                    case 0:

                        final ImageView icon = (ImageView) holder.findView(R.id.iv_icon);
                        final ImageView addIcon = (ImageView) holder.findView(R.id.iv_add);
                        final TextView functionText = (TextView) holder.findView(R.id.function);

                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {

                                // Removing a permission that is not in the list, as for a filler
                                // slot, leaves the list unchanged, so refresh only redraws.
                                selectedPermissions.remove(function.getPermission());
                                refresh();
                            }
                        });
                        // Slots whose permission is "permission.title" are drawn empty and get the
                        // shared no-op long-click, so they cannot be dragged. Holders are reused,
                        // so both branches set the visibility of every view.
                        if (TextUtils.equals(function.getPermission(), "permission.title")) {
                            icon.setVisibility(View.GONE);
                            addIcon.setVisibility(View.GONE);
                            functionText.setVisibility(View.GONE);
                            holder.itemView.setOnLongClickListener((View.OnLongClickListener) NoOpLongClickListener.instance);
                        } else {
                            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public final boolean onLongClick(View it) {
                                    // Only non-empty slots start a drag; returning false leaves
                                    // the long-click unconsumed.
                                    helper.startDrag((RecyclerView.ViewHolder) holder);
                                    return false;
                                }
                            });
                            icon.setVisibility(View.VISIBLE);
                            addIcon.setVisibility(View.VISIBLE);
                            functionText.setVisibility(View.VISIBLE);
                            functionText.setText(function.getTitle());
                            functionText.setTextColor(ContextCompat.getColor(context, R.color.white));
                            icon.setImageResource(function.getIconRes());
                            addIcon.setImageResource(R.drawable.ic_operation_minus);
                        }
                        break;
                    case 1:
                        holder.setTextRes(R.id.title, function.getGroup());
                        break;
                    case 4:
                        holder.bindText(R.id.title, "常用功能");
                        ((ImageView) holder.findView(R.id.iv_setting)).setVisibility(View.GONE);
                        break;
                    default:
                        holder.setTextRes(R.id.function, function.getTitle());
                        ((ImageView) holder.findView(R.id.iv_add)).setImageResource(!CollectionsKt.contains((Iterable) selectedPermissions, function.getPermission()) ? R.drawable.ic_operation_add : R.drawable.ic_operation_minus);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                // Tapping an already chosen function does nothing; removal happens
                                // only from its slot.
                                if (CollectionsKt.contains((Iterable) selectedPermissions, function.getPermission())) {
                                    return;
                                }
                                // Adding stops once four are chosen, the number of slots.
                                if (selectedPermissions.size() == 4) {
                                    ToastManager.INSTANCE.showText("常用功能最多增加4个，超出部分请先移除后再添加。");
                                    return;
                                }
                                // Appending places the new choice in the first free slot after
                                // refresh.
                                selectedPermissions.add(function.getPermission());
                                refresh();
                            }
                        });
                        ((ImageView) holder.findView(R.id.iv_icon)).setImageResource(function.getIconRes());
                        break;
                }
            }

        }

    }
}
