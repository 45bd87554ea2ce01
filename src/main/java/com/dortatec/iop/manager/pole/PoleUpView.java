/*
 * Defines the pole-up screen's view contract and a base activity implementation. The activity
 * lists a park's channels in a two-column grid, lets the user select one, confirms the choice in a
 * PoleUpConfirmDialog and then calls requestPoleUp. onViewCreated must run first: it finds the
 * RecyclerView and submit button and creates the ChannelAdapter, and showChannels and
 * clearChannels throw if those fields are still unset. showChannels interleaves entrances and
 * exits so that entrances fill the left column and exits the right. When submit is pressed, the
 * adapter's selectedPosition indexes that same interleaved list. Tapping a channel enables the
 * submit button, and clearChannels disables it.
 */
package com.dortatec.iop.manager.pole;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.boss.objects.PoleUpChannel;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import java.util.ArrayList;
import java.util.List;

public interface PoleUpView extends LoadingView {
    /**
     * Abstract: a subclass supplies the contract methods this class does not define, among them
     * requestPoleUp, which the confirm action calls.
     */
    abstract class PoleUpViewImpl extends LoadingView.BaseActivityLoadingView implements PoleUpView{
        /**
         * Holds the interleaved list, placeholders included, that was last passed to the adapter;
         * submit indexes into it with the adapter's selected position.
         */
        private ArrayList<PoleUpChannel> channels;
        private String parkName;
        private RecyclerView recyclerView;
        private Button submitButton;
        private ChannelAdapter channelAdapter;

        //按行交错排列入口和出口，不足处用空通道补齐
        private final ArrayList<PoleUpChannel> interleaveChannels(List<PoleUpChannel> channels) {
            // Empty input returns a new empty list.
            if(channels.isEmpty()) {
                return new ArrayList<PoleUpChannel>();
            }
            ArrayList<PoleUpChannel> list = new ArrayList<PoleUpChannel>();
            ArrayList<PoleUpChannel> in = new ArrayList<PoleUpChannel>();
            ArrayList<PoleUpChannel> out = new ArrayList<PoleUpChannel>();

            // Splits the channels by isEntrance, keeping the input order within each group.
            for (PoleUpChannel channel:channels){
                if (channel.isEntrance()){
                    in.add(channel);
                }else{
                    out.add(channel);
                }
            }
            int inSize = in.size();
            int outSize = out.size();
            // The row count is the larger group size. Each row adds the entrance at index i first,
            // so it lands in the left grid column, then the exit at index i.
            int max = inSize >= outSize ? inSize : outSize;
            for (int i = 0; i < max; i++){
                PoleUpChannel inChannel;
                if (inSize > i){
                    inChannel = in.get(i);
                    // Real channels are marked non-empty because the adapter hides items whose
                    // isEmpty is true; this changes the caller's objects.
                    inChannel.setEmpty(false);
                } else {
                    // With entrances A, B, C and one exit X, the result is A, X, B, placeholder,
                    // C, placeholder: six cells, or three rows of the two-column grid.
                    inChannel = PoleUpChannel.Companion.getEmptyChannel();
                }
                list.add(inChannel);
                PoleUpChannel outChannel;
                if (outSize > i){
                    outChannel = out.get(i);
                    outChannel.setEmpty(false);
                } else {
                    outChannel = PoleUpChannel.Companion.getEmptyChannel();
                }
                list.add(outChannel);
            }
            return list;

        }

        public PoleUpViewImpl(){
            this.channels = new ArrayList<PoleUpChannel>();
            this.parkName = "";
        }

        @Override
        public void onViewCreated(View view){
            Intrinsics.checkParameterIsNotNull(view, "view");
            View findViewById = view.findViewById(R.id.recycler_view);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.recycler_view)");
            this.recyclerView = (RecyclerView)findViewById;
            View findViewById2 = view.findViewById(R.id.btn_pole_up);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.btn_pole_up)");
            this.submitButton = (Button)findViewById2;
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null){
                Intrinsics.throwUninitializedPropertyAccessException("recycler_view");
            }
            // Two spans per row, matching the entrance/exit pairs that interleaveChannels
            // produces.
            recyclerView.setLayoutManager((RecyclerView.LayoutManager)new GridLayoutManager((Context)getActivity(),2));
            //数据设置
            this.channelAdapter = new ChannelAdapter();
            // Orientation 0 is DividerItemDecoration.HORIZONTAL and 1 is VERTICAL; with their
            // drawables, the two decorations space the cells in both directions.
            DividerItemDecoration object = new DividerItemDecoration((Context)this.getActivity(), 0);
            Drawable widthDrawable = ContextCompat.getDrawable((Context)this.getActivity(), R.drawable.divider_width_12dp_transparent);
            if (widthDrawable == null){
                // getDrawable can return null; throwNpe stops here instead of passing null to
                // setDrawable.
                Intrinsics.throwNpe();
            }
            object.setDrawable(widthDrawable);
            DividerItemDecoration verticalDivider = new DividerItemDecoration((Context)this.getActivity(), 1);
            Drawable heightDrawable = ContextCompat.getDrawable((Context)this.getActivity(), R.drawable.divider_height_12dp_transparent);
            if (heightDrawable == null){
                Intrinsics.throwNpe();
            }
            verticalDivider.setDrawable(heightDrawable);
            RecyclerView view1 = this.recyclerView;
            if (view1 == null){
                Intrinsics.throwUninitializedPropertyAccessException("recycler_view");
            }
            view1.addItemDecoration((RecyclerView.ItemDecoration)object);
            RecyclerView view2 = this.recyclerView;
            if (view2 == null){
                Intrinsics.throwUninitializedPropertyAccessException("recycler_view");
            }
            view2.addItemDecoration((RecyclerView.ItemDecoration)verticalDivider);
            RecyclerView view3 = this.recyclerView;
            if (view3 == null){
                Intrinsics.throwUninitializedPropertyAccessException("recycler_view");
            }
            ChannelAdapter adapter = this.channelAdapter;
            if (adapter == null){
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            }
            view3.setAdapter((RecyclerView.Adapter)adapter);
        }

        @Override
        public void setParkName(String name){
            Intrinsics.checkParameterIsNotNull(name, "name");
            this.parkName = name;
        }

        @Override
        public void showChannels(ArrayList<PoleUpChannel> list){
            Intrinsics.checkParameterIsNotNull(list, "list");
            // Stores the interleaved version, so adapter positions refer to grid cells,
            // placeholders included.
            this.channels = interleaveChannels(list);
            ChannelAdapter adapter = this.channelAdapter;
            if (adapter == null){
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            }
            // Clears any earlier selection, since an old position may point at a different channel
            // in the new list.
            adapter.setSelectedPosition(-1);
            ChannelAdapter adapter2 = this.channelAdapter;
            if (adapter2 == null){
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            }
            adapter2.setItems((List)this.channels);
            Button button = this.submitButton;
            if (button == null){
                Intrinsics.throwUninitializedPropertyAccessException("submit");
            }
            // The click handler is reassigned on every call. It reads the adapter and the channel
            // list when tapped, so it always uses the latest data. This method does not change
            // whether the button is enabled.
            button.setOnClickListener( new View.OnClickListener(){
                @Override
                public final void onClick(View view){
                    final ChannelAdapter adapter2 = PoleUpViewImpl.getChannelAdapter(PoleUpViewImpl.this);
                    // With no selection (-1), a warning toast is shown and the method stops before
                    // any dialog is created.
                    if (adapter2.getSelectedPosition() < 0) {
                        ToastManager.INSTANCE.showWarning("请选择出入口");
                        return;
                    }

                    // Ref holders let the local ConfirmAction class read the chosen channel and
                    // the dialog it must dismiss.
                    final Ref.ObjectRef channelRef = new Ref.ObjectRef();
                    final ChannelAdapter adapter3 = PoleUpViewImpl.getChannelAdapter(PoleUpViewImpl.this);
                    // The selected position can only come from tapping a shown channel cell,
                    // because placeholders get no click listener and both list-setting methods
                    // reset the selection to -1.
                    channelRef.element = PoleUpViewImpl.getChannels(PoleUpViewImpl.this).get(adapter3.getSelectedPosition());
                    final Ref.ObjectRef dialogRef = new Ref.ObjectRef();
                    dialogRef.element = new PoleUpConfirmDialog((Context)PoleUpViewImpl.this.getActivity());
                    final class ConfirmAction extends Lambda implements Function0{
                        ConfirmAction(){
                            super(0);
                        }

                        /**
                         * Sends the channel's park code, id and type through requestPoleUp, then
                         * dismisses the dialog, which its OK button does not do by itself.
                         */
                        public void onConfirm(){
                            PoleUpView poleView = PoleUpViewImpl.this;
                            PoleUpChannel poleUpChannel = (PoleUpChannel)channelRef.element;
                            String parkCode = poleUpChannel.getPark_code();
                            String channelId = ((PoleUpChannel)channelRef.element).getId();
                            int channelType = ((PoleUpChannel)channelRef.element).getType();
                            poleView.requestPoleUp(parkCode, channelId, channelType);
                            ((PoleUpConfirmDialog)dialogRef.element).dismiss();
                        }

                        /**
                         * Function0 entry point that the dialog's OK handler calls; returns Unit
                         * as the Kotlin function type expects.
                         */
                        public Object invoke(){
                            onConfirm();
                            return Unit.INSTANCE;
                        }
                    };
                    ((PoleUpConfirmDialog)dialogRef.element).setParkName(PoleUpViewImpl.getParkName(PoleUpViewImpl.this))
                            .setChannelName(((PoleUpChannel)channelRef.element).getName())
                            .setConfirmListener( new ConfirmAction())
                            .show();
                }
            });
        }

        @Override
        public void clearChannels(){
            // Empties the stored list in place and hands that same empty list to the adapter after
            // resetting the selection.
            this.channels.clear();
            ChannelAdapter adapter = this.channelAdapter;
            if (adapter == null){
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            }
            adapter.setSelectedPosition(-1);
            ChannelAdapter adapter2 = this.channelAdapter;
            if (adapter2 == null){
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            }
            adapter2.setItems((List)this.channels);
            Button button = this.submitButton;
            if (button == null){
                Intrinsics.throwUninitializedPropertyAccessException("submit");
            }
            // Stays disabled until a channel is tapped again.
            button.setEnabled(false);
        }

        /**
         * Holds the icon, the name and the background layout of one grid cell.
         */
        public static final class ChannelViewHolder extends RecyclerView.ViewHolder {
            private ImageView iconView;
            private TextView nameView;
            private RelativeLayout rootLayout;

            public final void bindChannel(PoleUpChannel item){
                Intrinsics.checkParameterIsNotNull(item, "item");
                this.nameView.setText((CharSequence)item.getName());
                // Entrance channels get the in icon; every other channel gets the out icon.
                int icon = item.isEntrance() ? R.drawable.ic_pole_up_in : R.drawable.ic_pole_up_out;
                this.iconView.setImageResource(icon);
            }

            public final RelativeLayout getRootLayout(){
                return rootLayout;
            }

            public ChannelViewHolder(View itemView){
                super(itemView);
                Intrinsics.checkParameterIsNotNull(itemView, "itemView");
                View findViewById = itemView.findViewById(R.id.iv_channel_mission);
                Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.iv_channel_mission)");
                this.iconView = (ImageView)findViewById;
                View findViewById2 = itemView.findViewById(R.id.tv_channel_name);
                Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.tv_channel_name)");
                this.nameView = (TextView)findViewById2;
                View findViewById3 = itemView.findViewById(R.id.rl_bg);
                Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.rl_bg)");
                this.rootLayout = (RelativeLayout)findViewById3;
            }
        }

        public final class ChannelAdapter extends BaseDataAdapter {
            /**
             * -1 means nothing is selected; any other value is a position in the interleaved list.
             */
            private int selectedPosition = -1;

            public ChannelViewHolder createItemHolder(ViewGroup parent, int viewType){
                Intrinsics.checkParameterIsNotNull(parent, "parent");
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pole_up_channel, parent, false);
                Intrinsics.checkExpressionValueIsNotNull((Object)view, "LayoutInflater.from(pare\u2026p_channel, parent, false)");
                ChannelViewHolder holder = new ChannelViewHolder(view);
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
                bindItem((ChannelViewHolder)holder, position);
            }

            /**
             * Holders are recycled, so each bind must fully reset visibility, background and click
             * listener for its position.
             */
            public void bindItem(ChannelViewHolder holder, int position){
                Intrinsics.checkParameterIsNotNull(holder, "holder");
                PoleUpChannel item = (PoleUpChannel)this.getItem(position);
                // isEmpty is compared with true, so a null value counts as not empty. Placeholders
                // become GONE (8) and return early without a click listener.
                if (Intrinsics.areEqual(item.isEmpty(), true)){
                    holder.getRootLayout().setVisibility(8);
                    return;
                }
                // Real items are set VISIBLE (0) again in case this holder last showed a
                // placeholder.
                holder.getRootLayout().setVisibility(0);
                holder.bindChannel(item);
                final RelativeLayout rootLayout = holder.getRootLayout();
                // The selected cell gets the highlighted background; every other cell gets the
                // normal one.
                int bg = this.selectedPosition == position ? R.drawable.bg_grey_pole_up_selected : R.drawable.bg_grey_pole_up;
                rootLayout.setBackgroundResource(bg);
                holder.getRootLayout().setOnClickListener((View.OnClickListener)new View.OnClickListener(){
                    @Override
                    public final void onClick(View view){
                        // Records the tap, enables submit and rebinds all cells so that the
                        // previous highlight is cleared.
                        setSelectedPosition(position);
                        getSubmitButton(PoleUpViewImpl.this).setEnabled(true);
                        notifyDataSetChanged();
                    }
                });
            }

            public final int getSelectedPosition(){
                return selectedPosition;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
                return (RecyclerView.ViewHolder)createItemHolder(parent, viewType);
            }

            public final void setSelectedPosition(int selectedPosition){
                this.selectedPosition = selectedPosition;
            }
        }

        /**
         * These static accessors let the nested adapter and the anonymous listeners read the outer
         * instance's private fields.
         */
        public static Button getSubmitButton(PoleUpViewImpl poleUpViewImpl){
            return poleUpViewImpl.submitButton;
        }

        public static ChannelAdapter getChannelAdapter(PoleUpViewImpl poleUpViewImpl){
            return poleUpViewImpl.channelAdapter;
        }

        public static ArrayList getChannels(PoleUpViewImpl poleUpViewImpl){
            return poleUpViewImpl.channels;
        }

        public static String getParkName(PoleUpViewImpl poleUpViewImpl){
            return poleUpViewImpl.parkName;
        }
    }

    void onViewCreated(View view);

    /**
     * Receives the channels as they come from the server; the implementation above interleaves
     * them before display.
     */
    void showChannels(ArrayList<PoleUpChannel> channels);

    void setParkName(String parkName);

    /**
     * Called by the confirm action with the selected channel's park code, id and type.
     */
    void requestPoleUp(String parkCode, String id, int type);

    void showMenuStatus(int menuStatus);

    void onPoleUpSuccess();

    void clearChannels();


}
