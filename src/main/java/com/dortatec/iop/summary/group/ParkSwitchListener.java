/*
 * Opens the park list dialog for the stored index when its view is clicked. The dialog is shown
 * through the fragment manager captured when the listener was constructed.
 */
package com.dortatec.iop.summary.group;

import android.support.v4.app.FragmentManager;
import android.view.View;

final class ParkSwitchListener implements View.OnClickListener{

    final int val$index;
    final FragmentManager val$fragmentManager;

    ParkSwitchListener(int index, FragmentManager fragmentManager) {
        val$index = index;
        val$fragmentManager = fragmentManager;
    }

    @Override
    public final void onClick(View view) {
        ParkListDialog.FACTORY.create(val$index).showDialog(val$fragmentManager);
    }
}
