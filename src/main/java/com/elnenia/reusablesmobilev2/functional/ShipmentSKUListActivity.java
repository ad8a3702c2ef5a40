/*
 * Lists the SKUs of one shipment and opens ShipmentRTIListActivity for a chosen SKU. The shipment
 * id comes from the launching intent. On every resume a SKU list request is wrapped in an envelope
 * and sent through WSClient, and the reply reaches successResponse, errorResponse or
 * noInternetConnection, each of which hides the loading dialog. A successful reply replaces the
 * list adapter, and tapping a row passes the shipment id and that row's skuid to the next screen.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.ShipmentSkuListAdapter;
import com.elnenia.reusablesmobilev2.models.ShipmentDetail;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.ShipmentSKUListRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.ShipmentSKUListResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ShipmentSKUListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@BindView(R.id.listview)
	ListView listview;

	ShipmentSkuListAdapter shipmentSkuListAdapter;

	private String shipmentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ship_rti_detail);
		ButterKnife.bind(this);
		initComponent();
		initializeEMDKAndDisableScanner();
	}

	private void initComponent() {
		// Initialize the top bar for usage.
		initTopbar();
		getIntentData();
		// This adapter is never attached to listview; rows become tappable only after
		// parseShipmentSKUList attaches its own adapter, and onItemClick reads from that same
		// field.
		shipmentSkuListAdapter = new ShipmentSkuListAdapter(this, new ArrayList<ShipmentDetail>());
		// Set once here, the listener stays in place while the adapter is replaced on every load.
		listview.setOnItemClickListener(this);

	}

	/*
	   Get the data from the previous screen
	*/
	private void getIntentData() {
		if (getIntent() != null) {
			shipmentId = getIntent().getStringExtra("shipmentId");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading in onResume refreshes the shipped quantities when the user comes back from the
		// RTI list screen.
		requestForSkuListing();
	}

	/*
          Make network call to get the Sku List related to the shipment
	 */
	private void requestForSkuListing() {
		showLoadingDialog(getString(R.string.loading), false);
		ShipmentSKUListRequest shipmentSKUListRequest = new ShipmentSKUListRequest();
		shipmentSKUListRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
		shipmentSKUListRequest.message = "";
		// Unlike the RTI list request, this one fills in fixed module and page names.
		shipmentSKUListRequest.moduleName = "ShipAgainstShipment_Mobile";
		shipmentSKUListRequest.pageName = "ShipmentSKUList_Mobile";
		shipmentSKUListRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
		shipmentSKUListRequest.shipmentID = shipmentId;

		RequestBody requestBody = new RequestBody();
		requestBody.setShipmentSKUListRequest(shipmentSKUListRequest);

		RequestEnvelope requestEnvelope = new RequestEnvelope();
		requestEnvelope.setBody(requestBody);

		Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestShipmentSKUList(requestEnvelope);
		/*Make network call*/
		WSClient wsClient = new WSClient();
		wsClient.request(this, WSUtils.REQ_SHIPMENT_SKU_LIST, call, this);
	}
	/*
       Override method of the super class called on success from the server
     */
	@Override
	public void successResponse(int requestCode, Object object) {
		// REQ_SHIPMENT_SKU_LIST is the only code handled here; any other code is ignored and the
		// loading dialog stays up.
		switch (requestCode) {
			case WSUtils.REQ_SHIPMENT_SKU_LIST:
				parseShipmentSKUList(object);
				break;
		}
	}

	private void parseShipmentSKUList(Object object) {
		hideLoadingDialog();
		ShipmentSKUListResponse response = new ShipmentSKUListResponse((String) object);
		// An empty message means success; any other text is shown as the server's error.
		if (TextUtils.isEmpty(response.message)) {
			// The response list is copied into a new list, so the adapter holds its own list
			// rather than the one inside the response object.
			ArrayList<ShipmentDetail> sortedList = new ArrayList<>();
			sortedList.addAll(response.shipmentDetailArrayList);
			shipmentSkuListAdapter = new ShipmentSkuListAdapter(this, sortedList);
			listview.setAdapter(shipmentSkuListAdapter);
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
		StaticUtils.IS_CAMERA_DESTROY = true;
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The test compares text: a row whose shippedQuantity is "0" is ignored, while "5" opens
		// that SKU's RTI list, and any other text such as "00" also navigates.
		if (!shipmentSkuListAdapter.getItem(position).shippedQuantity.equalsIgnoreCase("0"))
			navigateToShipmentRTIList(shipmentSkuListAdapter.getItem(position).skuid);
	}

	private void navigateToShipmentRTIList(String skuid) {
		Intent intent = new Intent(this, ShipmentRTIListActivity.class);
		// These keys must match the names ShipmentRTIListActivity reads in its getIntentData.
		intent.putExtra("shipmentId", shipmentId);
		intent.putExtra("skuId", skuid);
		navigateActivity(intent);
	}
}
