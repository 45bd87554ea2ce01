/*
 * Single shared router that implements ManagerProtocol by forwarding each call to a MgtProtocol
 * object created by Dinny from that interface. Every method except openReviewDetail repeats the
 * activity class and @Extra keys of its MgtProtocol counterpart and passes its arguments on in the
 * same order. Methods declared to return an Intent hand back exactly what the MgtProtocol object
 * returns; void methods return nothing to the caller. openReviewDetail has no annotations and
 * simply reaches the same call as showReviewDetail.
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

public final class ManagerRouter implements ManagerProtocol {
    /**
     * Created eagerly when the class is first loaded; the private constructor means this is the
     * only instance.
     */
    static public final ManagerRouter instance = new ManagerRouter();

    /**
     * Same object as instance, under a second name, so both fields can be used interchangeably.
     */
    public static final ManagerRouter INSTANCE = instance;

    /**
     * Set once in the constructor; every route in this class goes through it.
     */
    private final MgtProtocol protocol;

    private ManagerRouter() {
        // Runs during the static initialisation of instance, so an exception from Dinny.create or
        // from this cast surfaces as an ExceptionInInitializerError on the first use of
        // ManagerRouter.
        protocol = (MgtProtocol) com.githang.dinny.Dinny.create(MgtProtocol.class);
    }

    /**
     * The annotations on each method repeat those on the matching MgtProtocol method: the same
     * activity class in @ToActivity and the same string keys in @Extra.
     */
    @Override
    @ToActivity(value = FleetAddActivity.class)
    public Intent openFleetAdd(Context context, @Extra(value = "extra-data") FleetPark park) {
        // The returned Intent is whatever the MgtProtocol object produces for this route.
        return protocol.openFleetAdd(context, park);
    }

    @Override
    @ToActivity(value = FleetDetailActivity.class)
    public Intent openFleetDetail(Context context, @Extra(value = "extra-data") FleetRecord record) {
        return protocol.openFleetDetail(context, record);
    }

    @Override
    @ToActivity(value = AuthDetailActivity.class)
    public Intent openAuthDetail(Context context, @Extra(value = "extra-data") AuthRecord record) {
        return protocol.openAuthDetail(context, record);
    }

    @Override
    @ToActivity(value = EditApplyInfoActivity.class)
    public Intent openEditApplyInfo(Context context, @Extra(value = "extra-data") ApplyDetail.ApplyUserInfo record) {
        return protocol.openEditApplyInfo(context, record);
    }

    @Override
    @ToActivity(value = AddUnhealthyCarActivity.class)
    public Intent openAddUnhealthyCar(Context context, @Extra(value = "extra-data") User.ParkInfo parkInfo) {
        return protocol.openAddUnhealthyCar(context, parkInfo);
    }

    @Override
    @ToActivity(value = NextAuthMainActivity.class)
    public Intent openNextAuthMain(Context context, @Extra(value = "extra-data") AuthFormEntity authForm, @Extra(value = "extra-park-code") String parkCode) {
        // Two tagged arguments: the form under extra-data and the park code under extra-park-code.
        return protocol.openNextAuthMain(context, authForm, parkCode);
    }

    @Override
    @ToActivity(value = AuthMainActivity.class)
    public Intent openAuthMain(Context context, @Extra(value = "extra-park-code") String parkCode) {
        return protocol.openAuthMain(context, parkCode);
    }

    @Override
    @ToActivity(value = SuspiciousCarDetailActivity.class)
    public Intent openSuspiciousCarDetail(Context context, @Extra(value = "extra-park-code") String parkCode, @Extra(value = "extra-data") SuspiciousCar record, @Extra(value = "extra-list") ArrayList<SuspiciousCar> list) {
        // Three tagged arguments are passed through: park code, the selected record and the full
        // list, under extra-park-code, extra-data and extra-list.
        return protocol.openSuspiciousCarDetail(context, parkCode, record, list);
    }

    @Override
    @ToActivity(value = ReviewDetailActivity.class)
    public void showReviewDetail(Context context, @Extra(value = "extra-data") ApplyRecord record, @Extra(value = "extra-list") ArrayList<ApplyRecord> list) {
        // Declared void in MgtProtocol, so no Intent comes back from this route.
        protocol.showReviewDetail(context, record, list);
    }

    @Override
    public void openReviewDetail(Context context, ApplyRecord record, ArrayList<ApplyRecord> list) {
        // Not annotated itself; it calls showReviewDetail on this instance, so both names end in
        // the same MgtProtocol call.
        showReviewDetail(context, record, list);
    }

    @Override
    @ToActivity(value = UnhealthyCarDetailActivity.class)
    public void openUnhealthyCarDetail(Context context, @Extra(value = "extra-data") UnhealthyCar car) {
        protocol.openUnhealthyCarDetail(context, car);
    }

    @Override
    @ToActivity(value = PhotoListActivity.class)
    public void openPhotoList(Context context, @Extra(value = "extra-data") ArrayList<ApplyRecord.CertificateInfo> photos) {
        // The photo list travels under extra-data, like the single objects of other routes.
        protocol.openPhotoList(context, photos);
    }

    @Override
    @ToActivity(value = PhotoOwnerListActivity.class)
    public void openPhotoOwnerList(Context context, @Extra(value = "extra-data") ArrayList<Materials> photos, @Extra(value = "extra-title") String title) {
        // Only route here that also passes a title, under extra-title.
        protocol.openPhotoOwnerList(context, photos, title);
    }

    @Override
    @ToActivity(value = FleetChooseParkActivity.class)
    public Intent chooseFleetPark(Context context, @Extra(value = "extra-data") FleetPark park) {
        // Takes the same FleetPark argument as openFleetAdd but targets FleetChooseParkActivity.
        return protocol.chooseFleetPark(context, park);
    }

    @Override
    @ToActivity(value = EditAuthActivity.class)
    public Intent openEditAuth(Context context, @Extra(value = "extra-data") AuthRecord record) {
        return protocol.openEditAuth(context, record);
    }

    @Override
    @ToActivity(value = PhotoDetailActivity.class)
    public Intent openPhotoDetail(Context context, @Extra(value = "extra-data") String url) {
        // A plain URL string is passed under extra-data.
        return protocol.openPhotoDetail(context, url);
    }

    @Override
    @ToActivity(value = NewAuthRechargeActivity.class)
    public Intent openNewAuthRecharge(Context context, @Extra(value = "extra-data") AuthRecord record) {
        // One of four routes that take an AuthRecord under extra-data, the others being
        // openAuthDetail, openEditAuth and openOldAuthRecharge.
        return protocol.openNewAuthRecharge(context, record);
    }

    @Override
    @ToActivity(value = ApplySearchActivity.class)
    public void openApplySearch(Context context, @Extra(value = "extra-park-code") String parkCode) {
        // Like openSearchAuth and openUnhealthySearch, this search route takes only the park code.
        protocol.openApplySearch(context, parkCode);
    }

    @Override
    @ToActivity(value = OldAuthRechargeActivity.class)
    public Intent openOldAuthRecharge(Context context, @Extra(value = "extra-data") AuthRecord record) {
        return protocol.openOldAuthRecharge(context, record);
    }

    @Override
    @ToActivity(value = SearchAuthActivity.class)
    public void openSearchAuth(Context context, @Extra(value = "extra-park-code") String parkCode) {
        protocol.openSearchAuth(context,parkCode);
    }

    @Override
    @ToActivity(value = UnhealthySearchActivity.class)
    public void openUnhealthySearch(Context context, @Extra(value = "extra-park-code") String parkCode) {
        // Last of the forwarded routes; a method added to MgtProtocol needs a matching forwarder
        // here.
        protocol.openUnhealthySearch(context, parkCode);
    }

}
