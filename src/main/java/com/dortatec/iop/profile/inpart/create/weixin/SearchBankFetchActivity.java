/*
 * Lets the user pick a bank from search results and returns it to the caller. createIntent puts
 * the bank number and name into the intent, and onCreate reads both and starts the search. The
 * anonymous presenter is also the list view that the BankSearchPresenter delivers results to.
 * Picking a row sets RESULT_CODE with the chosen BankVO and finishes. Subscriptions are released
 * in onDestroy.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.BankVO;
import com.dortatec.iop.base.activity.BaseActivity;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SearchBankFetchActivity extends BaseActivity {
   public static final IntentFactory Companion = new IntentFactory((DefaultConstructorMarker)null);
   /**
    * Callers must compare the result code against 780, not RESULT_OK, to detect a selection.
    */
   public static final int RESULT_CODE = 780;
   /**
    * The key constants are repeated as literals in the method bodies, so a renamed key must be
    * changed in both places.
    */
   public static final String BANK_NO = "bank_no";
   public static final String BANK_NAME = "bank_name";
   public static final String BANK_LIST = "bank_list";
   private String bankNo = "";
   private String bankName = "";
   private final BankListView.BankListPresenter listener;
   private final BankSearch bankSearch;
   private HashMap _$_findViewCache;

   public SearchBankFetchActivity() {
      // This one object serves as both the click handler for the list and the view passed to the
      // search presenter.
      this.listener = (BankListView.BankListPresenter)(new BankListView.BankListPresenter() {
         @Override
         public void onBankSelected(BankVO record) {
            Intrinsics.checkParameterIsNotNull(record, "record");
            Intent result = new Intent();
            // The single selected record goes under the "bank_list" key, cast to Parcelable, so
            // the caller must read it back with that key.
            result.putExtra("bank_list", (Parcelable)record);
            // setResult must come before finish, or the caller receives no data.
            SearchBankFetchActivity.this.setResult(SearchBankFetchActivity.RESULT_CODE, result);
            SearchBankFetchActivity.this.finish();
         }

         @Override
         public BaseActivity getActivity() {
            return (BaseActivity)SearchBankFetchActivity.this;
         }
      });
      // The search presenter receives the listener cast to BankListView, so search results reach
      // the same object that handles taps.
      this.bankSearch = (BankSearch)(new BankSearch.BankSearchPresenter((BankListView)this.listener));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_search_bank_fetchs);
      String extra = this.getIntent().getStringExtra("bank_no");
      // getStringExtra yields null when the extra is absent, and this check then throws. The
      // activity therefore has to be started with an intent from createIntent.
      Intrinsics.checkExpressionValueIsNotNull(extra, "intent.getStringExtra(BANK_NO)");
      this.bankNo = extra;
      extra = this.getIntent().getStringExtra("bank_name");
      Intrinsics.checkExpressionValueIsNotNull(extra, "intent.getStringExtra(BANK_NAME)");
      this.bankName = extra;
      BankListView.BankListPresenter presenter = this.listener;
      Window window = this.getWindow();
      Intrinsics.checkExpressionValueIsNotNull(window, "window");
      View decorView = window.getDecorView();
      Intrinsics.checkExpressionValueIsNotNull(decorView, "window.decorView");
      // Gives the presenter the whole window's view tree before the search starts, so it can find
      // its list views.
      presenter.initView(decorView);
      // Cancel finishes without setResult, so the caller gets the default cancelled result.
      this.findViewById(R.id.cancel).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
        	 SearchBankFetchActivity.this.finish();
         }
      }));
      this.bankSearch.searchBanks(this.bankNo, this.bankName);
   }

   @Override
   protected void onDestroy() {
      // Releases search subscriptions before the activity is torn down, so late results are not
      // delivered to a destroyed screen.
      this.bankSearch.unsubscribeAll();
      super.onDestroy();
   }

   public void _$_clearFindViewByIdCache() {
      if(this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }

   }

   /**
    * The cache map is created on first use. An id that finds no view is stored as null, so later
    * calls see null and look it up again.
    */
   public View _$_findCachedViewById(int id) {
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(id);
      if(view == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }

   public static final class IntentFactory {
      private IntentFactory() {
      }

      /**
       * All three arguments are null-checked, so the extras that onCreate requires are always
       * non-null strings.
       */
      public final Intent createIntent(Context context, String bankNo, String bankName) {
         Intrinsics.checkParameterIsNotNull(context, "context");
         Intrinsics.checkParameterIsNotNull(bankNo, "bankNo");
         Intrinsics.checkParameterIsNotNull(bankName, "bankName");
         Intent intent = new Intent(context, SearchBankFetchActivity.class);
         intent.putExtra("bank_no", bankNo);
         intent.putExtra("bank_name", bankName);
         return intent;
      }

      public IntentFactory(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
