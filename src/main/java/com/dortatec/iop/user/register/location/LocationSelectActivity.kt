/*
 * Walks the user through choosing a province, then a city, then optionally a district, and returns
 * the chain to the caller. Each level is an AreaListFragment swapped into one container. The
 * fragment calls onItemClick with its list type. That call stores the record at that index of
 * selectedAreas, relabels the buttons, and either opens the next level or finishes. The caller
 * supplies a token and a type through createIntent, and the result comes back with RESULT_CODE and
 * the list under AREA_LIST.
 */
package com.dortatec.iop.user.register.location

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import java.io.Serializable
import java.util.ArrayList

class LocationSelectActivity : GeneralToolbarActivity() {

    private var provincePosition: Int = 0
    lateinit private var fragmentContainer: FrameLayout
    lateinit private var btnProvince: Button
    lateinit private var btnCity: Button
    lateinit private var btnArea: Button

    /**
     * Type 0 asks for province, city and district; TYPE_CITY ends the flow after the city.
     */
    private var selectType: Int = 0
    private val cityPosition: Int = 1
    private val areaPosition: Int = 2
    /**
     * The level numbers match the list types given to AreaListFragment (0 province, 1 city, 2
     * district) and are also the indexes into selectedAreas.
     */
    val AREA_POSTION: Int
        get() = areaPosition

    val CITY_POSITION: Int
        get() = cityPosition

    val PROVINCE_POSITION: Int
        get() = provincePosition

    private var token: String = ""
    /**
     * Holds one record per chosen level, indexed by level; a full pick gives [province, city,
     * district].
     */
    private val selectedAreas = ArrayList<AreaVO>()

    /**
     * replace leaves only one level list in the container at a time.
     */
    private fun showAreaFragment(type: Int, parentRecord: AreaVO?) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_select_container,
                        AreaListFragment.Factory.newInstance(token, type, parentRecord))
                .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_select)

        this.token = intent.getStringExtra(LocationSelectActivity.TOKEN)
        this.selectType = intent.getIntExtra(LocationSelectActivity.TYPE_KEY, 0)

        title = "选择地址"
        enableLeftBackAction()

        fragmentContainer = findViewById(R.id.fl_select_container)

        btnProvince = findViewById(R.id.btn_select_province)
        btnCity = findViewById(R.id.btn_select_city)
        btnArea = findViewById(R.id.btn_select_area)

        showAreaFragment(0, null)

        // Going back to provinces hides the district button but keeps the records already chosen.
        btnProvince.setOnClickListener {
            btnProvince.isEnabled = false
            btnCity.isEnabled = true
            btnArea.visibility = View.INVISIBLE
            showAreaFragment(0, null)
        }

        btnCity.setOnClickListener {
            btnProvince.isEnabled = true
            btnCity.isEnabled = false
            btnArea.visibility = View.INVISIBLE
            // With nothing chosen yet, the city list is created without a parent, so its areaNo
            // stays -1.
            val provinceArea = if (selectedAreas.isNotEmpty()) selectedAreas[PROVINCE_POSITION] else null
            showAreaFragment(CITY_POSITION, provinceArea)
        }

        btnArea.setOnClickListener(NoopClickListener)
    }

    /**
     * position is the sender's list type, compared against the level numbers above.
     */
    fun onItemClick(selectedRecord: AreaVO, position: Int) {
        when (position) {
            PROVINCE_POSITION -> {
                btnProvince.text = selectedRecord.label
                btnCity.visibility = View.VISIBLE
                btnProvince.setEnabled(true)
                btnCity.setEnabled(false)
                // Picking a province again overwrites index 0; stored city and district entries
                // stay until they are picked again.
                if (selectedAreas.size > 0) {
                    selectedAreas[PROVINCE_POSITION] = selectedRecord
                } else {
                    selectedAreas.add(PROVINCE_POSITION, selectedRecord)
                }
                showAreaFragment(CITY_POSITION, selectedRecord)
            }
            CITY_POSITION -> {
                btnCity.text = selectedRecord.label
                btnArea.visibility = View.VISIBLE
                btnArea.setEnabled(false)
                btnCity.setEnabled(true)
                // The size check decides between overwriting index 1 and appending it; with one
                // record stored, add at 1 appends.
                if (selectedAreas.size > 1) {
                    selectedAreas[CITY_POSITION] = selectedRecord
                } else {
                    selectedAreas.add(CITY_POSITION, selectedRecord)
                }

                // For TYPE_CITY the result holds two records, province then city.
                if (selectType != TYPE_CITY) {
                    showAreaFragment(AREA_POSTION, selectedRecord)
                } else {
                    val intent = Intent().apply {
                        // The ArrayList is Serializable, so the whole chain travels in one extra.
                        putExtra(AREA_LIST, selectedAreas as Serializable)
                    }
                    setResult(RESULT_CODE, intent)
                    finish()
                }
            }
            AREA_POSTION -> {
                btnArea.text = selectedRecord.label
                btnArea.isEnabled = true
                // With three records stored, the district at index 2 is replaced; otherwise it is
                // appended as the third entry.
                if (selectedAreas.size > 2) {
                    selectedAreas[AREA_POSTION] = selectedRecord
                } else {
                    selectedAreas.add(AREA_POSTION, selectedRecord)
                }
                val intent = Intent().apply {
                    putExtra(AREA_LIST, selectedAreas as Serializable)
                }
                setResult(RESULT_CODE, intent)
                finish()
            }
        }
    }

    companion object {

        const val TOKEN: String = "token"

        const val TYPE_KEY: String = "type_key"

        const val AREA_LIST: String = "area_list"

        const val RESULT_CODE: Int = 777

        const val TYPE_CITY: Int = 1

        /**
         * type defaults to 0, the full province, city and district flow.
         */
        fun createIntent(context: Context, token: String, type: Int = 0): Intent {
            return Intent(context, LocationSelectActivity::class.java).apply {
                putExtra(LocationSelectActivity.TOKEN, token)
                putExtra(LocationSelectActivity.TYPE_KEY, type)
            }
        }
    }
}
