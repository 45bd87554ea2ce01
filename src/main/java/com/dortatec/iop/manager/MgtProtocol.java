/*
 * Lists the manager-screen routes as annotated interface methods, which ManagerRouter passes to
 * Dinny.create to obtain the object it forwards every call to. Of the twenty methods, thirteen
 * return an Intent and seven are void. Argument keys are shared between routes: extra-data carries
 * a different type per route, from a single record or URL string to whole lists, while
 * extra-park-code, extra-list and extra-title appear only where those values are needed.
 */
package com.dortatec.iop.manager;

import android.content.Context;
import android.content.Intent;

import com.githang.dinny.annotations.Extra;
import com.githang.dinny.annotations.ToActivity;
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
 * Route definitions for the manager screens. Each method lists an activity class in @ToActivity and tags
 * every argument except Context with a string key in @Extra. ManagerRouter implements this interface,
 * so any method added here must also be added there.
 */
public interface MgtProtocol {
    /**
     * FleetPark under extra-data; chooseFleetPark takes the same argument for a different
     * activity.
     */
    @ToActivity(value = FleetAddActivity.class)
    Intent openFleetAdd(Context context, @Extra(value = "extra-data") FleetPark park);

    @ToActivity(value = FleetDetailActivity.class)
    Intent openFleetDetail(Context context, @Extra(value = "extra-data") FleetRecord record);

    /**
     * AuthRecord under extra-data, shared with openEditAuth, openNewAuthRecharge and
     * openOldAuthRecharge.
     */
    @ToActivity(value = AuthDetailActivity.class)
    Intent openAuthDetail(Context context, @Extra(value = "extra-data") AuthRecord record);

    /**
     * Carries the nested ApplyDetail.ApplyUserInfo, not the whole ApplyDetail.
     */
    @ToActivity(value = EditApplyInfoActivity.class)
    Intent openEditApplyInfo(Context context, @Extra(value = "extra-data") ApplyDetail.ApplyUserInfo record);

    /**
     * Carries the nested User.ParkInfo under extra-data.
     */
    @ToActivity(value = AddUnhealthyCarActivity.class)
    Intent openAddUnhealthyCar(Context context,@Extra(value = "extra-data") User.ParkInfo parkInfo);

    /**
     * Two extras: the form so far under extra-data and the park code under extra-park-code.
     */
    @ToActivity(value = NextAuthMainActivity.class)
    Intent openNextAuthMain(Context context , @Extra(value = "extra-data") AuthFormEntity authForm, @Extra(value = "extra-park-code") String parkCode);

    /**
     * Needs only the park code; no extra-data value is passed.
     */
    @ToActivity(value = AuthMainActivity.class)
    Intent openAuthMain(Context context , @Extra(value = "extra-park-code") String parkCode);

    /**
     * Three extras: park code, the chosen record and the full list, the list under extra-list.
     */
    @ToActivity(value = SuspiciousCarDetailActivity.class)
    Intent openSuspiciousCarDetail(Context context , @Extra(value = "extra-park-code") String parkCode ,@Extra(value = "extra-data") SuspiciousCar record , @Extra(value = "extra-list") ArrayList<SuspiciousCar> list);

    /**
     * Void route; ManagerRouter also exposes it as openReviewDetail. extra-list appears only here
     * and in openSuspiciousCarDetail.
     */
    @ToActivity(value = ReviewDetailActivity.class)
    void showReviewDetail(Context context , @Extra(value = "extra-data") ApplyRecord record , @Extra(value = "extra-list") ArrayList<ApplyRecord> list);

    @ToActivity(value = UnhealthyCarDetailActivity.class)
    void openUnhealthyCarDetail(Context context , @Extra(value = "extra-data") UnhealthyCar car);

    /**
     * A list of ApplyRecord.CertificateInfo under extra-data.
     */
    @ToActivity(value = PhotoListActivity.class)
    void openPhotoList(Context context , @Extra(value = "extra-data") ArrayList<ApplyRecord.CertificateInfo> photos);

    /**
     * A list of Materials plus a title; extra-title is used by no other route.
     */
    @ToActivity(value = PhotoOwnerListActivity.class)
    void openPhotoOwnerList(Context context, @Extra(value = "extra-data") ArrayList<Materials> photos , @Extra(value = "extra-title") String title);

    @ToActivity(value = FleetChooseParkActivity.class)
    Intent chooseFleetPark(Context context, @Extra(value = "extra-data") FleetPark park);

    @ToActivity(value = EditAuthActivity.class)
    Intent openEditAuth(Context context, @Extra(value = "extra-data") AuthRecord record);

    /**
     * Passes a URL string, not a model object, under extra-data.
     */
    @ToActivity(value = PhotoDetailActivity.class)
    Intent openPhotoDetail(Context context, @Extra(value = "extra-data") String url);

    @ToActivity(value = NewAuthRechargeActivity.class)
    Intent openNewAuthRecharge(Context context, @Extra(value = "extra-data") AuthRecord record);

    /**
     * One of four routes taking only the park code, with openAuthMain, openSearchAuth and
     * openUnhealthySearch.
     */
    @ToActivity(value = ApplySearchActivity.class)
    void openApplySearch(Context context,@Extra(value = "extra-park-code") String parkCode);

    /**
     * Same AuthRecord argument as openNewAuthRecharge, but aimed at OldAuthRechargeActivity.
     */
    @ToActivity(value = OldAuthRechargeActivity.class)
    Intent openOldAuthRecharge(Context context, @Extra(value = "extra-data") AuthRecord record);

    @ToActivity(value = SearchAuthActivity.class)
    void openSearchAuth(Context context, @Extra(value = "extra-park-code") String parkCode);

    /**
     * Void, like the other search routes, so callers get no Intent back.
     */
    @ToActivity(value = UnhealthySearchActivity.class)
    void openUnhealthySearch(Context context, @Extra(value = "extra-park-code") String parkCode);

}
