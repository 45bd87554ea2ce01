/*
 * Dialog docked at the bottom of the screen that lists every park stored in the local database and
 * lets the user pick one. The factory stores the preselected index in a field and in the
 * arguments, and onCreate reads it back. onViewCreated wires the close button and a RecyclerView
 * whose adapter highlights that index. Tapping a row posts a sticky ParkChooseEvent on the default
 * EventBus and dismisses the dialog. Views are found through an id-to-view cache that is cleared
 * when the view is destroyed, and the presenter's subscriptions are released on dismissal.
 */
package com.dortatec.iop.summary.group;

import com.dortatec.iop.R;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.summary.group.ParkListContract.ParkListBasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class ParkListDialog extends AppCompatDialogFragment {
    /**
     * The factory's constructor is private, so dialogs are made through FACTORY.create.
     */
    public static final ParkListDialogFactory FACTORY = new ParkListDialogFactory();

    /**
     * Position in the loaded park list to highlight; it is not checked against the list size, so
     * an out-of-range value simply matches no row.
     */
    private int selectedIndex;
    private static final String ARG_SELECTED_INDEX = "selected_index";
    private ParkAdapter adapter;
    /**
     * Must stay declared before presenter: field initializers run in textual order, and the
     * presenter is built from this view.
     */
    private ParkListNoopView noopView = new ParkListNoopView();
    /**
     * Its only use in this class is releasing subscriptions in onDismiss.
     */
    private final ParkListBasePresenter presenter = new ParkListBasePresenter(noopView) {
    };
    /**
     * Lazily created map from view id to the view found for it, filled by _$_findCachedViewById.
     */
    private HashMap _$_findViewCache;

    public static final class ParkListDialogFactory {
        private ParkListDialogFactory() {
        }

        /**
         * The index goes into the field and the arguments, before the dialog is shown.
         */
        public final ParkListDialog create(int index) {
            ParkListDialog dialog = new ParkListDialog();
            dialog.selectedIndex = index;
            Bundle args = new Bundle();
            args.putInt(ARG_SELECTED_INDEX, index);
            // The argument copy lets onCreate restore the index when the system recreates the
            // fragment, which leaves the field at zero.
            dialog.setArguments(args);
            return dialog;
        }
    }

    // View without own behaviour, only needed to build the presenter
    public static final class ParkListNoopView implements BaseView {
        ParkListNoopView() {
        }

        @Override
        public void bindView(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Falls back to the current field value when the key is absent; after create(2), this
            // yields 2 even for a recreated instance.
            this.selectedIndex = args.getInt(ARG_SELECTED_INDEX, this.selectedIndex);
        }
        // Style 1 is the framework's no-title dialog style.
        setStyle(1, R.style.BaseFragmentDialog);
       
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");

        Dialog dialog = getDialog();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        Intrinsics.checkExpressionValueIsNotNull(attributes, "dialog.window.getAttributes()");
        // Only the window animation changes; the same attributes object is written back so the
        // window applies it.
        attributes.windowAnimations = R.style.BottomDialogAnimation;
        Dialog dialog1 = getDialog();
        Intrinsics.checkExpressionValueIsNotNull(dialog1, "dialog");
        dialog1.getWindow().setAttributes(attributes);
        return inflater.inflate(R.layout.dialog_bottom_park_list, container, false);
    }

   

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache stops later lookups from returning views of the destroyed layout; the
        // next lookup searches the new view tree.
        clearViewCache();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Subscriptions are released before the dismissal itself is processed.
        this.presenter.unsubscribeAll();
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        Window dialogWindow = dialog.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(dialogWindow, "window");
        WindowManager.LayoutParams lp;
        
        lp = dialogWindow.getAttributes();
        // -1 and -2 are the layout constants for match-parent and wrap-content: the dialog spans
        // the full width, is as tall as its content and sits at the bottom edge.
        lp.width = -1;
        lp.height = -2;
        
        lp.gravity = Gravity.BOTTOM;

        dialogWindow.setAttributes(lp);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        this.noopView.bindView(view);

        ((RelativeLayout) _$_findCachedViewById(R.id.rl_close)).setOnClickListener(new View.OnClickListener() {
            

            @Override
            public final void onClick(View clicked) {
                ParkListDialog.this.dismiss();
            }
        });
        RecyclerView rcyList = (RecyclerView) _$_findCachedViewById(R.id.rcy_list);
        Intrinsics.checkExpressionValueIsNotNull(rcyList, "rcy_list");
        Context layoutContext = this.getContext();
        rcyList.setLayoutManager(new LinearLayoutManager(layoutContext));
        Context context = this.getContext();
        // Throws NullPointerException when the fragment has no context.
        if (context == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        this.adapter = new ParkAdapter(context);
        // All stored parks are loaded before this method returns, on the thread running
        // onViewCreated; selectedIndex refers to positions in this list.
        ArrayList parks = DatabaseManager.instance.queryAll(User.ParkInfo.class);
        ParkAdapter parkAdapter = this.adapter;
        if (parkAdapter != null) {
            // The selection is set while the list is still empty; the later setParks call redraws
            // the rows with the highlight applied.
            parkAdapter.setSelectedPosition(this.selectedIndex);
        }

        RecyclerView parkList = (RecyclerView) _$_findCachedViewById(R.id.rcy_list);
        Intrinsics.checkExpressionValueIsNotNull(parkList, "rcy_list");
        parkList.setAdapter(this.adapter);
        parkAdapter = this.adapter;
        if (parkAdapter != null) {
            parkAdapter.setParks(parks);
        }

    }

    
    /**
     * Returns the cached view for id, or finds it in the fragment's root view and caches it.
     * Before a view exists or after it is gone, it returns null without caching. An id not in the
     * layout caches null, so it is searched again on every call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View cachedView = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (cachedView == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            cachedView = rootView.findViewById(id);
            _$_findViewCache.put(Integer.valueOf(id), cachedView);
        }

        return cachedView;
    }

    public final void showDialog(FragmentManager fragmentManager) {
        // getTag is null for a dialog not yet added, so the dialog is shown without a tag.
        super.show(fragmentManager, getTag());
    }

    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    /**
     * Inner adapter: row styling reads the dialog's context and row taps dismiss the dialog, so it
     * needs the enclosing instance. It starts with an empty list, so getItemCount is zero until
     * setParks.
     */
    public final class ParkAdapter extends RecyclerView.Adapter {
        private final Context context;
        private int selectedPosition;
        private List<? extends User.ParkInfo> parks;

        public ParkAdapter(Context mContext) {
            super();
            Intrinsics.checkParameterIsNotNull(mContext, "mContext");
            this.context = mContext;
            this.parks = CollectionsKt.emptyList();
        }

        @Override
        public int getItemCount() {
            return this.parks.size();
        }

        
        public ParkViewHolder createHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_bottom_dialog_park_list, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new ParkViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only ParkViewHolder instances.
            this.bindPark((ParkViewHolder) holder, position);
        }

        @SuppressLint({"RecyclerView"})
        public void bindPark(ParkViewHolder holder, final int position) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            holder.bindPark(this.parks.get(position));
            // Only the row at selectedPosition gets the dark bold style; every other row is reset
            // to grey, which matters because recycled holders keep their previous style.
            holder.setSelectedStyle(this.selectedPosition == position);
            holder.getContainer().setOnClickListener(new View.OnClickListener() {
            


                @Override
                public final void onClick(View clicked) {
                    // Uses the position captured at bind time, hence the lint suppression on this
                    // method. postSticky keeps this latest event on the bus, so a subscriber
                    // registering after the dismissal still receives the choice.
                    EventBus.getDefault().postSticky(new ParkChooseEvent(parks.get(position)));
                    ParkListDialog.this.dismiss();
                }
            });
        }

        public final void setParks(List<? extends User.ParkInfo> list) {
            Intrinsics.checkParameterIsNotNull(list, "list");
            this.parks = list;
            // Stores the given list and redraws every row; an empty list shows no rows.
            this.notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            return this.createHolder(parent, viewType);
        }

        public final void setSelectedPosition(int position) {
            this.selectedPosition = position;
            this.notifyDataSetChanged();
        }

        public final class ParkViewHolder extends RecyclerView.ViewHolder {
            private TextView nameText;
            private View container;
            private final View view;

            public final void bindPark(User.ParkInfo position) {
                Intrinsics.checkParameterIsNotNull(position, "position");
                // The parameter named position is the park whose name is shown.
                this.nameText.setText((CharSequence) position.getName());
            }

            public final void setSelectedStyle(boolean selected) {
                if (selected) {
                    TextView text = this.nameText;
                    Context context = ParkListDialog.this.getContext();
                    if (context == null) {
                        Intrinsics.throwNpe();
                    }

                    text.setTextColor(ContextCompat.getColor(context, R.color.text_black_07));
                    TextView styledText = this.nameText;
                    Typeface typeface = Typeface.DEFAULT;
                    // Typeface style 1 is bold; the unselected branch uses 0, normal.
                    styledText.setTypeface(typeface, 1);
                } else {
                    TextView text = this.nameText;
                    Context context = ParkListDialog.this.getContext();
                    if (context == null) {
                        Intrinsics.throwNpe();
                    }

                    text.setTextColor(ContextCompat.getColor(context, R.color.text_black_07_grey));
                    TextView styledText = this.nameText;
                    Typeface typeface = Typeface.DEFAULT;
                    styledText.setTypeface(typeface, 0);
                }

            }

            public final View getContainer() {
                return this.container;
            }

            /**
             * Finds the name text and its clickable container once per holder; if either id is
             * missing from the row layout, the null checks throw.
             */
            public ParkViewHolder(View view) {
                super(view);
                Intrinsics.checkParameterIsNotNull(view, "view");
                this.view = view;
                View foundView = this.view.findViewById(R.id.text);
                Intrinsics.checkExpressionValueIsNotNull(foundView, "view.findViewById(R.id.text)");
                this.nameText = (TextView) foundView;
                foundView = this.view.findViewById(R.id.rl_text);
                Intrinsics.checkExpressionValueIsNotNull(foundView, "view.findViewById(R.id.rl_text)");
                this.container = foundView;
            }
        }
    }


}
