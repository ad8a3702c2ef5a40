/*
 * Runs a continuous camera barcode scan that either hands the first scanned code back to the
 * calling screen or, when a flag type id was passed in, sends each scanned code to the web service
 * as a flag request with up to five attached images. Each decoded barcode goes through the
 * callback, which filters repeats and codes scanned while a request is still open, may ask the
 * user to choose a non-serialized entry, and then calls performAction. The isWSCallDone field is
 * the shared gate: it is cleared when a request starts and set again by the offline path, the
 * response handlers or the failure dialog. The lastScanResult field is never cleared after a
 * request, so the same code is only sent again after a different code has been scanned.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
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
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.MarshMallowPermission;
import com.elnenia.reusablesmobilev2.utils.ScalingUtilities;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.FlagWithImageWithNSWithCommentRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ContinuesScrapRTIScanActivity extends BaseActivity implements IParseListener {

    private DecoratedBarcodeView barcodeView;
    private ImageView imgTourch;
    private RelativeLayout rlMain;
    String encodedImage = "";
    private String note = "";
    private String flagTypeId = "";
    private ArrayList<Uri> imageArrayList;
    /**
     * True while no flag request is open; the scan callback ignores every result while it is
     * false.
     */
    private boolean isWSCallDone = true;
    /**
     * Last code acted on; compared case-insensitively with each new result so that a code held in
     * front of the camera is not handled twice.
     */
    private String lastScanResult = "";


    /**
     * With no flag type id, the scanned text is returned to the caller with RESULT_OK and the
     * screen closes. Otherwise the gate is closed and a flag request is built. A quantity of "0"
     * forces the sku id to "0" as well, so a code not found in the non-serialized list is sent
     * with sku "0" and quantity "0".
     */
    private void performAction(final String barcode, final String skuID, final String qty) {
        lastScanResult = barcode;
        // The status text also serves as the barcode source for the request and the counter calls
        // below, so it must be set before they run.
        barcodeView.setStatusText(barcode);
        setHighlightColor();
        if (!TextUtils.isEmpty(flagTypeId)) {
            isWSCallDone = false;
            if (qty.equalsIgnoreCase("0"))
                requestForFlagWithImageWithCommentWithNS("0", "0");
            else
                requestForFlagWithImageWithCommentWithNS(skuID, qty);
        } else {
            setResult(Activity.RESULT_OK, new Intent().putExtra("data", barcodeView.getStatusView().getText().toString()));
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.continuous_scan);
        ButterKnife.bind(this);
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.barcode_scanner);
        rlMain = (RelativeLayout) findViewById(R.id.rlMain);
        // The callback field is assigned when the object is constructed, so it is already set
        // here. Results arrive after onResume resumes the view, which is after getIntentData has
        // read the flag settings.
        barcodeView.decodeContinuous(callback);
        barcodeView.getStatusView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.space_medium_small));
        getIntentData();
        permissionCheck();
        imgTourch = (ImageView) findViewById(R.id.imgTourch);
        // Keeps the torch icon's selected state in step with the real torch, and onClick reads
        // that state to decide which way to switch.
        barcodeView.setTorchListener(new DecoratedBarcodeView.TorchListener() {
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


    /**
     * The flag type id and note can end up null if the extras are missing. TextUtils.isEmpty
     * treats null as empty, so a missing flag type id makes performAction return the barcode. The
     * image list is always left non-null so later size checks and clear calls are sound.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            flagTypeId = intent.getStringExtra("flagTypeId");
            note = intent.getStringExtra("note");
            if (intent.hasExtra("imageUri")) {
                imageArrayList = intent.getParcelableArrayListExtra("imageUri");
            }
        }
        if (imageArrayList == null)
            imageArrayList = new ArrayList<>();
    }

    private void permissionCheck() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
        // Above API 22, permissions are granted at run time. One combined request for camera and
        // storage is made when either permission is missing.
        if (Build.VERSION.SDK_INT > 22) {
            if (!marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCameraAndExternalStorage();
            } else {
                if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                    marshMallowPermission.requestPermissionForCameraAndExternalStorage();
                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 106 the screen closes through onBackPressed if camera or storage is
        // still not granted after the user answers.
        switch (requestCode) {
            case 106:
                MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
                if (!marshMallowPermission.checkPermissionForCamera() || !marshMallowPermission.checkPermissionForExternalStorage()) {
                    onBackPressed();
                }
                break;
        }
    }

    /**
     * Flashes the root layout in the primary dark colour and sets it back to black after 200
     * milliseconds as feedback for a scan.
     */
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
        public void barcodeResult(BarcodeResult result) {
            try {
                if (result.getText() != null) {
                    if (isWSCallDone) {
                        if (!StaticUtils.getText(result.getText()).equalsIgnoreCase(lastScanResult)) {
                            // A negative index means the code is not in the global non-serialized
                            // barcode list. A non-negative index selects the list entry shown in
                            // the choice dialog.
                            final int index = StaticUtils.checkRTI(StaticUtils.getText(result.getText()));
                            playCaptureSound();
                            if (index < 0)
                                performAction(StaticUtils.getText(StaticUtils.getText(result.getText())), "0", "0");
                            else {
                                lastScanResult = StaticUtils.getText(result.getText());
                                DialogUtils.showNonSerializedDialog(ContinuesScrapRTIScanActivity.this, (Common) GlobalContext.getInstance().getNonSerializeBarcodeList().get(index), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Common common = ((Common) v.getTag());
                                        // The chosen Common comes from the clicked view's tag.
                                        // lastScanResult is set before the dialog opens, so the
                                        // same code does not open it again.
                                        performAction(StaticUtils.getText(result.getText()), common.id, common.qty);
                                    }
                                }, null, getString(R.string.barcode_s_is_non_serialized_scrap));
                            }

                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // Reopens the gate after any failure in handling a result, so scanning does not
                // stay blocked.
                isWSCallDone = true;
                StaticUtils.showToast(ContinuesScrapRTIScanActivity.this, getString(R.string.failure));
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };


    /**
     * Builds one flag request from stored preferences, the current note and the scanned code.
     * Images are attached from list positions 0 to 4, and each empty slot gets empty image and
     * extension strings. For example, a list of two images fills flagImage and flagImage2, and
     * flagImage3 to flagImage5 are sent empty.
     */
    private void requestForFlagWithImageWithCommentWithNS(String skuId, String qty) {
        FlagWithImageWithNSWithCommentRequest request = new FlagWithImageWithNSWithCommentRequest();
        request.accessCode = pref.getString("ACCESS_ID");
        // Unreachable from performAction, which only calls this method with a non-empty id, but it
        // keeps the field set to "0" for any other caller.
        if (TextUtils.isEmpty(flagTypeId)) {
            request.flagTypeID = "0";
        } else {
            request.flagTypeID = flagTypeId;
        }
        request.barcode = barcodeView.getStatusView().getText().toString();
        request.locationId = pref.getString("LOCATION_ID");
        request.deviceId = pref.getString("DEVICE_ID");
        request.message = "";
        request.moduleName = "Flag_Mobile";
        request.pageName = "Flag_Mobile";
        request.userName = pref.getString("USER_NAME");
        request.notes = note;
        request.skuId = skuId;
        request.quantity = qty;

        // Only a null first entry is dropped; a null at a later position would still be passed to
        // the resize call.
        if (imageArrayList.size() > 0 && imageArrayList.get(0) == null)
            imageArrayList.remove(0);

        if (imageArrayList.size() > 0) {
            // Each image is resized and cropped to a square of IMAGE_HEIGHT_WIDTH on each side,
            // compressed as JPEG at COMPRESS_IMAGE quality, and sent as a Base64 string with the
            // extension "jpeg".
            Bitmap bitmap = StaticUtils.getResizeImage(ContinuesScrapRTIScanActivity.this, ScalingUtilities.ScalingLogic.CROP, true, imageArrayList.get(0), StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, byteArrayOutputStream);
            request.flagImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            request.fileExtenstion = "jpeg";
        } else {
            request.flagImage = "";
            request.fileExtenstion = "";
        }
        if (imageArrayList.size() > 1) {
            Bitmap bitmap = StaticUtils.getResizeImage(ContinuesScrapRTIScanActivity.this, ScalingUtilities.ScalingLogic.CROP, true, imageArrayList.get(1), StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, byteArrayOutputStream);
            request.flagImage2 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            request.fileExtenstion2 = "jpeg";

        } else {
            request.flagImage2 = "";
            request.fileExtenstion2 = "";
        }
        if (imageArrayList.size() > 2) {
            Bitmap bitmap = StaticUtils.getResizeImage(ContinuesScrapRTIScanActivity.this, ScalingUtilities.ScalingLogic.CROP, true, imageArrayList.get(2), StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, byteArrayOutputStream);
            request.flagImage3 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            request.fileExtenstion3 = "jpeg";

        } else {
            request.flagImage3 = "";
            request.fileExtenstion3 = "";
        }
        if (imageArrayList.size() > 3) {
            Bitmap bitmap = StaticUtils.getResizeImage(ContinuesScrapRTIScanActivity.this, ScalingUtilities.ScalingLogic.CROP, true, imageArrayList.get(3), StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, byteArrayOutputStream);
            request.flagImage4 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            request.fileExtenstion4 = "jpeg";

        } else {
            request.flagImage4 = "";
            request.fileExtenstion4 = "";
        }
        if (imageArrayList.size() > 4) {
            Bitmap bitmap = StaticUtils.getResizeImage(ContinuesScrapRTIScanActivity.this, ScalingUtilities.ScalingLogic.CROP, true, imageArrayList.get(4), StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, byteArrayOutputStream);
            request.flagImage5 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            request.fileExtenstion5 = "jpeg";

        } else {
            request.flagImage5 = "";
            request.fileExtenstion5 = "";
        }

        RequestBody requestBody = new RequestBody();
        requestBody.setFlagWithImageWithNSWithCommentRequest(request);

        // In offline mode the request is stored with the counter instead of being sent
        if (pref.getBoolean("IS_OFFLINE")) {
            // Offline, the serialized request body is stored with the counter instead of being
            // sent, and the gate reopens at once because no response will arrive.
            increaseRTICounter("SCRAP_RTI", barcodeView.getStatusView().getText().toString(), qty, StaticUtils.getObjectToString(requestBody));
            isWSCallDone = true;
            return;
        }

        // Stops the hardware scanner and shows a modal loading dialog before the call, so no
        // second scan source fires while the request is open.
        stopZebraScanner();
        showLoadingDialog(getString(R.string.loading), false);

        RequestEnvelope envelope = new RequestEnvelope();
        envelope.setBody(requestBody);
        Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestFlagWithImageWithNSWithComment(envelope);
        new WSClient().request(this, WSUtils.REQ_FLAG_NEW, call, this);
        // The counter is increased with an empty payload because the request is already on its
        // way. The response handlers then record the outcome through updateRTIStatus with the same
        // barcode text.
        increaseRTICounter("SCRAP_RTI", barcodeView.getStatusView().getText().toString(), qty, "");
    }

    @Override
    public void successResponse(int action, Object data) {
        switch (action) {
            case WSUtils.REQ_FLAG_NEW:
                parseFlag(data);
                break;
        }
    }


    /**
     * An empty message in the response means success: the status is recorded as passed, the gate
     * reopens and the images and note are cleared. Any message is treated as a failure. It is
     * recorded and an alert sounds, and the gate only reopens when the user dismisses the failure
     * dialog, so scanning stays blocked until then.
     */
    private void parseFlag(Object data) {
        hideLoadingDialog();
        CommonResponse resp = new CommonResponse((String) data);
        if (TextUtils.isEmpty(resp.message)) {
            updateRTIStatus("SCRAP_RTI", barcodeView.getStatusView().getText().toString(), true, null);
            isWSCallDone = true;
            clearData();
        } else {
            updateRTIStatus("SCRAP_RTI", barcodeView.getStatusView().getText().toString(), false, resp.message);
            playAlertSound();
            clearData();
            DialogUtils.showFailureDialog(ContinuesScrapRTIScanActivity.this, resp.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isWSCallDone = true;
                }
            });
        }
    }

    /**
     * Clears the images and note so the next scanned code is flagged without them; onBackPressed
     * then reports the work as done.
     */
    private void clearData() {
        imageArrayList.clear();
        note = "";
    }

    @Override
    public void errorResponse(int action, Throwable throwable) {
        playAlertSound();
        switch (action) {
            case WSUtils.REQ_FLAG_NEW:
                updateRTIStatus("SCRAP_RTI", barcodeView.getStatusView().getText().toString(), false, throwable.getMessage());
                break;
        }
        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.failure));
    }

    @Override
    public void noInternetConnection(int action) {
        switch (action) {
            case WSUtils.REQ_FLAG_NEW:
                updateRTIStatus("SCRAP_RTI", barcodeView.getStatusView().getText().toString(), false, getString(R.string.internet_connection_not_available));
                break;
        }
        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(this, getString(R.string.internet_message));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera preview and decoding follow the activity lifecycle: they resume here and
        // pause in onPause.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets each key first. The default handling only runs when the barcode
        // view does not consume the key.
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
                    // The icon's selected state, set by the torch listener, stands for the current
                    // torch state; switching failures are only logged.
                    boolean isOn = imgTourch.isSelected();
                    if (isOn)
                        barcodeView.setTorchOff();
                    else
                        barcodeView.setTorchOn();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        // Reports isDone true only when the image list is empty, meaning no images were passed in
        // or they were cleared after a response. The result code is always RESULT_CANCELED.
        Intent intent = new Intent();
        intent.putExtra("isDone", imageArrayList.size() == 0);
        setResult(Activity.RESULT_CANCELED, intent);
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The static flag is set before the base class tears down, so it is already true when the
        // base onDestroy code runs.
        StaticUtils.IS_CAMERA_DESTROY = true;
        super.onDestroy();
    }
}
