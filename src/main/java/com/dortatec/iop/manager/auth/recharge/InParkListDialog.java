/*
 * Shows a dialog listing in-park records, one row per record with its plate and entry time. The
 * constructor sets the layout first, then resolves the cancel button and the RecyclerView through
 * lazy lookups, gives the list a linear layout manager and an InParkAdapter, and makes the cancel
 * button dismiss the dialog. Callers pass records in through showRecords, which replaces the
 * adapter's list and redraws it. The dialog starts with an empty list.
 */
package com.dortatec.iop.manager.auth.recharge;

import com.dortatec.iop.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import com.dortatec.iop.api.services.auth.objects.AuthInPark;

import java.util.List;

public final class InParkListDialog extends Dialog {
    private InParkAdapter adapter;
    /**
     * The view is looked up on first access and then cached, so that first access must come after
     * setContentView in the constructor.
     */
    private final Lazy btnCancelLazy = LazyKt.lazy(new Function0<TextView>() {
        @Override
        public TextView invoke() {
            return (TextView) findViewById(R.id.btn_cancel);
        }
    });

    private final TextView getBtnCancel() {
        Lazy lazy = this.btnCancelLazy;
        return (TextView) lazy.getValue();
    }

    private final Lazy listReason$delegate = LazyKt.lazy(new Function0<RecyclerView>() {
        @Override
        public RecyclerView invoke() {
            return (RecyclerView) findViewById(R.id.rv_reason);
        }
    });

    private final RecyclerView getListReason() {
        Lazy lazy = this.listReason$delegate;
        return (RecyclerView) lazy.getValue();
    }

    private final Handler handler = new Handler(Looper.myLooper());

    public final class InParkAdapter extends RecyclerView.Adapter {
        private final Context context;
        private List<AuthInPark> records;

        public InParkAdapter(Context mContext) {
            this.context = mContext;
            // Starting with an empty list lets getItemCount return 0 before any records arrive.
            this.records = CollectionsKt.emptyList();
        }

        public final class InParkViewHolder extends RecyclerView.ViewHolder {
            private TextView timeText;
            private TextView plateText;
            private final android.view.View itemView;

            /**
             * Fills the row's time and plate labels from the given record.
             */
            public void bind(AuthInPark position) {
                timeText.setText(position.getIn_time());
                plateText.setText(position.getVpl());
            }

            public InParkViewHolder(android.view.View view) {
                super(view);

                this.itemView = view;

                // Both labels are found once here, so bind only sets text and never searches the
                // row's views.
                View findViewById = itemView.findViewById(R.id.tv_vpl);
                this.plateText = (TextView) findViewById;
                View findViewById1 = itemView.findViewById(R.id.tv_time);
                this.timeText = (TextView) findViewById1;
            }
        }

        @Override
        public int getItemCount() {
            return this.records.size();
        }

        /**
         * Inflates without attaching to the parent, because RecyclerView attaches the row itself.
         */
        public InParkViewHolder createHolder(ViewGroup parent, int position) {
            android.view.View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_in_park_list, parent, false);

            return new InParkViewHolder(view);
        }

        public void bindHolder(InParkViewHolder holder, int position) {
            holder.bind(this.records.get(position));
        }

        /**
         * The list reference is kept as given and every row is redrawn; a null list would make
         * getItemCount fail on size().
         */
        public final void setRecords(List<AuthInPark> list) {
            records = list;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only InParkViewHolder rows.
            bindHolder((InParkViewHolder) holder, position);
        }
    }

    public InParkListDialog(Context context) {
        super(context);

        // Must come before setContentView, since window features have to be requested before the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_in_park_list);
        // Back and outside touches do not close the dialog, so the cancel button is the way out.
        setCancelable(false);
        getListReason().setLayoutManager(new LinearLayoutManager(context));
        adapter = new InParkAdapter(context);
        getListReason().setAdapter(adapter);
        getBtnCancel().setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(android.view.View it) {
                dismiss();
            }
        });
    }

    public final void showRecords(List<AuthInPark> list) {
        adapter.setRecords(list);
    }
}
