/*
 * Renders the review screen for one owner or vehicle registration application and lets a permitted
 * reviewer approve or reject it. showDetail stores the record, shows the bottom approve/reject
 * bar, wires its buttons to confirmation dialogs that call the abstract submit methods, then fills
 * a top summary, a review-reason block and one section chosen by the application type. Each
 * section is a ViewStub that is inflated on first use. The section's JSON info is parsed with Gson
 * and shown in a RecyclerView: either a numbered certification table or a before/after comparison
 * table. onApprove and onReject change the stored status and call showDetail again, so bindViews
 * must have run before any of these.
 */
package com.dortatec.iop.manager.mall.detail;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.mall.objects.Certification;
import com.dortatec.iop.api.services.mall.objects.InfoAdd;
import com.dortatec.iop.api.services.mall.objects.InfoEditCar;
import com.dortatec.iop.api.services.mall.objects.InfoEditOwner;
import com.dortatec.iop.api.services.mall.objects.Materials;
import com.dortatec.iop.api.services.mall.objects.OwnerDetail;
import com.dortatec.iop.api.services.mall.objects.OwnerStatus;
import com.dortatec.iop.api.services.mall.objects.OwnerType;
import com.dortatec.iop.api.services.mall.objects.UserParkInfo;
import com.dortatec.iop.base.Power;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.manager.ManagerRouter;
import com.dortatec.iop.widgets.DetailItemView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Contract between a presenter and the owner-review screen: the loading-view callbacks plus the
 * three events below; OwnerDetailPanel is the shared implementation.
 */
public interface OwnerDetailView extends LoadingView {

    /**
     * Reported after an approval has been submitted; the panel's implementation ignores the id and
     * acts on the record it last rendered.
     */
    void onApprove(String currentId);

    void onReject(String currentId);

    /**
     * Rendering entry point; the record must be non-null and carry an apply status, since both are
     * dereferenced at once.
     */
    void showDetail(OwnerDetail record);

    /**
     * Base screen that renders one OwnerDetail; subclasses do the submission through
     * submitApproval and submitRejection and report the outcome through onApprove or onReject.
     */
    abstract class OwnerDetailPanel extends BaseActivityLoadingView implements OwnerDetailView {

        /**
         * Before/after table for an owner-info change: the item list holds only the row titles,
         * and the row position alone decides which UserParkInfo field is compared.
         */
        private static final class UserParkInfoChangeAdapter extends BaseDataAdapter<UserParkInfoChangeAdapter.UserParkInfoViewHolder, String> {

            private Activity activity;
            /**
             * Both snapshots are dereferenced when rows 1 to 5 are bound, so they must be non-null
             * once the adapter has those rows.
             */
            private UserParkInfo oldUserParkInfo;
            private UserParkInfo newUserParkInfo;

            public UserParkInfoChangeAdapter(Activity context, UserParkInfo oldUserParkInfo, UserParkInfo newUserParkInfo) {
                super(null, 1, null);
                this.activity = context;
                this.oldUserParkInfo = oldUserParkInfo;
                this.newUserParkInfo = newUserParkInfo;
            }

            @Override
            public UserParkInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Shares the item_review_change_owner row layout with CertificationChangeAdapter,
                // so both tables look alike.
                View view = LayoutInflater.from(activity).inflate(R.layout.item_review_change_owner, parent, false);
                return new UserParkInfoViewHolder(view);
            }

            @Override
            public void onBindViewHolder(UserParkInfoViewHolder holder, int position) {
                // showChangeOwner makes the title at position 0 the empty string, so the header
                // row shows only the two column labels set below.
                holder.getTitleView().setText(getItem(position));
                // Positions map to fields purely by order, so the title list built in
                // showChangeOwner must keep this order: 1 type name, 2 name, 3 phone, 4 parking
                // space number, 5 remark. A position above 5 gets only its title.
                switch (position) {
                    case 0:
                        holder.getOldView().setText("变更前");
                        holder.getNewView().setText("变更后");
                        break;
                    case 1:
                        holder.getOldView().setText(oldUserParkInfo.getType_name());
                        holder.getNewView().setText(newUserParkInfo.getType_name());
                        break;
                    case 2:
                        holder.getOldView().setText(oldUserParkInfo.getName());
                        holder.getNewView().setText(newUserParkInfo.getName());
                        break;
                    case 3:
                        holder.getOldView().setText(oldUserParkInfo.getPhone());
                        holder.getNewView().setText(newUserParkInfo.getPhone());
                        break;
                    case 4:
                        // Parking space number and remark may be missing, so null or "" shows "-"
                        // instead of a blank cell; TextUtils.isEmpty treats both the same.
                        holder.getOldView().setText(TextUtils.isEmpty(oldUserParkInfo.getParking_space_number()) ? "-" : oldUserParkInfo.getParking_space_number());
                        holder.getNewView().setText(TextUtils.isEmpty(newUserParkInfo.getParking_space_number()) ? "-" : newUserParkInfo.getParking_space_number());
                        break;
                    case 5:
                        holder.getOldView().setText(TextUtils.isEmpty(oldUserParkInfo.getRemark()) ? "-" : oldUserParkInfo.getRemark());
                        holder.getNewView().setText(TextUtils.isEmpty(newUserParkInfo.getRemark()) ? "-" : newUserParkInfo.getRemark());
                        break;
                }
            }


            /**
             * Holds the title, old and new TextViews of one row so that binding does not search
             * the view tree again.
             */
            public static final class UserParkInfoViewHolder extends RecyclerView.ViewHolder {

                private final TextView titleView;
                private final TextView oldView;
                private final TextView newView;

                public UserParkInfoViewHolder(View itemView) {
                    super(itemView);
                    View view = itemView.findViewById(R.id.tv_title);
                    this.titleView = (TextView) view;
                    View oldItem = itemView.findViewById(R.id.tv_old);
                    this.oldView = (TextView) oldItem;
                    View newItem = itemView.findViewById(R.id.tv_new);
                    this.newView = (TextView) newItem;
                }

                public final TextView getNewView() {
                    return this.newView;
                }

                public final TextView getTitleView() {
                    return this.titleView;
                }

                public final TextView getOldView() {
                    return this.oldView;
                }
            }

        }

        /**
         * Before/after table for a vehicle certification edit, using the same row-by-position
         * scheme as the owner-info table. Its last row is a link on each side that opens that
         * side's material photos.
         */
        private static final class CertificationChangeAdapter extends BaseDataAdapter<CertificationChangeAdapter.ChangeItemViewHolder, String> {

            private Activity activity;
            private Certification oldCertification;
            private Certification newCertification;

            public CertificationChangeAdapter(Activity context, Certification oldCertification, Certification newCertification) {
                super(null, 1, null);
                this.activity = context;
                this.oldCertification = oldCertification;
                this.newCertification = newCertification;
            }

            @Override
            public ChangeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_review_change_owner, parent, false);
                return new ChangeItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder(ChangeItemViewHolder holder, int position) {
                holder.getTitleView().setText(getItem(position));
                // Row order is 1 plate number, 2 certification type name, 3 driver, 4 phone, 5
                // materials link, and it must match the titles built in showEditCar.
                switch (position) {
                    case 0:
                        holder.getOldView().setText("变更前");
                        holder.getNewView().setText("变更后");
                        break;
                    case 1:
                        holder.getOldView().setText(oldCertification.getVpl_number());
                        holder.getNewView().setText(newCertification.getVpl_number());
                        break;
                    case 2:
                        // getCertifications_type() is dereferenced without a check, so both
                        // certifications need a type.
                        holder.getOldView().setText(oldCertification.getCertifications_type().getName());
                        holder.getNewView().setText(newCertification.getCertifications_type().getName());
                        break;
                    case 3:
                        holder.getOldView().setText(oldCertification.getDriver());
                        holder.getNewView().setText(newCertification.getDriver());
                        break;
                    case 4:
                        holder.getOldView().setText(oldCertification.getPhone());
                        holder.getNewView().setText(newCertification.getPhone());
                        break;
                    case 5:
                        holder.getOldView().setText("查看");
                        holder.getNewView().setText("查看");
                        break;
                }
                // Color and listener are set in both branches because RecyclerView reuses holders.
                // A holder that last showed row 5 would otherwise keep the theme color and the
                // click listener when it is bound to a plain row.
                if (position == 5) {
                    holder.getOldView().setTextColor(ContextCompat.getColor(activity, R.color.theme));
                    holder.getNewView().setTextColor(ContextCompat.getColor(activity, R.color.theme));
                    holder.getOldView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // Materials are read from the adapter field when the click happens. A
                            // null list is treated as empty, so both cases show the warning toast
                            // instead of opening the photo viewer.
                            ArrayList<Materials> materials = getOldCertification().getMaterials();
                            if (materials == null) {
                                materials = new ArrayList<>();
                            }

                            if (materials.isEmpty()) {
                                ToastManager.INSTANCE.showWarning("暂无资料");
                            } else {
                                ManagerRouter instance = ManagerRouter.INSTANCE;
                                Context context = (android.content.Context) getActivity();
                                String string = getActivity().getString(R.string.title_view_photos);
                                // Opens the photo list screen with this side's materials and the
                                // title_view_photos string as its title.
                                instance.openPhotoOwnerList(context, materials, string);
                            }
                        }
                    });

                    holder.getNewView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // Same flow as the old-side link, but it reads the after-change
                            // certification.
                            ArrayList<Materials> materials = getNewCertification().getMaterials();
                            if (materials == null) {
                                materials = new ArrayList<>();
                            }

                            if (materials.isEmpty()) {
                                ToastManager.INSTANCE.showWarning("暂无资料");
                            } else {
                                ManagerRouter instance = ManagerRouter.INSTANCE;
                                Context context = (android.content.Context) getActivity();
                                String string = getActivity().getString(R.string.title_view_photos);
                                instance.openPhotoOwnerList(context, materials, string);
                            }
                        }
                    });
                } else {
                    // Plain rows get the default black text and no listener, which undoes the
                    // styling of a recycled link row.
                    holder.getOldView().setTextColor(ContextCompat.getColor(activity, R.color.text_default_black));
                    holder.getNewView().setTextColor(ContextCompat.getColor(activity, R.color.text_default_black));
                    holder.getOldView().setOnClickListener(null);
                    holder.getNewView().setOnClickListener(null);
                }

            }

            public final Activity getActivity() {
                return activity;
            }

            public final Certification getOldCertification() {
                return oldCertification;
            }

            public final Certification getNewCertification() {
                return newCertification;
            }

            public static final class ChangeItemViewHolder extends RecyclerView.ViewHolder {

                private final TextView titleView;
                private final TextView oldView;
                private final TextView newView;

                public ChangeItemViewHolder(View itemView) {
                    super(itemView);
                    View view = itemView.findViewById(R.id.tv_title);
                    this.titleView = (TextView) view;
                    View oldItem = itemView.findViewById(R.id.tv_old);
                    this.oldView = (TextView) oldItem;
                    View newItem = itemView.findViewById(R.id.tv_new);
                    this.newView = (TextView) newItem;
                }

                public final TextView getNewView() {
                    return this.newView;
                }

                public final TextView getTitleView() {
                    return this.titleView;
                }

                public final TextView getOldView() {
                    return this.oldView;
                }
            }
        }

        /**
         * Numbered table of the certified vehicles in an add application: row 0 is a fixed header
         * and row n shows item n-1.
         */
        private static final class CertificationAdapter extends BaseDataAdapter<CertificationAdapter.CertificationViewHolder, Certification> {

            private Activity activity;

            public CertificationAdapter(Activity context) {
                super(null, 1, null);
                this.activity = context;
            }

            // one extra row for the table header
            @Override
            public int getItemCount() {
                // Example: with 2 certifications there are 3 rows, the header at 0 and the items
                // at 1 and 2; an empty list still gives the header row alone.
                return getItems().size() + 1;
            }

            @Override
            public CertificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_review_owner, parent, false);
                return new CertificationViewHolder(view);
            }

            @Override
            public void onBindViewHolder(CertificationViewHolder holder, final int position) {
                // The header row also resets the color and removes the listener, because the
                // holder may have shown a data row before.
                if (position == 0) {
                    holder.getOrderNumberView().setText("序号");
                    holder.getVplView().setText("车牌号码");
                    holder.getMaterialView().setText("认证资料");
                    holder.getMaterialView().setTextColor(ContextCompat.getColor(activity, R.color.text_default_black));
                    holder.getMaterialView().setOnClickListener(null);
                } else {
                    // The header takes position 0, so the raw position works as a 1-based serial
                    // number, while the item index is position - 1.
                    holder.getOrderNumberView().setText(String.valueOf(position));
                    holder.getVplView().setText(getItem(position - 1).getVpl_number());
                    holder.getMaterialView().setText("查看");
                    holder.getMaterialView().setTextColor(ContextCompat.getColor(activity, R.color.theme));
                    // The final position is captured, and the item is fetched again at click time,
                    // so the click reads whatever list is current then.
                    holder.getMaterialView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ArrayList<Materials> materials = getItem(position - 1).getMaterials();
                            if (materials == null) {
                                materials = new ArrayList<>();
                            }

                            if (materials.isEmpty()) {
                                ToastManager.INSTANCE.showWarning("暂无资料");
                            } else {
                                ManagerRouter instance = ManagerRouter.INSTANCE;
                                Context context = (android.content.Context) getActivity();
                                String string = getActivity().getString(R.string.title_view_photos);
                                instance.openPhotoOwnerList(context, materials, string);

                            }
                        }
                    });
                }
            }

            public final Activity getActivity() {
                return activity;
            }

            public static final class CertificationViewHolder extends RecyclerView.ViewHolder {

                private final TextView orderNumberView;
                private final TextView vplView;
                private final TextView materialView;

                public CertificationViewHolder(View itemView) {
                    super(itemView);
                    View view = itemView.findViewById(R.id.tv_order_number);
                    this.orderNumberView = (TextView) view;

                    View vplItem = itemView.findViewById(R.id.tv_vpl);
                    this.vplView = (TextView) vplItem;

                    View materialItem = itemView.findViewById(R.id.tv_material);
                    this.materialView = (TextView) materialItem;
                }

                public final TextView getMaterialView() {
                    return this.materialView;
                }

                public final TextView getOrderNumberView() {
                    return this.orderNumberView;
                }

                public final TextView getVplView() {
                    return this.vplView;
                }

            }
        }

        /**
         * Container of the approve and reject buttons; it is shown only to a user with the verify
         * permission while the application is waiting.
         */
        private LinearLayout bottomLayout;
        private Button approveButton;
        private Button rejectButton;
        /**
         * One stub per section; each is inflated at most once, and later lookups use the inflated
         * layout's id.
         */
        private ViewStub viewStubTop;
        private ViewStub viewStubAddOwner;
        private ViewStub viewStubBuyCar;
        private ViewStub viewStubChangeOwner;
        private ViewStub viewStubEditCar;
        private ViewStub viewStubReason;
        /**
         * Record from the last showDetail call; the show helpers and updateApplyStatus read this
         * field rather than taking a parameter.
         */
        private OwnerDetail ownerDetail;

        @Override
        public void bindViews(View view) {
            View viewFindViewById = view.findViewById(R.id.vs_top);
            this.viewStubTop = (ViewStub) viewFindViewById;
            View viewFindViewById2 = view.findViewById(R.id.vs_add_owner);
            this.viewStubAddOwner = (ViewStub) viewFindViewById2;
            View viewFindViewById3 = view.findViewById(R.id.vs_buy_car);
            this.viewStubBuyCar = (ViewStub) viewFindViewById3;
            View viewFindViewById4 = view.findViewById(R.id.vs_change_owner);
            this.viewStubChangeOwner = (ViewStub) viewFindViewById4;
            View viewFindViewById5 = view.findViewById(R.id.vs_edit_car);
            this.viewStubEditCar = (ViewStub) viewFindViewById5;
            View viewFindViewById6 = view.findViewById(R.id.vs_reason);
            this.viewStubReason = (ViewStub) viewFindViewById6;
            View viewFindViewById7 = view.findViewById(R.id.approve);
            this.approveButton = (Button) viewFindViewById7;
            View viewFindViewById8 = view.findViewById(R.id.reject);
            this.rejectButton = (Button) viewFindViewById8;
            View viewFindViewById9 = view.findViewById(R.id.ll_bottom);
            this.bottomLayout = (LinearLayout) viewFindViewById9;
        }

        @Override
        public void showDetail(final OwnerDetail record) {
            Button button;
            LinearLayout linearLayout = this.bottomLayout;

            // The bar is visible only when both hold: the user has the VERIFY approval power and
            // the status equals WAIT. Example: a WAIT record seen without the permission gets
            // visible buttons inside a hidden bar, so nothing shows.
            short visible = (short) (UserConfig.INSTANCE.hasPermission((Power) Power.ApprovalPower.VERIFY)
                    && record.getApply_status().getValue() == OwnerStatus.WAIT.getValue() ? 1 : 0);
            linearLayout.setVisibility(visible != 0 ? View.VISIBLE : View.GONE);
            // Stored before the helpers below run, because they all read ownerDetail instead of
            // record.
            ownerDetail = record;
            // Button visibility depends on status alone; together with the bar check they are on
            // screen only for a permitted reviewer of a waiting record.
            if (record.getApply_status().getValue() == OwnerStatus.WAIT.getValue()) {
                Button button2 = this.approveButton;
                button2.setVisibility(View.VISIBLE);
                button = this.rejectButton;
                button.setVisibility(View.VISIBLE);
                button2 = this.approveButton;
                // setOnClickListener replaces the previous listener, so calling showDetail again
                // does not stack handlers; each new listener captures this call's record.
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Ref.ObjectRef lets the listener built inside the builder chain reach the
                        // same dialog instance in order to dismiss it.
                        final Ref.ObjectRef dialogRef = new Ref.ObjectRef();
                        dialogRef.element = new ReviewConfirmDialog((android.content.Context) getActivity());
                        ((ReviewConfirmDialog) dialogRef.element).setTitle("审核通过")
                                .setTip("备注：（非必填）")
                                .setOkText("确认通过")
                                .setListener(new Function1<String, Unit>() {
                                    @Override
                                    public Unit invoke(String it) {
                                        ((ReviewConfirmDialog) dialogRef.element).dismiss();
                                        // The remark is optional, so the dialog text is passed
                                        // through, possibly empty, with the id of the captured
                                        // record.
                                        submitApproval(record.getId(), it);
                                        return Unit.INSTANCE;
                                    }
                                }).show();
                    }
                });
                button = this.rejectButton;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        final Ref.ObjectRef dialogRef = new Ref.ObjectRef();
                        dialogRef.element = new ReviewConfirmDialog((android.content.Context) getActivity());
                        ((ReviewConfirmDialog) dialogRef.element).setTitle("审核驳回")
                                .setTip("原因：")
                                .setOkText("确认驳回").showRed()
                                .setListener(new Function1<String, Unit>() {
                                    @Override
                                    public Unit invoke(String it) {
                                        // A rejection needs a reason: empty input shows a warning
                                        // and leaves the dialog open, and only non-empty text
                                        // closes it and submits.
                                        if (TextUtils.isEmpty(it)) {
                                            ToastManager.INSTANCE.showWarning("请填写驳回原因");
                                        } else {
                                            ((ReviewConfirmDialog) dialogRef.element).dismiss();
                                            submitRejection(record.getId(), it);
                                        }
                                        return Unit.INSTANCE;
                                    }
                                }).show();
                    }
                });
            } else {
                // Any status other than WAIT hides both buttons, for example after onApprove or
                // onReject has re-rendered the screen.
                button = this.approveButton;
                button.setVisibility(View.GONE);
                button = this.rejectButton;
                button.setVisibility(View.GONE);
            }

            // The top summary and reason block are refreshed on every call; exactly one
            // type-specific section is added after them.
            showTopInfo();
            showReason();
            OwnerType type = ownerDetail != null ? ownerDetail.getType() : null;
            if (type != null) {
                int typeValue = type.getValue();
                // ADD_OWNER and ADD_CAR share the add section, EDIT_OWNER gets the owner
                // comparison and EDIT_CAR gets the certification comparison; a null or other type
                // adds no section.
                if (typeValue != OwnerType.ADD_OWNER.getValue() && typeValue != OwnerType.ADD_CAR.getValue()) {
                    if (typeValue != OwnerType.EDIT_OWNER.getValue()) {
                        if (typeValue == OwnerType.EDIT_CAR.getValue()) {
                            showEditCar();
                        }
                    } else {
                        showChangeOwner();
                    }
                } else {
                    showAddOwner();
                }
            }

        }

        @Override
        public void onApprove(String currentId) {
            // Applies a successful approval locally: the status becomes ADOPT and the whole screen
            // is drawn again, so the bar and buttons hide, the approved badge shows and the reason
            // block appears if review instructions exist.
            updateApplyStatus(OwnerStatus.ADOPT);
        }

        @Override
        public void onReject(String currentId) {
            // Same as onApprove but sets REJECT, which shows the rejected badge and a red
            // rejection reason.
            updateApplyStatus(OwnerStatus.REJECT);
        }

        /**
         * Called only with a non-empty remark, because the reject dialog blocks empty input.
         */
        protected abstract void submitRejection(String id, String remark);

        /**
         * The remark may be empty, since the approval dialog marks it as optional.
         */
        protected abstract void submitApproval(String id, String remark);

        // MARK: - Internal

        private void fillOwnerInfo(View view, UserParkInfo userParkInfo) {
            DetailItemView divOwnerType = (DetailItemView) view.findViewById(R.id.div_owner_type);
            DetailItemView divOwnerName = (DetailItemView) view.findViewById(R.id.div_owner_name);
            DetailItemView divOwnerPhone = (DetailItemView) view.findViewById(R.id.div_owner_phone);
            DetailItemView divOwnerNumber = (DetailItemView) view.findViewById(R.id.div_owner_number);
            DetailItemView divOwnerRemark = (DetailItemView) view.findViewById(R.id.div_owner_remark);

            divOwnerType.setTextWithDefault(userParkInfo.getType_name());
            divOwnerName.setTextWithDefault(userParkInfo.getName());
            divOwnerPhone.setTextWithDefault(userParkInfo.getPhone());
            divOwnerNumber.setTextWithDefault(userParkInfo.getParking_space_number());
            divOwnerRemark.setTextWithDefault(userParkInfo.getRemark());
        }

        private void updateApplyStatus(OwnerStatus applyStatus) {

            // With nothing rendered yet there is no record to update, so the call does nothing.
            if (ownerDetail == null)
                return;

            ownerDetail.setApply_status(applyStatus);
            showDetail(ownerDetail);
        }

        private void showTopInfo() {
            // A ViewStub leaves its parent once inflated, and inflating it again throws. The
            // parent check lets showDetail run repeatedly, for example after onApprove.
            if (viewStubTop.getParent() != null) {
                viewStubTop.inflate();
            }

            // After the first inflate the stub is no longer in the tree, so the inflated layout is
            // found through the activity by its inflated id.
            View findViewById = getActivity().findViewById(R.id.vs_top_inflated_id);
            DetailItemView divParkingName = (DetailItemView) findViewById.findViewById(R.id.div_parking_name);
            DetailItemView divType = (DetailItemView) findViewById.findViewById(R.id.div_type);
            DetailItemView divTime = (DetailItemView) findViewById.findViewById(R.id.div_time);
            ImageView ivStatus = (ImageView) findViewById.findViewById(R.id.iv_status);

            divParkingName.setTextWithDefault(ownerDetail != null ? ownerDetail.getPark_name() : null);
            divType.setTextWithDefault(ownerDetail != null ? ownerDetail.getType_name() : null);
            divTime.setTextWithDefault(ownerDetail != null ? ownerDetail.getCreated_at() : null);

            OwnerStatus applyStatus = ownerDetail != null ? ownerDetail.getApply_status() : null;
            Integer status = applyStatus != null ? applyStatus.getValue() : null;
            int wait = OwnerStatus.WAIT.getValue();
            // Status badge: hidden while WAIT, approved icon for ADOPT, rejected icon for REJECT;
            // any other status leaves the image as it was.
            if (status != null && status == wait) {
                ivStatus.setVisibility(View.GONE);
                return;
            }
            int adopt = OwnerStatus.ADOPT.getValue();
            if (status != null && status == adopt) {
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.ic_review_approved);
                return;
            }

            int reject = OwnerStatus.REJECT.getValue();
            if (status != null && status == reject) {
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.ic_review_rejected);
                return;
            }
        }

        /**
         * Shows the reason block only for a reviewed record whose review instructions are
         * non-empty.
         */
        private void showReason() {

            if (ownerDetail == null)
                return;

            OwnerDetail detail = ownerDetail;
            // A waiting record has no review result yet, so no block is inflated. A block already
            // inflated by an earlier render stays as it is.
            if (detail != null && detail.getApply_status() != null
                    && detail.getApply_status().getValue() == OwnerStatus.WAIT.getValue()) {
                return;
            }

            CharSequence instructions = ownerDetail != null ? ownerDetail.getReview_instructions() : null;
            if (!TextUtils.isEmpty(instructions)) {
                if (viewStubReason.getParent() != null) {
                    viewStubReason.inflate();
                }

                View reasonView = getActivity().findViewById(R.id.vs_reason_inflated_id);
                TextView titleReason = (TextView) reasonView.findViewById(R.id.tv_title_reason);
                TextView reasonText = (TextView) reasonView.findViewById(R.id.tv_reason);
                // ADOPT gets a review-remark title in black; any other reviewed status is treated
                // as a rejection, with a red reason.
                if (ownerDetail != null && ownerDetail.getApply_status() != null
                        && ownerDetail.getApply_status().getValue() == OwnerStatus.ADOPT.getValue()) {
                    titleReason.setText("审核备注");
                    reasonText.setTextColor(ContextCompat.getColor((android.content.Context) getActivity(), R.color.text_default_black));
                } else {
                    titleReason.setText("驳回原因");
                    reasonText.setTextColor(ContextCompat.getColor((android.content.Context) getActivity(), R.color.text_red));
                }

                reasonText.setText(ownerDetail != null ? ownerDetail.getReview_instructions() : null);
            }

        }

        /**
         * Add section: parses the record's info as InfoAdd, fills the owner fields, shows the
         * certification type taken from the record itself and lists the certifications in the
         * numbered table.
         */
        private void showAddOwner() {
            if (ownerDetail == null)
                return;

            if (viewStubAddOwner.getParent() != null) {
                viewStubAddOwner.inflate();
            }

            View addOwnerView = getActivity().findViewById(R.id.vs_add_owner_inflated_id);
            Gson gson = new Gson();
            // Gson maps the record's info JSON onto InfoAdd, and its user park info and
            // certifications are used without null checks.
            InfoAdd parsed = gson.fromJson((JsonElement) ownerDetail.getInfo(), InfoAdd.class);
            InfoAdd infoAdd = parsed;
            fillOwnerInfo(addOwnerView, infoAdd.getUser_park_info());
            DetailItemView divAuthenticationType = (DetailItemView) addOwnerView.findViewById(R.id.div_authentication_type);
            divAuthenticationType.setTextWithDefault(ownerDetail.getCertifications_type().getName());
            RecyclerView rcvCarApproved = (RecyclerView) addOwnerView.findViewById(R.id.rcv_car_approved);
            rcvCarApproved.setLayoutManager(new LinearLayoutManager((Context) getActivity()));
            // A new adapter is created on every render, so a repeated showDetail rebuilds the
            // table from the current record.
            CertificationAdapter adapter = new CertificationAdapter((Activity) getActivity());
            rcvCarApproved.setAdapter(adapter);
            // Items are set after the adapter is attached, so the table appears with the header
            // row plus one row per certification.
            adapter.setItems(infoAdd.getCertifications());
        }

        /**
         * Edit-car section: parses info as InfoEditCar, fills the owner fields and compares the
         * before and after certifications.
         */
        private void showEditCar() {
            if (viewStubEditCar.getParent() != null) {
                viewStubEditCar.inflate();
            }

            View editCarView = getActivity().findViewById(R.id.vs_edit_car_inflated_id);
            Gson gson = new Gson();

            InfoEditCar parsed = gson.fromJson((JsonElement) ownerDetail.getInfo(), InfoEditCar.class);
            InfoEditCar infoEditCar = parsed;
            fillOwnerInfo(editCarView, infoEditCar.getUser_park_info());
            RecyclerView rcvEditCar = (RecyclerView) editCarView.findViewById(R.id.rcv_edit_car);
            rcvEditCar.setLayoutManager(new LinearLayoutManager((Context) getActivity()));
            // The first title is empty for the header row, and the order must match the position
            // switch in CertificationChangeAdapter.
            ArrayList titles = CollectionsKt.arrayListOf("", "车牌号码", "认证类型", "常用驾驶人", "联系电话", "认证资料");
            CertificationChangeAdapter adapter = new CertificationChangeAdapter((Activity) getActivity(), infoEditCar.getBefore_certification(), infoEditCar.getAfter_certification());
            rcvEditCar.setAdapter(adapter);
            adapter.setItems((List) titles);
        }

        /**
         * Owner-change section: parses info as InfoEditOwner and shows only the before/after
         * table, without the separate owner field block.
         */
        private void showChangeOwner() {
            if (ownerDetail == null)
                return;

            if (viewStubChangeOwner.getParent() != null) {
                viewStubChangeOwner.inflate();
            }

            View changeOwnerView = getActivity().findViewById(R.id.vs_change_owner_inflated_id);
            Gson gson = new Gson();

            InfoEditOwner parsed = gson.fromJson((JsonElement) ownerDetail.getInfo(), InfoEditOwner.class);
            InfoEditOwner infoEditOwner = parsed;
            RecyclerView rcvChangeOwner = (RecyclerView) changeOwnerView.findViewById(R.id.rcv_change_owner);
            rcvChangeOwner.setLayoutManager(new LinearLayoutManager((Context) getActivity()));
            // The first title is empty for the header row, and the order must match the position
            // switch in UserParkInfoChangeAdapter.
            ArrayList titles = CollectionsKt.arrayListOf("", "登记类型", "车主/组织名称", "联系电话", "车位编号", "备注");
            UserParkInfoChangeAdapter adapter = new UserParkInfoChangeAdapter((Activity) getActivity(), infoEditOwner.getBefore_user_park_info(), infoEditOwner.getAfter_user_park_info());
            rcvChangeOwner.setAdapter(adapter);
            adapter.setItems((List) titles);
        }
    }

}
