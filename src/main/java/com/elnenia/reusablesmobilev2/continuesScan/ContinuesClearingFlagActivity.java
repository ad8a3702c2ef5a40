/*
 * Continuously scans barcodes to clear flags, making one flag-clear request per new code. When the
 * IS_OFFLINE preference is set, the serialized request is handed to increaseRTICounter; otherwise
 * it is sent to the web service. isWSCallDone gates scanning, so no new code is handled until the
 * previous request completes, fails, or its failure dialog is dismissed. Codes that
 * StaticUtils.checkRTI finds in the non-serialized list first show a dialog, and the chosen
 * entry's id and quantity go into the request. Other codes are sent with SKU id and quantity "0".
 * Outcomes arrive through successResponse, errorResponse and noInternetConnection, and each one
 * calls updateRTIStatus for the code shown in the status view.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.functional.BaseActivity;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.MarshMallowPermission;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.FlagClearRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ContinuesClearingFlagActivity extends BaseActivity {

  /**
   * Starts true so the first scan is accepted. performAction clears it, and every completion path
   * sets it back. While it is false, barcodeResult ignores all decodes.
   */
  private boolean isWSCallDone = true;

  private DecoratedBarcodeView barcodeView;

  private RelativeLayout rlMain;
  private ImageView imgTourch;

  /**
   * Compared case-insensitively against each decode, so a code that stays in view is handled once.
   */
  private String lastScanResult = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.continuous_scan);
    ButterKnife.bind(this);
    barcodeView = findViewById(R.id.barcode_scanner);
    rlMain = findViewById(R.id.rlMain);
    barcodeView.decodeContinuous(callback);
    barcodeView.getStatusView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.space_medium_small));

    permissionCheck();

    imgTourch = findViewById(R.id.imgTourch);
    // add the listener so we can just turn on and off
    barcodeView.setTorchListener(new DecoratedBarcodeView.TorchListener() {
      // implement call back methods
      @Override
      public void onTorchOn() {
        imgTourch.setSelected(true);
      }

      @Override
      public void onTorchOff() {
        imgTourch.setSelected(false);
      }
    });

    initializeEMDKAndDisableScanner();
  }

  private void permissionCheck() {
    MarshMallowPermission permission = new MarshMallowPermission(this);
    if (Build.VERSION.SDK_INT > 22) {
      if (!permission.checkPermissionForCamera())
        permission.requestPermissionForCameraAndExternalStorage();
      else if (!permission.checkPermissionForExternalStorage())
        permission.requestPermissionForCameraAndExternalStorage();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case 106:
        MarshMallowPermission permission = new MarshMallowPermission(this);
        if (!permission.checkPermissionForCamera() || !permission.checkPermissionForExternalStorage()) {
          onBackPressed();
        }
        break;
    }
  }

  private void setHighlightColor() {
    rlMain.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        rlMain.setBackgroundColor(getResources().getColor(R.color.black));
      }
    }, 200);
  }

  private final BarcodeCallback callback = new BarcodeCallback() {
    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
      try {
        // Three conditions must hold: the decode has text, no request is pending, and the code
        // differs from the last one handled.
        if (result.getText() != null && isWSCallDone && !StaticUtils.getText(result.getText()).equalsIgnoreCase(lastScanResult)) {
          // A negative index means the code is not in the non-serialized list, so it goes straight
          // to the request with "0" for SKU id and quantity.
          int index = StaticUtils.checkRTI(StaticUtils.getText(result.getText()));
          // The sound plays for every accepted decode, including ones that only open the selection
          // dialog.
          playCaptureSound();
          if (index < 0) {
            performAction(StaticUtils.getText(result.getText()),"0","0");
          } else {
            // Set before the dialog opens so repeated decodes of the same code do not open it
            // again. isWSCallDone stays true until an entry is chosen.
            lastScanResult = StaticUtils.getText(result.getText());
            DialogUtils.showNonSerializedDialog(ContinuesClearingFlagActivity.this, (Common) GlobalContext.getInstance().getNonSerializeBarcodeList().get(index), new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // The clicked view's tag is expected to hold the chosen Common entry, whose id and
                // qty are sent.
                Common barcode = (Common) view.getTag();
                performAction(StaticUtils.getText(result.getText()),barcode.id,barcode.qty);
              }
            }, null, getString(R.string.barcode_s_is_non_serialized_flag));
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  private void performAction(String barcode, String skuId, String qty) {
    // The status text set here is what the offline branch and every response handler later read
    // back as the current barcode.
    lastScanResult = barcode;
    barcodeView.setStatusText(barcode);
    setHighlightColor();
    // Cleared before the request starts. In the offline branch it is restored within the same
    // call.
    isWSCallDone = false;
    requestForFlagClear(barcode, skuId, qty);
  }

  @Override
  protected void onResume() {
    super.onResume();
    barcodeView.resume();
  }


  @Override
  protected void onPause() {
    super.onPause();
    barcodeView.pause();

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
  }


  @Override
  @OnClick({R.id.txtClose, R.id.imgTourch})
  public void onClick(View v) {

    switch (v.getId()) {

      case R.id.txtClose:
        onBackPressed();
        break;

      case R.id.imgTourch:
        try {
          if (imgTourch.isSelected()) {
            barcodeView.setTorchOff();
          } else {
            barcodeView.setTorchOn();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;

      default:
        super.onClick(v);
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // Unlike a finished scan, leaving this screen returns no data.
    setResult(Activity.RESULT_CANCELED);
    overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    finish();
  }

  private void requestForFlagClear(String barcode, String skuId, String quantity) {

    FlagClearRequest flagClearRequest = new FlagClearRequest();
    flagClearRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
    flagClearRequest.barcode = barcode;
    flagClearRequest.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");
    flagClearRequest.deviceId = AppPreferences.getInstance(this).getString("DEVICE_ID");
    flagClearRequest.message = "";
    flagClearRequest.moduleName = "FlagClear_Mobile";
    flagClearRequest.pageName = "FlagClear_Mobile";
    flagClearRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
    flagClearRequest.quantity = quantity;
    flagClearRequest.skuId = skuId;
    flagClearRequest.flagTypeId = "0";

    RequestBody body = new RequestBody();
    body.setFlagClearRequest(flagClearRequest);


    // Offline, nothing is sent over the network. The status view already holds this barcode
    // because performAction set it just before this call.
    if (AppPreferences.getInstance(this).getBoolean("IS_OFFLINE")) {

      increaseRTICounter("FLAG_CLEAR_RTI", barcodeView.getStatusView().getText().toString(), quantity, StaticUtils.getObjectToString(body));
      isWSCallDone = true;

    } else {

      showLoadingDialog(getString(R.string.loading), false);

      RequestEnvelope requestEnvelope = new RequestEnvelope();
      requestEnvelope.setBody(body);


      // The request id routes the result to successResponse, and this activity receives every
      // callback.
      Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestFlagClear(requestEnvelope);
      WSClient wsClient = new WSClient();
      wsClient.request(this, WSUtils.REQ_FLAG_CLEAR, call, this);

      // The counter is increased as soon as the request is sent. Its outcome is recorded later
      // through updateRTIStatus.
      increaseRTICounter("FLAG_CLEAR_RTI", barcode, quantity,"");

    }
  }

  @Override
  public void successResponse(int requestID, Object response) {

    // Only the flag-clear request id is handled; any other id is ignored.
    switch (requestID) {

      case WSUtils.REQ_FLAG_CLEAR:
        parseFlagClear(response);
        break;
    }
  }

  private void parseFlagClear(Object response) {

    hideLoadingDialog();

    // The service reply arrives as a String that CommonResponse parses. An empty message means
    // success, and any other message is shown as the failure text.
    CommonResponse commonResponse = new CommonResponse((String) response);

    if (TextUtils.isEmpty(commonResponse.message)) {
      isWSCallDone = true;
      updateRTIStatus("FLAG_CLEAR_RTI", barcodeView.getStatusView().getText().toString(), true, null);
    } else {
      playAlertSound();
      updateRTIStatus("FLAG_CLEAR_RTI", barcodeView.getStatusView().getText().toString(), false, commonResponse.message);
      // After a failure, scanning stays blocked until the user taps the dialog, which sets
      // isWSCallDone back to true.
      DialogUtils.showFailureDialog(this, commonResponse.message, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          isWSCallDone = true;
        }
      });
    }

  }

  @Override
  public void errorResponse(int requestID, Throwable t) {
    playAlertSound();
    // The throwable's message is recorded as the failure reason and may be null.
    updateRTIStatus("FLAG_CLEAR_RTI", barcodeView.getStatusView().getText().toString(), false, t.getMessage());
    isWSCallDone = true;
    hideLoadingDialog();
    StaticUtils.showToast(this, getString(R.string.failure));
  }

  @Override
  public void noInternetConnection(int requestID) {
    // With no connection, the failure is recorded with the no-internet text and no alert sound is
    // played.
    updateRTIStatus("FLAG_CLEAR_RTI", barcodeView.getStatusView().getText().toString(), false, getString(R.string.internet_connection_not_available));
    isWSCallDone = true;
    hideLoadingDialog();
    StaticUtils.showToast(this, getString(R.string.internet_message));
  }

  @Override
  protected void onDestroy() {
    // The shared static flag is set before super.onDestroy runs.
    StaticUtils.IS_CAMERA_DESTROY = true;
    super.onDestroy();
  }

}
