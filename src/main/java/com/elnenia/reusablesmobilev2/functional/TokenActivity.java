/*
 * Shows a token input screen whose auto-complete suggestions come from the non-serialized barcode
 * list held in GlobalContext. onCreate inflates the layout and binds views, then initComponent
 * sets up the top bar, finds the token view, registers this activity as its token listener and
 * attaches the suggestion adapter. Adding or removing a token only writes a log entry.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.NonSerializedAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.utils.Log;
import com.elnenia.reusablesmobilev2.views.token.TokenAutoCompleteView;
import com.elnenia.reusablesmobilev2.views.token.TokenCompleteTextView;

import java.util.ArrayList;

public class TokenActivity extends BaseActivity
    implements TokenCompleteTextView.TokenListener<Common> {
  TokenAutoCompleteView tokenAutoCompleteView;
  ArrayList<Common> commonArrayList;

  private NonSerializedAutoCompleteAdapter nonBarcodeAutoAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_token);
    ButterKnife.bind(this);
    initComponent();
  }

  /**
   * The token view must be found before setNonBarcodeAdapter runs, because that method sets the
   * adapter and threshold on it.
   */
  private void initComponent() {
    initTopbar();
    commonArrayList = GlobalContext.getInstance().getNonSerializeBarcodeList();
    tokenAutoCompleteView = (TokenAutoCompleteView) findViewById(R.id.tokenAutoComplete);
    tokenAutoCompleteView.setTokenListener(this);
    setNonBarcodeAdapter();
  }

  /**
   * Reads the barcode list from GlobalContext again rather than using commonArrayList.
   */
  private void setNonBarcodeAdapter() {
    nonBarcodeAutoAdapter =
        new NonSerializedAutoCompleteAdapter(this, GlobalContext.getInstance()
            .getNonSerializeBarcodeList());
    tokenAutoCompleteView.setAdapter(nonBarcodeAutoAdapter);
    // Specify the minimum number of characters the user has to type in order to display the drop down hint
    tokenAutoCompleteView.setThreshold(1);
  }


  @Override
  public void onTokenAdded(Common common) {
    Log.e("onTokenAdded");
  }

  @Override
  public void onTokenRemoved(Common common) {
    Log.e("onTokenRemoved");
  }
}
