/*
 * Shows one membership-card application: a header row with the card, price, times and a status
 * stamp, then one row per applicant, with approve and reject buttons for users holding the verify
 * permission. The interface is the view contract. The abstract page binds the layout in initViews
 * and receives data through showDetail, and subclasses supply approve and reject. onApprove and
 * onReject change the held detail's status in place through updateStatus, which hides the buttons
 * and hands the same detail back to the adapter. The adapter keeps the detail and its user list,
 * and rebinds all rows whenever it is given a detail.
 */
package com.dortatec.iop.manager.mall.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.text.StringsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.mall.objects.ApplyDetail;
import com.dortatec.iop.api.services.mall.objects.ApplyRecord;
import com.dortatec.iop.api.services.mall.objects.ApplyStatus;
import com.dortatec.iop.base.Power;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.manager.ManagerRouter;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

/**
 * 申请详情
 */

public interface ApplyDetailView extends LoadingView {

    /**
     * Declared by the contract; ApplyDetailPage leaves it to subclasses.
     */
    void refresh();

    /**
     * Receives the loaded application; the page keeps it so later status changes can update it in
     * place.
     */
    void showDetail(ApplyDetail record);

    void showRecord(ApplyRecord record);

    /**
     * Called with the id of an approved application; the page turns it into a local status change.
     */
    void onApprove(String applyId);

    void onReject(String applyId);

    /**
     * Abstract page that wires the buttons and the list; concrete subclasses supply approve and
     * reject and the loading behaviour.
     */
    abstract class ApplyDetailPage
            extends BaseActivityLoadingView
            implements ApplyDetailView {


        private RecyclerView userRecycler;
        private ApplyUserAdapter userAdapter;
        /**
         * Last detail passed to showDetail; null until then, which makes updateStatus do nothing.
         */
        private ApplyDetail applyDetail;

        /**
         * Holds the approve and reject buttons; shown only for sessions with the verify
         * permission.
         */
        private LinearLayout bottomLayout;
        private Button approveButton;
        private Button rejectButton;


        /**
         * Mutates the held detail's main record rather than reloading it, so the header stamp and
         * the edit rows follow the new status on the next bind. Any status other than NO_APPROVAL
         * hides both buttons. Setting NO_APPROVAL again leaves the buttons as they are.
         */
        private void updateStatus(ApplyStatus status) {
            if (applyDetail == null) {
                return;
            }
            applyDetail.getMain().setStatus(status);
            if (status != ApplyStatus.NO_APPROVAL) {
                approveButton.setVisibility(View.GONE);
                rejectButton.setVisibility(View.GONE);
            }
            // Passing the same detail back makes the adapter call notifyDataSetChanged, which
            // redraws the stamp and hides the edit rows.
            if (userAdapter != null) {
                userAdapter.setDetail(applyDetail);
            }
        }

        /**
         * Sends the approval for the given id; called directly from the approve button without
         * confirmation.
         */
        protected abstract void approve(String applyId);

        /**
         * Sends the rejection; reached only after the user confirms in the dialog.
         */
        protected abstract void reject(String applyId);

        /**
         * Must run before showDetail, because showDetail and updateStatus use the buttons found
         * here.
         */
        @Override
        public void initViews(View view) {
            approveButton = view.findViewById(R.id.approve);
            rejectButton = view.findViewById(R.id.reject);
            userRecycler = view.findViewById(R.id.rcv_user);
            bottomLayout = view.findViewById(R.id.ll_bottom);

            setupUserList();

            // Permission is read once, when the views are bound; the buttons inside may still be
            // hidden later by the status.
            bottomLayout.setVisibility(UserConfig.SessionHolder.hasPermission(Power.ApprovalPower.VERIFY) ? View.VISIBLE : View.GONE);
        }

        /**
         * Sets up a vertical list with a 1px divider and attaches the adapter. The adapter shows
         * nothing until setDetail is called, because its item count is zero while the user list is
         * null.
         */
        private void setupUserList() {
            RecyclerView rcv = userRecycler;
            rcv.setLayoutManager(new LinearLayoutManager(rcv.getRootView().getContext(), LinearLayoutManager.VERTICAL, false));
            RecyclerView.ItemDecoration decoration = new DividerItemDecoration(rcv.getRootView().getContext(), LinearLayoutManager.VERTICAL);//添加分割线
            ((DividerItemDecoration) decoration).setDrawable2(AndroidExtensionsKt.getDrawable(R.drawable.divider_height_1px));
            rcv.addItemDecoration(decoration);
            // The adapter keeps this activity to open the photo list and the edit screen.
            userAdapter = new ApplyUserAdapter((Activity) getActivity());
            rcv.setAdapter(userAdapter);
        }

        /**
         * The record must not be null, because its main record is read at once. Only a pending
         * (NO_APPROVAL) application gets visible buttons with fresh listeners. The listeners
         * capture this record, so a later showDetail replaces them.
         */
        @Override
        public void showDetail(final ApplyDetail record) {
            applyDetail = record;

            if (record.getMain().getStatus() == ApplyStatus.NO_APPROVAL) {
                approveButton.setVisibility(View.VISIBLE);
                rejectButton.setVisibility(View.VISIBLE);
                approveButton.setOnClickListener(v -> approve(record.getMain().getApplyId()));
                // Reject goes through a confirmation dialog, while approve fires at once.
                rejectButton.setOnClickListener(v -> showConfirmDialog(record.getMain().getApplyId()));
            } else {
                approveButton.setVisibility(View.GONE);
                rejectButton.setVisibility(View.GONE);
            }

            if (userAdapter != null) {
                userAdapter.setDetail(record);
            }
        }


        /**
         * The dialog callback is a Kotlin function type, so the lambda has to return Unit.INSTANCE
         * after calling reject.
         */
        private void showConfirmDialog(String applyId) {
            new ConfirmDialog(getActivity(), R.string.ispass)
                    .showConfirm(() -> {
                        reject(applyId);
                        return Unit.INSTANCE;
                    });
        }

        @Override
        public void onApprove(String applyId) {
            updateStatus(ApplyStatus.APPROVED);
        }

        @Override
        public void onReject(String applyId) {
            updateStatus(ApplyStatus.BE_REJECTED);
        }

        /**
         * Row 0 is the header built from the main record, and row n (n ≥ 1) shows applicant n-1.
         * With three applicants the count is 4, and position 2 binds userList.get(1).
         */
        private static final class ApplyUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private final int topViewType = 1;
            private final int userViewType = 2;
            private final Activity activity;
            private final LayoutInflater inflater;
            /**
             * Set together with userList in setDetail; read in binding and in onCreateViewHolder
             * to choose edit and collapse behaviour.
             */
            private ApplyDetail detail;
            private ArrayList<ApplyDetail.ApplyUserInfo> userList;

            public ApplyUserAdapter(Activity context) {
                this.activity = context;
                inflater = LayoutInflater.from(context);
            }

            /**
             * Turns a null or empty string into "-", so a missing expiry start gives "-至" followed
             * by the end date.
             */
            private String textOrDash(String text) {
                if (TextUtils.isEmpty(text)) {
                    return "-";
                } else {
                    return text;
                }
            }

            /**
             * A null list gives zero rows, with no header either, so nothing shows before
             * setDetail. An empty list gives just the header.
             */
            @Override
            public int getItemCount() {
                if (userList == null) {
                    return 0;
                }
                return userList.size() + 1;
            }

            /**
             * Header and user rows are told apart by holder type, not by position.
             */
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof ApplyHeaderViewHolder) {

                    if (detail == null) {
                        return;
                    }

                    ApplyHeaderViewHolder headerHolder = (ApplyHeaderViewHolder) holder;
                    TextView cardType = headerHolder.getCardTypeText();
                    cardType.setText(detail.getMain().getCardName());
                    TextView cardAmount = headerHolder.getCardAmountText();
                    String priceText = detail.getMain().getPrice();
                    // A price that is null or not a whole number falls back to 0 before
                    // formatting. For example "1250" becomes 1250 and is passed to
                    // formatTenthsInt, while "12.5" or "abc" becomes 0.
                    Integer price = priceText == null ? null : StringsKt.toIntOrNull(priceText);
                    if (price == null) {
                        price = 0;
                    }
                    cardAmount.setText("¥" + MoneyFormatter.INSTANCE.formatTenthsInt(price));
                    TextView applyTime = headerHolder.getApplyTimeText();
                    applyTime.setText(detail.getMain().getCreateTime());
                    TextView canTime = headerHolder.getCanTimeText();
                    // Shown as start~end exactly as delivered; null parts are concatenated as they
                    // are.
                    canTime.setText(detail.getMain().getTimeStart() + "~" + detail.getMain().getTimeEnd());
                    TextView canDate = headerHolder.getApplyCanDateText();
                    canDate.setText(textOrDash(detail.getMain().getExpireStart()) + "至" + textOrDash(detail.getMain().getExpireEnd()));
                    ImageView stampView = headerHolder.getStampView();
                    // A null status, or one without a case here, leaves the stamp as the layout or
                    // an earlier bind left it.
                    ApplyStatus status = detail.getMain().getStatus();
                    if (status != null) {
                        switch (status) {
                            case BE_REJECTED:
                                stampView.setImageDrawable(solid.ren.skinlibrary.utils.SkinResourcesUtils.getDrawable(R.drawable.ic_review_rejected));
                                stampView.setVisibility(View.VISIBLE);
                                break;
                            case APPROVED:
                                stampView.setImageDrawable(solid.ren.skinlibrary.utils.SkinResourcesUtils.getDrawable(R.drawable.ic_review_approved));
                                stampView.setVisibility(View.VISIBLE);
                                break;
                            // Pending applications show no stamp and write the validity range once
                            // more, using the same text as above.
                            case NO_APPROVAL:
                                canDate = headerHolder.getApplyCanDateText();
                                canDate.setText(textOrDash(detail.getMain().getExpireStart()) + "至" + textOrDash(detail.getMain().getExpireEnd()));
                                stampView.setVisibility(View.GONE);
                                break;
                            case EXPIRED:
                                stampView.setImageDrawable(solid.ren.skinlibrary.utils.SkinResourcesUtils.getDrawable(R.drawable.ic_review_expired));
                                stampView.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                    return;
                }


                // Binds one applicant; position - 1 skips the header row.
                if (holder instanceof UserViewHolder) {
                    if (userList == null) {
                        return;
                    }
                    final ApplyDetail.ApplyUserInfo info = userList.get(position - 1);
                    UserViewHolder userHolder = (UserViewHolder) holder;
                    userHolder.getVplText().setText(info.getVpl());
                    userHolder.getOwnerNameText().setText(info.getOwnerName());
                    userHolder.getPhoneText().setText(info.getMobile());
                    userHolder.getAddressText().setText(info.getAddress());
                    userHolder.getEmailText().setText(info.getEmail());
                    userHolder.getParkingNoText().setText(info.getParkingNo());
                    // The edit entry and its divider show only while the application is pending.
                    // This rebinds the visibility first set in onCreateViewHolder, so later status
                    // changes from updateStatus take effect.
                    boolean editable = detail != null && detail.getMain().getStatus() == ApplyStatus.NO_APPROVAL;
                    userHolder.getEditLayout().setVisibility(editable ? View.VISIBLE : View.GONE);
                    userHolder.getDividerView().setVisibility(editable ? View.VISIBLE : View.GONE);
                    ArrayList<ApplyRecord.CertificateInfo> c_list = info.getCertificateList();
                    // The photo link appears only if the applicant has at least one certificate.
                    // The listener reads the certificate list again when clicked.
                    if (c_list == null || c_list.isEmpty()) {
                        userHolder.getViewPhotosLayout().setVisibility(View.GONE);
                    } else {
                        userHolder.getViewPhotosLayout().setVisibility(View.VISIBLE);
                        userHolder.getViewPhotosText().setOnClickListener(v ->
                                ManagerRouter.instance.openPhotoList(getActivity(), info.getCertificateList())
                        );
                    }
                }
            }

            /**
             * Only position 0 is the header; every other position is a user row.
             */
            @Override
            public int getItemViewType(int position) {
                if (position == 0) {
                    return topViewType;
                } else {
                    return userViewType;
                }
            }

            /**
             * Per-holder listeners are attached here, not in binding, so they are set once for
             * each holder. They use the detail held when the holder was created.
             */
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == topViewType) {
                    View view = inflater.inflate(R.layout.item_review_detail_top, parent, false);
                    return new ApplyHeaderViewHolder(view);
                }

                View view = inflater.inflate(R.layout.item_review_detail, parent, false);
                final UserViewHolder userHolder = new UserViewHolder(view);
                // Edit and divider visibility is first set when the holder is created, from the
                // status of the detail held at that moment, and binding updates it. If no
                // detail is set yet, none of this setup runs and the layout defaults stay.
                if (detail != null) {
                    if (detail.getMain().getStatus() == ApplyStatus.NO_APPROVAL) {
                        userHolder.getEditLayout().setVisibility(View.VISIBLE);
                        userHolder.getDividerView().setVisibility(View.VISIBLE);
                    } else {
                        userHolder.getEditLayout().setVisibility(View.GONE);
                        userHolder.getDividerView().setVisibility(View.GONE);
                    }
                    // With more than one applicant, each user row starts collapsed behind a
                    // tap-to-expand bar. With a single applicant the content is always shown and
                    // the bar is hidden.
                    if (detail.getApplyUserInfoList().size() > 1) {
                        userHolder.getDownLayout().setOnClickListener(v -> {
                            // isOpen is true when the content is currently hidden, so a tap shows
                            // it with the down arrow, and the next tap hides it with the up arrow.
                            boolean isOpen = userHolder.getContentLayout().getVisibility() != View.VISIBLE;
                            userHolder.getDownIcon().setImageResource(isOpen ? R.drawable.ic_arrow_down_theme : R.drawable.ic_arrow_up_theme);
                            userHolder.getContentLayout().setVisibility(isOpen ? View.VISIBLE : View.GONE);
                        });
                        userHolder.getDownLayout().setVisibility(View.VISIBLE);
                        userHolder.getContentLayout().setVisibility(View.GONE);
                    } else {
                        userHolder.getContentLayout().setVisibility(View.VISIBLE);
                        userHolder.getDownLayout().setVisibility(View.GONE);
                    }

                    // The edit target is looked up at click time from the holder's current adapter
                    // position minus the header, so a recycled holder opens the applicant it now
                    // shows.
                    userHolder.getEditLayout().setOnClickListener(v -> {
                        if (userList == null) {
                            return;
                        }
                        // The router builds the Intent for the chosen applicant, and the activity
                        // starts it.
                        Intent intent = ManagerRouter.instance.openEditApplyInfo(getActivity(), userList.get(userHolder.getAdapterPosition() - 1));
                        getActivity().startActivity(intent);
                    });
                }
                return userHolder;
            }

            public Activity getActivity() {
                return activity;
            }

            /**
             * Returns the adapter's own list reference, the one taken from the detail in
             * setDetail.
             */
            public ArrayList<ApplyDetail.ApplyUserInfo> getUserList() {
                return userList;
            }

            /**
             * The argument must not be null. Replacing the detail and list and calling
             * notifyDataSetChanged rebinds every row, and it is the only place userList is set.
             */
            public void setDetail(ApplyDetail applyDetail) {
                detail = applyDetail;
                userList = applyDetail.getApplyUserInfoList();
                notifyDataSetChanged();
            }


            /**
             * Caches the header's views once per inflated header layout so binding does no
             * lookups.
             */
            public static final class ApplyHeaderViewHolder extends RecyclerView.ViewHolder {

                private final TextView cardTypeText;
                private final TextView canTimeText;
                private final TextView applyTimeText;
                private final TextView cardAmountText;
                private final TextView applyCanDateText;
                private final ImageView stampView;

                public ApplyHeaderViewHolder(View view) {
                    super(view);
                    cardTypeText = view.findViewById(R.id.card_type);
                    canTimeText = view.findViewById(R.id.can_time);
                    applyTimeText = view.findViewById(R.id.apply_time);
                    cardAmountText = view.findViewById(R.id.card_amount);
                    applyCanDateText = view.findViewById(R.id.apply_can_data);
                    stampView = view.findViewById(R.id.stamp);
                }

                public TextView getCardTypeText() {
                    return cardTypeText;
                }

                public TextView getCanTimeText() {
                    return canTimeText;
                }

                public TextView getApplyTimeText() {
                    return applyTimeText;
                }

                public TextView getCardAmountText() {
                    return cardAmountText;
                }

                public TextView getApplyCanDateText() {
                    return applyCanDateText;
                }

                public ImageView getStampView() {
                    return stampView;
                }
            }

            /**
             * Caches every view of one applicant row. Binding fills the text fields, and
             * onCreateViewHolder wires the edit, collapse and content parts.
             */
            public static final class UserViewHolder extends RecyclerView.ViewHolder {

                private final TextView vplText;
                private final TextView ownerNameText;
                private final TextView phoneText;
                private final TextView addressText;
                private final TextView emailText;
                private final TextView parkingNoText;
                private final LinearLayout approverLayout;
                private final TextView approverText;
                private final TextView viewPhotosText;
                private final LinearLayout viewPhotosLayout;
                private final RelativeLayout editLayout;
                private final RelativeLayout downLayout;
                private final ImageView downIcon;
                private final View dividerView;
                /**
                 * Collapsible part of the row; toggled by downLayout when there are several
                 * applicants.
                 */
                private final LinearLayout contentLayout;

                public UserViewHolder(View view) {
                    super(view);
                    vplText = view.findViewById(R.id.owner_vpl);
                    ownerNameText = view.findViewById(R.id.owner_name);
                    phoneText = view.findViewById(R.id.phone);
                    addressText = view.findViewById(R.id.address);
                    emailText = view.findViewById(R.id.email);
                    parkingNoText = view.findViewById(R.id.parking_number);

                    approverLayout = view.findViewById(R.id.approver_layout);
                    approverText = view.findViewById(R.id.approver);
                    viewPhotosText = view.findViewById(R.id.view_photos);
                    viewPhotosLayout = view.findViewById(R.id.view_photos_layout);

                    editLayout = view.findViewById(R.id.rl_edit);
                    downLayout = view.findViewById(R.id.rl_down);
                    downIcon = view.findViewById(R.id.iv_down);
                    dividerView = view.findViewById(R.id.view_line);
                    contentLayout = view.findViewById(R.id.ll_content);
                }

                public TextView getVplText() {
                    return vplText;
                }

                public TextView getOwnerNameText() {
                    return ownerNameText;
                }

                public TextView getPhoneText() {
                    return phoneText;
                }

                public TextView getAddressText() {
                    return addressText;
                }

                public TextView getEmailText() {
                    return emailText;
                }

                public TextView getParkingNoText() {
                    return parkingNoText;
                }

                public TextView getViewPhotosText() {
                    return viewPhotosText;
                }

                public LinearLayout getViewPhotosLayout() {
                    return viewPhotosLayout;
                }

                public RelativeLayout getEditLayout() {
                    return editLayout;
                }

                public RelativeLayout getDownLayout() {
                    return downLayout;
                }

                public ImageView getDownIcon() {
                    return downIcon;
                }

                public View getDividerView() {
                    return dividerView;
                }

                public LinearLayout getContentLayout() {
                    return contentLayout;
                }
            }
        }
    }
}
