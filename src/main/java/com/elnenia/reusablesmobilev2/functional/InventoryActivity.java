/*
 * Records an inventory movement for one SKU. The form keeps two pieces of state, skuId and
 * partNumber, both set when a suggestion is picked. skuId is what validation checks and what the
 * request carries; partNumber labels the counter row and the result dialogs. Submit runs
 * checkValidation and then requestForInventoryMovement. The reply returns through successResponse,
 * errorResponse or noInternetConnection, keyed by request code. The suggestions come from a
 * REQ_SKU_LIST reply that fills the GlobalContext cache, so reopening the screen reuses that cache
 * without a request.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.SKUListSerializedDescriptionAdapter;
import com.elnenia.reusablesmobilev2.models.SKU;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.InventoryMovementRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.SKUListSerializedDescriptionRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.SKUListSerializedDescriptionResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Inventory movement: a SKU picked from the cached SKU list, a quantity, notes and a virtual flag
 * go out as one InventoryMovement request (192). Offline the request body is stored under module
 * INVENTORY_MOVEMENT and OfflineUploadActivity sends it later.
 */
public class InventoryActivity extends BaseActivity {

    /**
     * Filled by InventoryActivity_ViewBinding when ButterKnife.bind runs in onCreate; null before
     * that.
     */
    @BindView(R.id.autoSku) AppAutoCompleteTextView autoSku;
    @BindView(R.id.edtQuantity) AppEditText edtQuantity;
    @BindView(R.id.edtNotes) AppEditText edtNotes;
    @BindView(R.id.checkboxVirtual) CheckBox checkboxVirtual;

    /**
     * Created in both branches of initComponent, so onClick's dropdown check can call
     * getSkuArrayList without a null check. It is attached to autoSku only by setSKUAdapter.
     */
    private SKUListSerializedDescriptionAdapter skuAutoCompleteAdapter;

    /**
     * skuId is reset on every edit, partNumber only by the next pick. Since submit requires a
     * non-empty skuId, both values come from the same pick whenever a request is built.
     */
    private String skuId = "", partNumber = "";

    /**
     * setContentView must come before ButterKnife.bind, which finds the views in that layout.
     * Binding must come before initComponent, which uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory);
        ButterKnife.bind(this);
        initComponent();
        initializeEMDKAndDisableScanner();
    }

    private void initComponent() {
        initTopbar();
        showCounter(StaticUtils.INVENTORY_MOVEMENT);

        autoSku.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Any edit drops the picked id; picking a suggestion sets it again afterwards.
            @Override
            public void afterTextChanged(Editable editable) {
                skuId = "";
            }
        });
        autoSku.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                SKU sku = skuAutoCompleteAdapter.getSkuArrayList().get(position);
                skuId = sku.skuId;
                partNumber = sku.partNumber;
                // Moves the cursor to the start so the beginning of a long suggestion is visible,
                // then moves focus on to quantity.
                autoSku.setSelection(0);
                edtQuantity.requestFocus();
            }
        });

        // The SKU list is cached in GlobalContext (offline it comes from the stored reply). It is
        // fetched only when missing or empty and the device is online.
        if (GlobalContext.getInstance().getSkuArrayList() == null || GlobalContext.getInstance().getSkuArrayList().size() == 0) {
            // An empty adapter lets later code query it. When offline it stays empty, and the
            // dropdown button then reports no data.
            skuAutoCompleteAdapter = new SKUListSerializedDescriptionAdapter(this, new ArrayList<SKU>());
            if (!pref.getBoolean("IS_OFFLINE")) {
                // The reply goes to parseSKUList, which fills the cache and calls setSKUAdapter.
                requestForSkuListing();
            }
        } else {
            setSKUAdapter();
        }
    }

    private void setSKUAdapter() {
        skuAutoCompleteAdapter = new SKUListSerializedDescriptionAdapter(this, GlobalContext.getInstance().getSkuArrayList());
        autoSku.setAdapter(skuAutoCompleteAdapter);
        // Threshold 1 starts suggesting after the first typed character.
        autoSku.setThreshold(1);
    }

    /**
     * Returns "" when the form is valid, otherwise the first failing check's message.
     */
    private String checkValidation() {
        // Checks run in order and stop at the first failure. For example, SKU text typed but never
        // picked leaves skuId empty, so that message is returned before quantity is looked at.
        if (autoSku.getText().toString().trim().length() == 0) {
            return getString(R.string.please_enter_sku);
        } else if (TextUtils.isEmpty(skuId)) {
            // Text that was never picked from the list is wiped so the user has to pick again.
            // Clearing it also fires afterTextChanged, which keeps skuId empty.
            autoSku.setText("");
            autoSku.requestFocus();
            return getString(R.string.please_select_valid_sku);
        } else if (edtQuantity.getText().toString().trim().length() == 0) {
            edtQuantity.requestFocus();
            return getString(R.string.please_enter_quantity);
        } else if (edtQuantity.getText().toString().trim().equalsIgnoreCase("0")) {
            // Only the exact text "0" after trimming is rejected by this check.
            edtQuantity.requestFocus();
            return getString(R.string.zero_is_not_valid_quantity);
        }
        return "";
    }

    /**
     * One handler for three ids; the default branch passes any other id to BaseActivity's onClick.
     */
    @OnClick({R.id.txtSubmit, R.id.imgDropdown, R.id.rlMainLayout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgDropdown:
                // The size is 0 when nothing was loaded, for example offline with an empty cache
                // or after a failed fetch.
                if (skuAutoCompleteAdapter.getSkuArrayList().size() > 0) {
                    autoSku.showDropDown();
                } else {
                    DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), null);
                }
                break;
            case R.id.rlMainLayout:
                StaticUtils.hideKeyBoard(this);
                break;
            case R.id.txtSubmit:
                // An empty string from checkValidation is the go-ahead; any other value is shown
                // as it is.
                String errorMessage = checkValidation();
                if (TextUtils.isEmpty(errorMessage)) {
                    requestForInventoryMovement();
                } else {
                    DialogUtils.showFailureDialog(this, errorMessage, null);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Clearing autoSku also empties skuId through the text watcher, so the next submit needs a new
     * pick; partNumber keeps its value until then.
     */
    private void clearData() {
        autoSku.setText("");
        edtQuantity.setText("");
        edtNotes.setText("");
        checkboxVirtual.setChecked(false);
    }

    private void requestForSkuListing() {
        showLoadingDialog(getString(R.string.loading), false);
        SKUListSerializedDescriptionRequest skuListRequest = new SKUListSerializedDescriptionRequest();
        skuListRequest.accessCode = pref.getString("ACCESS_ID");
        skuListRequest.message = "";
        skuListRequest.moduleName = "SKUListSerializedDescription_Mobile";
        skuListRequest.pageName = "SKUListSerializedDescription_Mobile";
        skuListRequest.userName = pref.getString("USER_NAME");

        RequestBody requestBody = new RequestBody();
        requestBody.setSkuListSerializedDescriptionRequest(skuListRequest);

        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(requestBody);

        // WSClient reports back to this activity (the last argument) with REQ_SKU_LIST, which
        // successResponse routes to parseSKUList.
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestSKUListSerializedDescription(requestEnvelope);
        new WSClient().request(this, WSUtils.REQ_SKU_LIST, call, this);
    }

    /**
     * Warehouse and company are not chosen on this screen, so "0" (none) is sent for both and the
     * commodity code is empty. Offline the serialized body is stored through increaseRTICounter;
     * online the counter row is written with an empty payload and its status set from the reply.
     */
    private void requestForInventoryMovement() {
        // Trimmed once, so the request and the counter row carry the same quantity text.
        String quantity = edtQuantity.getText().toString().trim();
        InventoryMovementRequest inventoryMovementRequest = new InventoryMovementRequest();
        inventoryMovementRequest.moduleName = "InventoryMovement_Mobile";
        inventoryMovementRequest.pageName = "InventoryMovement_Mobile";
        inventoryMovementRequest.skuId = skuId;
        inventoryMovementRequest.locationId = pref.getString("LOCATION_ID");
        inventoryMovementRequest.warehouseId = "0";
        inventoryMovementRequest.companyId = "0";
        inventoryMovementRequest.commodityCode = "";
        inventoryMovementRequest.notes = edtNotes.getText().toString().trim();
        inventoryMovementRequest.quantity = quantity;
        inventoryMovementRequest.userName = pref.getString("USER_NAME");
        inventoryMovementRequest.accessCode = pref.getString("ACCESS_ID");
        inventoryMovementRequest.message = "";
        // Sent as the text "true" or "false".
        inventoryMovementRequest.virtual = String.valueOf(checkboxVirtual.isChecked());

        RequestBody requestBody = new RequestBody();
        requestBody.setInventoryMovementRequest(inventoryMovementRequest);

        if (pref.getBoolean("IS_OFFLINE")) {
            // Offline no network call is made. The serialized body goes into the counter row, and
            // the success dialog appears at once, with clearData attached as its click listener.
            increaseRTICounter(StaticUtils.INVENTORY_MOVEMENT, partNumber, quantity, StaticUtils.getObjectToString(requestBody));
            DialogUtils.showOfflineDialog(this, String.format(getString(R.string.success_inventory_movement), partNumber), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearData();
                }
            });
        } else {
            showLoadingDialog(getString(R.string.loading), false);
            RequestEnvelope requestEnvelope = new RequestEnvelope();
            requestEnvelope.setBody(requestBody);
            Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestInventoryMovement(requestEnvelope);
            new WSClient().request(this, WSUtils.REQ_INVENTORY_MOVEMENT, call, this);
            // The counter row is added with an empty payload right after the call is handed to
            // WSClient. The reply later sets its status through updateRTIStatus, keyed by
            // partNumber.
            increaseRTICounter(StaticUtils.INVENTORY_MOVEMENT, partNumber, quantity, "");
        }
    }

    @Override
    public void successResponse(int requestCode, Object data) {
        switch (requestCode) {
            case WSUtils.REQ_SKU_LIST:
                parseSKUList(data);
                break;
            case WSUtils.REQ_INVENTORY_MOVEMENT:
                parseInventoryMovement(data);
                break;
            default:
                break;
        }
    }

    private void parseSKUList(Object data) {
        hideLoadingDialog();
        // data is the raw reply text. An empty message means the list arrived, and its items are
        // copied into a new list before caching.
        SKUListSerializedDescriptionResponse skuListSerializedDescriptionResponse = new SKUListSerializedDescriptionResponse((String) data);
        if (TextUtils.isEmpty(skuListSerializedDescriptionResponse.message)) {
            ArrayList<SKU> skuArrayList = new ArrayList<>();
            skuArrayList.addAll(skuListSerializedDescriptionResponse.skuArrayList);
            GlobalContext.getInstance().setSkuArrayList(skuArrayList);
            setSKUAdapter();
        } else {
            // On failure the cache is left as it was and the adapter keeps its current list.
            DialogUtils.showFailureDialog(this, skuListSerializedDescriptionResponse.message, null);
        }
    }

    /**
     * An empty message means success.
     */
    private void parseInventoryMovement(Object data) {
        hideLoadingDialog();
        CommonResponse commonResponse = new CommonResponse((String) data);
        if (TextUtils.isEmpty(commonResponse.message)) {
            // Marks the counter row for partNumber as done; the failure branch records the
            // server's message on it instead.
            updateRTIStatus(StaticUtils.INVENTORY_MOVEMENT, partNumber, true, null);
            DialogUtils.showSuccessDialog(this, String.format(getString(R.string.success_inventory_movement), partNumber), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearData();
                }
            });
        } else {
            updateRTIStatus(StaticUtils.INVENTORY_MOVEMENT, partNumber, false, commonResponse.message);
            DialogUtils.showFailureDialog(this, commonResponse.message, null);
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable t) {
        // Only the movement request touches the counter row; a failed SKU list fetch goes straight
        // to BaseActivity's handling.
        if (requestCode == WSUtils.REQ_INVENTORY_MOVEMENT) {
            updateRTIStatus(StaticUtils.INVENTORY_MOVEMENT, partNumber, false, t.getMessage());
        }
        super.errorResponse(requestCode, t);
    }

    @Override
    public void noInternetConnection(int requestCode) {
        if (requestCode == WSUtils.REQ_INVENTORY_MOVEMENT) {
            // Same rule as errorResponse, with a fixed no-connection text as the row's message.
            updateRTIStatus(StaticUtils.INVENTORY_MOVEMENT, partNumber, false, getString(R.string.internet_connection_not_available));
        }
        super.noInternetConnection(requestCode);
    }
}
