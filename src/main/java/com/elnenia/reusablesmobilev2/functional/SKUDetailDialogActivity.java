/*
 * Shows a dialog-style screen where the user edits an SKU's description and picks category,
 * subcategory, color and owner from auto-complete fields, then returns the chosen ids to the
 * caller. onCreate reads the current values from the launching intent. If the caller supplied a
 * non-empty category list, the pick lists come from the intent; otherwise the category, color and
 * owner lists are fetched in that order, each reply triggering the next. Once the lists exist,
 * setData fills the fields and fetches the subcategories of the chosen category. Network replies
 * arrive in successResponse, errorResponse or noInternetConnection and are routed by request code.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.CommonAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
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

    @BindView(R.id.edtDescription)
    AppEditText edtDescription;
    @BindView(R.id.autoCategory)
    AppAutoCompleteTextView autoCategory;
    @BindView(R.id.autoSubCategory)
    AppAutoCompleteTextView autoSubCategory;
    @BindView(R.id.autoColor)
    AppAutoCompleteTextView autoColor;
    @BindView(R.id.autoOwner)
    AppAutoCompleteTextView autoOwner;
    @BindView(R.id.rlMainLayout)
    RelativeLayout rlMainLayout;

    /**
     * Pick lists for three of the fields, either passed in by the caller or fetched here; they are
     * sent back on both OK and Cancel under the same keys getIntentData reads.
     */
    private ArrayList<Common> categoryArrayList,colorArrayList,ownerArrayList;
    /**
     * Selected ids, with "0" meaning nothing chosen; setData and parseSubCategoryList skip the
     * name lookup for "0". getIntentData replaces these defaults with the intent's string extras,
     * so the caller is expected to send all five.
     */
    private String categoryId = "0",subCategoryId = "0",colorId = "0",ownerId = "0",description = "";
    /**
     * The subcategory adapter is only ever filled from a server reply, while the other three come
     * from the intent or from the fetch chain. The drop-down buttons in onClick read each
     * adapter's count, so initComponent creates all four before any click can arrive.
     */
    private CommonAutoCompleteAdapter categoryAutoAdapter,subcategoryAutoAdapter,colorAutoAdapter,ownerAutoAdapter;
    /**
     * Result of the last StaticUtils.getIndexPos lookup, shared by setData and
     * parseSubCategoryList; a negative value means the id was not found in the list.
     */
    int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_sku_detail);
        ButterKnife.bind(this);

        // Order matters: the intent data must be in place before initComponent decides between
        // using the passed lists and fetching them.
        getIntentData();
        initComponent();
        initializeEMDKAndDisableScanner();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            description = intent.getStringExtra("description");
            categoryId = intent.getStringExtra("categoryId");
            subCategoryId = intent.getStringExtra("subCategoryId");
            ownerId = intent.getStringExtra("ownerId");
            colorId = intent.getStringExtra("colorId");
            // Unchecked casts; a missing extra leaves the list null, which initComponent treats
            // the same as an empty list and answers with a fetch.
            categoryArrayList = (ArrayList<Common>)intent.getSerializableExtra("categoryArrayList");
            colorArrayList = (ArrayList<Common>)intent.getSerializableExtra("colorArrayList");
            ownerArrayList = (ArrayList<Common>)intent.getSerializableExtra("ownerArrayList");
        }
    }

    private void initComponent() {
        // Starts empty because subcategories depend on the chosen category and are only loaded by
        // requestForSkuSubCategory.
        subcategoryAutoAdapter = new CommonAutoCompleteAdapter(this,new ArrayList<>());

        // Only the category list is tested here; when it is present, the color and owner lists
        // from the intent are used as they are, without a check of their own.
        if(categoryArrayList != null && categoryArrayList.size() > 0) {
            categoryAutoAdapter = new CommonAutoCompleteAdapter(this,categoryArrayList);
            colorAutoAdapter = new CommonAutoCompleteAdapter(this,colorArrayList);
            ownerAutoAdapter = new CommonAutoCompleteAdapter(this,ownerArrayList);

            autoCategory.setAdapter(categoryAutoAdapter);
            autoCategory.setThreshold(1);
            autoColor.setAdapter(colorAutoAdapter);
            autoColor.setThreshold(1);
            autoOwner.setAdapter(ownerAutoAdapter);
            autoOwner.setThreshold(1);

            // The fields can be filled now because all three adapters already hold their lists; in
            // the fetch branch setData runs later, from parseOwnerList.
            setData();
        }else {
            // Empty placeholders let the drop-down buttons report no data until the fetch chain
            // replaces each adapter with a filled one.
            categoryAutoAdapter = new CommonAutoCompleteAdapter(this,new ArrayList<>());
            colorAutoAdapter = new CommonAutoCompleteAdapter(this,new ArrayList<>());
            ownerAutoAdapter = new CommonAutoCompleteAdapter(this,new ArrayList<>());
            requestForSkuCategory();
        }

        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so these suggestion lists take the full
        // width; subcategory and owner keep the default drop-down width.
        autoCategory.setDropDownWidth(-1);
        autoColor.setDropDownWidth(-1);


        autoCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                // Puts the cursor at the start of the chosen text.
                autoCategory.setSelection(0);
                Common category = ((CommonAutoCompleteAdapter)parent.getAdapter()).getCommonArrayList().get(position);
                categoryId = category.id;
                // A new category invalidates the old subcategory, so the id is reset and the field
                // is cleared. With the id at "0", parseSubCategoryList will not preselect anything
                // in the new list.
                subCategoryId = "0";
                hideFocus();
                autoSubCategory.setText("");
                // Loads the subcategories of the new categoryId; the reply replaces
                // subcategoryAutoAdapter.
                requestForSkuSubCategory(true);
            }
        });

        autoSubCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                autoSubCategory.setSelection(0);
                Common subcategory = ((CommonAutoCompleteAdapter)parent.getAdapter()).getCommonArrayList().get(position);
                subCategoryId = subcategory.id;
                hideFocus();
            }
        });

        autoColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                autoColor.setSelection(0);
                Common color = ((CommonAutoCompleteAdapter)parent.getAdapter()).getCommonArrayList().get(position);
                colorId = color.id;
                hideFocus();
            }
        });

        autoOwner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                autoOwner.setSelection(0);
                Common owner = ((CommonAutoCompleteAdapter)parent.getAdapter()).getCommonArrayList().get(position);
                ownerId = owner.id;
                hideFocus();
            }
        });
    }

    private void hideFocus() {
        // Moving focus to the root layout takes it off whichever field was being edited before the
        // keyboard is hidden.
        rlMainLayout.requestFocus();

        // A failure while hiding the keyboard is only logged, so the selection already stored in
        // the id field still counts.
        try {
            StaticUtils.hideKeyBoard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.txtOk, R.id.txtCancel, R.id.imgDropdownCategory, R.id.imgDropdownSubCategory, R.id.imgDropdownColor, R.id.imgDropdownOwner, R.id.rlMainLayout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlMainLayout:
                hideFocus();
                break;
            case R.id.txtOk:
                Intent intent = new Intent();
                // The description is read from the edit box at click time rather than from the
                // description field, so the user's edits are what gets returned.
                intent.putExtra("description", edtDescription.getText().toString().trim());
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("subCategoryId", subCategoryId);
                intent.putExtra("ownerId", ownerId);
                intent.putExtra("colorId", colorId);
                // Returning the lists lets a later launch that passes them back in take the
                // no-fetch branch of initComponent.
                intent.putExtra("categoryArrayList",categoryArrayList);
                intent.putExtra("colorArrayList",colorArrayList);
                intent.putExtra("ownerArrayList",ownerArrayList);

                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.txtCancel:
                // Cancel returns no ids or description, only the lists, so any lists fetched
                // during this visit still reach the caller.
                intent = new Intent();
                intent.putExtra("categoryArrayList",categoryArrayList);
                intent.putExtra("colorArrayList",colorArrayList);
                intent.putExtra("ownerArrayList",ownerArrayList);
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.imgDropdownCategory:
                // An empty adapter means the list has not arrived yet or the server sent none, so
                // a message is shown instead of an empty drop-down.
                if (categoryAutoAdapter.getCount() > 0) {
                    autoCategory.showDropDown();
                } else {
                    DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), null);
                }
                break;
            case R.id.imgDropdownSubCategory:
                if (subcategoryAutoAdapter.getCount() > 0) {
                    autoSubCategory.showDropDown();
                } else {
                    // With category text present, an empty subcategory list gets no_data_found;
                    // with nothing typed in the category field, the user gets
                    // please_select_category instead.
                    if(autoCategory.getText().toString().trim().length() > 0) {
                        DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), null);
                    }else {
                        DialogUtils.showFailureDialog(this, getString(R.string.please_select_category), null);
                    }
                }
                break;
            case R.id.imgDropdownColor:
                if (colorAutoAdapter.getCount() > 0) {
                    autoColor.showDropDown();
                } else {
                    DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), null);
                }
                break;
            case R.id.imgDropdownOwner:
                if (ownerAutoAdapter.getCount() > 0) {
                    autoOwner.showDropDown();
                } else {
                    DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), null);
                }
                break;
            default:
                // Ids not listed above are passed on to BaseActivity's handling.
                super.onClick(view);
                break;
        }
    }

    private void requestForSkuCategory() {
        // The loading dialog opened here stays up through the color and owner requests; it is
        // closed in parseOwnerList or when any step of the chain fails.
        showLoadingDialog(getString(R.string.loading), false);
        SkuCategoryListRequest skuCategoryListRequest = new SkuCategoryListRequest();
        // Credentials are read from stored preferences on each request; every request in this
        // class sends the same module and page names.
        skuCategoryListRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        skuCategoryListRequest.message = "";
        skuCategoryListRequest.moduleName = "SKU_Mobile";
        skuCategoryListRequest.pageName = "SKUDetail_Mobile";
        skuCategoryListRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody body = new RequestBody();
        body.setSkuCategoryListRequest(skuCategoryListRequest);

        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);

        // The shared endpoint builds the call from the envelope; WSClient.request runs it and
        // reports back to this activity under REQ_SKU_CATEGORY_LIST.
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestSKUCategoryList(envelope);

        new WSClient();
        WSClient.request(this, WSUtils.REQ_SKU_CATEGORY_LIST, call, this);
    }

    /**
     * Every call site passes true. parseSubCategoryList hides the dialog.
     */
    private void requestForSkuSubCategory(boolean isloading) {
        if(isloading) {
            showLoadingDialog(getString(R.string.loading), false);
        }
        SKUSubCategoriesBySKUCategoryRequest skuSubCategoriesBySKUCategoryRequest = new SKUSubCategoriesBySKUCategoryRequest();
        skuSubCategoriesBySKUCategoryRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        skuSubCategoriesBySKUCategoryRequest.message = "";
        skuSubCategoriesBySKUCategoryRequest.moduleName = "SKU_Mobile";
        skuSubCategoriesBySKUCategoryRequest.pageName = "SKUDetail_Mobile";
        skuSubCategoriesBySKUCategoryRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        // The current categoryId decides which subcategories come back, so callers set categoryId
        // before calling this.
        skuSubCategoriesBySKUCategoryRequest.skuCategoryID = categoryId;

        RequestBody body = new RequestBody();
        body.setSkuSubCategoriesBySKUCategoryRequest(skuSubCategoriesBySKUCategoryRequest);

        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestSKUSubCategoriesBySKUCategory(envelope);

        new WSClient();
        WSClient.request(this, WSUtils.REQ_SKU_SUBCATEGORY_LIST, call, this);
    }

    /**
     * No loading dialog is opened here: the only caller is parseSkuCategory, which runs while the
     * dialog from requestForSkuCategory is still showing.
     */
    private void requestForColorList() {
        ColorListRequest colorListRequest = new ColorListRequest();
        colorListRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        colorListRequest.message = "";
        colorListRequest.moduleName = "SKU_Mobile";
        colorListRequest.pageName = "SKUDetail_Mobile";
        colorListRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody body = new RequestBody();
        body.setColorListRequest(colorListRequest);

        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestColorList(envelope);

        new WSClient();
        WSClient.request(this, WSUtils.REQ_COLOR_LIST, call, this);
    }

    /**
     * Last request of the fetch chain, called only from parseColorList, again under the dialog
     * opened for the category request.
     */
    private void requestForOwnerList() {
        OwnerListRequest ownerListRequest = new OwnerListRequest();
        ownerListRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        ownerListRequest.message = "";
        ownerListRequest.moduleName = "SKU_Mobile";
        ownerListRequest.pageName = "SKUDetail_Mobile";
        ownerListRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody body = new RequestBody();
        body.setOwnerListRequest(ownerListRequest);

        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(body);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestOwnerList(envelope);

        new WSClient();
        WSClient.request(this, WSUtils.REQ_OWNER_LIST, call, this);
    }

    @Override
    public void successResponse(int requestCode, Object object) {
        // The request code given to WSClient.request selects the parser; any other code is
        // ignored.
        switch (requestCode) {
            case WSUtils.REQ_SKU_CATEGORY_LIST:
                parseSkuCategory(object);
                break;
            case WSUtils.REQ_SKU_SUBCATEGORY_LIST:
                parseSubCategoryList(object);
                break;
            case WSUtils.REQ_COLOR_LIST:
                parseColorList(object);
                break;
            case WSUtils.REQ_OWNER_LIST:
                parseOwnerList(object);
                break;
        }
    }

    private void parseSkuCategory(Object object) {
        // The reply arrives as a String and is parsed by the response type; an empty message means
        // success, and any text is treated as an error to show.
        SKUCategoryListResponse skuCategoryListResponse = new SKUCategoryListResponse(((String) object));
        if (TextUtils.isEmpty(skuCategoryListResponse.message)) {
            categoryArrayList = skuCategoryListResponse.commonArrayList;
            categoryAutoAdapter = new CommonAutoCompleteAdapter(this,categoryArrayList);
            autoCategory.setAdapter(categoryAutoAdapter);
            autoCategory.setThreshold(1);
            // The color list is requested only after a successful category reply; on failure the
            // chain stops here and color and owner stay empty.
            requestForColorList();
        } else {
            hideLoadingDialog();
            StaticUtils.showToast(this, skuCategoryListResponse.message);
        }
    }

    private void parseColorList(Object object) {
        ColorListResponse colorListResponse = new ColorListResponse(((String) object));
        if (TextUtils.isEmpty(colorListResponse.message)) {
            colorArrayList = colorListResponse.commonArrayList;
            colorAutoAdapter = new CommonAutoCompleteAdapter(this,colorArrayList);
            autoColor.setAdapter(colorAutoAdapter);
            autoColor.setThreshold(1);
            requestForOwnerList();
        } else {
            hideLoadingDialog();
            StaticUtils.showToast(this, colorListResponse.message);
        }
    }

    /**
     * Ends the fetch chain: the dialog is hidden whatever the reply, and on success setData fills
     * the fields from the freshly loaded lists.
     */
    private void parseOwnerList(Object object) {
        hideLoadingDialog();
        OwnerListResponse response = new OwnerListResponse(((String) object));
        if (TextUtils.isEmpty(response.message)) {
            ownerArrayList = response.commonArrayList;
            ownerAutoAdapter = new CommonAutoCompleteAdapter(this,ownerArrayList);
            autoOwner.setAdapter(ownerAutoAdapter);
            autoOwner.setThreshold(1);
            setData();
        } else {
            hideLoadingDialog();
            StaticUtils.showToast(this, response.message);
        }
    }

    /**
     * The reply replaces the subcategory adapter. If a subcategory id was already chosen, for
     * example one passed in by the caller, its name is shown once it is found in the new list.
     */
    private void parseSubCategoryList(Object object) {
        hideLoadingDialog();
        SKUSubCategoriesBySKUCategoryResponse response = new SKUSubCategoriesBySKUCategoryResponse(((String) object));
        if (TextUtils.isEmpty(response.message)) {
            subcategoryAutoAdapter = new CommonAutoCompleteAdapter(this,response.commonArrayList);
            autoSubCategory.setAdapter(subcategoryAutoAdapter);
            autoSubCategory.setThreshold(1);
            if(!subCategoryId.equals("0")) {
                ArrayList<Common> commonArrayList = subcategoryAutoAdapter.getCommonArrayList();
                index = StaticUtils.getIndexPos(subCategoryId,commonArrayList);
                if(index >= 0) {
                    autoSubCategory.setText(commonArrayList.get(index).name);
                }
            }
        } else {
            StaticUtils.showToast(this, response.message);
        }
    }

    /**
     * Looks up each non-"0" id in its adapter's list and shows the matching name; an id that is
     * not found leaves the field unchanged. Example: categoryId "7" found at position 2 puts that
     * item's name into autoCategory.
     */
    private void setData() {
        edtDescription.setText(description);

        if(!categoryId.equals("0")) {
            ArrayList<Common> commonArrayList = categoryAutoAdapter.getCommonArrayList();
            index = StaticUtils.getIndexPos(categoryId,commonArrayList);
            if(index >= 0) {
                autoCategory.setText(commonArrayList.get(index).name);
            }
        }

        if(!ownerId.equals("0")) {
            ArrayList<Common> commonArrayList = ownerAutoAdapter.getCommonArrayList();
            index = StaticUtils.getIndexPos(ownerId,commonArrayList);
            if(index >= 0) {
                autoOwner.setText(commonArrayList.get(index).name);
            }
        }

        if(!colorId.equals("0")) {
            ArrayList<Common> commonArrayList = colorAutoAdapter.getCommonArrayList();
            index = StaticUtils.getIndexPos(colorId,commonArrayList);
            if(index >= 0) {
                autoColor.setText(commonArrayList.get(index).name);
            }
        }

        // On a first pass the subcategory adapter is still the empty one from initComponent, so
        // this lookup fails; the name is then shown later by parseSubCategoryList.
        if(!subCategoryId.equals("0")) {
            ArrayList<Common> commonArrayList = subcategoryAutoAdapter.getCommonArrayList();
            index = StaticUtils.getIndexPos(subCategoryId,commonArrayList);
            if(index >= 0) {
                autoSubCategory.setText(commonArrayList.get(index).name);
            }else {
                // Subcategories are not loaded yet; fetch them for the selected category
                requestForSkuSubCategory(true);
            }
        } else if(!categoryId.equals("0")) {
            // With a category but no subcategory chosen, the list is still loaded so the
            // subcategory drop-down has entries to offer.
            requestForSkuSubCategory(true);
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable throwable) {
        // Every failed request ends here, so a failure partway through the chain also closes the
        // loading dialog and leaves the later lists unloaded.
        hideLoadingDialog();
        StaticUtils.showToast(this, throwable.getMessage());
    }

    // Back is ignored; the dialog is closed only through OK or Cancel
    @Override
    public void onBackPressed() {

    }

    @Override
    public void noInternetConnection(int id) {
        // Like errorResponse, this closes any loading dialog, so an offline fetch chain does not
        // leave the screen blocked.
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
    }
}
