package com.dortatec.iop.home;

import android.content.Context;
import android.content.Intent;

import com.dortatec.iop.home.park.ChooseParkActivity;

/**
 * The home screens as Dinny routes them; HomeRouter forwards to the object Dinny.create builds.
 */
public interface HomeProtocol {
    @com.githang.dinny.annotations.ToActivity(value = ChooseParkActivity.class)
    Intent createChooseParkIntent(Context context, @com.githang.dinny.annotations.Extra(value = "extra-boolean") boolean queryAll);

    @com.githang.dinny.annotations.ToActivity(value = HomeActivity.class)
    void startHomeActivity(Context context);
}
