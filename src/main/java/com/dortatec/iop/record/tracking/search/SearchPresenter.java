/*
 * Defines the search screen's presenter as a Presenter tied to a SearchView, with one final
 * implementation that passes its view to BasePresenter and adds nothing else.
 */
package com.dortatec.iop.record.tracking.search;

import com.dortatec.iop.base.mvp.Presenter;

public interface SearchPresenter extends Presenter<SearchView> {

    final class SearchPresenterImpl extends BasePresenter<SearchView> implements SearchPresenter {

        public SearchPresenterImpl(SearchView view) {
            super(view);
        }
    }
}
