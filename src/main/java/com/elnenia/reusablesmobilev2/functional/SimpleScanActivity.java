/*
 * Opens the camera barcode scanner and returns the first new code as the activity result. Scans
 * arrive through the BarcodeCallback, which skips repeats, shows the text, plays a sound, briefly
 * flashes the background and finishes with the text in the "data" extra. The camera view follows
 * the activity through onResume and onPause, and the torch icon mirrors the torch state through a
 * listener. Leaving by back or by the close button returns a cancelled result, and on API 23 and
 * later missing camera or storage permissions are requested at startup.
 */
package com.elnenia.reusablesmobilev2.functional;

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
import com.elnenia.reusablesmobilev2.utils.MarshMallowPermission;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;

import java.util.List;

public class SimpleScanActivity extends BaseActivity {

	/**
	 * Last accepted code; later results equal to it ignoring case are dropped, so "ABC" arriving
	 * after "abc" is ignored.
	 */
	String lastScan = "";
	/*
		Interface callback which get called when Barcode scanner scan the data
	 */
	private final BarcodeCallback callback = new BarcodeCallback() {
		@Override
		public void barcodeResult(BarcodeResult result) {
			try {
				if (result.getText() == null) {
					return;
				}
				if (result.getText().equalsIgnoreCase(lastScan)) {
					return;
				} else {
					lastScan = result.getText();
				}
				barcodeView.setStatusText(result.getText());
				playCaptureSound();
				setHighlightColor();
				// The result is read back from the status view, so it is exactly the text set a
				// few lines above.
				setResult(Activity.RESULT_OK, new Intent().putExtra("data", barcodeView.getStatusView().getText().toString()));
				overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}


		}

		@Override
		public void possibleResultPoints(List<ResultPoint> resultPoints) {
		}
	};
	private ImageView imgTourch;
	private DecoratedBarcodeView barcodeView;
	private RelativeLayout rlMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.continuous_scan);
		// Binds the @OnClick handler for txtClose and imgTourch; the other views are looked up by
		// hand below.
		ButterKnife.bind(this);
		barcodeView = (DecoratedBarcodeView) findViewById(R.id.barcode_scanner);
		rlMain = (RelativeLayout) findViewById(R.id.rlMain);
		// The scanner keeps delivering results until the activity finishes; the lastScan check in
		// the callback is what filters out repeats.
		barcodeView.decodeContinuous(callback);
		barcodeView.getStatusView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.space_medium_small));
		permissionCheck();
		imgTourch = (ImageView) findViewById(R.id.imgTourch);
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

	private void permissionCheck() {
		MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
		// Runtime permissions exist only from API 23 on; a missing camera or storage permission
		// triggers the same combined request.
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

	/*
      Method Override from the {@link Activity#onRequestPermissionsResult(int, String[], int[])}
    */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResult);
		// For request code 106, if camera or storage is still not granted after the user answers,
		// the screen leaves through onBackPressed with a cancelled result.
		if (requestCode == 106) {
			MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
			if (!marshMallowPermission.checkPermissionForCamera() || !marshMallowPermission.checkPermissionForExternalStorage()) {
				onBackPressed();
			}
		}
	}

	private void setHighlightColor() {
		rlMain.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
		// The Handler is bound to the current thread's looper and restores black 200 ms later,
		// producing a short flash.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				rlMain.setBackgroundColor(getResources().getColor(R.color.black));
			}
		}, 200);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The camera preview runs only while the activity is in the foreground, so resume and
		// pause must stay paired.
		barcodeView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		barcodeView.pause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The scanner view gets each key first; base handling runs only if the view does not
		// consume it.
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
					// The icon's selected state, kept in step by the torch listener, decides which
					// way the torch is switched.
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
				// Clicks on any other view fall back to the base class handler.
				super.onClick(v);
				break;
		}

	}

	@Override
	public void onBackPressed() {
		// Does not call super; it sets the cancelled result and finishes itself, so both the back
		// key and the close button return RESULT_CANCELED.
		setResult(Activity.RESULT_CANCELED);
		overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Sets the shared StaticUtils flag before the base class runs its own teardown.
		StaticUtils.IS_CAMERA_DESTROY = true;
		super.onDestroy();
	}

}
