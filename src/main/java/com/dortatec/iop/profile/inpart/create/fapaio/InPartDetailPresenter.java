/*
 * Binds the detail form view to the shared base presenter; the implementation adds no behaviour
 * beyond passing its view to the base constructor.
 */
package com.dortatec.iop.profile.inpart.create.fapaio;

import com.dortatec.iop.base.mvp.Presenter;

public interface InPartDetailPresenter extends Presenter<InPartDetailView> {

    final class InPartDetailPresenterImpl extends Presenter.BasePresenter<InPartDetailView>
            implements InPartDetailPresenter {

        public InPartDetailPresenterImpl(InPartDetailView view) {
            super(view);
        }
    }
}
