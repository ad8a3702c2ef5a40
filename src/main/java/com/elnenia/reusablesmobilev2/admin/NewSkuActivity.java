/*
 * Lets a user create a new SKU, or view and update an existing one, with an optional photo. When
 * started with a "skuId" extra, the screen loads that SKU from the web service and fills in the
 * part number, the hidden detail ids and the image; otherwise skuId stays "0" and the form starts
 * empty. The camera button switches between taking a photo and discarding the current one. The
 * detail button hands the description, ids and option lists to SKUDetailDialogActivity and reads
 * them back in onActivityResult, while submit sends everything to the save service. Web replies
 * arrive through the IParseListener callbacks and are routed by request code.
 */
package com.elnenia.reusablesmobilev2.admin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.functional.BaseActivity;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.Log;
import com.elnenia.reusablesmobilev2.utils.MarshMallowPermission;
import com.elnenia.reusablesmobilev2.utils.ScalingUtilities;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.views.maskable.RoundedImageView;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.GetSKUDetailRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.SKUSaveRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.SkuDetailResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Add new sku screen
 */

public class NewSkuActivity extends BaseActivity implements IParseListener {

  /**
   * The two request codes let onActivityResult tell a camera result from a detail-dialog result.
   */
  private final static int REQUEST_IMAGE_CAPTURE = 1001;
  private final static int REQUEST_SKU_DETAIL = 1002;
  @BindView(R.id.imgCapture)
  RoundedImageView imgCapture;
  @BindView(R.id.imgCamera)
  ImageView imgCamera;
  @BindView(R.id.edtNewSku)
  AppEditText edtNewSku;
  @BindView(R.id.txtLable)
  AppTextView txtLable;
  @BindView(R.id.txtSubmit)
  AppTextView txtSubmit;
  @BindView(R.id.rlMainLayout)
  RelativeLayout rlMain;
  @BindView(R.id.rlImage)
  RelativeLayout rlImage;
  @BindView(R.id.imgPlaceHolder)
  ImageView imgPlaceHolder;
  /**
   * Holds the last loaded SKU; its image path fields decide whether the camera button deletes or
   * captures, and resetCameraView blanks them.
   */
  SkuDetailResponse skuDetailResponse;
  /**
   * Rebuilt from scratch on each save and left empty when no bitmap is held, so no image is
   * attached.
   */
  String encodedImage = "";
  /**
   * The image that a save compresses and uploads: set from a camera capture in onActivityResult,
   * then recycled and nulled by resetCameraView.
   */
  private Bitmap selectedBitmap;
  /**
   * Output file Uri handed to the camera; onActivityResult reads the photo back from it.
   */
  private Uri IMAGE_CAPTURE_URI;
  /**
   * "0" means a new SKU, and any other value is an existing SKU id from the intent. This value
   * decides whether details are loaded, which success text is shown and what happens after a save.
   */
  private String skuId = "0";
  /**
   * Detail ids chosen in SKUDetailDialogActivity or loaded from the server; "0" and an empty
   * description are the values sent when nothing was chosen.
   */
  private String categoryId = "0";
  private String subCategoryId = "0";
  private String colorId = "0";
  private String ownerId = "0";
  private String description = "";
  /**
   * Option lists handed to the detail dialog and returned by it; they stay null until the dialog
   * first returns them.
   */
  private ArrayList<Common> categoryArrayList, colorArrayList, ownerArrayList;

  /**
   * onCreate activity
   *
   * @param savedInstanceState savedInstance
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_sku);
    // Binding must come before getIntentData, which writes to txtLable, and getIntentData must
    // come before initComponent, which reads skuId.
    ButterKnife.bind(this);
    getIntentData();
    initComponent();
    initializeEMDKAndDisableScanner();
  }

  /**
   * getIntentData that contains bundle
   */
  private void getIntentData() {
    // Only the presence of the extra is checked; its value is stored as is, and the title switches
    // to the detail text.
    if (getIntent() != null && getIntent().hasExtra("skuId")) {
      skuId = getIntent().getStringExtra("skuId");
      txtLable.setText(getString(R.string.sku_detail));
    }
  }

  /**
   * initialize component
   */

  private void initComponent() {
    initTopbar();

    RelativeLayout.LayoutParams relLayoutParams =
        (RelativeLayout.LayoutParams) imgCapture.getLayoutParams();

    // The image height is 60% of the width stored under "WIDTH" in preferences; for a stored width
    // of 1080 it becomes (int)(0.6 × 1080) = 648.
    relLayoutParams.height =
        (int) (0.6 * (double) AppPreferences.getInstance(NewSkuActivity.this).getInt("WIDTH")); //60 %
    imgCapture.setLayoutParams(relLayoutParams);

    edtNewSku.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Submit is enabled only when the part number contains a non-blank character: "  " leaves
        // it disabled and " A1" enables it. The check runs only after an edit, so until then the
        // button keeps its initial state.
        txtSubmit.setEnabled(edtNewSku.getText().toString().trim().length() != 0);

      }
    });

    // An existing SKU is fetched now; the reply lands in successResponse and then in
    // parseGetSkuDetailWS.
    if (!skuId.equals("0")) {
      requestForGetSKUDetailsWS();
    }

  }

  /**
   * hideFocus()
   */
  private void hideFocus() {
    // set focus
    rlMain.requestFocus();
  }

  /**
   * setOnClickEvent on view group
   *
   * @param view target view
   */
  @Override
  @OnClick({
      R.id.txtSubmit, R.id.rlMainLayout, R.id.imgCamera, R.id.imgDetail
  })
  public void onClick(View view) {

    switch (view.getId()) {

      case R.id.imgCamera:
        // The button works as a toggle: with no captured bitmap and no server image path it opens
        // the camera, otherwise it discards the image. After a detail load with a non-empty
        // skuImagePathOnS3, the first tap clears the image and the next tap opens the camera.
        if (selectedBitmap == null && (skuDetailResponse == null ||
            TextUtils.isEmpty(skuDetailResponse.skuImagePathOnS3))) {
          // A device without the camera feature, or one that isAlienDevice flags, gets a failure
          // dialog instead of the camera.
          if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
              && !isAlienDevice()) {
            openCamera();
          } else {
            DialogUtils.showFailureDialog(this, getString(R.string.camera_not_installed), null);
          }
        } else {
          resetCameraView();
        }

        break;

      case R.id.rlMainLayout:
        hideFocus();
        break;

      case R.id.imgDetail:
        navigateSKUDetail();
        break;

      case R.id.txtSubmit:
        requestForSaveSKU();
        break;

      default:
        // Any other id is passed on to BaseActivity.onClick.
        super.onClick(view);
    }
  }

  /**
   * navigate to SKU Detail
   */
  private void navigateSKUDetail() {
    // Passes the current values and lists, which may still be null, so the dialog can show them;
    // the chosen values come back under REQUEST_SKU_DETAIL.
    Intent intent = new Intent(this, SKUDetailDialogActivity.class);
    intent.putExtra("description", description);
    intent.putExtra("categoryId", categoryId);
    intent.putExtra("subCategoryId", subCategoryId);
    intent.putExtra("ownerId", ownerId);
    intent.putExtra("colorId", colorId);
    intent.putExtra("categoryArrayList", categoryArrayList);
    intent.putExtra("colorArrayList", colorArrayList);
    intent.putExtra("ownerArrayList", ownerArrayList);
    startActivityForResult(intent, REQUEST_SKU_DETAIL);
  }

  /**
   * reset camera button
   */
  private void resetCameraView() {
    Log.e("resetCameraView Called");
    // Restores the empty look: a white image, a visible placeholder and the camera icon in place
    // of the delete icon.
    imgCapture.setImageResource(R.color.white);
    imgPlaceHolder.setVisibility(View.VISIBLE);
    imgCamera.setImageResource(R.drawable.camera_button_selector);
    if (selectedBitmap != null) {
      // The old bitmap is recycled before it is dropped, so nothing may draw it afterwards.
      selectedBitmap.recycle();
      selectedBitmap = null;
    }
    IMAGE_CAPTURE_URI = null;
    StaticUtils.deleteDirectory(this, new File(StaticUtils.storageDir));
    // Blanking both server path fields stops the camera button from treating the SKU as still
    // having an image.
    if (skuDetailResponse != null) {
      skuDetailResponse.skuImagePathOnS3 = "";
      skuDetailResponse.skuImagesPath = "";
    }
  }

  /**
   * open camera
   */

  private void openCamera() {
    // If permissions are missing, permissionCheck starts the request and nothing else happens
    // here; onRequestPermissionsResult calls openCamera again once both permissions are granted.
    if (permissionCheck()) {
      Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      // A fresh output Uri is made for every capture and kept in IMAGE_CAPTURE_URI, because the
      // camera writes the full photo there instead of returning it in the result.
      IMAGE_CAPTURE_URI = StaticUtils.getOutPutFileUri(this);
      takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, IMAGE_CAPTURE_URI);
      // The camera app needs both grants to write the photo into this app's Uri.
      takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //set read permission
      takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION); //set write permission
      startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
    }
  }

  /**
   * check permission for marshmallow
   */
  public boolean permissionCheck() {

    MarshMallowPermission permission = new MarshMallowPermission(this);

    // Runtime checks apply only above API 22; on older versions the method returns true straight
    // away. Camera is checked first and then storage, and a miss on either one requests both
    // together and returns false.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
      if (!permission.checkPermissionForCamera()) {
        permission.requestPermissionForCameraAndExternalStorage();
        return false;
      } else {
        if (!permission.checkPermissionForExternalStorage()) {
          permission.requestPermissionForCameraAndExternalStorage();
          return false;
        }
      }
    }

    return true;
  }

  /**
   * on request for permission result
   *
   * @param requestCode  request code
   * @param permissions  selected permissions
   * @param grantResults grant result
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    if (requestCode == 106) { // Camera & External storage Permissions

      MarshMallowPermission permission = new MarshMallowPermission(this);
      // Both permissions are checked again rather than read from grantResults, so a partial grant
      // does nothing.
      if (permission.checkPermissionForCamera() && permission.checkPermissionForExternalStorage()) {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
            && !isAlienDevice()) {
          openCamera();
        } else {
          DialogUtils.showFailureDialog(this, getString(R.string.camera_not_installed),
              new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  startZebraScanner();
                }
              });
        }
      }

    }
  }

  /**
   * request for save sku web service
   */
  private void requestForSaveSKU() {

    // The loading dialog opens before the image work so progress shows during compression; it is
    // hidden in parseSKUSave, errorResponse or noInternetConnection.
    showLoadingDialog(false);
    encodedImage = "";
    if (selectedBitmap != null) {
      StaticUtils.bitmapToFile(selectedBitmap);
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      // Compress image to lower quality scale 1 - 100
      selectedBitmap.compress(Bitmap.CompressFormat.JPEG, StaticUtils.COMPRESS_IMAGE, stream);

      // The JPEG bytes are Base64-encoded with flag 0, Android's DEFAULT mode, which inserts line
      // breaks into the output.
      byte[] image = stream.toByteArray();
      // Base64-encode the image for upload
      encodedImage = Base64.encodeToString(image, 0);
    }

    SKUSaveRequest skuSaveRequest = new SKUSaveRequest();
    skuSaveRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
    skuSaveRequest.message = "";
    skuSaveRequest.moduleName = "SKU_Mobile";
    skuSaveRequest.pageName = "SKUDetail_Mobile";
    skuSaveRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
    // skuId is sent as is, which is "0" for a screen opened without an id.
    skuSaveRequest.skuID = skuId;
    skuSaveRequest.bolActive = "true";
    skuSaveRequest.partNumber = edtNewSku.getText().toString().trim();
    skuSaveRequest.partDescription = description;
    skuSaveRequest.categoryID = categoryId;
    skuSaveRequest.skuSubCategoryID = subCategoryId;
    skuSaveRequest.colorID = colorId;
    skuSaveRequest.ownerID = ownerId;
    // Fields this screen does not edit are sent as "0" or as empty strings on every save.
    skuSaveRequest.subOwnerID = "0";
    skuSaveRequest.loopID = "0";
    skuSaveRequest.cost = "0";
    skuSaveRequest.lostDays = "0";
    // When there is no image, bytePartImage is left at whatever the request object starts with.
    if (!TextUtils.isEmpty(encodedImage)) {
      skuSaveRequest.bytePartImage = encodedImage;
    }
    skuSaveRequest.width = "0";
    skuSaveRequest.length = "0";
    skuSaveRequest.height = "0";
    skuSaveRequest.weight = "0";
    skuSaveRequest.collapsedHeight = "0";
    skuSaveRequest.collapsedLength = "0";
    skuSaveRequest.collapsedWeight = "0";
    skuSaveRequest.collapsedWidth = "0";
    skuSaveRequest.notes = "";
    skuSaveRequest.fullTruckSizeQuantity = "0";
    skuSaveRequest.fullTruckSizeQuantityCollapsed = "0";
    skuSaveRequest.fullPallettSize = "0";
    // The stored image paths are always sent blank; the image travels only in bytePartImage.
    skuSaveRequest.skuImagePathOnS3 = "";
    skuSaveRequest.skuThumbnailImagePathOnS3 = "";
    skuSaveRequest.minimumQuantity = "0";
    skuSaveRequest.multiples = "0";
    skuSaveRequest.lengthUOMID = "0";
    skuSaveRequest.weightUOMID = "0";

    RequestBody requestBody = new RequestBody();
    requestBody.setSkuSaveRequest(skuSaveRequest);

    RequestEnvelope requestEnvelope = new RequestEnvelope();
    requestEnvelope.setBody(requestBody);

    Call<ResponseBody> responseBodyCall =
        GlobalContext.wsEndPointListener.requestSKUSave(requestEnvelope);
    // The reply comes back to this activity's successResponse, errorResponse or
    // noInternetConnection, tagged with REQ_SKU_SAVE.
    new WSClient().request(this, WSUtils.REQ_SKU_SAVE, responseBodyCall, this);

  }

  /**
   * requestForGetSKUDetailsWS
   */
  private void requestForGetSKUDetailsWS() {
    showLoadingDialog(getString(R.string.loading), false);

    GetSKUDetailRequest getSKUDetailRequest = new GetSKUDetailRequest();
    getSKUDetailRequest.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
    getSKUDetailRequest.message = "";
    getSKUDetailRequest.moduleName = "SKU_Mobile";
    getSKUDetailRequest.pageName = "SKUDetail_Mobile";
    getSKUDetailRequest.userName = AppPreferences.getInstance(this).getString("USER_NAME");
    getSKUDetailRequest.skuID = skuId;

    RequestBody requestBody = new RequestBody();
    requestBody.setGetSKUDetailRequest(getSKUDetailRequest);

    RequestEnvelope requestEnvelope = new RequestEnvelope();
    requestEnvelope.setBody(requestBody);

    Call<ResponseBody> responseBodyCall =
        GlobalContext.wsEndPointListener.requestGetSkuDetail(requestEnvelope);
    new WSClient().request(this, WSUtils.REQ_GET_SKU_DETAIL, responseBodyCall, this);

  }

  /**
   * successResponse
   *
   * @param requestCode requestCode
   * @param response    response
   */
  @Override
  public void successResponse(int requestCode, Object response) {
    // Any other request code is ignored.
    switch (requestCode) {
      case WSUtils.REQ_GET_SKU_DETAIL:
        parseGetSkuDetailWS(response);
        break;
      case WSUtils.REQ_SKU_SAVE:
        parseSKUSave(response);
        break;
    }
  }

  /**
   * parse get skuDetail request
   *
   * @param response response
   */
  private void parseGetSkuDetailWS(Object response) {

    try {
      hideLoadingDialog();
      // The raw reply is cast to String and parsed; a failed cast, or any exception while parsing
      // or filling the views, lands in the catch block.
      skuDetailResponse = new SkuDetailResponse((String) response);
      // An empty message means success; otherwise the message itself is shown as the failure text.
      if (TextUtils.isEmpty(skuDetailResponse.message)) {
        // The loaded ids replace the defaults, so the detail dialog and the next save use them.
        description = skuDetailResponse.partDescription;
        categoryId = skuDetailResponse.skuCategoryID;
        subCategoryId = skuDetailResponse.skuSubCategoryID;
        colorId = skuDetailResponse.colorID;
        ownerId = skuDetailResponse.ownerID;

        edtNewSku.setText(skuDetailResponse.partNumber);

        // The image URL is skuImagesPath followed by skuImagePathOnS3; for example, "img/" and
        // "a.jpg" give "img/a.jpg".
        if (!TextUtils.isEmpty(skuDetailResponse.skuImagePathOnS3)) {
          imgPlaceHolder.setVisibility(View.GONE);

          Glide.with(this)
              .asBitmap()
              .load(skuDetailResponse.skuImagesPath + skuDetailResponse.skuImagePathOnS3)
              .into(new Target<Bitmap>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {

                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                  selectedBitmap = resource;
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                @Override
                public void getSize(SizeReadyCallback cb) {

                }

                @Override
                public void removeCallback(SizeReadyCallback cb) {

                }

                @Override
                public void setRequest(Request request) {

                }

                @Override
                public Request getRequest() {
                  return null;
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onDestroy() {

                }
              });

          // This load shows the image in imgCapture with a placeholder while it loads, and the
          // delete icon then marks that an image is present.
          Glide.with(this)
              .asBitmap()
              .load(skuDetailResponse.skuImagesPath + skuDetailResponse.skuImagePathOnS3)
              .placeholder(R.drawable.nophoto_placeholder)
              .into(imgCapture);
          imgCamera.setImageResource(R.drawable.delete_dustbin_button_selector);
        }

      } else {
        hideLoadingDialog();
        DialogUtils.showFailureDialog(this, skuDetailResponse.message, null);
      }

    } catch (Exception ex) {
      hideLoadingDialog();
      ex.printStackTrace();
      // A loading error closes the screen once the user taps the dialog, because the form cannot
      // show the SKU.
      DialogUtils.showFailureDialog(this, ex.getMessage(), new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          finish();
        }
      });
    }
  }

  /**
   * parse response of sku save
   *
   * @param response response
   */

  private void parseSKUSave(Object response) {
    hideLoadingDialog();
    CommonResponse skuSaveResponse = new CommonResponse((String) response);
    if (TextUtils.isEmpty(skuSaveResponse.message)) {
      // The success text depends on the mode: with skuId "0" it uses success_new_sku, otherwise
      // success_update_sku, and each is formatted with the trimmed part number.
      DialogUtils.showSuccessDialog(this, !skuId.equals("0") ? String.format(getString(R.string.success_update_sku),
          edtNewSku.getText().toString().trim()) :
          String.format(getString(R.string.success_new_sku), edtNewSku.getText().toString().trim()),
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // After an update, the "com.elnenia.UPDATE_LIST" broadcast is sent and the screen
              // closes; after a create, the form is cleared for the next SKU.
              if (!skuId.equals("0")) {
                Intent intent = new Intent("com.elnenia.UPDATE_LIST");
                sendBroadcast(intent);
                finish();
              } else {
                clearFields();
              }

            }
          });
    } else {
      DialogUtils.showFailureDialog(this, skuSaveResponse.message, null);
    }

  }

  /**
   * clearFields fields over screen
   */
  private void clearFields() {
    // skuId is not reset, because this runs only on the create path, where skuId is already "0".
    edtNewSku.setText("");
    description = "";
    categoryId = "0";
    subCategoryId = "0";
    ownerId = "0";
    colorId = "0";
    // resetCameraView also drops the captured bitmap, so the next save carries no image.
    resetCameraView();
  }

  /**
   * parse error response
   *
   * @param requestCode requestCode
   * @param throwable   error
   */
  @Override
  public void errorResponse(int requestCode, Throwable throwable) {
    hideLoadingDialog();
    DialogUtils.showFailureDialog(this, throwable.getMessage(), null);
  }

  /**
   * noInternetConnection
   */
  @Override
  public void noInternetConnection(int requestCode) {
    hideLoadingDialog();
    // Only a toast is shown, and the request is not retried.
    StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
  }

  /**
   * onActivityResult
   *
   * @param requestCode requestCode
   * @param resultCode  response code
   * @param data        data
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_IMAGE_CAPTURE) {
        // The photo is read back from IMAGE_CAPTURE_URI and resized with CROP to
        // IMAGE_HEIGHT_WIDTH on both sides; this bitmap is what a save compresses and uploads.
        selectedBitmap = StaticUtils.getResizeImage(this, ScalingUtilities.ScalingLogic.CROP, true,
            IMAGE_CAPTURE_URI, StaticUtils.IMAGE_HEIGHT_WIDTH, StaticUtils.IMAGE_HEIGHT_WIDTH);
        imgCamera.setImageResource(R.drawable.delete_dustbin_button_selector);
        imgPlaceHolder.setVisibility(View.GONE);
        // Glide loads the original file for display, separately from the resized bitmap used for
        // upload.
        Glide.with(this)
            .asBitmap()
            .load(IMAGE_CAPTURE_URI)
            .placeholder(R.drawable.nophoto_placeholder)
            .into(imgCapture);
      } else if (requestCode == REQUEST_SKU_DETAIL) {
        // On RESULT_OK the result Intent is read without a null check, so the dialog must return
        // an Intent carrying these extras.
        description = data.getStringExtra("description");
        categoryId = data.getStringExtra("categoryId");
        subCategoryId = data.getStringExtra("subCategoryId");
        ownerId = data.getStringExtra("ownerId");
        colorId = data.getStringExtra("colorId");

        categoryArrayList = (ArrayList<Common>) data.getSerializableExtra("categoryArrayList");
        colorArrayList = (ArrayList<Common>) data.getSerializableExtra("colorArrayList");
        ownerArrayList = (ArrayList<Common>) data.getSerializableExtra("ownerArrayList");
      }

    } else {
      // On a non-OK result, only the lists are taken back, so they are passed in next time. The
      // chosen ids stay unchanged. Back leaves the dialog with no result Intent at all.
      if (requestCode == REQUEST_SKU_DETAIL && data != null) {
        categoryArrayList = (ArrayList<Common>) data.getSerializableExtra("categoryArrayList");
        colorArrayList = (ArrayList<Common>) data.getSerializableExtra("colorArrayList");
        ownerArrayList = (ArrayList<Common>) data.getSerializableExtra("ownerArrayList");

      } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
        // A cancelled capture resets the view; since the camera opens only when no image is held,
        // this mainly clears the unused Uri and the storage directory.
        resetCameraView();
      }
    }
  }
}
