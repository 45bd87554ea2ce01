/*
 * Opens the about-app screen through the shared ProfileRouter instance each time the row this
 * listener is set on is clicked.
 */
package com.dortatec.iop.profile.setting;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.profile.ProfileRouter;

final class AboutUsClickListener implements View.OnClickListener{



	private final View view ;

	AboutUsClickListener(View view) {
		this.view = view;
	}

	@Override
	public final void onClick(View it) {
		ProfileRouter router = ProfileRouter.instance;
		// Takes the context from the view passed in at construction, not from the clicked view it.
		Context context = view.getContext();
		Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
		router.startAboutApp(context);
	}


}
