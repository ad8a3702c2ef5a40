/*
 * Runs a continuous camera barcode scan for an audit. Each new code becomes a comma-separated
 * AUDIT record that is appended to the AUDIT_DATA preference and counted through
 * increaseRTICounter, with a capture sound and a short background flash. The audit type, reference
 * and SKU id come from the launching intent and are copied into every record. The scanner pauses
 * and resumes with the activity. Leaving returns RESULT_OK with the current status text under
 * "data".
 */
package com.elnenia.reusablesmobilev2.continuesScan;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.functional.BaseActivity;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.MarshMallowPermission;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ContinuesAuditScanActivity extends BaseActivity {

  private DecoratedBarcodeView barcodeView;

  private RelativeLayout rlMain;
  private ImageView imgTourch;

  private SimpleDateFormat dateFormat;

  /**
   * Filled by getIntentData. A missing extra leaves the field null, and string concatenation then
   * writes the text "null" into the record.
   */
  private String auditType = "",reference = "",skuId = "";

  /**
   * Text of the previously accepted scan, used to skip the repeated decodes of a code that stays
   * in view. The check covers only the previous code: scanning A, then B, then A records A twice.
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
    // The dimension is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
    // second time.
    barcodeView.getStatusView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.space_medium_small));
    barcodeView.setTorchListener(new DecoratedBarcodeView.TorchListener(){
      // implement call back methods
      @Override
      public void onTorchOn(){
        imgTourch.setSelected(true);
      }

      @Override
      public void onTorchOff(){
        imgTourch.setSelected(false);
      }
    });

    // A 12-hour clock with an AM/PM marker. The US locale keeps the marker in English whatever the
    // device locale is.
    dateFormat = new SimpleDateFormat("MM/dd/yy hh:mm:ss aa",Locale.US);
    getIntentData();
    permissionCheck();

    imgTourch = findViewById(R.id.imgTourch);
    // add the listener so we can just turn on and off
    barcodeView.setTorchListener(new DecoratedBarcodeView.TorchListener(){
      // implement call back methods
      @Override
      public void onTorchOn(){
        imgTourch.setSelected(true);
      }

      @Override
      public void onTorchOff(){
        imgTourch.setSelected(false);
      }
    });

    initializeEMDKAndDisableScanner();
  }

  private void permissionCheck() {
    MarshMallowPermission permission = new MarshMallowPermission(this);
    // Runtime permissions exist only from API 23. If either camera or storage is missing, both are
    // requested together.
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
    // Only request code 106 is handled. If the camera or storage permission is still missing
    // afterwards, the screen closes through onBackPressed, which still reports RESULT_OK.
    switch (requestCode) {
      case 106:
        MarshMallowPermission permission = new MarshMallowPermission(this);
        if (!permission.checkPermissionForCamera() || !permission.checkPermissionForExternalStorage()) {
          onBackPressed();
        }
        break;
    }
  }

  private void getIntentData() {
    Intent intent = getIntent();
    if(intent != null) {
      auditType = intent.getStringExtra("auditType");
      reference = intent.getStringExtra("reference");
      skuId = intent.getStringExtra("skuId");
    }
  }

  private void setHighlightColor() {
    rlMain.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
    // A Handler built on the main thread posts back to it, so the background is reset to black on
    // the UI thread 200 ms after the highlight.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        rlMain.setBackgroundColor(getResources().getColor(R.color.black));
      }
    }, 200);
  }

  private void onAuditClicked(String barCode) {
    // The fields are AUDIT, access id, audit type, barcode, reference, location id, device id,
    // user name, timestamp and SKU id, ten in all, joined by commas with no quoting.
    String item = "AUDIT,"+ AppPreferences.getInstance(this).getString("ACCESS_ID")+
    ","+auditType+","+barCode+","+reference
    +","+AppPreferences.getInstance(this).getString("LOCATION_ID")+","+
            AppPreferences.getInstance(this).getString("DEVICE_ID")+","+
            AppPreferences.getInstance(this).getString("USER_NAME")+","+dateFormat.format(Calendar.getInstance().getTime())+","
    +skuId;

    // Each record is followed by "~". For example, two scans turn the stored value S into "S" +
    // rec1 + "~" + rec2 + "~".
    AppPreferences.getInstance(this).setString("AUDIT_DATA",AppPreferences.getInstance(this).
            getString("AUDIT_DATA")+item+"~");

    increaseRTICounter("AUDIT", barCode, 2);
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

  private final BarcodeCallback callback = new BarcodeCallback() {
    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
      try {
        // A decode is accepted only when it has text and that text, as returned by
        // StaticUtils.getText, differs case-insensitively from the last accepted scan.
        if (result.getText() != null && !StaticUtils.getText(result.getText()).equalsIgnoreCase(lastScanResult)) {
          barcodeView.setStatusText(StaticUtils.getText(result.getText()));
          // The value read back from the status view is the text set on the previous line, so it
          // is what later decodes are compared against.
          lastScanResult = barcodeView.getStatusView().getText().toString();
          // The raw decoded text, not the StaticUtils.getText form, goes into the record.
          onAuditClicked(result.getText());
          playCaptureSound();
          setHighlightColor();
        }
      } catch (Exception e) {
        // Exceptions are printed and swallowed, so continuous decoding keeps running.
        e.printStackTrace();
      }
    }
  };

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The barcode view gets the key first. Any key it does not consume goes to the default
    // activity handling.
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
          // The icon's selected flag mirrors the torch state, because the torch listener sets it
          // on every on or off change.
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
        // Ids other than close and torch fall through to BaseActivity.
        super.onClick(v);
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // The returned text is the last scanned code, or the status view's initial text if nothing was
    // scanned.
    setResult(Activity.RESULT_OK, new Intent().putExtra("data", barcodeView.getStatusView().getText().toString()));
    overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    finish();
  }

  @Override
  protected void onDestroy() {
    // The shared static flag is set before super.onDestroy runs.
    StaticUtils.IS_CAMERA_DESTROY = true;
    super.onDestroy();
  }
}
