/*
 * Hosts the merchant picker in a fragment and reports the user's choice as an event. The
 * constructor wires an anonymous picker view to its presenter. onViewCreated reads the park code
 * and preselected id from the arguments, initialises the view and starts the load. A tapped
 * merchant is posted as a sticky MerchantEvent on the default EventBus. The presenter's
 * subscriptions are dropped in onDestroyView, before the base class tears the view down.
 */
package com.dortatec.iop.coupon.merchant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.coupon.objects.Merchant;
import com.dortatec.iop.base.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择商户的Fragment，选中的商户以 MerchantEvent 发送
 */

public final class ChooseMerchantFragment extends BaseFragment {

    private final MerchantPickerView.MerchantPickerViewImpl pickerView;
    private final MerchantPickerPresenter.MerchantPickerPresenterImpl pickerPresenter;

    public ChooseMerchantFragment() {
        // Built once per fragment instance; the presenter below keeps this view and calls back
        // into it.
        pickerView = new MerchantPickerView.MerchantPickerViewImpl() {
            @Override
            public void onMerchantSelected(Merchant merchant) {
                // A sticky post stays on the bus, so a subscriber that registers after the tap
                // still gets the chosen merchant.
                EventBus.getDefault().postSticky(new MerchantEvent(merchant));
            }

            @Override
            public BaseFragment getPresenter() {
                // The fragment serves as the host whose inflater and context the view uses when
                // building rows.
                return ChooseMerchantFragment.this;
            }
        };
        pickerPresenter = new MerchantPickerPresenter.MerchantPickerPresenterImpl(pickerView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_choose_merchant, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cancelled before super so a pending merchant request cannot call back into a view being
        // destroyed.
        pickerPresenter.unsubscribeAll();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String parkCode;
        String data;
        final Bundle args = getArguments();
        {
            // A missing bundle or a missing key both fall back to an empty string, so
            // loadMerchants gets no null here.
            parkCode = args == null ? null : args.getString("extra-park-code");
            if (parkCode == null) {
                parkCode = "";
            }
        }
        {
            data = args == null ? null : args.getString("extra-data");
            if (data == null) {
                data = "";
            }
        }
        // Must precede loadMerchants: it creates the list and adapter that showMerchants fills.
        pickerView.initView(view);
        pickerPresenter.loadMerchants(parkCode, data);
    }

    public static ChooseMerchantFragment newInstance(String parkCode, String data) {
        final ChooseMerchantFragment fragment = new ChooseMerchantFragment();
        // Both keys must match the strings read in onViewCreated.
        final Bundle bundle = new Bundle(2);
        bundle.putString("extra-park-code", parkCode);
        bundle.putString("extra-data", data);
        fragment.setArguments(bundle);
        return fragment;
    }
}
