/*
 * Hosts the long-term authorization form inside a fragment. On view creation it reads the park
 * code from its arguments, initializes the form on the fragment's view and asks
 * ParkConfigPresenter for the park config, which comes back into the form. A submit opens the next
 * authorization screen. When that screen returns, this activity finishes with RESULT_OK. The
 * presenter is unsubscribed when the view is destroyed.
 */
package com.dortatec.iop.manager.auth.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.manager.ManagerRouter;
import com.dortatec.iop.manager.auth.ParkConfigPresenter;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LongAuthFragment extends BaseFragment {

    /**
     * Taken from the "extra-park-code" argument and passed on to the next screen.
     */
    private String parkCode;

    private HashMap viewCache;
    /**
     * The presenter's view. Its onSubmit routes the entity to the next screen, and its picker is
     * shown on this fragment's child manager.
     */
    private final AbstractAuthFormFragment formCallback = new AbstractAuthFormFragment() {

        @Override
        public void onSubmit(AuthFormEntity form) {
            final ManagerRouter router = ManagerRouter.INSTANCE;
            final FragmentActivity activity = getActivity();
            if (null != activity) {
                final Intent intent = router.openNextAuthMain((Context) activity, form, parkCode);
                // When the started screen returns, this activity is finished with RESULT_OK.
                startActivityWithCallback(intent, new Function1<Intent, Unit>() {
                    @Override
                    public final Unit invoke(Intent intent) {
                        final FragmentActivity act = getActivity();
                        if (null != act) {
                            act.setResult(Activity.RESULT_OK);
                            act.finish();
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        }

        @Override
        public FragmentManager getHostFragmentManager() {
            FragmentManager childFragmentManager = getChildFragmentManager();
            return childFragmentManager;
        }
    };
    /**
     * Config results from the presenter land in formCallback, which fills the custom-field picker.
     */
    private final ParkConfigPresenter presenter = new ParkConfigPresenter.ParkConfigPresenterImpl(formCallback);

    /**
     * The cache is filled lazily from the fragment's view and returns null once that view is gone.
     */
    @Override
    public final View getCachedView(int views) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(views);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(views);
            viewCache.put(views, view);
        }
        return view;
    }

    @Override
    public final void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nothing is set up without a park code argument. Views are initialized before the config
        // load so that showParkConfig can find them.
        final Bundle extra = getArguments();
        if (null != extra) {
            final String code = extra.getString("extra-park-code");
            if (null != code) {
                parkCode = code;
                formCallback.initViews(view);
                presenter.loadParkConfig(parkCode);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth_add_long, container, false);
    }

    @Override
    public final void onDestroyView() {
        // Requests are cancelled before the view is torn down, so no callback reaches views that
        // are gone.
        presenter.unsubscribeAll();
        super.onDestroyView();
        clearViewCache();
    }

}
