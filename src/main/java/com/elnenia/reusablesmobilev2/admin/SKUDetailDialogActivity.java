/*
 * Lets the user set a description, category, sub-category, color and owner for a SKU and returns
 * the chosen ids to the calling activity as a result. Starting values and cached lookup lists come
 * in the launching intent. When no category list is cached, categories, colors and owners are
 * fetched one after another, with each success handler starting the next request and setData
 * running after the owners arrive. Sub-categories depend on the chosen category and are fetched
 * separately whenever a category is picked or preselected. Web-service replies arrive through
 * successResponse, errorResponse or noInternetConnection, which override BaseActivity.
 */
package com.elnenia.reusablesmobilev2.admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.CommonAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.functional.BaseActivity;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.ColorListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.OwnerListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.SKUSubCategoriesBySKUCategoryRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.SkuCategoryListRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.ColorListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.OwnerListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.SKUCategoryListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.SKUSubCategoriesBySKUCategoryResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SKUDetailDialogActivity extends BaseActivity {

  @BindView(R.id.edtDescription) AppEditText edtDescription;
  @BindView(R.id.autoCategory) AppAutoCompleteTextView autoCategory;
  @BindView(R.id.rlMainLayout) RelativeLayout rlMainLayout;
  @BindView(R.id.autoSubCategory) AppAutoCompleteTextView autoSubCategory;
  @BindView(R.id.autoColor) AppAutoCompleteTextView autoColor;
  @BindView(R.id.autoOwner) AppAutoCompleteTextView autoOwner;
  /**
   * These lists arrive in the intent and may be replaced by fetched ones. They are sent back in
   * both the OK and the Cancel results.
   */
  private ArrayList<Common> categoryArrayList;
  private CommonAutoCompleteAdapter categoryAutoAdapter;
  private CommonAutoCompleteAdapter colorAutoAdapter;
  private ArrayList<Common> colorArrayList;
  private CommonAutoCompleteAdapter ownerAutoAdapter;
  private ArrayList<Common> ownerArrayList;
  private CommonAutoCompleteAdapter subcategoryAutoAdapter;
  /**
   * Selected ids kept as strings, with "0" meaning nothing chosen; every check below compares
   * against that value.
   */
  private String categoryId = "0";
  private String subCategoryId = "0";
  private String colorId = "0";
  private String ownerId = "0";
  private String description = "";
  /**
   * Holds the result of the most recent getIndexPos lookup; setData and parseSubCategoryList both
   * reuse it.
   */
  int index;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_dialog_sku_detail);
    // Binding has to come before initComponent, which sets adapters and listeners on the bound
    // views.
    ButterKnife.bind(this);
    getIntentData();
    initComponent();
    initializeEMDKAndDisableScanner();
  }

  private void getIntentData() {
    Intent intent = getIntent();
    if (intent != null) {
      // Every launch is expected to carry these five extras, because the ids are later compared
      // with equals("0").
      description = intent.getStringExtra("description");
      categoryId = intent.getStringExtra("categoryId");
      subCategoryId = intent.getStringExtra("subCategoryId");
      ownerId = intent.getStringExtra("ownerId");
      colorId = intent.getStringExtra("colorId");
      // Unchecked casts: the caller must put ArrayList<Common> values under these keys.
      categoryArrayList = (ArrayList<Common>) intent.getSerializableExtra("categoryArrayList");
      colorArrayList = (ArrayList<Common>) intent.getSerializableExtra("colorArrayList");
      ownerArrayList = (ArrayList<Common>) intent.getSerializableExtra("ownerArrayList");
    }
  }

  private void initComponent() {
    // The sub-category adapter always starts empty, so its dropdown button shows a toast until a
    // category's sub-categories are loaded.
    subcategoryAutoAdapter = new CommonAutoCompleteAdapter(this, new ArrayList<Common>());
    // A non-empty cached category list is taken to mean that colors and owners were cached too, so
    // no request is made and the fields are filled right away from the passed lists.
    if (categoryArrayList != null && categoryArrayList.size() > 0) {
      categoryAutoAdapter = new CommonAutoCompleteAdapter(this, categoryArrayList);
      colorAutoAdapter = new CommonAutoCompleteAdapter(this, colorArrayList);
      ownerAutoAdapter = new CommonAutoCompleteAdapter(this, ownerArrayList);
      autoCategory.setAdapter(categoryAutoAdapter);
      autoCategory.setThreshold(1);
      autoColor.setAdapter(colorAutoAdapter);
      autoColor.setThreshold(1);
      autoOwner.setAdapter(ownerAutoAdapter);
      autoOwner.setThreshold(1);
      setData();
    } else {
      // Empty placeholder adapters keep the dropdown buttons' size checks working until the fetch
      // chain replaces each one.
      categoryAutoAdapter = new CommonAutoCompleteAdapter(this, new ArrayList<Common>());
      colorAutoAdapter = new CommonAutoCompleteAdapter(this, new ArrayList<Common>());
      ownerAutoAdapter = new CommonAutoCompleteAdapter(this, new ArrayList<Common>());
      requestForSkuCategory();
    }
    // Only category and color get full-width drop-downs; sub-category and owner keep the default
    // width.
    autoCategory.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    autoColor.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    autoCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking a category clears the sub-category text and fetches that category's
        // sub-categories. subCategoryId is reset to "0" here.
        autoCategory.setSelection(0);
        // The id is read from the adapter's list at the clicked position, so that list has to line
        // up with the rows shown in the drop-down.
        categoryId =
            ((CommonAutoCompleteAdapter) parent.getAdapter()).getCommonArrayList().get(position).id;
        subCategoryId = "0";
        hideFocus();
        autoSubCategory.setText("");
        // A new loading dialog is shown because this is a separate single call;
        // parseSubCategoryList or an error handler hides it.
        requestForSkuSubCategory(true);
      }
    });
    autoSubCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        autoSubCategory.setSelection(0);
        // Changes only the sub-category id; the category id stays as it was, so the two remain
        // consistent only while the list comes from that category.
        subCategoryId =
            ((CommonAutoCompleteAdapter) parent.getAdapter()).getCommonArrayList().get(position).id;
        hideFocus();
      }
    });
    autoColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        autoColor.setSelection(0);
        colorId =
            ((CommonAutoCompleteAdapter) parent.getAdapter()).getCommonArrayList().get(position).id;
        hideFocus();
      }
    });
    autoOwner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        autoOwner.setSelection(0);
        ownerId =
            ((CommonAutoCompleteAdapter) parent.getAdapter()).getCommonArrayList().get(position).id;
        hideFocus();
      }
    });
  }

  private void hideFocus() {
    // Moving focus to the root layout takes it off the text field. Hiding the keyboard is wrapped
    // so that a failure only logs a stack trace.
    rlMainLayout.requestFocus();
    try {
      StaticUtils.hideKeyBoard(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A tap on the background layout closes the keyboard; ids not handled in the switch fall through
   * to BaseActivity.onClick.
   */
  @OnClick({
      R.id.txtCancel, R.id.rlMainLayout, R.id.imgDropdownCategory, R.id.imgDropdownSubCategory,
      R.id.imgDropdownColor, R.id.txtOk, R.id.imgDropdownOwner
  }) @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.txtCancel:
        // Cancel still returns the lists so the caller can pass them back on the next launch and
        // skip the fetch chain.
        Intent intent = new Intent();
        intent.putExtra("categoryArrayList", categoryArrayList);
        intent.putExtra("colorArrayList", colorArrayList);
        intent.putExtra("ownerArrayList", ownerArrayList);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
        break;
      case R.id.txtOk:
        Intent returnIntent = new Intent();
        // The description is trimmed. The ids are returned as they stand, so a field never chosen
        // comes back as "0", and so does the sub-category after a category change until a new one
        // is picked.
        returnIntent.putExtra("description", edtDescription.getText().toString().trim());
        returnIntent.putExtra("categoryId", categoryId);
        returnIntent.putExtra("subCategoryId", subCategoryId);
        returnIntent.putExtra("ownerId", ownerId);
        returnIntent.putExtra("colorId", colorId);
        returnIntent.putExtra("categoryArrayList", categoryArrayList);
        returnIntent.putExtra("colorArrayList", colorArrayList);
        returnIntent.putExtra("ownerArrayList", ownerArrayList);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
        break;
      case R.id.imgDropdownCategory:
        // Each dropdown button opens its list only when the adapter has entries; otherwise it
        // shows a "no data" toast.
        if (categoryAutoAdapter.getCommonArrayList().size() > 0) {
          autoCategory.showDropDown();
        } else {
          StaticUtils.showToast(this, getString(R.string.no_data_found));
        }
        break;
      case R.id.imgDropdownColor:
        if (colorAutoAdapter.getCommonArrayList().size() > 0) {
          autoColor.showDropDown();
        } else {
          StaticUtils.showToast(this, getString(R.string.no_data_found));
        }
        break;
      case R.id.imgDropdownOwner:
        if (ownerAutoAdapter.getCommonArrayList().size() > 0) {
          autoOwner.showDropDown();
        } else {
          StaticUtils.showToast(this, getString(R.string.no_data_found));
        }
        break;
      case R.id.imgDropdownSubCategory:
        if (subcategoryAutoAdapter.getCommonArrayList().size() > 0) {
          autoSubCategory.showDropDown();
        } else {
          // With category text present, an empty list means that category has no sub-categories or
          // its reply has not arrived yet. With no text, the user is asked to pick a category
          // first.
          if (autoCategory.getText().toString().trim().length() > 0) {
            StaticUtils.showToast(this, getString(R.string.no_data_found));
          } else {
            StaticUtils.showToast(this, getString(R.string.please_select_category));
          }
        }
        break;
      case R.id.rlMainLayout:
        hideFocus();
        break;
      default:
        super.onClick(v);
        break;
    }
  }

  private void requestForSkuCategory() {
    // The dialog opened here stays up through the color and owner requests. parseOwnerList, a
    // server error message or a failure callback closes it.
    showLoadingDialog(getString(R.string.loading), false);
    SkuCategoryListRequest skuCategoryListRequest = new SkuCategoryListRequest();
    skuCategoryListRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
    skuCategoryListRequest.message = "";
    skuCategoryListRequest.moduleName = "SKU_Mobile";
    skuCategoryListRequest.pageName = "SKUDetail_Mobile";
    skuCategoryListRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
    RequestBody requestBody = new RequestBody();
    requestBody.setSkuCategoryListRequest(skuCategoryListRequest);
    RequestEnvelope requestEnvelope = new RequestEnvelope();
    requestEnvelope.setBody(requestBody);
    Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestSKUCategoryList(requestEnvelope);
    new WSClient().request(SKUDetailDialogActivity.this, WSUtils.REQ_SKU_CATEGORY_LIST, call, SKUDetailDialogActivity.this);
  }

  private void requestForSkuSubCategory(boolean showLoading) {
    // Passing false avoids stacking a second dialog. Every caller here passes true.
    if (showLoading) showLoadingDialog(getString(R.string.loading), false);
    SKUSubCategoriesBySKUCategoryRequest request = new SKUSubCategoriesBySKUCategoryRequest();
    request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
    request.message = "";
    request.moduleName = "SKU_Mobile";
    request.pageName = "SKUDetail_Mobile";
    request.userName = AppPreferences.getInstance(this).getString("USER_NAME");
    // Sends whatever categoryId currently holds, so callers must set it first; both the category
    // click and setData do.
    request.skuCategoryID = categoryId;
    RequestBody requestBody = new RequestBody();
    requestBody.setSkuSubCategoriesBySKUCategoryRequest(request);
    RequestEnvelope requestEnvelope = new RequestEnvelope();
    requestEnvelope.setBody(requestBody);
    Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestSKUSubCategoriesBySKUCategory(requestEnvelope);
    new WSClient().request(SKUDetailDialogActivity.this, WSUtils.REQ_SKU_SUBCATEGORY_LIST, call, SKUDetailDialogActivity.this);
  }

  private void requestForColorList() {
    // No loading dialog is opened here: this runs only from parseSkuCategory, while the dialog
    // from requestForSkuCategory is still showing.
    ColorListRequest colorListRequest = new ColorListRequest();
    colorListRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
    colorListRequest.message = "";
    colorListRequest.moduleName = "SKU_Mobile";
    colorListRequest.pageName = "SKUDetail_Mobile";
    colorListRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
    RequestBody requestBody = new RequestBody();
    requestBody.setColorListRequest(colorListRequest);
    RequestEnvelope requestEnvelope = new RequestEnvelope();
    requestEnvelope.setBody(requestBody);
    Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestColorList(requestEnvelope);
    new WSClient().request(SKUDetailDialogActivity.this, WSUtils.REQ_COLOR_LIST, call, SKUDetailDialogActivity.this);
  }

  private void requestForOwnerList() {
    // Like the color request, this runs only as the next step of the chain and reuses the open
    // dialog.
    OwnerListRequest request = new OwnerListRequest();
    request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
    request.message = "";
    request.moduleName = "SKU_Mobile";
    request.pageName = "SKUDetail_Mobile";
    request.userName = AppPreferences.getInstance(this).getString("USER_NAME");
    RequestBody requestBody = new RequestBody();
    requestBody.setOwnerListRequest(request);
    RequestEnvelope requestEnvelope = new RequestEnvelope();
    requestEnvelope.setBody(requestBody);
    Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestOwnerList(requestEnvelope);
    new WSClient().request(SKUDetailDialogActivity.this, WSUtils.REQ_OWNER_LIST, call, SKUDetailDialogActivity.this);
  }

  /**
   * Dispatches on the request code; codes not listed are ignored. Each parser casts the response
   * to a String.
   */
  @Override public void successResponse(int requestType, Object response) {
    switch (requestType) {
      case WSUtils.REQ_COLOR_LIST:
        parseColorList(response);
        break;
      case WSUtils.REQ_SKU_CATEGORY_LIST:
        parseSkuCategory(response);
        break;
      case WSUtils.REQ_SKU_SUBCATEGORY_LIST:
        parseSubCategoryList(response);
        break;
      case WSUtils.REQ_OWNER_LIST:
        parseOwnerList(response);
        break;
    }
  }

  private void parseSkuCategory(Object response) {
    // An empty message means success; a non-empty one is the server's error text, which is shown
    // in a toast and ends the chain there.
    SKUCategoryListResponse model = new SKUCategoryListResponse((String) response);
    if (TextUtils.isEmpty(model.message)) {
      categoryArrayList = model.commonArrayList;
      categoryAutoAdapter = new CommonAutoCompleteAdapter(this, categoryArrayList);
      autoCategory.setAdapter(categoryAutoAdapter);
      autoCategory.setThreshold(1);
      // The category list succeeded, so the next step of the chain is started.
      requestForColorList();
    } else {
      hideLoadingDialog();
      StaticUtils.showToast(this, model.message);
    }
  }

  private void parseColorList(Object response) {
    ColorListResponse model = new ColorListResponse((String) response);
    if (TextUtils.isEmpty(model.message)) {
      colorArrayList = model.commonArrayList;
      colorAutoAdapter = new CommonAutoCompleteAdapter(this, colorArrayList);
      autoColor.setAdapter(colorAutoAdapter);
      autoColor.setThreshold(1);
      requestForOwnerList();
    } else {
      hideLoadingDialog();
      StaticUtils.showToast(this, model.message);
    }
  }

  private void parseOwnerList(Object object) {
    // As the last step of the chain, the loading dialog is closed before the response is parsed.
    hideLoadingDialog();
    OwnerListResponse model = new OwnerListResponse((String) object);
    if (TextUtils.isEmpty(model.message)) {
      ownerArrayList = model.commonArrayList;
      ownerAutoAdapter = new CommonAutoCompleteAdapter(this, ownerArrayList);
      autoOwner.setAdapter(ownerAutoAdapter);
      autoOwner.setThreshold(1);
      setData();
    } else {
      hideLoadingDialog();
      StaticUtils.showToast(this, model.message);
    }
  }

  private void parseSubCategoryList(Object response) {
    // The dialog from requestForSkuSubCategory is closed whether the reply carries data or an
    // error message.
    hideLoadingDialog();
    SKUSubCategoriesBySKUCategoryResponse model =
        new SKUSubCategoriesBySKUCategoryResponse((String) response);
    if (TextUtils.isEmpty(model.message)) {
      subcategoryAutoAdapter = new CommonAutoCompleteAdapter(this, model.commonArrayList);
      autoSubCategory.setAdapter(subcategoryAutoAdapter);
      autoSubCategory.setThreshold(1);
      // This restores the sub-category text only for a preselected id. After a category click
      // subCategoryId is "0", so the field stays empty. For example, with subCategoryId "12"
      // matched at index 3, the field shows the name of entry 3.
      if (!subCategoryId.equals("0")) {
        ArrayList<Common> commonArrayList = subcategoryAutoAdapter.getCommonArrayList();
        index = StaticUtils.getIndexPos(subCategoryId, commonArrayList);
        if (index >= 0) {
          autoSubCategory.setText(commonArrayList.get(index).name);
        }
      }
    } else {
      StaticUtils.showToast(this, model.message);
    }
  }

  /**
   * Runs only after the category, color and owner adapters hold real lists, either from the cached
   * branch of initComponent or from parseOwnerList. An id with no match leaves its field's text
   * untouched.
   */
  private void setData() {
    edtDescription.setText(description);
    if (!categoryId.equals("0")) {
      ArrayList<Common> commonArrayList = categoryAutoAdapter.getCommonArrayList();
      index = StaticUtils.getIndexPos(categoryId, commonArrayList);
      if (index >= 0) {
        autoCategory.setText(commonArrayList.get(index).name);
      }
    }
    if (!ownerId.equals("0")) {
      ArrayList<Common> commonArrayList = ownerAutoAdapter.getCommonArrayList();
      index = StaticUtils.getIndexPos(ownerId, commonArrayList);
      if (index >= 0) {
        autoOwner.setText(commonArrayList.get(index).name);
      }
    }
    if (!colorId.equals("0")) {
      ArrayList<Common> commonArrayList = colorAutoAdapter.getCommonArrayList();
      index = StaticUtils.getIndexPos(colorId, commonArrayList);
      if (index >= 0) {
        autoColor.setText(commonArrayList.get(index).name);
      }
    }
    // The sub-category adapter is still empty here unless a list was loaded earlier, so a
    // preselected id finds no index and the list is fetched; parseSubCategoryList then fills in
    // the text. With only a category chosen, the list is still fetched so its drop-down is ready.
    if (!subCategoryId.equals("0")) {
      ArrayList<Common> commonArrayList = subcategoryAutoAdapter.getCommonArrayList();
      index = StaticUtils.getIndexPos(subCategoryId, commonArrayList);
      if (index >= 0) {
        autoSubCategory.setText(commonArrayList.get(index).name);
      } else {
        requestForSkuSubCategory(true);
      }
    } else if (!categoryId.equals("0")) {
      requestForSkuSubCategory(true);
    }
  }

  @Override public void errorResponse(int requestType, Throwable throwable) {
    // A failure at any step closes the dialog and stops the chain there, so later lookup lists
    // keep their empty placeholder adapters.
    hideLoadingDialog();
    StaticUtils.showToast(this, throwable.getMessage());
  }

  @Override public void noInternetConnection(int requestType) {
    hideLoadingDialog();
    // Same cleanup as a failure, but with the app's own no-connection message.
    StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
  }
}
