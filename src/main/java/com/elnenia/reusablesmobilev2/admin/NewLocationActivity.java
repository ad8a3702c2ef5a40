/*
 * Runs a form screen that creates a new location or edits an existing one, then submits it to a
 * web service. onCreate reads the intent extras and then initComponent, which wires the listeners
 * and starts a chain of requests: category list, then country list, then, only when editing, the
 * location detail, and finally the states of the loaded country. One loading dialog covers the
 * whole chain and is hidden by whichever parser ends it. The chosen category, country and state
 * ids live in fields that item clicks set and text edits clear. The submit button is enabled only
 * while checkValidation returns an empty string. Every web service reply comes back through
 * successResponse, errorResponse or noInternetConnection, keyed by the request type.
 */
package com.elnenia.reusablesmobilev2.admin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.CommonAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.functional.BaseActivity;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.AddNewLocationRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.CountriesListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.LocationCategoryListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.LocationDetailRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.StatesListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.UpdateLocationRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.CountriesListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.LocationCategoryListResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.LocationDetailResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.StateListResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Acts as its own IParseListener: each WSClient call passes this, so replies for all six request
 * types arrive in the callbacks at the bottom of the class and are routed by their WSUtils code.
 */
public class NewLocationActivity extends BaseActivity implements IParseListener {

    @BindView(R.id.edtLocationName)
    AppEditText edtLocationName;

    @BindView(R.id.autoCategory)
    AppAutoCompleteTextView autoCategory;

    @BindView(R.id.edtAddressLine1)
    AppEditText edtAddressLine1;

    @BindView(R.id.edtAddressLine2)
    AppEditText edtAddressLine2;

    @BindView(R.id.autoCountry)
    AppAutoCompleteTextView autoCountry;

    @BindView(R.id.autoState)
    AppAutoCompleteTextView autoState;

    @BindView(R.id.edtCity)
    AppEditText edtCity;

    @BindView(R.id.edtZipcode)
    AppEditText edtZipcode;

    @BindView(R.id.txtSubmit)
    AppTextView txtSubmit;

    @BindView(R.id.txtLable)
    AppTextView txtLable;

    /**
     * initComponent sets these to empty placeholders, and the parse methods replace them with
     * adapters built from the server lists. Only the replacements are attached to the views
     * through setAdapter.
     */
    private CommonAutoCompleteAdapter countryAutoAdapter;
    private CommonAutoCompleteAdapter stateAutoAdapter;
    private CommonAutoCompleteAdapter categoryAutoAdapter;
    /**
     * Set by parseLocationDetail and read by requestForUpdateLocation, which copies the location
     * fields that this form does not show back into the update request.
     */
    private LocationDetailResponse locationDetailResponse;

    /**
     * Each of the three selection ids is empty until an item is picked from its dropdown. The
     * matching text watcher resets it to "" on every edit, so text the user typed without picking
     * never counts as a selection.
     */
    private String countryId = "";
    private String stateId = "";
    private String categoryId = "";
    /**
     * An empty value or "0" means create mode; any other value means edit mode. performSubmit,
     * parseCountryList and parseAddLocation all test it the same way.
     */
    private String locationId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_location);
        ButterKnife.bind(this);

        // Must run before initComponent: the request chain started there reads locationId later,
        // in parseCountryList, to decide whether to load the location detail.
        getIntentData();
        initComponent();
        initializeEMDKAndDisableScanner();
    }

    private void getIntentData() {
        // Edit mode needs the "locationId" extra. The label is changed only in that case and uses
        // the "locationName" extra. Without the extra, locationId stays "" and the screen creates
        // a new location.
        if (getIntent() != null && getIntent().hasExtra("locationId")) {
            locationId = getIntent().getStringExtra("locationId");
            txtLable.setText(getString(R.string.location) + ": " + getIntent().getStringExtra("locationName"));

        }
    }

    private void initComponent() {
        initTopbar();
        // Placeholders keep the dropdown-icon checks in onClick from hitting a null adapter before
        // the lists arrive. Until then their lists are empty, so those checks show the no-data
        // dialog.
        countryAutoAdapter = new CommonAutoCompleteAdapter(this, new ArrayList<Common>());
        stateAutoAdapter = new CommonAutoCompleteAdapter(this, new ArrayList<Common>());
        categoryAutoAdapter = new CommonAutoCompleteAdapter(this, new ArrayList<Common>());

        autoCountry.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        autoState.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        edtLocationName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int st, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setEnableDisableButton();
            }
        });

        edtAddressLine1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int st, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setEnableDisableButton();
            }
        });

        edtCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int st, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setEnableDisableButton();
            }
        });

        edtZipcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int st, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setEnableDisableButton();
            }
        });

        // The three autocomplete watchers only clear their id and do not refresh the button, so
        // the button can stay enabled after such an edit. This is why performSubmit validates
        // again.
        autoCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int st, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                countryId = "";
            }
        });

        autoState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int st, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                stateId = "";
            }
        });

        autoCategory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int st, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                categoryId = "";
            }
        });

        // When an item is picked, the view replaces its text before calling this listener. The
        // watcher therefore clears countryId first, and the value set here is the one that
        // survives.
        autoCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is looked up in getCommonArrayList of the same adapter that feeds
                // this dropdown.
                countryId = ((Common) countryAutoAdapter.getCommonArrayList().get(position)).id;
                // Moves the cursor to the start of the chosen text.
                autoCountry.setSelection(0);
                // Fetches the chosen country's states with a loading dialog. parseStateList later
                // swaps in the new state adapter and hides the dialog.
                requestForStateList(true, countryId);
                autoState.requestFocus();
                setEnableDisableButton();
            }
        });

        autoState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same pattern as the country pick: the text is replaced, the watcher clears
                // stateId, and then the picked id is stored here.
                stateId = ((Common) stateAutoAdapter.getCommonArrayList().get(position)).id;
                autoState.setSelection(0);
                edtCity.requestFocus();
                setEnableDisableButton();
            }
        });

        autoCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a category moves focus back to the location name field, the first field
                // that validation checks after category.
                categoryId = ((Common) categoryAutoAdapter.getCommonArrayList().get(position)).id;
                autoCategory.setSelection(0);
                edtLocationName.requestFocus();
                setEnableDisableButton();
            }
        });

        // All three autocomplete fields call the same checkSelection when they lose focus, and
        // that method looks at the ids in a fixed order rather than at the field that lost focus.
        autoCountry.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkSelection();
                }
            }
        });
        autoState.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkSelection();
                }
            }
        });
        autoCategory.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkSelection();
                }
            }
        });
        requestForCategoryList();
    }

    /**
     * Blanks at most one field: the first of category, country or state whose id is empty. For
     * example, if categoryId is "" and the user leaves the country field with typed text "Fr", the
     * category text is cleared and "Fr" stays until focus leaves again with categoryId set.
     */
    private void checkSelection() {
        if (TextUtils.isEmpty(categoryId)) {
            autoCategory.setText("");
        } else if (TextUtils.isEmpty(countryId)) {
            autoCountry.setText("");
        } else if (TextUtils.isEmpty(stateId)) {
            autoState.setText("");
        }
    }

    /**
     * Enables the button exactly when checkValidation returns "", meaning every required field and
     * every selection id is filled.
     */
    private void setEnableDisableButton() {
        String errorMessage = checkValidation();
        txtSubmit.setEnabled(TextUtils.isEmpty(errorMessage));
    }

    /**
     * Tapping the main layout hides the keyboard. Each dropdown icon opens its list, or shows a
     * no-data dialog when that list is empty. Any id not listed here falls through to
     * BaseActivity.onClick.
     */
    @OnClick({R.id.imgDropdownCountry, R.id.imgDropdownState, R.id.imgDropdownCategory, R.id.txtSubmit, R.id.rlMainLayout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(this);
                break;
            case R.id.txtSubmit:
                performSubmit();
                break;
            case R.id.imgDropdownCountry:
                // Tests the adapter's getCommonArrayListAll size. Before the country list response
                // arrives this is the empty placeholder, so the failure dialog appears instead of
                // a dropdown.
                if (countryAutoAdapter.getCommonArrayListAll().size() > 0) {
                    autoCountry.showDropDown();
                } else {
                    // The scanner is stopped while the failure dialog is up, and started again
                    // only from the dialog's button handler below.
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(NewLocationActivity.this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.imgDropdownState:
                if (stateAutoAdapter.getCommonArrayListAll().size() > 0) {
                    autoState.showDropDown();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(NewLocationActivity.this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            case R.id.imgDropdownCategory:
                if (categoryAutoAdapter.getCommonArrayListAll().size() > 0) {
                    autoCategory.showDropDown();
                } else {
                    stopZebraScanner();
                    DialogUtils.showFailureDialog(NewLocationActivity.this, getString(R.string.no_data_found), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startZebraScanner();
                        }
                    });
                }
                break;
            default:
                // Any other bound id is handled by BaseActivity.
                super.onClick(view);
        }
    }

    /**
     * Validation runs again here because the button state can lag behind, for example after a
     * focus change clears a field. An empty or "0" locationId means a new location; anything else
     * means an update.
     */
    private void performSubmit() {
        String errorMessage = checkValidation();
        if (TextUtils.isEmpty(errorMessage)) {
            if (TextUtils.isEmpty(locationId) || locationId.equals("0"))
                requestForSaveLocation();
            else
                requestForUpdateLocation();
        } else
            DialogUtils.showFailureDialog(this, errorMessage, null);
    }

    private String checkValidation() {
        // The category message is returned only when every other field is valid
        String errorMessage = "";
        // A category counts only when both the text and categoryId are present; text alone fails.
        if (autoCategory.getText().toString().trim().length() == 0 || TextUtils.isEmpty(categoryId))
            errorMessage = getString(R.string.please_select_category);

        if (edtLocationName.getText().toString().trim().length() == 0)
            errorMessage = getString(R.string.please_enter_location_name);

        else if (edtAddressLine1.getText().toString().trim().length() == 0)
            errorMessage = getString(R.string.please_enter_address_line);

        else if (autoCountry.getText().toString().trim().length() == 0 || TextUtils.isEmpty(countryId))
            errorMessage = getString(R.string.please_select_country);

        else if (autoState.getText().toString().trim().length() == 0 || TextUtils.isEmpty(stateId))
            errorMessage = getString(R.string.please_select_state);

        else if (edtCity.getText().toString().trim().length() == 0)
            errorMessage = getString(R.string.please_enter_city);

        else if (edtZipcode.getText().toString().trim().length() == 0)
            errorMessage = getString(R.string.please_enter_zip_code);

        return errorMessage;
    }

    //WS Request

    private void requestForCategoryList() {
        // This loading dialog stays open across the category list, the country list and, in edit
        // mode, the detail and state requests. The parser that ends the chain or reports a failure
        // hides it.
        showLoadingDialog(getString(R.string.loading), false);
        LocationCategoryListRequest request = new LocationCategoryListRequest();
        // Every request in this class carries the same access code and user name, read from
        // AppPreferences under the keys "ACCESS_ID" and "USER_NAME".
        request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "Location_Mobile";
        request.pageName = "LocationDetail_Mobile";
        request.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody body = new RequestBody();
        body.setLocationCategoryListRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);

        // The Call comes from the shared endpoint in GlobalContext. WSClient runs it and reports
        // back to this activity with REQ_LOCATION_CATEGORY_LIST, which successResponse uses to
        // route the reply.
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestLocationCategoryList(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(this, WSUtils.REQ_LOCATION_CATEGORY_LIST, call, this);
    }

    /**
     * Opens no dialog of its own, because it is only called from parseLocationCategoryList while
     * the category request's dialog is still showing.
     */
    private void requestForCountryList() {
        CountriesListRequest request = new CountriesListRequest();
        request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "Location_Mobile";
        request.pageName = "LocationDetail_Mobile";
        request.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody body = new RequestBody();
        body.setCountriesRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestCountriesList(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(this, WSUtils.REQ_COUNTRY_LIST, call, this);
    }

    /**
     * needToShowProgress is true when a country is picked from the list, and false from
     * parseLocationDetail, where the chain's dialog is already open. parseStateList hides the
     * dialog in both cases.
     */
    private void requestForStateList(boolean needToShowProgress, String countryId) {
        if (needToShowProgress)
            showLoadingDialog(getString(R.string.loading), false);
        StatesListRequest request = new StatesListRequest();
        request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        request.message = "";
        request.moduleName = "Location_Mobile";
        request.pageName = "LocationDetail_Mobile";
        request.countryID = countryId;
        request.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody body = new RequestBody();
        body.setStatesByCountryRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestStatesList(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(this, WSUtils.REQ_STATE_LIST, call, this);
    }

    /**
     * Only called from performSubmit in create mode. The location name is sent as companyName with
     * companyId "0". The category is sent both as its visible text and as categoryId.
     */
    private void requestForSaveLocation() {
        showLoadingDialog(getString(R.string.loading), false);

        AddNewLocationRequest request = new AddNewLocationRequest();
        request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        request.companyId = "0";
        request.companyName = edtLocationName.getText().toString().trim();
        request.companyShortName = "";
        request.companyCode = "";
        request.addressLine1 = edtAddressLine1.getText().toString().trim();
        request.addressLine2 = edtAddressLine2.getText().toString().trim();
        request.city = edtCity.getText().toString().trim();
        request.stateId = stateId;
        request.zipCode = edtZipcode.getText().toString().trim();
        request.countryId = countryId;
        request.xCoordinate = "";
        request.yCoordinate = "";
        request.category = autoCategory.getText().toString().trim();
        // Because this method only runs when locationId is empty or "0", this test evaluates to
        // "true" on every path through this class.
        if (TextUtils.isEmpty(locationId) || locationId.equals("0"))
            request.isCreateLocation = "true";
        else
            request.isCreateLocation = "false";
        request.locationCategoryId = categoryId;
        // The request's locationId comes from the "LOCATION_ID" preference, not from the
        // locationId field of this activity.
        request.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");
        request.message = "";
        request.moduleName = "Location_Mobile";
        request.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody body = new RequestBody();
        body.setAddNewLocationRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestAddNewlocation(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(this, WSUtils.REQ_ADD_LOCATION, call, this);
    }

    /**
     * Called from parseCountryList in edit mode with the chain's dialog still open, so it shows
     * none. Its reply fills the form and is kept in locationDetailResponse.
     */
    private void requestForGetLocationDetail() {
        LocationDetailRequest request = new LocationDetailRequest();
        request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        request.message = "";
        request.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        request.locationId = locationId;
        request.moduleName = "Location_Mobile";
        request.pageName = "LocationDetail_Mobile";

        RequestBody body = new RequestBody();
        body.setLocationDetailRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestLocationDetail(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(this, WSUtils.REQ_LOCATION_DETAIL, call, this);
    }

    /**
     * Merges the edited form fields with values kept from locationDetailResponse, such as the
     * short name, code, phone number, coordinates, region, email, notes, colour and active flag.
     * Those values are sent back as they were loaded.
     */
    private void requestForUpdateLocation() {
        showLoadingDialog(getString(R.string.loading), false);

        UpdateLocationRequest request = new UpdateLocationRequest();
        request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        // The location id comes from the loaded detail response rather than from the intent extra.
        request.locationId = locationDetailResponse.locationId;
        request.companyId = locationDetailResponse.companyId;
        request.locationName = edtLocationName.getText().toString().trim();
        request.locationShortName = locationDetailResponse.locationShortName;
        request.locationCode = locationDetailResponse.locationCode;
        request.addressLine1 = edtAddressLine1.getText().toString().trim();
        request.addressLine2 = edtAddressLine2.getText().toString().trim();
        request.city = edtCity.getText().toString().trim();
        request.stateId = stateId;
        request.zipCode = edtZipcode.getText().toString().trim();
        request.countryId = countryId;
        request.phoneNumber = locationDetailResponse.phoneNumber;
        request.xCoordinate = locationDetailResponse.xCoordinate;
        request.yCoordinate = locationDetailResponse.yCoordinate;
        request.regionID = locationDetailResponse.regionId;
        request.email = locationDetailResponse.email;
        request.notes = locationDetailResponse.notes;
        request.privateNotes = locationDetailResponse.privateNotes;
        request.colorCode = locationDetailResponse.colorCode;
        request.isActive = locationDetailResponse.isActive;
        request.message = "";
        request.moduleName = "Location_Mobile";
        request.userName = AppPreferences.getInstance(this).getString("USER_NAME");

        RequestBody body = new RequestBody();
        body.setUpdateLocationRequest(request);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);

        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestUpdateLocation(requestEnvelope);
        WSClient wsClient = new WSClient();
        wsClient.request(this, WSUtils.REQ_LOCATION_UPDATE, call, this);
    }

    // WS Response

    @Override
    public void successResponse(int responseType, Object response) {

        // Both add and update replies go through parseAddLocation. Every parser casts the response
        // to String before building its response model.
        switch (responseType) {
            case WSUtils.REQ_COUNTRY_LIST:
                parseCountryList(response);
                break;

            case WSUtils.REQ_STATE_LIST:
                parseStateList(response);
                break;

            case WSUtils.REQ_ADD_LOCATION:
            case WSUtils.REQ_LOCATION_UPDATE:
                parseAddLocation(response);
                break;

            case WSUtils.REQ_LOCATION_DETAIL:
                parseLocationDetail(response);
                break;

            case WSUtils.REQ_LOCATION_CATEGORY_LIST:
                parseLocationCategoryList(response);
                break;

        }
    }

    /**
     * An empty message means success. Threshold 1 makes suggestions appear after one typed
     * character. Only on success does the chain continue to the country list; on failure it stops,
     * the dialog is hidden and the message is shown.
     */
    private void parseLocationCategoryList(Object response) {
        LocationCategoryListResponse locationResponse = new LocationCategoryListResponse((String) response);
        if (TextUtils.isEmpty(locationResponse.message)) {
            categoryAutoAdapter = new CommonAutoCompleteAdapter(this, locationResponse.commonArrayList);
            autoCategory.setAdapter(categoryAutoAdapter);
            autoCategory.setThreshold(1);
            requestForCountryList();
        } else {
            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, locationResponse.message, null);
        }
    }

    /**
     * In edit mode the chain continues to the location detail with the dialog still open. In
     * create mode the chain ends here and the dialog is hidden.
     */
    private void parseCountryList(Object response) {
        CountriesListResponse countriesListResponse = new CountriesListResponse((String) response);
        if (TextUtils.isEmpty(countriesListResponse.message)) {
            countryAutoAdapter = new CommonAutoCompleteAdapter(this, countriesListResponse.commonArrayList);
            autoCountry.setAdapter(countryAutoAdapter);
            autoCountry.setThreshold(1);
            if (!TextUtils.isEmpty(locationId) && !locationId.equals("0"))
                requestForGetLocationDetail();
            else
                hideLoadingDialog();
        } else {
            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, countriesListResponse.message, null);
        }
    }

    private void parseStateList(Object response) {
        // Hidden before parsing, because this parser ends both the country-pick request and the
        // edit-mode chain, and both leave a dialog open.
        hideLoadingDialog();
        StateListResponse stateListResponse = new StateListResponse((String) response);
        if (TextUtils.isEmpty(stateListResponse.message)) {
            stateAutoAdapter = new CommonAutoCompleteAdapter(this, stateListResponse.commonArrayList);
            autoState.setAdapter(stateAutoAdapter);
            autoState.setThreshold(1);
        } else {
            DialogUtils.showFailureDialog(this, stateListResponse.message, null);
        }
    }

    /**
     * The success text and the button action both depend on the mode. In edit mode the button
     * sends the "com.elnenia.UPDATE_LIST" broadcast and leaves the screen. In create mode it
     * clears the form for the next entry and keeps locationId empty.
     */
    private void parseAddLocation(Object response) {
        hideLoadingDialog();
        CommonResponse addLocationResponse = new CommonResponse((String) response);
        if (TextUtils.isEmpty(addLocationResponse.message)) {
            // The location name is formatted into either success_update_location or
            // success_new_location.
            DialogUtils.showSuccessDialog(this,
                    !TextUtils.isEmpty(locationId) && !locationId.equals("0") ?
                            String.format(getString(R.string.success_update_location), edtLocationName.getText().toString().trim()) :
                            String.format(getString(R.string.success_new_location), edtLocationName.getText().toString().trim()),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(locationId) && !locationId.equals("0")) {
                                Intent intent = new Intent("com.elnenia.UPDATE_LIST");
                                sendBroadcast(intent);
                                onBackPressed();
                            } else {
                                clearData();
                            }
                        }
                    });

        } else {
            DialogUtils.showFailureDialog(this, addLocationResponse.message, null);
        }
    }

    private void parseLocationDetail(Object response) {
        // The response is stored before its message is checked, so requestForUpdateLocation can
        // later read it.
        locationDetailResponse = new LocationDetailResponse((String) response);
        if (TextUtils.isEmpty(locationDetailResponse.message)) {
            // Each setText fires that field's watcher, which clears the matching id. Every id is
            // therefore assigned after its setText: setText(categoryName) first sets categoryId to
            // "", then the next line restores it from the response. Reversing the two lines would
            // leave the id empty.
            autoCategory.setText(locationDetailResponse.categoryName);
            categoryId = locationDetailResponse.categoryId;
            edtLocationName.setText(locationDetailResponse.locationName);
            edtAddressLine1.setText(locationDetailResponse.addressLine1);
            if (!TextUtils.isEmpty(locationDetailResponse.addressLine2))
                edtAddressLine2.setText(locationDetailResponse.addressLine2);
            autoCountry.setText(locationDetailResponse.countryName);
            // Reads the response field counterId as the country id.
            countryId = locationDetailResponse.counterId;
            autoState.setText(locationDetailResponse.stateName);
            stateId = locationDetailResponse.stateId;
            edtCity.setText(locationDetailResponse.city);
            // This setText is the last one made, and its watcher runs setEnableDisableButton once
            // all three ids are set. The button therefore reflects the loaded data; the earlier
            // watcher calls saw empty ids and left it disabled.
            edtZipcode.setText(locationDetailResponse.zipCode);
            // Loads the states for the loaded country without opening a new dialog. parseStateList
            // closes the one still open from the chain.
            requestForStateList(false, countryId);

        } else {
            hideLoadingDialog();
            DialogUtils.showFailureDialog(this, locationDetailResponse.message, null);
        }
    }

    /**
     * Each setText("") fires the watchers: the autocomplete fields clear their ids, and the plain
     * fields re-run validation, so the submit button ends up disabled. locationId is untouched, so
     * the screen stays in create mode.
     */
    private void clearData() {
        autoCategory.setText("");
        autoCountry.setText("");
        autoState.setText("");
        edtLocationName.setText("");
        edtAddressLine1.setText("");
        edtAddressLine2.setText("");
        edtCity.setText("");
        edtZipcode.setText("");
    }

    @Override
    public void errorResponse(int responseType, Throwable throwable) {
        // Used for every request type. Hiding the dialog here also ends the load chain, since no
        // later request is made after an error.
        hideLoadingDialog();
        DialogUtils.showFailureDialog(this, throwable.getMessage(), null);
    }

    @Override
    public void noInternetConnection(int responseType) {
        hideLoadingDialog();
        // Unlike the other failures, this path shows a toast instead of a dialog.
        StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
    }

}
