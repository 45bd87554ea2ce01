/*
 * Switches between two fragments that share one container, according to the toolbar option.
 * Position 0 shows OldModeAuthFragment. Position 1 shows NewModeAuthFragment, but only once card
 * configs have loaded and are not empty; otherwise a warning is shown and position 0 is requested
 * instead. The configs reach the fragment as a sticky EventBus post, which onDestroy removes
 * again.
 */
package com.dortatec.iop.manager.auth.add

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.dortatec.iop.R
import com.dortatec.iop.api.services.auth.objects.CardConfig
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.SelectionToolbarActivity
import com.dortatec.iop.base.activity.TextItemCreator
import com.dortatec.iop.database.ParkRepository.instance as ParkRepository
import org.greenrobot.eventbus.EventBus

class NextAuthMainActivity : SelectionToolbarActivity<Any>() {
    companion object

    /**
     * Null until the presenter delivers its result. Choosing position 1 before then only changes
     * the title; once the data arrives, showCardConfigs shows the fragment if position 1 is still
     * selected.
     */
    private var cardConfigList: List<CardConfig>? = null

    private val cardTypeFragment = NewModeAuthFragment()
    private val authFragment = OldModeAuthFragment()

    /**
     * Shows the given fragment and hides every other fragment the manager holds, all in one
     * commit. A fragment that was never added cannot appear.
     */
    private fun showFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragments = supportFragmentManager.fragments
        fragments.forEach {
            if (it === fragment) {
                transaction.show(it)
            } else {
                transaction.hide(it)
            }
        }
        transaction.commit()
    }

    private val selectionCallback = object : CardConfigView {
        override fun initViews(view: View) {}

        override fun showCardConfigs(data: List<CardConfig>?) {
            cardConfigList = data
            // If the data arrives while position 0 is selected, it is only cached for later.
            if (selectedPosition == 1) {
                if (data == null || data.isEmpty()) {
                    ToastManager.showWarning(R.string.tips_new_authorize_card_type_empty)
                    selectOption(0)
                } else {
                    showFragment(cardTypeFragment)
                    // Posted as sticky so that the fragment still receives the list even if it
                    // subscribes after the post.
                    EventBus.getDefault().postSticky(data)
                }
            }
        }
    }

    private val presenter: CardConfigPresenter = CardConfigPresenter.CardConfigPresenterImpl(selectionCallback)

    override fun onOptionSelected(option: Any?, position: Int) {
        // The option is cast to String, so any other type throws ClassCastException.
        selectOption(option as String, position)
    }

    protected fun selectOption(selected: String, index: Int) {
        title = selected
        when (index) {
            0 -> showFragment(authFragment)
            1 -> cardConfigList?.let { selectionCallback.showCardConfigs(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_auth_next_step)
        enableLeftBackAction()
        // Without an intent, no fragments, options or loading are set up.
        if (intent != null) {
            // Both fragments get the same extras bundle.
            cardTypeFragment.arguments = intent.extras
            authFragment.arguments = intent.extras

            // Both fragments are added once here, in place of the copies a recreated screen
            // restores. After that, showFragment only toggles their visibility.
            supportFragmentManager.beginTransaction()
                    .apply { supportFragmentManager.fragments.filter { it.id == R.id.fragment_container }.forEach { remove(it) } }
                    .add(R.id.fragment_container, cardTypeFragment)
                    .add(R.id.fragment_container, authFragment)
                    .commitNow()

            val parkCode = intent.getStringExtra("extra-park-code")
            val options = resources.getStringArray(R.array.long_auth_selection).toMutableList()
            if (ParkRepository.isNestingApi(parkCode)) {
                // For nesting-API parks the second entry is dropped, so later entries move up one
                // place. Whichever entry then sits at position 1 is the one sent down the
                // card-config path.
                options.removeAt(1)
            }
            // Starts on position 0, so the first screen always shows authFragment.
            setOptionsAndSelect(options, 0, TextItemCreator<String>(this))
            presenter.loadCardConfigs(parkCode)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().removeStickyEvent(ArrayList::class.java)
        presenter.unsubscribeAll()
        super.onDestroy()
    }
}
