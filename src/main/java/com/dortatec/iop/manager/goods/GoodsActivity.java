/*
 * Goods-center screen with a search box and a tab bar that has one page per goods category.
 * onCreate wires the back button and the search input, then loads all goods through
 * goodsListPresenter. The presenter's showGoodsLists builds one GoodsListFragment per returned
 * GoodsList and attaches them to the ViewPager and the TabLayout. A search action reloads with the
 * typed name, and emptying the input reloads everything. activityView supplies this activity as
 * the presenter's loading view, onDestroy calls unsubscribeAll on the presenter, and TCAgent page
 * start and end calls are made in onResume and onPause.
 */
package com.dortatec.iop.manager.goods;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.GoodsList;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.mvp.LoadingView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;

public final class GoodsActivity extends BaseActivity {

    public static final GoodsActivityCompanion Companion = new GoodsActivityCompanion();

    /**
     * Loading view handed to the presenter: initView does nothing, and getActivity2 returns the
     * enclosing activity.
     */
    private final LoadingView activityView = new LoadingView.BaseActivityLoadingView() {
        @Override
        public void initView(View view) {
        }

        @Override
        public BaseActivity getActivity2() {
            return GoodsActivity.this;
        }
    };

    /**
     * The presenter calls this override with non-null data after each successful load.
     */
    private final GoodsListView2.GoodsListPresenterImpl goodsListPresenter = new
            GoodsListView2.GoodsListPresenterImpl(activityView) {
                @Override
                public void showGoodsLists(ArrayList<GoodsList> goodsLists) {

                    // 联合Tab
                    final ArrayList<GoodsListFragment> fragmentList = new ArrayList<>();
                    // Each category becomes one fragment keyed by its label id, and a null goods
                    // list is replaced by an empty one so every fragment receives a list. Pages
                    // keep the order of goodsLists, and getPageTitle relies on that order.
                    for (GoodsList list : goodsLists) {
                        final GoodsListFragment fragment =
                                GoodsListFragment.factory.newInstance(list.getLabelId(),
                                        list.getGoodsList() != null ? list.getGoodsList()
                                                : new ArrayList<>());
                        fragmentList.add(fragment);
                    }

                    // A new adapter is built on every load, so each search replaces all pages and
                    // tabs. A position indexes both fragmentList and goodsLists, which have the
                    // same size; for example, three categories give three pages whose tabs are
                    // titled with their label names.
                    final android.support.v4.app.FragmentStatePagerAdapter pagerAdapter =
                            new android.support.v4.app.FragmentStatePagerAdapter(getSupportFragmentManager()) {
                                @Override
                                public Fragment getItem(int position) {
                                    return fragmentList.get(position);
                                }

                                @Override
                                public int getCount() {
                                    return fragmentList.size();
                                }

                                @Override
                                public CharSequence getPageTitle(int position) {
                                    return goodsLists.get(position).getLabelName();
                                }
                            };
                    viewPager.setAdapter(pagerAdapter);
                    // Builds the tabs from the adapter's page titles and links tab selection to
                    // the pager.
                    tabLayout.setupWithViewPager(viewPager);
                }
            };

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Created lazily on the first lookup; maps a view id to the view found for it.
     */
    private HashMap<Integer, View> cachedViews;

    public void _$_clearFindViewByIdCache() {
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    /**
     * Each id is looked up with findViewById once and the result is cached. A lookup that finds
     * nothing stores null, so the search runs again on the next call.
     */
    public View _$_findCachedViewById(int viewId) {
        if (cachedViews == null) {
            cachedViews = new HashMap<>();
        }
        View v = cachedViews.get(viewId);
        if (v == null) {
            v = findViewById(viewId);
            cachedViews.put(viewId, v);
        }
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);

        final TextView left = (TextView) findViewById(R.id.left);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        final EditText input = (EditText) findViewById(R.id.input);

        left.setOnClickListener(v -> finish());

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Only an input that becomes completely empty triggers a reload; typing non-empty text
            // does nothing until the search action.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入被清空时，重新加载全部商品
                final String text = input.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    goodsListPresenter.loadGoodsList(text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Consumes only the search action and returns false for every other action, so default
        // handling still runs for those.
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(input);
                goodsListPresenter.loadGoodsList(input.getText().toString());
                return true;
            }
            return false;
        });

        // Init data
        goodsListPresenter.loadGoodsList("");
    }

    @Override
    protected void onDestroy() {
        // The presenter's subscriptions are released before the activity itself is torn down.
        goodsListPresenter.unsubscribeAll();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page label is used in onPause, so the start and end calls refer to one page.
        TCAgent.onPageStart(this, "商品中心");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "商品中心");
    }

    /**
     * Private constructor, so Companion is the only instance, and it has no members.
     */
    public static final class GoodsActivityCompanion {

        private GoodsActivityCompanion() {
        }
    }
}
