package com.dortatec.iop.core.auth.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.dortatec.iop.R;

/**
 * The old login screen's help: who to call when logging in fails (the service phone of the old
 * version's about screen).
 */
public class LoginHelpDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.service_phone)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show(FragmentManager manager) {
        show(manager, "login_help");
    }
}
