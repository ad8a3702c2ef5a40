/*
 * Shows the next SKU to ship for one trailer shipment, which is passed in as the
 * "selectedTrailerShipment" extra. onCreate binds the views, reads the extra, titles the screen
 * with the shipment ID and asks the web service for the next SKU. The reply fills the SKU and
 * quantity fields and is kept in trailerShipmentNextSKUResponse for the image dialog. A
 * no-inventory comment dialog sends a request under code 202 and, once its success dialog is
 * dismissed, asks for the next SKU again. Replies reach successResponse, errorResponse or
 * noInternetConnection because each request passes this activity as listener.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.models.TrailerShipment;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerShipmentNextSKURequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerShipmentsNoTimeRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.TrailerShipmentNextSKUResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ShipByTrailerDetailActivity extends BaseActivity {

    @BindView(R.id.txtLable)
    AppTextView txtLable;

    @BindView(R.id.txtViewTrailer)
    AppTextView txtViewTrailer;

    @BindView(R.id.txtDetail)
    AppTextView txtDetail;

    @BindView(R.id.edtSKU)
    AppEditText edtSKU;

    @BindView(R.id.edtRequestQty)
    AppEditText edtRequestQty;

    @BindView(R.id.edtScannedQty)
    AppEditText edtScannedQty;

    @BindView(R.id.edtRTI)
    AppEditText edtRTI;

    @BindView(R.id.imgScanner)
    ImageView imgScanner;
    /**
     * Set only from the intent extra, and null if the activity was started without it.
     */
    private TrailerShipment selectedTrailerShipment;
    /**
     * Last next-SKU reply. It stays null until the first reply is parsed and is read by the
     * view-trailer click.
     */
    private TrailerShipmentNextSKUResponse trailerShipmentNextSKUResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_by_trailer_detail);
        ButterKnife.bind(this);
        initComponent();
    }

    private void initComponent() {
        initTopbar();
        getIntentData();
        // Guards against a missing extra: selectedTrailerShipment is then null and reading its ID
        // throws. The request below is still attempted and is guarded by its own try.
        try {
            txtLable.setText(String.format(getString(R.string.trailer_s), selectedTrailerShipment.trailerShipmentID));
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestForTrailerShipment();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // getSerializableExtra returns null when the extra is absent.
            selectedTrailerShipment = (TrailerShipment) getIntent().getSerializableExtra("selectedTrailerShipment");
        }
    }

    /**
     * this request is for get TrailerShipment
     */
    private void requestForTrailerShipment() {
        try {
            showLoadingDialog(getString(R.string.loading), false);
            TrailerShipmentNextSKURequest request = new TrailerShipmentNextSKURequest();
            request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
            request.message = "";
            request.moduleName = "ShipByTrailer_Mobile";
            request.pageName = "TrailerShipmentNextSKU_Mobile";
            request.userName = AppPreferences.getInstance(this).getString("USER_NAME");
            request.trailerShipmentID = selectedTrailerShipment.trailerShipmentID;
            RequestBody body = new RequestBody();
            body.setTrailerShipmentNextSKURequest(request);
            RequestEnvelope requestEnvelope = new RequestEnvelope();
            requestEnvelope.setBody(body);
            Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestTrailerShipmentNextSKU(requestEnvelope);
            WSClient client = new WSClient();
            client.request(ShipByTrailerDetailActivity.this, WSUtils.REQ_TRAILER_SHIPMENT_NEXTSKU, call, ShipByTrailerDetailActivity.this);
        } catch (Exception e) {
            // Any exception while building or sending the request closes the loading dialog opened
            // above and is only logged.
            hideLoadingDialog();
            e.printStackTrace();
        }
    }

    /**
     * this request is for no inventory
     */
    private void requestForTrailerShipmentNoInventory() {
        // Builds a TrailerShipmentsNoTimeRequest under the no-time module name for the selected
        // shipment and sends it with request code 202.
        showLoadingDialog(getString(R.string.loading), false);
        TrailerShipmentsNoTimeRequest noTimeRequest = new TrailerShipmentsNoTimeRequest();
        noTimeRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
        noTimeRequest.message = "";
        noTimeRequest.moduleName = "TrailerShipmentsNoTime_Mobile";
        noTimeRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
        noTimeRequest.trailerShipmentID = selectedTrailerShipment.trailerShipmentID;
        RequestBody body = new RequestBody();
        body.setTrailerShipmentsNoTimeRequest(noTimeRequest);
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        requestEnvelope.setBody(body);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestTrailerShipmentsNoTime(requestEnvelope);
        WSClient client = new WSClient();
        // 202 must match the case in successResponse, which routes it to
        // parseTrailerShipmentNoInventory.
        client.request(ShipByTrailerDetailActivity.this, 202, call, ShipByTrailerDetailActivity.this);
    }

    /**
     * manage all success response for getting TrailerShipment
     */
    @Override
    public void successResponse(int requestCode, Object data) {
        // Other request codes are ignored.
        switch (requestCode) {
            case WSUtils.REQ_TRAILER_SHIPMENT_NEXTSKU:
                parseTrailerShipment(data);
                break;
            case 202:
                parseTrailerShipmentNoInventory(data);
                break;
        }
    }

    private void parseTrailerShipment(Object object) {
        hideLoadingDialog();
        try {
            trailerShipmentNextSKUResponse = new TrailerShipmentNextSKUResponse((String) object);
            // An empty message means a next SKU was found: the detail and view-trailer buttons are
            // enabled and the fields are filled from the reply.
            if (TextUtils.isEmpty(trailerShipmentNextSKUResponse.message)) {
                txtDetail.setEnabled(true);
                txtViewTrailer.setEnabled(true);
                edtSKU.setText(trailerShipmentNextSKUResponse.partNumber);
                edtRequestQty.setText(trailerShipmentNextSKUResponse.quantity);
                edtScannedQty.setText(trailerShipmentNextSKUResponse.scannedQuantity);
            } else {
                DialogUtils.showFailureDialog(ShipByTrailerDetailActivity.this, trailerShipmentNextSKUResponse.message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On failure, dismissing the dialog sends the user back, and the two
                        // buttons are disabled after onBackPressed has been called.
                        onBackPressed();
                        txtDetail.setEnabled(false);
                        txtViewTrailer.setEnabled(false);
                    }
                });
            }
        } catch (Exception e) {
            // A parsing or cast failure is only logged and leaves the fields unchanged.
            e.printStackTrace();
        }
    }

    private void parseTrailerShipmentNoInventory(Object obj) {
        hideLoadingDialog();
        CommonResponse response = new CommonResponse((String) obj);
        if (TextUtils.isEmpty(response.message)) {
            DialogUtils.showSuccessDialog(ShipByTrailerDetailActivity.this, getString(R.string.success_no_inventory), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks again for the next SKU once the success dialog is dismissed.
                    requestForTrailerShipment();
                }
            });
        } else {
            DialogUtils.showFailureDialog(ShipByTrailerDetailActivity.this, response.message, null);
        }
    }

    @Override
    public void errorResponse(int requestCode, Throwable throwable) {
        hideLoadingDialog();
        DialogUtils.showFailureDialog(ShipByTrailerDetailActivity.this, throwable.getMessage(), null);
    }

    @Override
    public void noInternetConnection(int requestCode) {
        hideLoadingDialog();
        StaticUtils.showToast(ShipByTrailerDetailActivity.this, getString(R.string.internet_connection_not_available));
    }

    @Override
    protected void onDestroy() {
        // Sets the shared static flag before the base class's onDestroy runs.
        StaticUtils.IS_CAMERA_DESTROY = true;
        super.onDestroy();
    }

    @OnClick({2131296631, 2131296963, 2131297033, 2131296924})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's ID; an ID that matches no case does nothing.
        switch (view.getId()) {
            case R.id.txtViewTrailer:
                // Needs trailerShipmentNextSKUResponse to be set, which happens only after a
                // next-SKU reply has been parsed.
                String title = String.format(getString(R.string.sku_s), trailerShipmentNextSKUResponse.partNumber);
                DialogUtils.showTrailerImageDialog(ShipByTrailerDetailActivity.this, title, trailerShipmentNextSKUResponse.trailerImage);
                break;
            case R.id.txtDetail:
                navigateToShipByTrailerDetailList();
                break;
            case R.id.txtNoInventory:
                // Same comment-dialog flow as the list screen: confirm hides the keyboard and
                // sends the no-inventory request, and cancel only hides the keyboard.
                String msg = getString(R.string.enter_a_comment_to_be_associated_with_the_no_inventory_recode);
                DialogUtils.showTrailerCommentDialog(ShipByTrailerDetailActivity.this,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StaticUtils.hideKeyBoard(ShipByTrailerDetailActivity.this);
                                requestForTrailerShipmentNoInventory();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StaticUtils.hideKeyBoard(ShipByTrailerDetailActivity.this);
                            }
                        },
                        msg);
                break;
        }
    }

    private void navigateToShipByTrailerDetailList() {
        Intent intent = new Intent(this, ShipByTrailerDetailListActivity.class);
        // Passes the same shipment on under the same extra key.
        intent.putExtra("selectedTrailerShipment", selectedTrailerShipment);
        navigateActivity(intent);
    }
}
