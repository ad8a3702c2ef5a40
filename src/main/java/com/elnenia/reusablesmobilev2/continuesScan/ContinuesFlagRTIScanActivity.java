/*
 * Runs a continuous camera barcode scan that either hands the first scanned code back to the
 * caller or, when a flag type or option mode is supplied, submits each new code as a flag request
 * carrying the note and up to five images. The barcode callback drops repeats and scans that
 * arrive while a request is in flight, using lastScanResult and isWSCallDone. It looks the code up
 * in the RTI list and may ask the user to confirm non-serialized details before performAction
 * builds and sends the request. Offline mode only records the request through increaseRTICounter.
 * Online mode sends it through WSClient, and the IParseListener callbacks update the RTI status,
 * clear the note and images, and reopen scanning.
 */
package com.elnenia.reusablesmobilev2.continuesScan;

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

public class ContinuesFlagRTIScanActivity extends BaseActivity implements IParseListener {

    private DecoratedBarcodeView barcodeView;

    /**
     * An empty or null value, with isOption false, puts the screen in plain mode, where the first
     * scan is returned to the caller instead of being flagged.
     */
    private String flagTypeId = "";

    private ImageView imgTourch;
    /**
     * Slots 0 to 4 feed flagImage to flagImage5; the list is cleared after each response, so only
     * the first submitted scan carries the images.
     */
    private ArrayList<Uri> imageArrayList = new ArrayList<>();
    private RelativeLayout rlMain;
    /**
     * Gate for the scan callback: false while a flag request is outstanding, so new scans are
     * ignored until a response, error or dialog click sets it back to true.
     */
    private boolean isWSCallDone = true;
    /**
     * Holds the last processed code; the same text scanned again, compared case-insensitively, is
     * ignored, so holding the camera on one barcode sends a single request.
     */
    private String lastScanResult = "";
    private boolean isOption = false;

    private String note = "";

    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            try {
                // Accept a scan only if it has text, no request is pending, and it differs from
                // the previous code.
                if (result.getText() != null && isWSCallDone && !StaticUtils.getText(result.getText()).equalsIgnoreCase(lastScanResult)) {

                    if (isOption || !TextUtils.isEmpty(flagTypeId)) {
                        //Check related barcode in RTI
                        int positionOfScannedBarcode = StaticUtils.checkRTI(StaticUtils.getText(result.getText()));

                        playCaptureSound();
                        //Not related to current one
                        if (positionOfScannedBarcode < 0) {
                            performAction(StaticUtils.getText(StaticUtils.getText(result.getText())), "0", "0");

                        } else {
                            Common common = (Common) GlobalContext.getInstance().getNonSerializeBarcodeList().get(positionOfScannedBarcode);
                            // Recorded before the dialog opens, so repeated reads of this code are
                            // ignored while the user is deciding.
                            lastScanResult = StaticUtils.getText(result.getText());
                            DialogUtils.showNonSerializedDialog(ContinuesFlagRTIScanActivity.this, common,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The dialog puts the chosen Common on the clicked
                                            // view's tag; its id and qty become the skuId and
                                            // quantity of the request.
                                            Common common = (Common) view.getTag();
                                            performAction(StaticUtils.getText(result.getText()), common.id, common.qty);


                                        }
                                    }, null, getString(R.string.barcode_s_is_non_serialized_flag));

                        }
                    } else {
                        // Plain mode: performAction returns this code to the caller and finishes
                        // the activity.
                        performAction(StaticUtils.getText(result.getText()), "0", "0");
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
                // Reopen the gate so an exception here does not leave scanning blocked.
                isWSCallDone = true;
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    /**
     * Records the code, shows it in the status view and flashes the background. In plain mode it
     * returns the code under the "data" extra and finishes. Otherwise it closes the gate and sends
     * a flag request. A quantity of "0" forces both skuId and quantity to "0": for example, skuId
     * "12" with quantity "0" is sent as "0", "0".
     */
    private void performAction(String result, String skuId, String quantity) {
        lastScanResult = result;

        // The status view text is read back later as the request barcode and as the key for RTI
        // counter and status updates, so it must be set before the request is built.
        barcodeView.setStatusText(result);

        setHighlightColor();

        if (!isOption && TextUtils.isEmpty(flagTypeId)) {
            setResult(RESULT_OK, new Intent().putExtra("data", barcodeView.getStatusView().getText().toString()));
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            finish();
        } else {
            isWSCallDone = false;

            if (quantity.equalsIgnoreCase("0")) {
                requestForFlagWithImageWithCommentWithNS("0", "0");

            } else {
                requestForFlagWithImageWithCommentWithNS(skuId, quantity);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.continuous_scan);

        ButterKnife.bind(this);

        barcodeView = findViewById(R.id.barcode_scanner);
        rlMain = findViewById(R.id.rlMain);
        barcodeView.decodeContinuous(callback);

        // Status text size is set in pixels from a dimension resource.
        barcodeView.getStatusView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.space_medium_small));

        //Read flag type, option flag, note and images from the intent
        getIntentData();

        permissionCheck();

        imgTourch = findViewById(R.id.imgTourch);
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

        //Initialize EMDK and disable the zebra scanner
        initializeEMDKAndDisableScanner();
    }

    /**
     * getStringExtra returns null when an extra is absent, so flagTypeId and note may be null; the
     * TextUtils.isEmpty checks elsewhere treat null as empty. The image list is replaced only when
     * the "imageUri" extra exists.
     */
    private void getIntentData() {
        Intent intent = getIntent();


        if (intent != null) {
            flagTypeId = intent.getStringExtra("flagTypeId");
            isOption = intent.getBooleanExtra("isOption", false);
            note = intent.getStringExtra("note");

            if (intent.hasExtra("imageUri")) {
                imageArrayList = intent.getParcelableArrayListExtra("imageUri");
            }
        }
    }

    private void permissionCheck() {
        //Check permission for Marshmallow
        MarshMallowPermission permission = new MarshMallowPermission(this);
        // Runtime permissions apply from API 23. Storage is checked only when camera access is
        // already granted, and either gap triggers the same combined request.
        if (Build.VERSION.SDK_INT > 22) {
            if (!permission.checkPermissionForCamera())
                permission.requestPermissionForCameraAndExternalStorage();
            else {
                if (!permission.checkPermissionForExternalStorage())
                    permission.requestPermissionForCameraAndExternalStorage();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For this request code, the screen closes through onBackPressed if camera or storage
        // access is still missing after the prompt.
        if (requestCode == 106) {
            MarshMallowPermission permission = new MarshMallowPermission(this);
            if (!permission.checkPermissionForCamera() || !permission.checkPermissionForExternalStorage()) {
                onBackPressed();
            }
        }
    }

    /**
     * Scan feedback: the background turns the dark primary colour, then returns to black after 200
     * ms.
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

    private void requestForFlagWithImageWithCommentWithNS(String skuId, String quantity) {


        FlagWithImageWithNSWithCommentRequest request = new FlagWithImageWithNSWithCommentRequest();

        request.accessCode = pref.getString("ACCESS_ID");

        // Option mode without a flag type sends "0" as the flag type ID.
        if (TextUtils.isEmpty(flagTypeId)) {
            request.flagTypeID = "0";
        } else {
            request.flagTypeID = flagTypeId;
        }

        // The barcode comes from the status view text that performAction just set.
        request.barcode = barcodeView.getStatusView().getText().toString();
        request.locationId = pref.getString("LOCATION_ID");
        request.deviceId = pref.getString("DEVICE_ID");
        request.message = "";
        request.moduleName = "Flag_Mobile";
        request.pageName = "Flag_Mobile";

        request.userName = pref.getString("USER_NAME");
        request.notes = note;

        request.skuId = skuId;
        request.quantity = quantity;


        // Only a null in the first slot is removed, and only once; nulls at later positions are
        // passed to getResizeImage unchanged.
        if (imageArrayList.size() > 0 && imageArrayList.get(0) == null) {
            imageArrayList.remove(0);
        }

        // Each of the five image slots is filled the same way: crop-resize to IMAGE_HEIGHT_WIDTH
        // on both sides, compress to JPEG at COMPRESS_IMAGE quality, then Base64-encode. Missing
        // slots are sent as empty strings. With two images, for example, flagImage and flagImage2
        // are filled and slots 3 to 5 are empty.
        if (imageArrayList.size() > 0) {
            Bitmap bm2 = StaticUtils.getResizeImage(this, ScalingUtilities.ScalingLogic.CROP, true, imageArrayList.get(0), StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);

            ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
            bm2.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, baos2);
            byte[] imageBytes2 = baos2.toByteArray();
            String encodedImage = Base64.encodeToString(imageBytes2, Base64.DEFAULT);
            request.flagImage = encodedImage;
            request.fileExtenstion = "jpeg";
        } else {
            request.flagImage = "";
            request.fileExtenstion = "";
        }

        if (imageArrayList.size() > 1) {
            Bitmap bm2 = StaticUtils.getResizeImage(this, ScalingUtilities.ScalingLogic.CROP, true, imageArrayList.get(1), StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);

            ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
            bm2.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, baos2);
            byte[] imageBytes2 = baos2.toByteArray();
            String encodedImage = Base64.encodeToString(imageBytes2, Base64.DEFAULT);
            request.flagImage2 = encodedImage;
            request.fileExtenstion2 = "jpeg";
        } else {
            request.flagImage2 = "";
            request.fileExtenstion2 = "";
        }

        if (imageArrayList.size() > 2) {
            Bitmap bm2 = StaticUtils.getResizeImage(this, ScalingUtilities.ScalingLogic.CROP, true, imageArrayList.get(2), StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);

            ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
            bm2.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, baos2);
            byte[] imageBytes2 = baos2.toByteArray();
            String encodedImage = Base64.encodeToString(imageBytes2, Base64.DEFAULT);
            request.flagImage3 = encodedImage;
            request.fileExtenstion3 = "jpeg";
        } else {
            request.flagImage3 = "";
            request.fileExtenstion3 = "";
        }

        if (imageArrayList.size() > 3) {
            Bitmap bm2 = StaticUtils.getResizeImage(this, ScalingUtilities.ScalingLogic.CROP, true, imageArrayList.get(3), StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);

            ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
            bm2.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, baos2);
            byte[] imageBytes2 = baos2.toByteArray();
            String encodedImage = Base64.encodeToString(imageBytes2, Base64.DEFAULT);
            request.flagImage4 = encodedImage;
            request.fileExtenstion4 = "jpeg";
        } else {
            request.flagImage4 = "";
            request.fileExtenstion4 = "";
        }

        if (imageArrayList.size() > 4) {
            Bitmap bm2 = StaticUtils.getResizeImage(this, ScalingUtilities.ScalingLogic.CROP, true, imageArrayList.get(4), StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);

            ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
            bm2.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, baos2);
            byte[] imageBytes2 = baos2.toByteArray();
            String encodedImage = Base64.encodeToString(imageBytes2, Base64.DEFAULT);
            request.flagImage5 = encodedImage;
            request.fileExtenstion5 = "jpeg";
        } else {
            request.flagImage5 = "";
            request.fileExtenstion5 = "";
        }

        RequestBody requestBody = new RequestBody();
        requestBody.setFlagWithImageWithNSWithCommentRequest(request);

        // Offline: the serialized request body is stored with the RTI counter, and the gate
        // reopens at once because no response will arrive.
        if (pref.getBoolean("IS_OFFLINE")) {
            increaseRTICounter("FLAG_RTI", barcodeView.getStatusView().getText().toString(), quantity, StaticUtils.getObjectToString(requestBody));
            isWSCallDone = true;
        } else {

            // Online: the Zebra scanner is stopped and a loading dialog is shown until one of the
            // listener callbacks hides it.
            stopZebraScanner();

            //show loading dialog
            showLoadingDialog(getString(R.string.loading), false);

            RequestEnvelope requestEnvelope = new RequestEnvelope();
            requestEnvelope.setBody(requestBody);

            Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestFlagWithImageWithNSWithComment(requestEnvelope);
            WSClient wsClient = new WSClient();

            wsClient.request(ContinuesFlagRTIScanActivity.this, WSUtils.REQ_FLAG_NEW, call, ContinuesFlagRTIScanActivity.this);
            // The counter is increased right after dispatch with an empty payload, because the
            // request body has already been sent.
            increaseRTICounter("FLAG_RTI", barcodeView.getStatusView().getText().toString(), quantity, "");
        }
    }

    /**
     * Only REQ_FLAG_NEW is handled; any other request ID is ignored.
     */
    @Override
    public void successResponse(int requestId, Object response) {
        switch (requestId) {
            case WSUtils.REQ_FLAG_NEW: {
                parseFlag(response, false);
            }
            break;
        }
    }

    /**
     * An empty response message means success, and any text is a server-side failure. The loading
     * dialog is hidden first in both cases, and the note and images are cleared in both cases.
     */
    private void parseFlag(Object response, boolean isFromTask) {
        hideLoadingDialog();

        CommonResponse commonResponse = new CommonResponse((String) response);

        if (TextUtils.isEmpty(commonResponse.message)) {
            updateRTIStatus("FLAG_RTI", barcodeView.getStatusView().getText().toString(), true, null);
            isWSCallDone = true;
            clearData();
        } else {
            // On failure the gate stays closed until the user taps the failure dialog, so scanning
            // pauses while the error is shown.
            updateRTIStatus("FLAG_RTI", barcodeView.getStatusView().getText().toString(), false, commonResponse.message);

            playAlertSound();
            clearData();

            DialogUtils.showFailureDialog(ContinuesFlagRTIScanActivity.this, commonResponse.message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isWSCallDone = true;
                }
            });

        }
    }

    /**
     * After this runs, later scans are sent without images or a note, and onBackPressed reports
     * isDone as true.
     */
    private void clearData() {
        imageArrayList.clear();
        note = "";
    }

    /**
     * Only REQ_FLAG_NEW failures clear the data and mark the RTI status failed. The gate always
     * reopens and the user gets a failure toast.
     */
    @Override
    public void errorResponse(int requestId, Throwable error) {
        playAlertSound();

        if (requestId == WSUtils.REQ_FLAG_NEW) {
            clearData();
            updateRTIStatus("FLAG_RTI", barcodeView.getStatusView().getText().toString(), false, error.getMessage());
        }

        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(ContinuesFlagRTIScanActivity.this, getString(R.string.failure));
    }

    /**
     * Unlike errorResponse, this does not clear the images and note, so they go out again with the
     * next submitted scan.
     */
    @Override
    public void noInternetConnection(int requestId) {
        if (requestId == WSUtils.REQ_FLAG_NEW) {
            updateRTIStatus("FLAG_RTI", barcodeView.getStatusView().getText().toString(), false, getString(R.string.internet_connection_not_available));
        }
        isWSCallDone = true;
        hideLoadingDialog();
        StaticUtils.showToast(ContinuesFlagRTIScanActivity.this, getString(R.string.internet_message));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera preview follows the activity lifecycle: it resumes here and pauses in
        // onPause.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the barcode view first; the activity handles them only when the view
        // does not consume them.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    @OnClick({R.id.txtClose, R.id.imgTourch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtClose:
                onBackPressed();
                break;
            case R.id.imgTourch:
                try {
                    // The torch toggles on the icon's selected state, which the TorchListener set
                    // in onCreate keeps in step with the real torch.
                    if (imgTourch.isSelected())
                        barcodeView.setTorchOff();
                    else
                        barcodeView.setTorchOn();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                super.onClick(view);
        }
    }

    /**
     * Always finishes with RESULT_CANCELED. The "isDone" extra is true when no images remain,
     * either because none were supplied or because a flag response cleared them.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isDone", imageArrayList.size() == 0);

        setResult(RESULT_CANCELED, intent);
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }

    @Override
    protected void onDestroy() {
        //Calling for close camera
        StaticUtils.IS_CAMERA_DESTROY = true;
        super.onDestroy();
    }
}
