/*
 * Lists the RTI requests stored offline and sends them back to the server, either all in turn from
 * the upload button or one row at a time by resubmitting. A batch runs as a chain:
 * callOfflineTransaction sends the row at jobIndex, and each of the three WSClient callbacks
 * records that row's outcome on the row and through updateRTIStatus, then calls
 * callOfflineTransaction again until jobIndex reaches the list size. The rows in rtiArrayList are
 * shared with the adapter, so each change to them is followed by notifyDataSetChanged.
 * isWebCallDone is false while a call is outstanding, and deletes are blocked during that time.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.OfflineUploadAdapter;
import com.elnenia.reusablesmobilev2.models.RTI;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * RTI Upload Activity
 */
public class OfflineUploadActivity extends BaseActivity {

    /**
     * Bound views
     */
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.txtUpload)
    AppTextView txtUpload;
    @BindView(R.id.txtSuccess)
    AppTextView txtSuccess;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    /**
     * Global components
     */
    private int jobIndex = 0; /** Job index */
    /**
     * Counts responses whose message is empty or is anything other than "Detail error"; call
     * failures and missing connections are not counted.
     */
    private int successIndex = 0; /** Success Index */
    /**
     * Loaded once from the database in initComponent; its indices are the positions read from the
     * clicked views' tags and passed back in the request callbacks.
     */
    private ArrayList<RTI> rtiArrayList; /** RTI Array */
    private OfflineUploadAdapter offlineUploadAdapter; /** rti Adapter */
    /**
     * Set false when a request starts and true again in each callback; only the delete listener
     * reads it.
     */
    private boolean isWebCallDone = true; /** is webservice call done? */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_upload);
        // Binding must run before initComponent, which writes to txtSuccess and listview.
        ButterKnife.bind(this);
        initComponent();
        initializeEMDKAndDisableScanner();
    }

    /**
     * Initialize all components in this activity
     */
    private void initComponent() {
        try {
            initTopbar();
            // An exception anywhere in this block is only printed, which leaves the list and
            // adapter unset.
            rtiArrayList = databaseHandler.getOfflineRTIList();
            // Fills success_s with successIndex/jobIndex, which reads 0/0 here; the same text is
            // rewritten after each response.
            txtSuccess.setText(String.format(getString(R.string.success_s), successIndex + "/" + jobIndex));
            setRTIAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * rti list adapter
     */
    private void setRTIAdapter() {
        // After a delete the adapter is rebuilt, not only notified; it gets both listeners so each
        // row's buttons call back into this activity.
        offlineUploadAdapter = new OfflineUploadAdapter(this, rtiArrayList, onUploadClick, onDeleteClick);
        listview.setAdapter(offlineUploadAdapter);
    }

    /**
     * Upload Button Click
     */
    View.OnClickListener onUploadClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (WSClient.checkInternetConnection(OfflineUploadActivity.this)) {
                // The row position comes from the clicked view's tag, which must hold an Integer
                // or the cast throws.
                showUploadConfirmDialog((int) v.getTag());
            } else {
                StaticUtils.showToast(OfflineUploadActivity.this, getString(R.string.internet_connection_not_available));
            }
        }
    };

    /**
     * show upload confirm
     *
     * @param pos pos
     */
    private void showUploadConfirmDialog(final int pos) {
        DialogUtils.showDialog(this, "Are you sure you want to resubmit the Request?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the request the row is reset to in progress, with status 2 and an empty
                // reason, so the list shows it as pending.
                rtiArrayList.get(pos).inProgress = true;
                rtiArrayList.get(pos).webServiceDone = false;
                rtiArrayList.get(pos).status = 2;
                rtiArrayList.get(pos).reason = "";
                rtiArrayList.get(pos).toOpen = false;
                offlineUploadAdapter.notifyDataSetChanged();
                // The connection is checked again because it may have dropped while the dialog was
                // open; in that case the row stays marked in progress.
                if (WSClient.checkInternetConnection(OfflineUploadActivity.this)) {
                    // The response for this single row also calls callOfflineTransaction, which
                    // sends the row at jobIndex if the batch has not yet reached the end of the
                    // list.
                    requestWebService(pos);
                } else {
                    StaticUtils.showToast(OfflineUploadActivity.this, getString(R.string.internet_connection_not_available));
                }
            }
        }, null, false, null, getString(R.string.yes), getString(R.string.no));
    }

    /**
     * DELETE Button Click
     */
    View.OnClickListener onDeleteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Deletes are ignored while a request is outstanding, because removing a row would
            // shift the positions that the pending callback indexes into.
            if (isWebCallDone) {
                showDeleteConfirmDialog((int) v.getTag());
            }
        }
    };

    /**
     * show delete confirm
     *
     * @param pos pos
     */
    private void showDeleteConfirmDialog(final int pos) {
        DialogUtils.showDialog(this, "Are you sure you want to delete this Request?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The row is removed from the database first, by rti and module name, and then
                    // from the list; if the database call throws, the list is left unchanged.
                    databaseHandler.deleteRTI(rtiArrayList.get(pos).rti, rtiArrayList.get(pos).moduleName);
                    rtiArrayList.remove(pos);
                    setRTIAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null, false, null, getString(R.string.yes), getString(R.string.no));
    }

    /**
     * Others Tap
     *
     * @param view view clicked
     */
    @OnClick({R.id.imgBack, R.id.txtUpload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtUpload:
                if (WSClient.checkInternetConnection(this)) {
                    txtSuccess.setVisibility(View.VISIBLE);
                    callOfflineTransaction();
                    // Disabled after the first start so the batch chain cannot be launched twice;
                    // nothing in this class enables it again.
                    txtUpload.setEnabled(false);
                } else {
                    StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
                }
                break;
        }
    }

    /**
     * call offline transactions
     */
    private void callOfflineTransaction() {
        // Sends at most one row per call, and the next row is started only from a response
        // callback, so requests go out one after another. Once jobIndex equals the size, nothing
        // is sent and the chain ends.
        if (jobIndex < rtiArrayList.size()) {
            requestWebService(jobIndex);
            jobIndex++;
        }
    }

    /**
     * request webService
     *
     * @param position int
     */
    private void requestWebService(int position) {
        Call<ResponseBody> call = null;
        try {
            // Cleared before the request is built, so deletes stay blocked even if building the
            // request fails.
            isWebCallDone = false;
            rtiArrayList.get(position).inProgress = true;
            offlineUploadAdapter.notifyDataSetChanged();
            RTI rti = rtiArrayList.get(position);

            // The stored request is a serialized string; it is turned back into a RequestBody and
            // wrapped in an envelope.
            RequestBody requestBody = (RequestBody) StaticUtils.getStringToObject(rti.request);
            RequestEnvelope requestEnvelope = new RequestEnvelope();
            requestEnvelope.setBody(requestBody);

            // Picks the endpoint from the stored module name; FLAG_RTI, SCRAP_RTI and
            // SCRAP_RTI_IMAGE share one endpoint. An unknown name only shows a toast and leaves
            // call null.
            switch (rti.moduleName) {
                case "COMPLIANCE_RTI":
                    call = GlobalContext.wsEndPointListener.requestComplianceRTI(requestEnvelope);
                    break;
                case "COMPLIANCE_CONTAINER":
                    call = GlobalContext.wsEndPointListener.requestComplianceContainer(requestEnvelope);
                    break;
                case "FLAG_RTI":
                    call = GlobalContext.wsEndPointListener.requestFlagWithImageWithNSWithComment(requestEnvelope);
                    break;
                case "FLAG_CLEAR_RTI":
                    call = GlobalContext.wsEndPointListener.requestFlagClear(requestEnvelope);
                    break;
                case "RECEIVE_RTI":
                    call = GlobalContext.wsEndPointListener.requestReceiveRTI(requestEnvelope);
                    break;
                case "SHIP_RTI":
                    call = GlobalContext.wsEndPointListener.requestShipRTI(requestEnvelope);
                    break;
                case "CHANGE_RTI":
                    call = GlobalContext.wsEndPointListener.requestChangeRTI(requestEnvelope);
                    break;
                case "CHANGE_SKU":
                    call = GlobalContext.wsEndPointListener.requestChangeSKU(requestEnvelope);
                    break;
                case "SCRAP_RTI":
                    call = GlobalContext.wsEndPointListener.requestFlagWithImageWithNSWithComment(requestEnvelope);
                    break;
                case "SCRAP_RTI_IMAGE":
                    call = GlobalContext.wsEndPointListener.requestFlagWithImageWithNSWithComment(requestEnvelope);
                    break;
                case "SERVICE_TICKET":
                    call = GlobalContext.wsEndPointListener.requestTicketSaveRTI(requestEnvelope);
                    break;
                case "ASSOCIATE_RTI":
                    call = GlobalContext.wsEndPointListener.requestAssociateRTI(requestEnvelope);
                    break;
                case "INVENTORY_MOVEMENT":
                    call = GlobalContext.wsEndPointListener.requestInventoryMovement(requestEnvelope);
                    break;
                case "COMMISSION":
                    call = GlobalContext.wsEndPointListener.requestCommissionRTI(requestEnvelope);
                    break;
                case "RECEIVE_RTI_DOCKDOOR":
                    call = GlobalContext.wsEndPointListener.requestReceiveRTILocationWithDockDoor(requestEnvelope);
                    break;
                case "SHIP_BY_LOCATION":
                    call = GlobalContext.wsEndPointListener.requestShipRTITransactionOnly(requestEnvelope);
                    break;
                case "SHIP_BY_CUMMIN":
                    call = GlobalContext.wsEndPointListener.requestForShipByLocationCummin(requestEnvelope);
                    break;
                case "SHIP_AGAINST_SHIPMENT":
                    call = GlobalContext.wsEndPointListener.requestShipRTINoTrailerScanner(requestEnvelope);
                    break;
                default:
                    StaticUtils.showToast(this, getString(R.string.invalid_function));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so it is reached even when building the call threw; WSClient
        // receives the position and passes it back in whichever callback it invokes.
        new WSClient().request(this, position, call, this);
    }

    @Override
    public void successResponse(int position, Object response) {
        // An exception in this block is only printed; if it happens before the last steps,
        // isWebCallDone stays false and the batch stops at this row.
        try {

            rtiArrayList.get(position).inProgress = false;
            rtiArrayList.get(position).webServiceDone = true;
            // The raw response is cast to String, and CommonResponse extracts its message.
            CommonResponse commonResponse = new CommonResponse((String) response);

            // The message decides the outcome. An empty one gives status 1. "Detail error" gives
            // status 2 with the row left open. Any other message gives status 0, with the message
            // as the reason. Both status 1 and status 0 add to successIndex.
            if (TextUtils.isEmpty(commonResponse.message)) {
                successIndex++;
                rtiArrayList.get(position).status = 1;
                rtiArrayList.get(position).toOpen = false;
                rtiArrayList.get(position).reason = "";
                updateRTIStatus(rtiArrayList.get(position).id, 1, null);
            } else if (commonResponse.message.equalsIgnoreCase("Detail error")) {
                rtiArrayList.get(position).status = 2;
                rtiArrayList.get(position).reason = commonResponse.message;
                rtiArrayList.get(position).toOpen = true;
                updateRTIStatus(rtiArrayList.get(position).id, 2, commonResponse.message);
            } else {
                successIndex++;
                rtiArrayList.get(position).status = 0;
                rtiArrayList.get(position).reason = commonResponse.message;
                rtiArrayList.get(position).toOpen = true;
                updateRTIStatus(rtiArrayList.get(position).id, 0, commonResponse.message);
            }

            offlineUploadAdapter.notifyDataSetChanged();
            // The flag is set true before the next send, which sets it false again. Example with
            // three rows: after the first response, the next send raises jobIndex to 2, so one
            // success shows as 1/2.
            isWebCallDone = true;
            callOfflineTransaction();
            txtSuccess.setText(String.format(getString(R.string.success_s), successIndex + "/" + jobIndex));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorResponse(int position, Throwable error) {
        try {
            // Call failures mark the row status 2, with the throwable's message as the reason.
            // They do not add to successIndex but still move the batch on to the next row.
            rtiArrayList.get(position).inProgress = false;
            rtiArrayList.get(position).webServiceDone = true;
            rtiArrayList.get(position).status = 2;
            rtiArrayList.get(position).reason = error.getMessage();
            rtiArrayList.get(position).toOpen = true;
            offlineUploadAdapter.notifyDataSetChanged();
            updateRTIStatus(rtiArrayList.get(position).id, 2, error.getMessage());
            isWebCallDone = true;
            callOfflineTransaction();
            txtSuccess.setText(String.format(getString(R.string.success_s), successIndex + "/" + jobIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void noInternetConnection(int position) {
        try {
            // Handled the same way as errorResponse, with the no-connection text as the reason;
            // the batch still continues to the next row.
            rtiArrayList.get(position).inProgress = false;
            rtiArrayList.get(position).webServiceDone = true;
            rtiArrayList.get(position).status = 2;
            rtiArrayList.get(position).reason = getString(R.string.internet_connection_not_available);
            rtiArrayList.get(position).toOpen = true;
            offlineUploadAdapter.notifyDataSetChanged();
            updateRTIStatus(rtiArrayList.get(position).id, 2, getString(R.string.internet_connection_not_available));
            isWebCallDone = true;
            callOfflineTransaction();
            txtSuccess.setText(String.format(getString(R.string.success_s), successIndex + "/" + jobIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Leaves only when the database reports no offline record; otherwise the back press does
        // nothing and the activity stays open.
        if (!databaseHandler.isOfflineRecordAvailable(null)) {
            setResult(RESULT_OK, new Intent());
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Sends the back image through the same check as the hardware back key.
        if (view.getId() == R.id.imgBack) {
            onBackPressed();
        }
    }
}
