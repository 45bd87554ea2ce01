/*
 * Receives the save-order response. A successful response needs no action here, and the
 * package-private constructor limits creation to this package.
 */
package com.dortatec.iop.home.park;

import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.base.error.BaseResponseHandler;

import org.jetbrains.annotations.NotNull;

public final class SaveSortedParksObserver extends BaseResponseHandler<Response> {

    SaveSortedParksObserver() {
    }

    @Override
    protected void onSuccess(@NotNull Response response) {
    }
}
