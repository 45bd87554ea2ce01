/*
 * Hosts the old-mode authorization form in a fragment and wires three collaborators. modeListener
 * manages the plate list, authPresenter runs time checks and summaries for it, and oldPresenter
 * holds the form and builds the submission that nestingPresenter sends. onViewCreated reads the
 * form entity and park code from the arguments and resolves park info and a default depotId. It
 * then sets up the views and loads card types, plus channel info when the park version allows it.
 * Both presenters are unsubscribed in onDestroyView.
 */
package com.dortatec.iop.manager.auth.add

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dortatec.iop.R
import com.dortatec.iop.api.services.auth.objects.AuthRecord
import com.dortatec.iop.api.services.auth.params.AuthParams
import com.dortatec.iop.api.services.auth.params.AuthParamsCreator.INSTANCE as AuthParamsCreator
import com.dortatec.iop.api.services.auth.params.NestingInfo2
import com.dortatec.iop.api.services.park.objects.ParkInfo
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.fragment.BaseFragment
import com.dortatec.iop.database.ParkRepository
import com.dortatec.iop.manager.auth.AuthPresenter
import com.dortatec.iop.manager.auth.PlateListView
import com.dortatec.iop.support.file.VersionChecker.INSTANCE as VersionChecker
import com.tendcloud.tenddata.TCAgent

class OldModeAuthFragment : BaseFragment() {

    private lateinit var formEntity: AuthFormEntity
    private lateinit var parkCode: String
    /**
     * Field copy of the park info found in onViewCreated, passed into NestingInfo2 on submit; it
     * stays null when the code has no stored park info.
     */
    private var parkInfo: ParkInfo? = null
    /**
     * Defaults to the first nesting park's depotId, stays null when there is none, and is passed
     * to every authPresenter call.
     */
    private var depotId: String? = null

    private val modeListener = object : PlateListView.PlateListViewBase() {
        override fun getFragmentManager(): FragmentManager {
            return childFragmentManager
        }

        // Keeps the shared-space count in step with the number of valid plates left.
        override fun onPlateRemoved(validNumber: Int) {
            oldPresenter.updateSharedSpaceCount(validNumber)
        }

        // The plate's time is checked only once the form is valid, and its arrayIndex is passed
        // along with the result request.
        override fun setPlateNumber(plateNumber: String, arrayIndex: Int) {
            if (oldPresenter.isFormValid) {
                authPresenter.checkValidTime(AuthRecord.AuthMode.OLD, plateNumber, null, parkCode, depotId,
                        oldPresenter.authType, oldPresenter.startDate, oldPresenter.endDate, arrayIndex)
            }
        }
    }

    /**
     * modeListener is declared above, so it already exists when this initializer runs.
     */
    private val authPresenter: AuthPresenter = AuthPresenter.AuthPresenterImpl(modeListener)

    private val oldPresenter: AddAuthView2.AddAuthPresenter = object : AddAuthView2.AddAuthPresenter() {

        override fun getPresenter(): OldModeAuthFragment {
            return this@OldModeAuthFragment
        }

        // The shared count is capped at the number of valid plates.
        override val maxSharedCount: Int get() {
            return modeListener.validPlates.size
        }

        override val fragmentManager: FragmentManager get() {
            return childFragmentManager
        }

        override fun refreshTimeSummary() {
            // Skipped until the form is valid and at least one plate is valid.
            if (!isFormValid || modeListener.validPlates.isEmpty()) {
                return
            }
            authPresenter.submitAuth(AuthRecord.AuthMode.OLD, modeListener.plates, null, parkCode, depotId,
                    authType, startDate, endDate)
        }

        // Warns only for a blank plate. Returns true when a blank plate exists or when
        // modeListener does not report the list as all empty.
        override val hasRechargeError: Boolean get() {
            val hasBlankPlate = modeListener.hasBlankPlate()
            if (hasBlankPlate) {
                ToastManager.showWarning(R.string.validate_please_input_vehicle)
            }
            return hasBlankPlate || !modeListener.isAllEmpty()
        }

        override fun refreshData() {
            TCAgent.onEvent(activity, "3000004")
            ToastManager.showSuccess(R.string.msg_authorize_success)
            // Safe call: if the fragment is no longer attached, activity is null and nothing is
            // finished.
            activity?.apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        override fun clearInputs() {
            TCAgent.onEvent(activity, "3000005")
        }

        override fun submit() {
            // Builds one nesting entry from parkInfo and the form's location, time slots and
            // weekdays, then passes it to fillNestingInfo before it is wrapped as a single-element
            // array.
            val nestingInfo2 = NestingInfo2(parkInfo)
                    .parkCode(parkCode)
                    .parkLocation(formEntity.parkLocation)
                    .timeSlot(timeList2)
                    .week_type(weekList)

            fillNestingInfo(nestingInfo2)

            val params = (AuthParamsCreator as AuthParams)
                    .addOld(
                        parkCode,
                        formEntity.username,
                        paymentAmountFen,
                        modeListener.plateNumbers,
                        formEntity.phone,
                        formEntity.address,
                        formEntity.memo,
                        formEntity.parkingCode,
                        nestingInfo = arrayOf(nestingInfo2)
                    )
            nestingPresenter.addOldAuth(params)
        }
    }

    /**
     * Must stay below oldPresenter: property initializers run in order, so declaring it earlier
     * would hand it a null oldPresenter. oldPresenter.submit can refer to this field because it
     * runs only after construction.
     */
    private val nestingPresenter: AddAuthPresenter = AddAuthPresenter.AddAuthPresenterImpl(oldPresenter)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_auth_add_old, container, false)
    }

    override fun onDestroyView() {
        modeListener.dismissInput()
        authPresenter.unsubscribeAll()
        nestingPresenter.unsubscribeAll()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When arguments are null nothing is set up, and formEntity and parkCode stay
        // uninitialized.
        arguments?.let {

            formEntity = it.getParcelable("extra-data")
            parkCode = it.getString("extra-park-code")

            // Mapping, and the channel loading further down, is on only when the park's version
            // passes VersionChecker.isAtLeast.
            val mappingEnabled = VersionChecker.isAtLeast(ParkRepository.instance.getParkVersion(parkCode))

            var noGateBarUnit = false

            // This local shadows the field, which is assigned inside run at the end.
            var parkInfo = ParkRepository.instance.findParkInfo(parkCode)
            var hasParkingSpace = false

            parkInfo?.run {
                // Both flags come from isNestingPark, so they are always equal.
                hasParkingSpace = isNestingPark
                noGateBarUnit = isNestingPark

                val parkings = nestingParks
                if (parkings?.isNotEmpty() == true) {
                    depotId = parkings[0].depotId//默认取第一个停车场ID
                }

                this@OldModeAuthFragment.parkInfo = this

            }

            oldPresenter.initViews(view)
            oldPresenter.setMappingEnabled(mappingEnabled)
            // Reads the field, which is null when no park info was found, so showNestingParks then
            // receives null.
            oldPresenter.showNestingParks(this.parkInfo?.nestingParks, hasParkingSpace, noGateBarUnit)


            modeListener.setAllowAddEnabled(true)
            modeListener.onViewCreated2(view)
            nestingPresenter.loadVplTypes(parkCode)

            if (mappingEnabled) {
                nestingPresenter.loadChannelInfos(parkCode)
            }


        }
    }
}
