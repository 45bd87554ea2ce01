/*
 * Hosts the form mode for adding a new authorization, wiring three collaborators built in the
 * constructor: an AddAuthView form, an AddNewAuthPresenter that sends the request and reports back
 * to that form, and an AuthPresenter driven by a plate-list callback. onViewCreated reads the form
 * entity and park code from the arguments, sets up the plate list and form, then registers with
 * EventBus so sticky card configurations reach the form. onDestroyView undoes this and cancels
 * both presenters' requests. The form's submit builds AddNewAuthParams from the entity, park code
 * and plates, and a successful response closes the activity with an OK result.
 */
package com.dortatec.iop.manager.auth.add;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.request.ParkParams;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.auth.objects.CardConfig;
import com.dortatec.iop.api.services.auth.params.AddNewAuthParams;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.manager.auth.AuthPresenter;
import com.dortatec.iop.manager.auth.PlateListView;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 新增授权表单模式
 */
public final class NewModeAuthFragment extends BaseFragment {

    /**
     * Cache of views looked up by id. getCachedView fills it and onDestroyView empties it.
     */
    private HashMap viewCache;

    private AuthFormEntity authFormEntity;

    private String parkCode;

    private final PlateListView.PlateListViewBase plateCallback;

    private final AddNewAuthPresenter presenter;

    private final AuthPresenter authManager;

    private final AddAuthView formView;

    /**
     * Returns the child view with that id, searching the fragment's root only on the first
     * request. With no root view yet it returns null without caching. A failed lookup stores null,
     * so the next call searches again.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }


    /**
     * Sticky subscription: on register the latest posted card-config list is delivered at once,
     * and any later list replaces the form's options.
     */
    @Subscribe(
            sticky = true
    )
    public final void onCardConfigs(@NotNull List<CardConfig> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.formView.showCardConfigs(list);
    }

    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_auth_add_new, container, false);
    }

    public void onDestroyView() {
        // Unregistering first keeps card configs from reaching the form while its views are torn
        // down. The cache is cleared only after super.onDestroyView.
        EventBus.getDefault().unregister(this);
        this.plateCallback.dismissInput();
        this.authManager.unsubscribeAll();//取消订阅
        this.presenter.unsubscribeAll();
        super.onDestroyView();
        this.clearViewCache();
    }

    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        // Without arguments nothing is set up: the form is never bound or initialized, and the
        // fragment never registers with EventBus.
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable("extra-data");
            Intrinsics.checkExpressionValueIsNotNull(parcelable, "bundle.getParcelable(Constants.EXTRA_DATA)");
            this.authFormEntity = (AuthFormEntity) parcelable;
            String code = bundle.getString("extra-park-code");
            Intrinsics.checkExpressionValueIsNotNull(code, "bundle.getString(Constants.EXTRA_PARK_CODE)");
            this.parkCode = code;
            this.plateCallback.onViewCreated2(view);
            // Adding plates is turned off in this mode.
            this.plateCallback.setAllowAddEnabled(false);
            AddAuthView form = this.formView;
            AuthFormEntity entity = this.authFormEntity;
            if (entity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("authFormEntity");
            }

            // The entity is bound before initViews, and EventBus registration comes last, so the
            // sticky card configs arrive at a form whose views exist.
            form.bindFormEntity(entity);
            this.formView.initViews(view);
            EventBus.getDefault().register(this);
        }

    }

    public NewModeAuthFragment() {
        final class PlateCallback extends PlateListView.PlateListViewBase {
            PlateCallback() {
            }

            public void setPlateNumber(@NotNull String number, int index) {
                Intrinsics.checkParameterIsNotNull(number, "number");
                // A plate's validity is checked only once the form is complete, using the form's
                // mall card id and time range plus the plate's position.
                if (NewModeAuthFragment.this.formView.isFormComplete()) {
                    NewModeAuthFragment.this.authManager.checkValidTime(AuthRecord.AuthMode.NEW, number, (String) null, NewModeAuthFragment.this.parkCode, null, NewModeAuthFragment.this.formView.getMallCardId(), NewModeAuthFragment.this.formView.getStartTime(), NewModeAuthFragment.this.formView.getEndTime(), index);
                }
            }

            public void setPlateAt(@NotNull String number, final int index) {
                // While the start-time tip is showing, plate changes are ignored.
                if (!NewModeAuthFragment.this.formView.isStartTimeTipVisible()) {
                    super.setPlateAt(number, index);
                }
            }

            @NotNull
            public FragmentManager getFragmentManager() {
                FragmentManager childFragmentManager = NewModeAuthFragment.this.getChildFragmentManager();
                Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "this@NewModeAuthFragment.childFragmentManager");
                return childFragmentManager;
            }
        }

        // The form is created first because the presenter below needs it. Its methods reach
        // plateCallback, presenter and authManager only when called, which is after the
        // constructor has set all three.
        this.formView = (AddAuthView) (new AddAuthView.AddAuthViewBase() {
            private final BaseFragment hostFragment;

            protected BaseFragment getPresenter() {
                return this.hostFragment;
            }

            public void refreshCardInfo(@NotNull String startTime, @NotNull String cardId, int cardType) {
                Intrinsics.checkParameterIsNotNull(startTime, "startTime");
                Intrinsics.checkParameterIsNotNull(cardId, "cardId");
                // The card type is passed in the validHours position of loadValidEndTime.
                NewModeAuthFragment.this.presenter.loadValidEndTime(NewModeAuthFragment.this.parkCode, startTime, cardId, cardType);
            }

            public void updateCardOptions(boolean requestPlate, @NotNull String startTime, @NotNull String cardId) {
                Intrinsics.checkParameterIsNotNull(startTime, "startTime");
                Intrinsics.checkParameterIsNotNull(cardId, "cardId");
                // Only requestPlate is used: it turns the plate list's adapter on or off.
                NewModeAuthFragment.this.plateCallback.setAdapterEnabled(requestPlate);
            }

            @NotNull
            public FragmentManager getFragmentManager() {
                FragmentManager childFragmentManager = NewModeAuthFragment.this.getChildFragmentManager();
                Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "this@NewModeAuthFragment.childFragmentManager");
                return childFragmentManager;
            }

            public int getMaxSharedCount() {
                // The shared count is capped by the number of plates that currently pass
                // validation.
                return NewModeAuthFragment.this.plateCallback.getValidPlates().size();
            }

            public void submit() {
                // Address, memo, location, phone and username come from the form entity passed in
                // the arguments, and the plates come from the plate list. fillAuthParams then adds
                // the form's own fields before the request is sent.
                AddNewAuthParams params = ((AddNewAuthParams) ParkCodeKt.withParkCode((ParkParams) (new AddNewAuthParams()).parkCode(NewModeAuthFragment.this.parkCode).address(NewModeAuthFragment.this.authFormEntity.getAddress()).memo(NewModeAuthFragment.this.authFormEntity.getMemo()), NewModeAuthFragment.this.parkCode))
                        .parkLocation(NewModeAuthFragment.this.authFormEntity.getParkLocation())
                        .phone(NewModeAuthFragment.this.authFormEntity.getPhone())
                        .username(NewModeAuthFragment.this.authFormEntity.getUsername())
                        .plateList(NewModeAuthFragment.this.plateCallback.getPlateNumbers());
                this.fillAuthParams(params);
                NewModeAuthFragment.this.presenter.addNewAuth2(params);
            }

            public void refreshUi() {
                // Submits only when the form is complete and at least one plate is valid;
                // otherwise nothing happens.
                if (this.isFormComplete() && !NewModeAuthFragment.this.plateCallback.getValidPlates().isEmpty()) {
                    AuthPresenter authPresenter = NewModeAuthFragment.this.authManager;
                    AuthRecord.AuthMode mode = AuthRecord.AuthMode.NEW;
                    List plates = NewModeAuthFragment.this.plateCallback.getPlates();
                    String parkCode = NewModeAuthFragment.this.parkCode;
                    authPresenter.submitAuth(mode, plates, null, parkCode, null, this.getMallCardId(), this.getStartTime(), this.getEndTime());
                }

            }

            public void resetForm() {
                // The presenter calls this after a successful add. It records an analytics event,
                // shows a success toast, then finishes the activity with result -1, which is
                // Activity.RESULT_OK.
                TCAgent.onEvent(NewModeAuthFragment.this.getActivity(), "3000004");
                ToastManager.INSTANCE.showSuccess(R.string.msg_authorize_success);
                FragmentActivity activity = NewModeAuthFragment.this.getActivity();
                if (activity != null) {
                    activity.setResult(-1);
                    activity.finish();
                }

            }

            public void clearInputs() {
                // Called from the presenter's log override. Here it only records an analytics
                // event and leaves the inputs as they are.
                TCAgent.onEvent(NewModeAuthFragment.this.getActivity(), "3000005");
            }

            public boolean isCardTypeInvalid() {
                // Returns true when some plate is blank, after a warning toast, or when isAllEmpty
                // reports false. Only an all-empty list with no blanks gives false.
                boolean hasBlank = NewModeAuthFragment.this.plateCallback.hasBlankPlate();
                if (hasBlank) {
                    ToastManager.INSTANCE.showWarning(R.string.validate_please_input_vehicle);
                }

                return hasBlank || !NewModeAuthFragment.this.plateCallback.isAllEmpty();
            }

            {
                // Hands this fragment to the form as its host through getPresenter.
                this.hostFragment = (BaseFragment) NewModeAuthFragment.this;
            }
        });
        // Presenter replies such as resetForm, clearInputs and showEndTime go to the form above.
        this.presenter = (AddNewAuthPresenter) (new AddNewAuthPresenter.AddNewAuthPresenterImpl(this.formView));
        this.plateCallback = new PlateCallback();
        this.authManager = (com.dortatec.iop.manager.auth.AuthPresenter) (new com.dortatec.iop.manager.auth.AuthPresenter.AuthPresenterImpl((PlateListView) this.plateCallback));
    }
}
