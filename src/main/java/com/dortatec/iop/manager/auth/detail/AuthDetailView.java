/*
 * Binds an AuthRecord into the detail layout. AuthDetailViewBase keeps the root view from
 * bindView, finds child views through a per-id cache, and fills label/value rows, the plate list
 * and the recharge button in bindRecord. bindView must run before bindRecord, since the plate
 * adapter and the lazily loaded caps rules both depend on the root view. Which rows appear depends
 * on the auth mode, on the VplType mapped from the card type and arm version, on whether the park
 * is a nesting park, and on the user's recharge permission. Subclasses supply onRecharge, which
 * the recharge button calls with the bound record.
 */
package com.dortatec.iop.manager.auth.detail;

import com.dortatec.iop.R;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import kotlinx.android.extensions.LayoutContainer;

import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.auth.objects.VplType;
import com.dortatec.iop.api.services.auth.objects.VplTypeMapper;
import com.dortatec.iop.api.services.park.objects.ParkInfo;
import com.dortatec.iop.base.Power;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.database.ParkRepository;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.file.VersionChecker;
import android.support.v7.widget.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import java.util.HashMap;

public interface AuthDetailView extends BaseView {

    public abstract class AuthDetailViewBase implements LayoutContainer, AuthDetailView {
        static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthDetailViewBase.class), "capsRules", "getCapsRules()[Ljava/lang/String;"))};
        private View rootView;
        private BaseDataAdapter<AuthDetailViewHolder, String> plateAdapter;
        private HashMap viewCache;
        /**
         * Loaded on first use from R.array.caps_rules through the root view's context, so first
         * use needs rootView set by bindView.
         */
        private final Lazy capsRules$delegate = LazyKt.lazy(new Function0<String[]>() {
            @Override
            public String[] invoke() {
                Context context = rootView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "rootView.context");
                return context.getResources().getStringArray(R.array.caps_rules);
            }
        });


        private final String[] getCapsRules() {
            Lazy lazy = this.capsRules$delegate;
            KProperty property = $$delegatedProperties[0];
            return (String[]) lazy.getValue();
        }

        /**
         * Turns ASCII commas into "、", e.g. "A,B" becomes "A、B"; null stays null.
         */
        private final String replaceComma(String str) {
            if (str != null) {
                return StringsKt.replace(str, ",", "、", false);
            }
            return null;
        }

        /**
         * Called from the recharge button's click listener with the record that was bound when the
         * listener was set.
         */
        public abstract void onRecharge(AuthRecord authRecord);

        private final void bindDetail(AuthRecord authRecord) {
            // The mask 2 leaves hideIfEmpty at its default of true, so each of these rows is
            // hidden when its value is null or empty and shown again otherwise.
            DetailView.setValueText$default((DetailView) getCachedView(R.id.auth_card_type), authRecord.getCardTypeName(), false, 2, null);
            DetailView.setValueText$default((DetailView) getCachedView(R.id.start_time), authRecord.getStartTime(), false, 2, null);
            DetailView.setValueText$default((DetailView) getCachedView(R.id.end_time), authRecord.getEndTime(), false, 2, null);
            DetailView.setValueText$default((DetailView) getCachedView(R.id.week), authRecord.getWeekStr(), false, 2, null);
            DetailView.setValueText$default((DetailView) getCachedView(R.id.slot_time), authRecord.getSlotTimeStr(), false, 2, null);
            // Entrance and exit rows show only for an old-auth-mode record whose arm version
            // VersionChecker reports as new; every other record hides both rows.
            boolean oldAuthMode = !authRecord.isNewAuthMode();
            if (oldAuthMode && VersionChecker.INSTANCE.isNewVersion(authRecord.getArmVersion())) {
                String replaceComma = replaceComma(authRecord.getInArea());
                DetailView.setValueText$default((DetailView) getCachedView(R.id.entrances), replaceComma, false, 2, null);
                DetailView.setValueText$default((DetailView) getCachedView(R.id.exits), replaceComma(authRecord.getOutArea()), false, 2, null);
            } else {
                DetailView detailView = (DetailView) getCachedView(R.id.entrances);
                Intrinsics.checkExpressionValueIsNotNull(detailView, "entrances");
                // 8 is View.GONE; a later bindRecord that has entrances and exits to show makes
                // them visible again, since setValueText with hideIfEmpty resets the visibility.
                detailView.setVisibility(8);
                DetailView detailView2 = (DetailView) getCachedView(R.id.exits);
                Intrinsics.checkExpressionValueIsNotNull(detailView2, "exits");
                detailView2.setVisibility(8);
            }
            // New-auth-mode records map to null, which makes bindRemaining show days and hides the
            // discount and caps rows.
            VplType mapVplType = mapVplType(authRecord);
            bindRemaining(authRecord, mapVplType);
            bindDiscount(authRecord, mapVplType);
            bindCaps(authRecord, mapVplType);
            String custom_display_name = authRecord.getCustom_display_name();
            // No custom name hides the custom row; otherwise the row is forced visible, labelled
            // with the name plus a full-width colon, and shows "-" when the value is empty.
            if (TextUtils.isEmpty(custom_display_name)) {
                DetailView detailView3 = (DetailView) getCachedView(R.id.custom);
                Intrinsics.checkExpressionValueIsNotNull(detailView3, "custom");
                detailView3.setVisibility(8);
                return;
            }
            DetailView customView = (DetailView) getCachedView(R.id.custom);
            Intrinsics.checkExpressionValueIsNotNull(customView, "custom");
            customView.setVisibility(0);
            ((DetailView) getCachedView(R.id.custom)).setLabel(Intrinsics.stringPlus(authRecord.getCustom_display_name(), "："));
            DetailView detailView4 = (DetailView) getCachedView(R.id.custom);
            String custom_display_value = TextUtils.isEmpty(authRecord.getCustom_display_value()) ? "-" : authRecord.getCustom_display_value();
            DetailView.setValueText$default(detailView4, custom_display_value, false, 2, null);
        }

        private final VplType mapVplType(AuthRecord authRecord) {
            // For old-auth-mode records, VplTypeMapper gets the card type id and the isNewVersion
            // result for the arm version; new-auth-mode records get null.
            return authRecord.isNewAuthMode() ? null : VplTypeMapper.INSTANCE.mapType(authRecord.getCardTypeId(), VersionChecker.INSTANCE.isNewVersion(authRecord.getArmVersion()));
        }

        private final void bindRemaining(AuthRecord authRecord, VplType vplType) {
            String formattedString;
            // The balance unit text is shown only for a non-null VplType without remaining days; a
            // null VplType, or one with remaining days, shows R.string.format_days filled with
            // getRemainDays().
            if (vplType != null && !vplType.getRemainingDay()) {
                formattedString = authRecord.getBalanceUnit();
            } else {
                formattedString = AndroidExtensionsKt.getFormattedString(R.string.format_days, Integer.valueOf(authRecord.getRemainDays()));
            }
            DetailView.setValueText$default((DetailView) getCachedView(R.id.current_remaining), formattedString, false, 2, null);
        }

        private final void bindDiscount(AuthRecord authRecord, VplType vplType) {
            // Discount shows only when the VplType has the discount flag; otherwise the row is
            // hidden.
            if (vplType != null && vplType.getDiscount()) {
                // setValue both writes the no-discount text and makes the row visible.
                if (authRecord.isNoDiscount()) {
                    ((DetailView) getCachedView(R.id.discount)).setValue(R.string.no_discount);
                } else {
                    // The stored discount is divided by 10 as a float, e.g. 85 gives "8.5" and 80
                    // gives "8.0".
                    DetailView.setValueText$default((DetailView) getCachedView(R.id.discount), String.valueOf(((float) authRecord.getDiscount()) / ((float) 10)), false, 2, null);
                }
                return;
            }
            DetailView detailView = (DetailView) getCachedView(R.id.discount);
            Intrinsics.checkExpressionValueIsNotNull(detailView, "discount");
            detailView.setVisibility(8);
        }

        private final void bindCaps(AuthRecord authRecord, VplType vplType) {
            // The three caps rows show only when the VplType has the caps flag, and all three are
            // hidden otherwise.
            if (vplType != null && vplType.getCaps()) {
                DetailView.setValueText$default((DetailView) getCachedView(R.id.caps_cycle), AndroidExtensionsKt.getFormattedString(R.string.format_hour, authRecord.getCapCycle()), false, 2, null);
                DetailView.setValueText$default((DetailView) getCachedView(R.id.caps_limit), AndroidExtensionsKt.getFormattedString(R.string.format_money, authRecord.getCapAmount()), false, 2, null);
                // getCapRule() is used directly as an index into the caps rules array, so it must
                // lie within that array's bounds or an ArrayIndexOutOfBoundsException is thrown.
                DetailView.setValueText$default((DetailView) getCachedView(R.id.caps_charge_rule), getCapsRules()[authRecord.getCapRule()], false, 2, null);
                return;
            }
            DetailView detailView = (DetailView) getCachedView(R.id.caps_cycle);
            Intrinsics.checkExpressionValueIsNotNull(detailView, "caps_cycle");
            detailView.setVisibility(8);
            detailView = (DetailView) getCachedView(R.id.caps_limit);
            Intrinsics.checkExpressionValueIsNotNull(detailView, "caps_limit");
            detailView.setVisibility(8);
            detailView = (DetailView) getCachedView(R.id.caps_charge_rule);
            Intrinsics.checkExpressionValueIsNotNull(detailView, "caps_charge_rule");
            detailView.setVisibility(8);
        }

        /**
         * Only the user name hides when empty; phone, address, park location and memo pass false,
         * so their rows keep their current visibility even with no value.
         */
        private final void bindPersonInfo(AuthRecord authRecord) {
            DetailView.setValueText$default((DetailView) getCachedView(R.id.username), authRecord.getUserName(), false, 2, null);
            ((DetailView) getCachedView(R.id.phone)).setValueText(authRecord.getPhone(), false);
            ((DetailView) getCachedView(R.id.address)).setValueText(authRecord.getAddress(), false);
            ((DetailView) getCachedView(R.id.park_location)).setValueText(authRecord.getParkLocation(), false);
            ((DetailView) getCachedView(R.id.memo)).setValueText(authRecord.getMemo(), false);
        }

        private final void bindTimeInfo(AuthRecord authRecord) {
            DetailView.setValueText$default((DetailView) getCachedView(R.id.create_time), authRecord.getCreateTime(), false, 2, null);
            DetailView.setValueText$default((DetailView) getCachedView(R.id.update_time), authRecord.getUpdateTime(), false, 2, null);
            DetailView.setValueText$default((DetailView) getCachedView(R.id.operator), authRecord.getOperator(), false, 2, null);
        }

        @Override
        public void bindView(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            // Stores the root used by every getCachedView lookup and creates the plate adapter;
            // must be called before bindRecord.
            this.rootView = view;
            initPlateList();
        }

        private final void initPlateList() {
            Context context = this.rootView.getContext();
            BaseDataAdapter plateAdapter = new PlateAdapter(LayoutInflater.from(context));
            this.plateAdapter = plateAdapter;
            RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.plate_list);
            View rootView = recyclerView.getRootView();
            Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");
            Context context2 = rootView.getContext();
            // Both the layout manager and the divider take the context of the list's root view;
            // orientation 1 is DividerItemDecoration.VERTICAL, matching the default vertical
            // LinearLayoutManager.
            recyclerView.setLayoutManager(new LinearLayoutManager(context2));
            rootView = recyclerView.getRootView();
            Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");
            Context context3 = rootView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context3, "rootView.context");
            DividerItemDecoration itemDivider = new DividerItemDecoration(context3, 1);
            itemDivider.setDrawable(AndroidExtensionsKt.getDrawable(R.drawable.divider_height_1px_inset_left_12dp));
            recyclerView.addItemDecoration(itemDivider);
            recyclerView.setNestedScrollingEnabled(false);
            plateAdapter = this.plateAdapter;
            if (plateAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("plateAdapter");
            }
            recyclerView.setAdapter(plateAdapter);
        }

        /**
         * Fills every part of the screen from one record and may be called again with an updated
         * record. Rows hidden by an earlier call become visible again wherever the new values are
         * bound through setValueText with hideIfEmpty or through setValue.
         */
        public void bindRecord(final AuthRecord authRecord) {
            Intrinsics.checkParameterIsNotNull(authRecord, "record");
            // A null park info is treated below like a non-nesting park.
            ParkInfo parkInfo = ParkRepository.instance.findParkInfo(authRecord.getParkCode());
            BaseDataAdapter baseDataAdapter = this.plateAdapter;
            // Throws UninitializedPropertyAccessException when bindView has not run yet.
            if (baseDataAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("plateAdapter");
            }
            baseDataAdapter.setItems(authRecord.getPlateList());
            bindDetail(authRecord);
            bindPersonInfo(authRecord);
            bindTimeInfo(authRecord);
            // The nested park row and the shared count row are exclusive: a nesting park shows the
            // depot name and hides the share count, and any other park does the reverse.
            if (parkInfo != null && parkInfo.isNestingPark()) {
                DetailView.setValueText$default((DetailView) getCachedView(R.id.nested_park), authRecord.getDepotName(), false, 2, null);
            } else {
                DetailView detailView = (DetailView) getCachedView(R.id.nested_park);
                Intrinsics.checkExpressionValueIsNotNull(detailView, "nested_park");
                detailView.setVisibility(8);
            }
            // The button is shown and wired only with the RECHARGE permission; each such call
            // replaces the click listener, so a tap recharges the record from the latest call that
            // showed the button.
            if (UserConfig.INSTANCE.hasPermission(Power.ParkAuthPower.RECHARGE)) {
                Button button = (Button) getCachedView(R.id.recharge);
                Intrinsics.checkExpressionValueIsNotNull(button, "recharge");
                button.setVisibility(0);
                ((Button) getCachedView(R.id.recharge)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        onRecharge(authRecord);
                    }
                });
            } else {
                Button button2 = (Button) getCachedView(R.id.recharge);
                Intrinsics.checkExpressionValueIsNotNull(button2, "recharge");
                button2.setVisibility(8);
            }
            if (parkInfo == null || !parkInfo.isNestingPark()) {
                DetailView.setValueText$default((DetailView) getCachedView(R.id.shared_count), String.valueOf(authRecord.getShareCount()), false, 2, null);
                return;
            }
            DetailView detailView2 = (DetailView) getCachedView(R.id.shared_count);
            Intrinsics.checkExpressionValueIsNotNull(detailView2, "shared_count");
            detailView2.setVisibility(8);
        }

        @Override
        public View getContainerView() {
            return this.rootView;
        }

        /**
         * Memoises findViewById by id against the root from bindView, and returns null without
         * caching before bindView. A null lookup result is stored but not treated as cached, so
         * the next call searches again.
         */
        public View getCachedView(int id) {
            if (this.viewCache == null) {
                this.viewCache = new HashMap();
            }
            View view = (View) this.viewCache.get(Integer.valueOf(id));
            if (view == null) {
                View containerView = getContainerView();
                if (containerView == null) {
                    return null;
                }
                view = containerView.findViewById(id);
                this.viewCache.put(Integer.valueOf(id), view);
            }
            return view;
        }
    }
}
