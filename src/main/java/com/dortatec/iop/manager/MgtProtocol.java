package com.dortatec.iop.manager;

import android.content.Context;
import android.content.Intent;

import com.githang.b.a.a_2;
import com.githang.b.a.b_2;
import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.api.services.advanced.objects.FleetRecord;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.mall.objects.ApplyDetail;
import com.dortatec.iop.api.services.mall.objects.ApplyRecord;
import com.dortatec.iop.api.services.mall.objects.Materials;
import com.dortatec.iop.api.services.unhealthy.objects.SuspiciousCar;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.manager.auth.add.AuthFormEntity;
import com.dortatec.iop.manager.auth.add.AuthMainActivity;
import com.dortatec.iop.manager.auth.add.NextAuthMainActivity;
import com.dortatec.iop.manager.auth.detail.AuthDetailActivity;
import com.dortatec.iop.manager.auth.edit.EditAuthActivity;
import com.dortatec.iop.manager.auth.recharge.NewAuthRechargeActivity;
import com.dortatec.iop.manager.auth.recharge.OldAuthRechargeActivity;
import com.dortatec.iop.manager.auth.search.SearchAuthActivity;
import com.dortatec.iop.manager.fleet.add.FleetAddActivity;
import com.dortatec.iop.manager.fleet.detail.FleetDetailActivity;
import com.dortatec.iop.manager.fleet.parks.FleetChooseParkActivity;
import com.dortatec.iop.manager.mall.detail.ReviewDetailActivity;
import com.dortatec.iop.manager.mall.edit.EditApplyInfoActivity;
import com.dortatec.iop.manager.mall.photo.PhotoDetailActivity;
import com.dortatec.iop.manager.mall.photo.PhotoListActivity;
import com.dortatec.iop.manager.mall.photo.PhotoOwnerListActivity;
import com.dortatec.iop.manager.mall.search.ApplySearchActivity;
import com.dortatec.iop.manager.unhealthycar.search.UnhealthySearchActivity;
import com.dortatec.iop.manager.unhealthycar.suspisicous.detail.SuspiciousCarDetailActivity;
import com.dortatec.iop.manager.unhealthycar.unhealthy.add.AddUnhealthyCarActivity;
import com.dortatec.iop.manager.unhealthycar.unhealthy.detail.UnhealthyCarDetailActivity;

import java.util.ArrayList;

/**
 * Route definitions for the manager screens. Each method lists an activity class in b_2 and tags
 * every argument except Context with a string key in a_2. ManagerRouter implements this interface,
 * so any method added here must also be added there.
 */
public interface MgtProtocol {
    /**
     * "extra-data" tags the main argument on every route that has one. "extra-park-code",
     * "extra-list" and "extra-title" tag the additional arguments.
     */
    @b_2(a = FleetAddActivity.class)
    Intent openFleetAdd(Context context, @a_2(a = "extra-data") FleetPark park);

    @b_2(a = FleetDetailActivity.class)
    Intent openFleetDetail(Context context, @a_2(a = "extra-data") FleetRecord record);

    @b_2(a = AuthDetailActivity.class)
    Intent openAuthDetail(Context context, @a_2(a = "extra-data") AuthRecord record);

    @b_2(a = EditApplyInfoActivity.class)
    Intent openEditApplyInfo(Context context, @a_2(a = "extra-data") ApplyDetail.ApplyUserInfo record);

    @b_2(a = AddUnhealthyCarActivity.class)
    Intent openAddUnhealthyCar(Context context,@a_2(a = "extra-data") User.ParkInfo parkInfo);

    /**
     * Two keyed arguments, the form and the park code, under different keys.
     */
    @b_2(a = NextAuthMainActivity.class)
    Intent openNextAuthMain(Context context , @a_2(a = "extra-data") AuthFormEntity authForm, @a_2(a = "extra-park-code") String parkCode);

    /**
     * Takes only a park code, with no "extra-data" argument.
     */
    @b_2(a = AuthMainActivity.class)
    Intent openAuthMain(Context context , @a_2(a = "extra-park-code") String parkCode);

    /**
     * Three keyed arguments: the park code, one SuspiciousCar and an ArrayList of SuspiciousCar.
     */
    @b_2(a = SuspiciousCarDetailActivity.class)
    Intent openSuspiciousCarDetail(Context context , @a_2(a = "extra-park-code") String parkCode ,@a_2(a = "extra-data") SuspiciousCar record , @a_2(a = "extra-list") ArrayList<SuspiciousCar> list);

    /**
     * Void routes give the caller no Intent; the Intent-returning routes hand one back.
     */
    @b_2(a = ReviewDetailActivity.class)
    void showReviewDetail(Context context , @a_2(a = "extra-data") ApplyRecord record , @a_2(a = "extra-list") ArrayList<ApplyRecord> list);

    @b_2(a = UnhealthyCarDetailActivity.class)
    void openUnhealthyCarDetail(Context context , @a_2(a = "extra-data") UnhealthyCar car);

    @b_2(a = PhotoListActivity.class)
    void openPhotoList(Context context , @a_2(a = "extra-data") ArrayList<ApplyRecord.CertificateInfo> photos);

    /**
     * Besides the list under "extra-data", a title string goes under "extra-title".
     */
    @b_2(a = PhotoOwnerListActivity.class)
    void openPhotoOwnerList(Context context, @a_2(a = "extra-data") ArrayList<Materials> photos , @a_2(a = "extra-title") String title);

    @b_2(a = FleetChooseParkActivity.class)
    Intent chooseFleetPark(Context context, @a_2(a = "extra-data") FleetPark park);

    @b_2(a = EditAuthActivity.class)
    Intent openEditAuth(Context context, @a_2(a = "extra-data") AuthRecord record);

    /**
     * The photo is passed only as a url string under "extra-data".
     */
    @b_2(a = PhotoDetailActivity.class)
    Intent openPhotoDetail(Context context, @a_2(a = "extra-data") String url);

    @b_2(a = NewAuthRechargeActivity.class)
    Intent openNewAuthRecharge(Context context, @a_2(a = "extra-data") AuthRecord record);

    @b_2(a = ApplySearchActivity.class)
    void openApplySearch(Context context,@a_2(a = "extra-park-code") String parkCode);

    @b_2(a = OldAuthRechargeActivity.class)
    Intent openOldAuthRecharge(Context context, @a_2(a = "extra-data") AuthRecord record);

    @b_2(a = SearchAuthActivity.class)
    void openSearchAuth(Context context, @a_2(a = "extra-park-code") String parkCode);

    @b_2(a = UnhealthySearchActivity.class)
    void openUnhealthySearch(Context context, @a_2(a = "extra-park-code") String parkCode);

}
