/*
 * Builds a four-column grid of operation functions and a flipping banner of goods warnings over a
 * presenter-backed loading view. The fragment rebuilds its item list from all OperationFunction
 * values and the current permission list: a header at position 0, four quick-access slots, then
 * the grouped functions with long groups cut short until they are expanded. The adapter picks the
 * cell type from the position and the item's permission, and the grid's span lookup gives
 * full-width rows to header and group title cells. initViews must run first, because it creates
 * the adapter that reload fills; refresh re-reads permissions before rebuilding.
 */
package com.dortatec.iop.operation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.githang.badge.BadgeDrawable;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.GoodsMessage;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.profile.goods.MyGoodsListActivity;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public interface OperationView extends LoadingView {
    /**
     * Gives the interface a single shared OperationDefaults instance, which declares no members of
     * its own.
     */
    OperationDefaults Companion = OperationDefaults.instance;

    void updateMessage(GoodsMessage message);

    void refresh();

    final class OperationDefaults {
        static final OperationDefaults instance = new OperationDefaults();

        private OperationDefaults() {
        }
    }


    /**
     * Keeps list state across rebuilds: expandedGroups survives every reload, while items and
     * hiddenGroups are recomputed each time.
     */
    abstract class OperationFragment extends LoadingView.PresenterLoadingView implements OperationView {
        /**
         * Keyed by badge event so that a badge's shown state can be looked up and carried over
         * when icons are recreated on each rebuild.
         */
        private final HashMap<OperationType, BadgeDrawable> badgeDrawables = new HashMap();
        private Context context;
        private RecyclerView recyclerView;
        private OperationAdapter adapter;
        private ArrayList<OperationFunction> items = new ArrayList<>();
        /**
         * Read once here and again in refresh; rebuildItems uses it both to leave functions out of
         * the groups and to fill the four quick slots.
         */
        private ArrayList<String> permissions = PermissionRegistry.INSTANCE.getPermissions();
        private ArrayList<Integer> expandedGroups = new ArrayList<>();
        private ArrayList<Integer> hiddenGroups = new ArrayList<>();
        private ViewFlipper viewFlipper;
        private RelativeLayout flipperContainer;

        @Override
        public void initViews(View view) {
            // The context is taken from the presenter, so the presenter must already be attached
            // when the views are set up.
            this.context = getPresenter().getContext();
            recyclerView = view.findViewById(R.id.recycler_view);
            viewFlipper = view.findViewById(R.id.viewflipper);
            flipperContainer = view.findViewById(R.id.rl_flipper);
            adapter = new OperationAdapter(LayoutInflater.from(context));
            recyclerView.setAdapter(adapter);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
            // Types 1 (group title) and 4 (top header) fill all four columns, so each starts its
            // own row; every other cell takes one column.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter.getItemViewType(position) == 1 || adapter.getItemViewType(position) == 4) {
                        return 4;
                    } else {
                        return 1;
                    }
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            OperationItemDecoration itemDecoration = new OperationItemDecoration();
            recyclerView.addItemDecoration(itemDecoration);
            // The first build happens only here, after the adapter exists; calling reload earlier
            // would fail because adapter is still null.
            reload();
        }

        @Override
        public void updateMessage(GoodsMessage goodsMessage) {
            // Stopping and clearing first keeps repeated calls from stacking duplicate pages in
            // the flipper.
            viewFlipper.stopFlipping();
            viewFlipper.removeAllViews();
            // A banner appears if goods are expiring or the configuration does not match; with
            // both true it flips between two pages.
            if (goodsMessage.is_expire() || !goodsMessage.is_identical()) {
                flipperContainer.setVisibility(View.VISIBLE);
                if (!goodsMessage.is_identical()) {
                    View view = LayoutInflater.from(getPresenter().getContext()).inflate(R.layout.page_message_item, null);
                    ((TextView) view.findViewById(R.id.tv_message)).setText("您的车场线下配置通道数>线上实际购买通道数，车场平台功能不可用，请到商品管理完成通道扩容，或减少线下通道配置");
                    viewFlipper.addView(view);
                }
                if (goodsMessage.is_expire()) {
                    View view = LayoutInflater.from(getPresenter().getContext()).inflate(R.layout.page_message_item, null);
                    ((TextView) view.findViewById(R.id.tv_message)).setText("您有商品即将过期或已过期，为不影响系统功能的正常使用，请尽快到商品管理完成续费操作，去续费>");
                    viewFlipper.addView(view);
                }
            } else {
                // Returning early skips the click listener and startFlipping, so a hidden banner
                // is never animated.
                flipperContainer.setVisibility(View.GONE);
                return;
            }
            // Clicking any banner page opens the goods list.
            viewFlipper.setOnClickListener(view -> MyGoodsListActivity.Companion.start(getPresenter().getContext()));
            viewFlipper.startFlipping();
        }

        /**
         * Does nothing for an event whose badge has not yet been registered by rebuildItems, so
         * calls made before the first reload are lost.
         */
        public void setBadgeVisible(OperationType event, boolean visible) {
            BadgeDrawable badgeDrawable = badgeDrawables.get(event);
            if (badgeDrawable != null) {
                badgeDrawable.setShowBadge(visible);
            }
        }

        @Override
        public void refresh() {
            permissions = PermissionRegistry.INSTANCE.getPermissions();
            reload();
        }

        /**
         * The adapter gets the same list instance every time, and notifyDataSetChanged redraws all
         * cells because the whole list may have changed.
         */
        public final void reload() {
            rebuildItems();
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }

        /**
         * Produces the layout: position 0 header, positions 1 to 4 the quick slots, then group
         * titles and their functions in enum order.
         */
        private void rebuildItems() {
            OperationFunction[] list = OperationFunction.values();
            items.clear();
            hiddenGroups.clear();

            int lastGroup = 0;
            int indexInGroup = 0;

            for (OperationFunction rights : list) {
                // Title entries get no icon; every other entry gets a fresh themed icon each
                // rebuild.
                if (!Intrinsics.areEqual(rights.getPermission(), "permission.title")) {
                    Drawable drawable = rights.getCurrentThemeIcon();
                    if (rights.getBadgeEvent() != null && drawable instanceof BadgeDrawable) {
                        BadgeDrawable oldBadgeDrawable = badgeDrawables.get(rights.getBadgeEvent());
                        // Copies the old badge's visibility onto the new drawable so that a
                        // rebuild does not reset a badge that was showing.
                        if (oldBadgeDrawable != null) {
                            ((BadgeDrawable) drawable).setShowBadge(oldBadgeDrawable.getShowBadge());
                        }
                        badgeDrawables.put(rights.getBadgeEvent(), (BadgeDrawable) drawable);
                    }
                    rights.setIcon(drawable);
                }

                // Enum order is assumed to keep each group's entries together; a change of group
                // restarts the per-group count.
                if (rights.getGroup() != lastGroup) {
                    indexInGroup = 0;
                    lastGroup = rights.getGroup();
                }

                // The group counter is already updated above, so a skipped entry still starts a
                // new group, but it adds nothing to indexInGroup.
                if (permissions.contains(rights.getPermission())
                        || Intrinsics.areEqual(rights.getPermission(), "iop.channel.hide")) {
                    continue;
                }

                if (!Intrinsics.areEqual(rights.getPermission(), "permission.title")) {
                    indexInGroup++;
                    //允许展示多行
                    int maxItem = (lastGroup == R.string.item_park_config ? 4 : 8);
                    if (indexInGroup > maxItem) {
                        // The group is marked as having hidden entries whether or not it is
                        // expanded, so its title cell can keep showing the toggle.
                        hiddenGroups.add(rights.getGroup());
                    }
                    if (!expandedGroups.contains(rights.getGroup())) {
                        if (indexInGroup > maxItem) {
                            continue;
                        }
                    }
                }
                items.add(rights);
            }

            //将常用功能设置为前4个
            for (int i = 0; i <= 3; i++) {
                if (permissions.size() > i) {
                    OperationFunction suitedItem = null;
                    for (OperationFunction rights : list) {
                        if (Intrinsics.areEqual(rights.getPermission(), permissions.get(i))) {
                            suitedItem = rights;
                            break;
                        }
                    }
                    // When no function matches, the slot is padded with TITLE_DATA_REPORT, so the
                    // later slots keep their positions.
                    if (suitedItem != null) {
                        items.add(i, suitedItem);
                    } else {
                        items.add(i, OperationFunction.TITLE_DATA_REPORT);
                    }
                } else {
                    items.add(i, OperationFunction.TITLE_DATA_REPORT);
                }
            }
            // This header insert pushes the quick slots to positions 1 to 4, which getItemViewType
            // relies on to treat them as type 0.
            items.add(0, OperationFunction.TITLE_DATA_REPORT);
        }

        public final class OperationAdapter extends BaseDataAdapter<ItemViewHolder, OperationFunction> {
            private final LayoutInflater inflater;

            public OperationAdapter(LayoutInflater inflater) {
                this.inflater = inflater;
            }

            @Override
            public void onBindViewHolder(ItemViewHolder holder, int position) {
                // The item is read after the view type because both rely on the same position
                // within the list rebuilt last.
                final int viewType = getItemViewType(position);
                final OperationFunction function = (OperationFunction) getItem(position);
                if (viewType == 4) {
                    // The top header shows a settings icon, and tapping its content opens the
                    // configuration screen for the quick functions.
                    holder.setText(R.id.title, "常用功能");
                    ((ImageView) holder.findView(R.id.iv_setting)).setVisibility(View.VISIBLE);
                    ((LinearLayout) holder.findView(R.id.ll_content)).setOnClickListener(v -> OperationConfigActivity.Companion.start(context));
                } else if (viewType == 0) {
                    ImageView icon = (ImageView) holder.findView(R.id.iv_icon);
                    ImageView iconAdd = (ImageView) holder.findView(R.id.iv_add);
                    TextView title = (TextView) holder.findView(R.id.function);
                    // Without the permission only a toast is shown; a null intent from newIntent
                    // means the tap does nothing.
                    holder.itemView.setOnClickListener((v) -> {
                        if (function.hasPermission()) {
                            Intent intent = function.newIntent(context);
                            if (intent != null) {
                                getPresenter().startActivity(intent);
                            }
                        } else {
                            String text = context.getString(R.string.tip_no_permmsion);
                            ToastManager.INSTANCE.showText(text);
                        }
                    });
                    iconAdd.setVisibility(View.GONE);
                    // A quick slot filled with a title entry, such as padding, draws as an empty
                    // cell with icon and text hidden.
                    if (Intrinsics.areEqual(function.getPermission(), "permission.title")) {
                        icon.setVisibility(View.GONE);
                        title.setVisibility(View.GONE);
                    } else {
                        icon.setVisibility(View.VISIBLE);
                        title.setVisibility(View.VISIBLE);
                        title.setText(function.getTitle());
                        title.setTextColor(ContextCompat.getColor(context, R.color.white));
                        icon.setImageDrawable(function.getIcon());
                    }
                } else if (viewType == 1) {
                    holder.setTextRes(R.id.title, function.getGroup());
                    LinearLayout llMore = (LinearLayout) holder.findView(R.id.ll_more);
                    // The toggle appears only for groups cut short in the last rebuild; its text
                    // switches between the collapse and more labels depending on whether the group
                    // is expanded.
                    if (hiddenGroups.contains(function.getGroup())) {
                        llMore.setVisibility(View.VISIBLE);
                        TextView tvMore = (TextView) holder.findView(R.id.tv_more);
                        tvMore.setText(expandedGroups.contains(function.getGroup()) ? "收起" : "更多");
                        llMore.setOnClickListener((v) -> {
                            if (expandedGroups.contains(function.getGroup())) {
                                // Integer.valueOf makes remove delete the group value rather than
                                // treat the int as a list index.
                                expandedGroups.remove(Integer.valueOf(function.getGroup()));
                            } else {
                                expandedGroups.add(function.getGroup());
                            }
                            // A full reload is needed because expanding or collapsing changes
                            // which entries rebuildItems keeps.
                            reload();
                        });
                    } else
                        llMore.setVisibility(View.GONE);
                } else {
                    // Ordinary grid cells take their label from a string resource id, unlike quick
                    // slots, which set the title as text.
                    holder.setTextRes(R.id.function, function.getTitle());
                    ((ImageView) holder.findView(R.id.iv_add)).setVisibility(View.GONE);
                    holder.itemView.setOnClickListener((v) -> {
                        if (function.hasPermission()) {
                            Intent intent = function.newIntent(context);
                            if (intent != null) {
                                getPresenter().startActivity(intent);
                            }
                        } else {
                            String title1 = context.getString(R.string.tip_no_permmsion);
                            ToastManager.INSTANCE.showText(title1);
                        }
                    });
                    ((ImageView) holder.findView(R.id.iv_icon)).setImageDrawable(function.getIcon());
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Positions 0 to 4 are typed by position alone, so this holds only while
                // rebuildItems keeps the header and four quick slots at the front.
                if (position == 0) {
                    return 4;
                } else if (position < 5) {
                    return 0;
                } else if (Intrinsics.areEqual(((OperationFunction) getItem(position)).getPermission(), "permission.title")) {
                    return 1;
                } else {
                    return 3;
                }
            }

            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 4) {
                    View view = inflater.inflate(R.layout.item_recycler_operation_header_title, parent, false);
                    return new ItemViewHolder(view);
                } else if (viewType == 0) {
                    // Types 0 and 3 share one cell layout and differ only in how onBindViewHolder
                    // fills it.
                    View view = inflater.inflate(R.layout.item_recycler_operation_item, parent, false);
                    return new ItemViewHolder(view);
                } else if (viewType == 1) {
                    View view = inflater.inflate(R.layout.item_recycler_operation_group, parent, false);
                    return new ItemViewHolder(view);
                }
                //viewType == 3
                else {
                    View view = inflater.inflate(R.layout.item_recycler_operation_item, parent, false);
                    return new ItemViewHolder(view);
                }
            }
        }

    }

}
