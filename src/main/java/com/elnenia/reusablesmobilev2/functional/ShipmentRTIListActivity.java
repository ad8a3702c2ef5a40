/*
 * Shows the RTI rows recorded against one SKU of one shipment and lets the user delete them. The
 * shipment and SKU ids arrive with the launching intent and are sent with both the listing request
 * and the delete request. Each request is wrapped in a RequestBody and a RequestEnvelope and
 * handed to WSClient with a request code. Replies come back to successResponse, errorResponse or
 * noInternetConnection, and each of these hides the loading dialog that the request opened. The
 * list is fetched again on every resume and again after the delete success dialog is clicked.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.ShipmentRTIListAdapter;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.DeleteShipmentRTIRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipmentRTIListRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.ShipmentRTIListResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ShipmentRTIListActivity extends BaseActivity {

	@BindView(R.id.listview)
	ListView listview;

	/**
	 * The empty adapter built in initComponent is not attached to listview; the adapter on screen
	 * is the one built from each successful listing.
	 */
	ShipmentRTIListAdapter shipmentRTIListAdapter;

	private String shipmentId;
	private String deleteRtiId;
	/**
	 * Label passed to requestFoDeleteShipmentRTI, kept until the asynchronous delete reply arrives
	 * so the success message can name the removed row.
	 */
	private String deleteRTI;
	private String skuId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shipment_rti_list);
		// ButterKnife looks up listview in the layout set just above, so this call must follow
		// setContentView.
		ButterKnife.bind(this);
		initComponent();
		initializeEMDKAndDisableScanner();
	}

	private void initComponent() {
		// Initialize the top bar for usage.
		initTopbar();
		getIntentData();
		shipmentRTIListAdapter = new ShipmentRTIListAdapter(this, new ArrayList<>());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the rows whenever the screen returns to
		// the foreground; the ids have already been read from the intent by then.
		requestForShipmentRTIListing();
	}

	/*
        Get the data from the previous screen
     */
	private void getIntentData() {
		// If an extra is absent, getStringExtra yields null and that null goes into both requests.
		if (getIntent() != null) {
			shipmentId = getIntent().getStringExtra("shipmentId");
			skuId = getIntent().getStringExtra("skuId");
		}
	}

	private void requestForShipmentRTIListing() {
		// Each of the three reply callbacks hides this dialog again.
		showLoadingDialog(getString(R.string.loading), false);
		ShipmentRTIListRequest shipmentSKUListRequest = new ShipmentRTIListRequest();
		shipmentSKUListRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
		// The record window of 0 to 100 and the ascending Barcode sort are fixed, so this screen
		// requests only this one window of rows.
		shipmentSKUListRequest.startRec = "0";
		shipmentSKUListRequest.endRec = "100";
		shipmentSKUListRequest.shipmentID = shipmentId;
		shipmentSKUListRequest.skuID = skuId;
		shipmentSKUListRequest.filterDynamic = "";
		shipmentSKUListRequest.sortcolumn = "Barcode";
		shipmentSKUListRequest.sortdir = "ASC";
		shipmentSKUListRequest.totalRecCount = "0";
		shipmentSKUListRequest.message = "";
		shipmentSKUListRequest.moduleName = "";
		shipmentSKUListRequest.pageName = "";
		shipmentSKUListRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");

		RequestBody requestBody = new RequestBody();
		requestBody.setShipmentRTIListRequest(shipmentSKUListRequest);

		RequestEnvelope requestEnvelope = new RequestEnvelope();
		requestEnvelope.setBody(requestBody);

		// The request code handed to WSClient below is the value successResponse switches on to
		// choose the parser.
		Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestShipmentRTIList(requestEnvelope);
		/*Make network call*/
		WSClient wsClient = new WSClient();
		wsClient.request(this, WSUtils.REQ_SHIPMENT_RTI_LIST, call, this);
	}

	/*
		Network call for deleting ShipmentRTI from the listing
	 */
	public void requestFoDeleteShipmentRTI(String rtiId, String rti) {
		// Stored before the call because the reply is handled later in parseDeleteShipmentRTI,
		// which reads deleteRTI to build its message.
		this.deleteRtiId = rtiId;
		this.deleteRTI = rti;
		showLoadingDialog(getString(R.string.loading), false);
		DeleteShipmentRTIRequest shipmentRequest = new DeleteShipmentRTIRequest();
		shipmentRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
		shipmentRequest.shipmentID = shipmentId;
		shipmentRequest.skuID = skuId;
		shipmentRequest.rtiID = rtiId;
		shipmentRequest.message = "";
		shipmentRequest.moduleName = "";
		shipmentRequest.pageName = "";
		shipmentRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");

		RequestBody requestBody = new RequestBody();
		requestBody.setDeleteShipmentRTIRequest(shipmentRequest);

		RequestEnvelope envelope = new RequestEnvelope();
		envelope.setBody(requestBody);
		Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestDeleteShipmentRTI(envelope);

		/*Make the network call*/
		WSClient wsClient = new WSClient();
		wsClient.request(this, WSUtils.REQ_DELETE_SHIPMENT_RTI, call, this);

	}

	/*
       Override method of the super class called on success from the server
     */
	@Override
	public void successResponse(int requestCode, Object object) {
		// Codes other than the two this screen sends fall through with no action, and the loading
		// dialog is not hidden for them.
		switch (requestCode) {
			case WSUtils.REQ_SHIPMENT_RTI_LIST:
				parseShipmentRTIListing(object);
				break;
			case WSUtils.REQ_DELETE_SHIPMENT_RTI:
				parseDeleteShipmentRTI(object);
				break;

		}
	}

	private void parseShipmentRTIListing(Object object) {
		hideLoadingDialog();
		ShipmentRTIListResponse response = new ShipmentRTIListResponse((String) object);
		// An empty message in the parsed reply means success; any text is treated as the server's
		// error and shown in a failure dialog.
		if (TextUtils.isEmpty(response.message)) {
			// A fresh adapter replaces the old one on each load, so rows removed on the server
			// disappear from the list.
			shipmentRTIListAdapter = new ShipmentRTIListAdapter(this, response.commonArrayList);
			listview.setAdapter(shipmentRTIListAdapter);

		} else {
			//error
			DialogUtils.showFailureDialog(this, response.message, null);
		}
	}

	private void parseDeleteShipmentRTI(Object object) {
		hideLoadingDialog();
		CommonResponse response = new CommonResponse((String) object);
		if (TextUtils.isEmpty(response.message)) {
			//success
			DialogUtils.showSuccessDialog(this, String.format(getString(R.string.success_delete_rti), deleteRTI), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestForShipmentRTIListing();

				}
			});
		} else {
			//error
			DialogUtils.showFailureDialog(this, response.message, null);
		}
	}

	/*
		Override method gets when any error occurs at api level
	 */
	@Override
	public void errorResponse(int requestCode, Throwable t) {
		hideLoadingDialog();
		DialogUtils.showFailureDialog(this, t.getMessage(), null);
	}

	/*
	Override method gets when there is no internet connection available
	*/
	@Override
	public void noInternetConnection(int requestCode) {
		hideLoadingDialog();
		StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
	}

	@Override
	protected void onDestroy() {
		// Sets the shared StaticUtils flag before the base class runs its own teardown.
		StaticUtils.IS_CAMERA_DESTROY = true;
		super.onDestroy();
	}

}
