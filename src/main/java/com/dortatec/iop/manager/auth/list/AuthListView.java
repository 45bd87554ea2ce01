/*
 * Declares the list screen for authorization records and a base implementation that shows them in
 * a RecyclerView. AuthListViewImpl sets a page size of 15, a space divider with top padding, and
 * an AuthRecordAdapter. A click on an item opens the record's detail, and a long click asks
 * whether to delete it. Subclasses supply the hosting BaseActivity and perform the delete through
 * onDeleteRecord. The list is refreshed after a successful delete or an OK result from the detail
 * screen.
 */
package com.dortatec.iop.manager.auth.list;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.base.Power;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.manager.ManagerRouter;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.dialog.ConfirmDialog;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public interface AuthListView extends PageListView<AuthRecord> {
    /**
     * Called by the presenter after the service confirms a delete.
     */
    public void onDeleteSuccess();

    public abstract static class AuthListViewImpl extends PageListView.BasePageListView<AuthRecord> implements AuthListView {
        @Override
        protected int getPageSize() {
            // Kept equal to the pageSize of 15 that the presenter sends with each query.
            return 15;
        }

        @Override
        protected void addDivider(@NonNull Context context, @NonNull RecyclerView recyclerView) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
            this.addSpaceDivider(context, recyclerView);
            this.setTopPadding(context, recyclerView);
            // The empty-state text is set here, together with the divider, while the list is being
            // set up.
            setEmptyTextRes(R.string.empty_auth_record);
        }

        /**
         * Used both to start the detail screen and as the context of the confirm dialog, so it
         * must be available whenever an item is clicked or long-clicked.
         */
        public abstract BaseActivity getActivity();

        @Override
        public void onDeleteSuccess() {
            ToastManager.INSTANCE.showSuccess(R.string.msg_delete_success);
            // Reloads the list so the deleted record no longer appears.
            this.refresh();
        }

        @NonNull
        @Override
        protected BaseDataAdapter<? extends RecyclerView.ViewHolder, AuthRecord> createAdapter(@NonNull Context context, @NonNull LayoutInflater inflater) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(inflater, "inflater");
            final AuthRecordAdapter adapter = new AuthRecordAdapter(inflater);
            // Each Function2 wrapper's invoke unboxes the position, casts the item and calls the
            // typed handler.
            adapter.setOnItemClickListener((Function2<Integer, AuthRecord, Unit>) new Function2() {
                public Object invoke(Object position, Object item) {
                    this.onItemClick(((Number) position).intValue(), (AuthRecord) item);
                    return Unit.INSTANCE;
                }

                public final void onItemClick(int position, @NonNull AuthRecord record) {
                    Intrinsics.checkParameterIsNotNull(record, "record");

                    Intent intent = ManagerRouter.instance.openAuthDetail(getActivity(), record);

                    // Any OK result from the detail screen refreshes the list; the returned intent
                    // itself is not read.
                    getActivity().startActivityForOkResult(intent, (Function1<? super Intent, Unit>) new Function1() {
                        public Object invoke(Object result) {
                            this.onResult((Intent) result);
                            return Unit.INSTANCE;
                        }

                        public final void onResult(Intent intent) {
                            AuthListViewImpl.this.refresh();
                        }
                    });
                }
            });
            adapter.setOnItemLongClickListener(new Function2() {
                public Object invoke(Object position, Object item) {
                    return this.onItemLongClick(((Number) position).intValue(), (AuthRecord) item);
                }

                public final boolean onItemLongClick(int position, @NonNull final AuthRecord record) {
                    Intrinsics.checkParameterIsNotNull(record, "record");
                    // Without delete permission no dialog is shown, but the long click is still
                    // reported as handled by the true returned below.
                    if (UserConfig.SessionHolder.hasPermission(Power.ParkAuthPower.DEL)) {
                        // Plates joined by "/" followed by the delete tip
                        StringBuilder message = (StringBuilder) CollectionsKt.joinTo(
                                record.getPlateList(),
                                new StringBuilder(),
                                "/",
                                "",
                                AndroidExtensionsKt.getResString(R.string.message_delete_auth_record_tip),
                                -1,
                                "...", null);

                        // Example: plates A and B give the text A/B followed by the delete tip.
                        // The limit of -1 means no plate is cut off.
                        ConfirmDialog dialog = new ConfirmDialog((Context) getActivity(), message.toString());
                        dialog.showConfirm(new Function0() {
                            public Object invoke() {
                                this.onConfirm();
                                return Unit.INSTANCE;
                            }

                            public final void onConfirm() {
                                // Only confirming hands the record to onDeleteRecord.
                                onDeleteRecord(record);
                            }
                        });
                    }
                    // Returning true consumes the long click whether or not the dialog was shown.
                    return true;
                }
            });
            return adapter;
        }

        /**
         * Implemented by subclasses to perform the delete for a confirmed record.
         */
        public abstract void onDeleteRecord(@NonNull AuthRecord record);
    }
}
