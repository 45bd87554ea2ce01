/*
 * Abstract activity view for choosing a parking lot and the entrance and exit channels a fleet may
 * use. initView binds the widgets and wires the listeners, and it must run before setPark or
 * showChannels because they use the fields it sets. setPark stores the park and hands its code to
 * the subclass's requestChannels. The channel list comes back through showChannels, which splits
 * it into two ChannelAdapters and preselects channels that are already enabled. The commit button
 * collects the selected channels that are not yet enabled, builds request params with
 * ParamModules.createAddChannel and passes them to the subclass's submitChannels.
 */
package com.dortatec.iop.manager.fleet.add;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.services.advanced.objects.FleetChannelsList;
import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.api.services.advanced.params.ParamModules;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public interface FleetAddView extends LoadingView {
    void requestChannels(String parkingCode);

    void showChannels(List<FleetChannelsList.Channel> channels);

    void onAddSucceeded();

    public abstract class AbstractFleetAddView extends LoadingView.BaseActivityLoadingView
            implements FleetAddView {
        private View chooseParkView;
        private TextView parkNameView;
        private View inChannelChoose;
        private CheckBox inChannelAll;
        private RecyclerView inListView;
        private View outChannelChoose;
        private CheckBox outChannelAll;
        private RecyclerView outListView;
        private Button commitButton;

        /**
         * Stays null until setPark runs; the commit handler throws if it is still null.
         */
        private FleetPark park;
        /**
         * Created in initView; the static getters throw an uninitialized-property exception if
         * they are read before that.
         */
        private ChannelAdapter inAdapter;
        private ChannelAdapter outAdapter;

        /**
         * Static accessors like this one let the anonymous listeners below read the private fields
         * of the enclosing instance.
         */
        public static final FleetPark getPark(AbstractFleetAddView instance) {
            return instance.park;
        }

        /**
         * Sets up a list with a linear layout from the root view's context, a 1px divider drawable
         * and nested scrolling turned off. It is applied to both channel lists.
         */
        private final void setupRecyclerView(RecyclerView recyclerView) {
            View rootView = recyclerView.getRootView();
            Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");
            Context context = rootView.getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            rootView = recyclerView.getRootView();
            Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");
            context = rootView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "rootView.context");
            DividerItemDecoration it = new DividerItemDecoration(context, 1);
            it.setDrawable2(AndroidExtensionsKt.getDrawable(R.drawable.divider_height_1px));
            recyclerView.addItemDecoration(it);
            recyclerView.setNestedScrollingEnabled(false);
        }

        public static final ChannelAdapter getInAdapter(AbstractFleetAddView instance) {
            ChannelAdapter ret = instance.inAdapter;
            if (ret == null) {
                Intrinsics.throwUninitializedPropertyAccessException("inAdapter");
            }
            return ret;
        }

        public static final ChannelAdapter getOutAdapter(AbstractFleetAddView instance) {
            ChannelAdapter ret = instance.outAdapter;
            if (ret == null) {
                Intrinsics.throwUninitializedPropertyAccessException("outAdapter");
            }
            return ret;

        }

        public static final CheckBox getInChannelAll(AbstractFleetAddView instance) {
            CheckBox ret = instance.inChannelAll;
            if (ret == null) {
                Intrinsics.throwUninitializedPropertyAccessException("inChannelAll");
            }
            return ret;

        }

        /**
         * The button is enabled when either adapter's selection is non-empty. Already enabled
         * channels are part of the selection because showChannels and bindHolder add them.
         */
        private final void updateCommitEnabled() {
            Button ret = this.commitButton;
            if (ret == null) {
                Intrinsics.throwUninitializedPropertyAccessException("commit");
            }
            boolean enable = inAdapter.hasSelection();
            if (!enable) {
                enable = outAdapter.hasSelection();
            }
            ret.setEnabled(enable);

        }

        /**
         * Static wrapper so the listeners created in initView can trigger the private update.
         */
        public static final void refreshCommitButton(AbstractFleetAddView instance) {
            instance.updateCommitEnabled();
        }

        public static final CheckBox getOutChannelAll(AbstractFleetAddView instance) {
            CheckBox ret = instance.outChannelAll;
            if (ret == null) {
                Intrinsics.throwUninitializedPropertyAccessException("outChannelAll");
            }
            return ret;
        }

        // The fleet screen binds the views by this name.
        @Override
        public void bindViews(View view) {
            initView(view);
        }

        @Override
        public void initView(View view) {
            // Top-level views are found first. The "all" checkbox and list are then looked up
            // inside each channel section, because both sections use the same child ids.
            Intrinsics.checkParameterIsNotNull(view, "view");
            View findViewById = view.findViewById(R.id.choose_park);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.choose_park)");
            chooseParkView = findViewById;
            findViewById = view.findViewById(R.id.park_name);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.park_name)");
            parkNameView = (TextView) findViewById;
            findViewById = view.findViewById(R.id.in_channel_choose);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.in_channel_choose)");
            inChannelChoose = findViewById;

            findViewById = view.findViewById(R.id.out_channel_choose);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.out_channel_choose)");
            outChannelChoose = findViewById;

            findViewById = view.findViewById(R.id.commit);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.commit)");
            commitButton = (Button) findViewById;

            findViewById = inChannelChoose.findViewById(R.id.fleet_channel_all);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "inChannelChoose.findView\u2026d(R.id.fleet_channel_all)");
            inChannelAll = (CheckBox) findViewById;

            findViewById = inChannelChoose.findViewById(R.id.fleet_channel_check);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "inChannelChoose.findView\u2026R.id.fleet_channel_check)");
            inListView = (RecyclerView) findViewById;

            findViewById = outChannelChoose.findViewById(R.id.fleet_channel_all);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "outChannelChoose.findVie\u2026d(R.id.fleet_channel_all)");
            outChannelAll = (CheckBox) findViewById;

            findViewById = outChannelChoose.findViewById(R.id.fleet_channel_check);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "outChannelChoose.findVie\u2026R.id.fleet_channel_check)");
            outListView = (RecyclerView) findViewById;
            // The current park is passed to the subclass and may still be null before the first
            // choice.
            chooseParkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    onChooseParkClick(getPark(AbstractFleetAddView.this));
                }
            });
            // Placeholder text, replaced by the park name in setPark.
            parkNameView.setText(R.string.fleet_add_choose);
            setupRecyclerView(inListView);
            setupRecyclerView(outListView);
            inChannelAll.setText(R.string.all_entrances);
            outChannelAll.setText(R.string.all_exits);
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    // Runs at click time, so it reads the adapters' selections as they are at that
                    // moment.
                    ParamModules modules = ParamModules.INSTANCE;
                    FleetPark park = getPark(AbstractFleetAddView.this);
                    if (park == null) {
                        Intrinsics.throwNpe();
                    }
                    String parkCode = park.getParkCode();

                    // only channels that are not already enabled are submitted
                    List<FleetChannelsList.Channel> newInChannels = new ArrayList<>();
                    for (FleetChannelsList.Channel channel : getInAdapter(AbstractFleetAddView.this).getSelectedChannels()) {
                        if (!channel.getEnable()) {
                            newInChannels.add(channel);
                        }
                    }
                    // The size of the filtered list is used as the initial capacity of the id
                    // list.
                    List<String> inIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newInChannels, 10));
                    for (FleetChannelsList.Channel channel : newInChannels) {
                        inIds.add(channel.getId());
                    }

                    List<FleetChannelsList.Channel> newOutChannels = new ArrayList<>();
                    for (FleetChannelsList.Channel channel : getOutAdapter(AbstractFleetAddView.this).getSelectedChannels()) {
                        if (!channel.getEnable()) {
                            newOutChannels.add(channel);
                        }
                    }
                    List<String> outIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newOutChannels, 10));
                    for (FleetChannelsList.Channel channel : newOutChannels) {
                        outIds.add(channel.getId());
                    }

                    // Builds the request from the park code and both id lists. Sending it is left
                    // to the subclass.
                    Params params = modules.createAddChannel(parkCode, inIds, outIds);
                    submitChannels(params);
                }

            });
            Context context = view.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
            // Each adapter gets a listener that fires after a user toggles a row. The listener
            // keeps the matching "all" box and the commit button in step with the selection.
            this.inAdapter = new ChannelAdapter(context);

            inAdapter.setOnSelectionChanged(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // The "all" box is checked exactly when the selection size equals the
                    // adapter's item count, with enabled channels counted.
                    getInChannelAll(AbstractFleetAddView.this).setChecked(getInAdapter(AbstractFleetAddView.this).isAllSelected());
                    refreshCommitButton(AbstractFleetAddView.this);
                    return Unit.INSTANCE;
                }
            });
            context = view.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
            this.outAdapter = new ChannelAdapter(context);

            outAdapter.setOnSelectionChanged(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    getOutChannelAll(AbstractFleetAddView.this).setChecked(getOutAdapter(AbstractFleetAddView.this).isAllSelected());
                    refreshCommitButton(AbstractFleetAddView.this);
                    return Unit.INSTANCE;
                }
            });
            // The isPressed guard ignores programmatic changes, such as setChecked from the
            // selection listeners or from showChannels. Without it, those changes would select or
            // clear whole lists.
            inChannelAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    Intrinsics.checkExpressionValueIsNotNull(compoundButton, "compoundButton");
                    if (!compoundButton.isPressed()) return;

                    if (isChecked) {
                        getInAdapter(AbstractFleetAddView.this).selectAll();
                    } else {
                        // Clearing also empties enabled channels from the set.
                        // notifyDataSetChanged rebinds the rows, and bindHolder adds them back.
                        getInAdapter(AbstractFleetAddView.this).clearSelection();
                    }

                    refreshCommitButton(AbstractFleetAddView.this);
                }
            });
            outChannelAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    Intrinsics.checkExpressionValueIsNotNull(compoundButton, "compoundButton");
                    if (!compoundButton.isPressed()) return;

                    if (isChecked) {
                        getOutAdapter(AbstractFleetAddView.this).selectAll();
                    } else {
                        getOutAdapter(AbstractFleetAddView.this).clearSelection();
                    }

                    refreshCommitButton(AbstractFleetAddView.this);
                }

            });
        }

        /**
         * Hook for sending the add-channel params built on commit.
         */
        public abstract void submitChannels(Params requestParams);

        /**
         * Hook for a park-choosing flow; the result is expected back through setPark.
         */
        public abstract void onChooseParkClick(FleetPark park);

        @Override
        public void showChannels(List<FleetChannelsList.Channel> list) {

            // Reset without user input, so the isPressed guard keeps these from clearing or
            // filling the adapters.
            inChannelAll.setChecked(false);
            outChannelAll.setChecked(false);

            // Each selection is emptied and then seeded with the channels that are already enabled
            // in the new list.
            inAdapter.clearSelection();
            outAdapter.clearSelection();
            List<FleetChannelsList.Channel> inList = new ArrayList<>();
            List<FleetChannelsList.Channel> outList = new ArrayList<>();

            if (list != null) {
                for (FleetChannelsList.Channel channel : list) {
                    // Any channel that is not an entrance goes to the exit list.
                    if (channel.isEntrance()) {
                        inList.add(channel);
                        if (channel.getEnable()) inAdapter.getSelectedChannels().add(channel);
                    } else {
                        outList.add(channel);
                        if (channel.getEnable()) outAdapter.getSelectedChannels().add(channel);
                    }
                }
            }
            // A section is made visible (0) only when it has channels and is hidden with gone (8)
            // otherwise. A null or empty list hides both sections.
            if (inList.size() > 0) {
                inChannelChoose.setVisibility(0);
                // The adapter is attached here, so a list stays empty until the first non-empty
                // result for its side.
                inListView.setAdapter(inAdapter);

                inAdapter.setItems(inList);
            } else {
                inChannelChoose.setVisibility(8);
            }
            if (outList.size() > 0) {
                outChannelChoose.setVisibility(0);
                outListView.setAdapter(outAdapter);

                outAdapter.setItems(outList);
            } else {
                outChannelChoose.setVisibility(8);
            }
            // Recomputed after seeding, so the button is enabled if any channel in the list is
            // already enabled.
            updateCommitEnabled();
        }

        /**
         * A park equal to the current one is ignored, so choosing the same park again requests
         * nothing. A new park updates the label and asks the subclass to load its channels.
         */
        public void setPark(FleetPark park) {
            Intrinsics.checkParameterIsNotNull(park, "park");
            if (Intrinsics.areEqual(park, this.park)) return;
            this.park = park;
            parkNameView.setText((CharSequence) park.getParkName());
            requestChannels(park.getParkCode());
        }

        /**
         * Holds the row checkbox from the item_recycler_fleet_choose_channel layout.
         */
        public final class ChannelViewHolder extends RecyclerView.ViewHolder {
            private final CheckBox checkBox;

            public ChannelViewHolder(View view) {
                super(view);
                Intrinsics.checkParameterIsNotNull(view, "view");
                View findViewById = view.findViewById(R.id.channel_check);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.channel_check)");
                checkBox = (CheckBox) findViewById;

            }

            public final CheckBox getCheckBox() {
                return checkBox;
            }
        }

        /**
         * Lists channels as checkboxes and keeps the selection in a HashSet separate from the
         * items. Membership therefore relies on Channel's equals and hashCode.
         */
        public final class ChannelAdapter extends BaseDataAdapter {
            private final LayoutInflater inflater;
            private final Set<FleetChannelsList.Channel> selectedChannels;
            private Function0<Unit> onSelectionChanged;

            /**
             * Takes the context only to get a LayoutInflater for row views.
             */
            public ChannelAdapter(Context context) {
                // default constructor arguments: no initial items
                super(null, 1, null);
                Intrinsics.checkParameterIsNotNull(context, "context");
                LayoutInflater from = LayoutInflater.from(context);
                Intrinsics.checkExpressionValueIsNotNull(from, "LayoutInflater.from(context)");
                inflater = from;
                selectedChannels = new HashSet<>();
            }

            public ChannelViewHolder createHolder(ViewGroup parent, int viewType) {
                Intrinsics.checkParameterIsNotNull(parent, "parent");
                View view = inflater.inflate(R.layout.item_recycler_fleet_choose_channel, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(view, "view");
                return new ChannelViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindHolder((ChannelViewHolder) holder, position);
            }

            public final void setOnSelectionChanged(Function0<Unit> listener) {
                onSelectionChanged = listener;
            }

            public void bindHolder(final ChannelViewHolder holder, int position) {
                Intrinsics.checkParameterIsNotNull(holder, "holder");
                final FleetChannelsList.Channel channel = (FleetChannelsList.Channel) getItem(position);
                // The listener is detached before the row's state is set. Otherwise a recycled
                // row's old listener would fire for the previous channel and change its selection.
                holder.getCheckBox().setOnCheckedChangeListener(null);
                holder.getCheckBox().setText((CharSequence) channel.getName());
                // Enabled channels are forced into the selection and shown checked, disabled and
                // grey, so the user cannot deselect them.
                if (channel.getEnable()) {
                    selectedChannels.add(channel);
                    holder.getCheckBox().setChecked(true);
                    holder.getCheckBox().setEnabled(false);
                    holder.getCheckBox().setTextColor(ContextCompat.getColor((Context) AbstractFleetAddView.this.getActivity(),
                            R.color.text_light_grey));
                } else {
                    holder.getCheckBox().setTextColor(ContextCompat.getColor((Context) AbstractFleetAddView.this.getActivity(),
                            R.color.text_default_black));
                    holder.getCheckBox().setEnabled(true);
                    // Rows the user can change reflect set membership, which keeps checks correct
                    // across rebinding.
                    holder.getCheckBox().setChecked(selectedChannels.contains(channel));
                }
                holder.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean bIsChecked) {
                        // A user toggle updates the set and then calls the optional selection
                        // listener.
                        if (bIsChecked) {
                            getSelectedChannels().add(channel);
                        } else {
                            getSelectedChannels().remove(channel);
                        }
                        // The listener is optional; it is null until setOnSelectionChanged is
                        // called.
                        Function0<Unit> listener = getOnSelectionChanged();
                        if (listener != null) {
                            listener.invoke();
                        }
                    }
                });
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p1, int p2) {
                return createHolder(p1, p2);
            }

            public final Function0<Unit> getOnSelectionChanged() {
                return onSelectionChanged;
            }

            public final Set<FleetChannelsList.Channel> getSelectedChannels() {
                return selectedChannels;
            }

            public final boolean hasSelection() {
                // True if anything is selected, enabled channels included.
                return !selectedChannels.isEmpty();
            }

            public final boolean isAllSelected() {
                // For example, with 3 items where 2 are enabled and 1 is picked, the size is 3, so
                // this returns true.
                return selectedChannels.size() == getItemCount();
            }

            public final void selectAll() {
                // Adds every current item and rebinds, so all rows appear checked.
                selectedChannels.addAll(getItems());
                notifyDataSetChanged();
            }

            public final void clearSelection() {
                // Empties the set and rebinds. bindHolder then adds the enabled channels back as
                // their rows are shown.
                selectedChannels.clear();
                notifyDataSetChanged();
            }
        }
    }
}
