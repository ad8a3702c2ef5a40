/*
 * Shows a grid of the location's dock doors and lets the user act on one door, either through a
 * menu or by going straight to its edit screen. Each server call builds a request with the access
 * code and user name from AppPreferences, wraps it in a RequestEnvelope and sends it through
 * WSClient with a request code, which successResponse uses to pick a parser. On success,
 * reposition, check-in and check-out reload the door list without opening a new loading dialog, so
 * the dialog they opened stays up until the list arrives. A broadcast receiver and the refresh
 * icon also reload the list.
 */
package com.elnenia.reusablesmobilev2.maintenance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.DockDoorUIAdapter;
import com.elnenia.reusablesmobilev2.functional.BaseActivity;
import com.elnenia.reusablesmobilev2.functional.DockDoorDeviceInfoActivity;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.models.CheckIn;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.models.TrailerDockDoor;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerCheckInRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerCheckOutRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerDockListRequest;
import com.elnenia.reusablesmobilev2.wsutils.request.TrailerRepositionRequest;
import com.elnenia.reusablesmobilev2.wsutils.response.CommonResponse;
import com.elnenia.reusablesmobilev2.wsutils.response.TrailerDockDoorResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Implements the raw IParseListener, so responses arrive as Object and each parser casts them to
 * String.
 */
public class DockDoorUIActivity extends BaseActivity implements IParseListener {

  @BindView(R.id.gridView)
  GridView gridView;
  @BindView(R.id.txtNoRecord)
  AppTextView txtNoRecord;

  /**
   * Replaced by a new adapter on each successful list load, so menu taps and the repositioning
   * dialog always read doors from the current one.
   */
  private DockDoorUIAdapter dockDoorUIAdapter;

  /**
   * A "com.elnenia.newmessage" or "com.elnenia.dockdoorui" (a door saved) broadcast reloads the
   * grid with the loading dialog.
   */
  BroadcastReceiver refreshList = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      requestTrailerDockDoorList(true);
    }
  };

  /**
   * Door whose check-in was chosen from the menu. Check-in sends this door's device id.
   */
  private TrailerDockDoor checkInDockDoor;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dockdoor_ui);
    ButterKnife.bind(this);

    initComponent();
    initializeEMDKAndDisableScanner();
  }

  private void initComponent() {
    initTopbar();
    // imgRefresh is inherited rather than declared here, and this screen makes it visible so the
    // user can reload the grid.
    imgRefresh.setVisibility(View.VISIBLE);
    // This empty adapter is not attached to the grid; the grid gets an adapter only in
    // parseTrailerDockDoor.
    dockDoorUIAdapter = new DockDoorUIAdapter(this, new ArrayList<TrailerDockDoor>());
    // The tapped grid position is used as an index into the adapter's current door list.
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        showDockDoorDialog(i);
      }
    });

    // Listens for two actions, a new-message action and the dock door update action, and both run
    // the same reload.
    IntentFilter refreshFilter = new IntentFilter("com.elnenia.newmessage");
    refreshFilter.addAction(StaticUtils.BROADCAST_UPDATE_DOCKDOOR_UI);
    StaticUtils.safeRegisterReceiver(this, refreshList, refreshFilter);
    requestTrailerDockDoorList(true);
  }

  /**
   * Uses the tapped door's fields to decide whether to open its edit screen directly or to show
   * the action menu, and passes the flags that decide which menu options appear.
   */
  private void showDockDoorDialog(final int position) {
    final TrailerDockDoor dockDoor =
        (TrailerDockDoor) dockDoorUIAdapter.getDockDoorArrayList().get(position);
    if (dockDoor != null) {
      boolean isShipmentEmpty = TextUtils.isEmpty(dockDoor.shipmentnumber);
      boolean isYardIdEmpty = TextUtils.isEmpty(dockDoor.yardmanagementid);

      // True when the door has no yard id, a yard id of "0", or a shipment number; it is passed to
      // the menu as isCheckInLayoutShow.
      final boolean isCheckInLayoutShow = isYardIdEmpty
          || dockDoor.yardmanagementid.equalsIgnoreCase("0")
          || !TextUtils.isEmpty(dockDoor.shipmentnumber);

      // True when deviceFunction is anything other than "Test", compared without regard to case.
      boolean isFunctionTest = !dockDoor.deviceFunction.equalsIgnoreCase("Test");
      boolean isYardIdZero = dockDoor.yardmanagementid.equalsIgnoreCase("0");
      // False only when both the yard id and the shipment id are "0".
      boolean isViewLayoutShow = (dockDoor.yardmanagementid.equalsIgnoreCase("0") && dockDoor.shipmentid
          .equalsIgnoreCase("0")) ? false : true;
      // Same test as isYardIdZero, passed to the menu as a separate flag.
      boolean isViewTestingLayoutShow = dockDoor.yardmanagementid.equalsIgnoreCase("0");

      // True unless rfidTypeId is "2".
      boolean isAssignLayout = !dockDoor.rfidTypeId.equalsIgnoreCase("2");

      // The menu is skipped only when the shipment number is empty, deviceFunction is not "Test",
      // the yard id is "0", the shipment id is not "0" and rfidTypeId is not "2". For example,
      // shipmentnumber "", deviceFunction "Read", yardmanagementid "0", shipmentid "7" and
      // rfidTypeId "1" open the edit screen at once; the same door with shipmentid "0" gives
      // isViewLayoutShow false and shows the menu.
      if (isShipmentEmpty && isFunctionTest && isYardIdZero && isViewLayoutShow
          && isViewTestingLayoutShow && isAssignLayout) {
        navigateToDockDoor(dockDoor);
      } else {
        // The eight listeners, in order, open the test view, open the shipment, open movement,
        // open the edit screen, start repositioning, start check-in, send check-out and open
        // device info; each one captures the tapped door.
        DialogUtils.showMenuForDockDoor(this, isFunctionTest, isShipmentEmpty, isCheckInLayoutShow,
            isYardIdZero, isViewLayoutShow, isViewTestingLayoutShow, isAssignLayout,
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                navigateToViewTestingActivity(dockDoor.testId);
              }
            }, new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                navigateShipmentDockDoor(dockDoor.shipmentnumber);
              }
            }, new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                navigateToMovement(dockDoor.yardmanagementid);
              }
            }, new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                navigateToDockDoor(dockDoor);
              }
            }, new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                repositionClicked(dockDoor.yardmanagementid);
              }
            }, new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // Stored before the dialog opens, because the check-in request is sent later from
                // the dialog's callback and reads the door's device id from this field.
                checkInDockDoor = dockDoor;
                showCheckInDialog();
              }
            }, new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                requestForTrailerCheckoutRequest(dockDoor.yardmanagementid);
              }
            }, new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                navigateDeviceInfo(dockDoor);
              }
            });
      }
    }
  }

  private void navigateToViewTestingActivity(String testID) {
    Intent intent = new Intent(DockDoorUIActivity.this, TestDockDoorActivity.class);
    intent.putExtra("TestID", testID);
    navigateActivity(intent);
  }

  private void showCheckInDialog() {
    DialogUtils.showCheckInDialog(this, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog puts the entered CheckIn on the clicked view's tag; its movement number,
        // trailer number and driver name become the request's trailer id, trailer and driver.
        CheckIn checkin = (CheckIn) view.getTag();
        requestForTrailerCheckInRequest(checkin);
      }
    });
  }

  /**
   * Hands the current door list to the repositioning dialog; the choice comes back as a Common on
   * the clicked view's tag.
   */
  private void repositionClicked(final String yardmanagementid) {
    DialogUtils.showRepositioningDialog(this, dockDoorUIAdapter.getDockDoorArrayList(),
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Common common = (Common) view.getTag();
            // partNumber is overwritten with the source door's yard id, which the request sends as
            // trailerID; the entry's id and name become the lot number and the dock door id.
            common.partNumber = yardmanagementid;
            requestForTrailerRepositionRequest(common);
          }
        });
  }

  private void navigateToMovement(String yardmanagementid) {
    Intent intent = new Intent(DockDoorUIActivity.this, MovementForDockDoorActivity.class);
    intent.putExtra("yardNumber", yardmanagementid);
    navigateActivity(intent);
  }

  /**
   * The whole door goes into the extra, which putExtra accepts only for Serializable or Parcelable
   * types.
   */
  private void navigateToDockDoor(TrailerDockDoor dockDoor) {
    Intent intent = new Intent(DockDoorUIActivity.this, UpdateDockDoorUIActivity.class);
    intent.putExtra("selectedDockDoor", dockDoor);
    navigateActivity(intent);
  }

  private void navigateShipmentDockDoor(String shipmentnumber) {
    Intent intent = new Intent(DockDoorUIActivity.this, ShipmentTrailerInfoForDockDoorActivity.class);
    intent.putExtra("shipmentNumber", shipmentnumber);
    navigateActivity(intent);
  }

  private void navigateDeviceInfo(TrailerDockDoor dockDoor) {
    Intent intent = new Intent(DockDoorUIActivity.this, DockDoorDeviceInfoActivity.class);
    intent.putExtra("dockDoor", dockDoor);
    navigateActivity(intent);
  }

  /**
   * showDialog is false after a successful reposition, check-in or check-out, whose loading dialog
   * is still showing; parseTrailerDockDoor hides the dialog in either case.
   */
  private void requestTrailerDockDoorList(boolean showDialog) {
    if (showDialog) {
      showLoadingDialog(getString(R.string.loading), false);
    }

    TrailerDockListRequest request = new TrailerDockListRequest();
    request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
    request.message = "";
    request.moduleName = "DockDoors_Mobile";
    request.pageName = "TrailerDockList_Mobile";
    request.userName = AppPreferences.getInstance(this).getString("USER_NAME");
    request.locationId = AppPreferences.getInstance(this).getString("LOCATION_ID");

    RequestBody requestBody = new RequestBody();
    requestBody.setTrailerDockListRequest(request);

    RequestEnvelope envelope = new RequestEnvelope();
    envelope.setBody(requestBody);

    Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestTrailerDockList(envelope);
    WSClient client = new WSClient();
    client.request(this, WSUtils.REQ_TRAILER_DOCK_DOOR, call, this);
  }

  private void requestForTrailerRepositionRequest(Common common) {
    // The loading dialog opened here stays up through the follow-up list reload on success; it is
    // hidden on failure or after the reload.
    showLoadingDialog(getString(R.string.loading), false);

    TrailerRepositionRequest request = new TrailerRepositionRequest();
    request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
    request.trailerID = common.partNumber;
    request.lotNumber = common.id;
    request.dockDoorID = common.name;
    request.message = "";
    request.moduleName = "DockDoors_Mobile";
    request.pageName = "TrailerReposition_Mobile";
    request.userName = AppPreferences.getInstance(this).getString("USER_NAME");

    RequestBody requestBody = new RequestBody();
    requestBody.setTrailerRepositionRequest(request);

    RequestEnvelope envelope = new RequestEnvelope();
    envelope.setBody(requestBody);

    Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestTrailerReposition(envelope);
    WSClient client = new WSClient();
    client.request(this, WSUtils.REQ_TRAILER_REPOSITION, call, this);
  }

  private void requestForTrailerCheckInRequest(CheckIn checkin) {
    showLoadingDialog(getString(R.string.loading), false);

    TrailerCheckInRequest request = new TrailerCheckInRequest();
    request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
    request.message = "";
    request.moduleName = "DockDoors_Mobile";
    request.pageName = "TrailerCheckIng_Mobile";
    request.lotNumber = "";
    request.userName = AppPreferences.getInstance(this).getString("USER_NAME");
    request.trailerId = checkin.movmentNumber;
    request.trailer = checkin.trailerNumber;
    request.driver = checkin.driverName;
    // The door is the one whose menu opened the check-in dialog.
    request.dockDoorID = checkInDockDoor.deviceid;

    RequestBody requestBody = new RequestBody();
    requestBody.setTrailerCheckInRequest(request);

    RequestEnvelope envelope = new RequestEnvelope();
    envelope.setBody(requestBody);

    Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestTrailerCheckIn(envelope);
    WSClient client = new WSClient();
    client.request(this, WSUtils.REQ_TRAILER_CHECK_IN, call, this);
  }

  /**
   * Called with the door's yard id, which is sent as trailerId; checkOut and message are sent
   * empty.
   */
  private void requestForTrailerCheckoutRequest(String trailerID) {
    showLoadingDialog(getString(R.string.loading), false);

    TrailerCheckOutRequest request = new TrailerCheckOutRequest();
    request.accessCode = AppPreferences.getInstance(this).getString("ACCESS_ID");
    request.trailerId = trailerID;
    request.checkOut = "";
    request.message = "";
    request.moduleName = "DockDoors_Mobile";
    request.pageName = "TrailerCheckOut_Mobile";
    request.userName = AppPreferences.getInstance(this).getString("USER_NAME");

    RequestBody requestBody = new RequestBody();
    requestBody.setTrailerCheckOutRequest(request);

    RequestEnvelope envelope = new RequestEnvelope();
    envelope.setBody(requestBody);

    Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestTrailerCheckOut(envelope);
    WSClient client = new WSClient();
    client.request(this, WSUtils.REQ_TRAILER_CHECK_OUT, call, this);
  }

  /**
   * Dispatches on the request code given to WSClient; any code other than these four is ignored.
   */
  @Override
  public void successResponse(int requestCode, Object response) {
    switch (requestCode) {
      case WSUtils.REQ_TRAILER_DOCK_DOOR:
        parseTrailerDockDoor(response);
        break;
      case WSUtils.REQ_TRAILER_REPOSITION:
        parseTrailerReposition(response);
        break;
      case WSUtils.REQ_TRAILER_CHECK_IN:
        parseTrailerCheckInReposition(response);
        break;
      case WSUtils.REQ_TRAILER_CHECK_OUT:
        parseTrailerCheckOutReposition(response);
        break;
    }
  }

  /**
   * An empty message field means success. The new adapter replaces the field, and an empty list
   * hides the grid and shows the no-record text. A non-empty message is shown in a failure dialog,
   * and the grid keeps its previous contents.
   */
  private void parseTrailerDockDoor(Object response) {
    hideLoadingDialog();

    TrailerDockDoorResponse trailerDockDoorResponse =
        new TrailerDockDoorResponse((String) response);

    if (TextUtils.isEmpty(trailerDockDoorResponse.message)) {
      dockDoorUIAdapter =
          new DockDoorUIAdapter(this, trailerDockDoorResponse.trailerDockDoorArrayList);
      gridView.setAdapter(dockDoorUIAdapter);
      if (trailerDockDoorResponse.trailerDockDoorArrayList.size() > 0) {
        txtNoRecord.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
      } else {
        txtNoRecord.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
      }
    } else {
      DialogUtils.showFailureDialog(this, trailerDockDoorResponse.message, null);
    }
  }

  /**
   * On success the list is reloaded with showDialog false, which leaves the current loading dialog
   * up until the list arrives; on failure the dialog is closed before the message is shown.
   */
  private void parseTrailerReposition(Object response) {
    CommonResponse commonResponse = new CommonResponse((String) response);

    if (TextUtils.isEmpty(commonResponse.message)) {
      requestTrailerDockDoorList(false);
    } else {
      hideLoadingDialog();
      DialogUtils.showFailureDialog(this, commonResponse.message, null);
    }
  }

  /**
   * Same handling as parseTrailerReposition, for the check-in response.
   */
  private void parseTrailerCheckInReposition(Object response) {
    CommonResponse commonResponse = new CommonResponse((String) response);

    if (TextUtils.isEmpty(commonResponse.message)) {
      requestTrailerDockDoorList(false);
    } else {
      hideLoadingDialog();
      DialogUtils.showFailureDialog(this, commonResponse.message, null);
    }

  }

  /**
   * Same handling as parseTrailerReposition, for the check-out response.
   */
  private void parseTrailerCheckOutReposition(Object response) {
    CommonResponse commonResponse = new CommonResponse((String) response);

    if (TextUtils.isEmpty(commonResponse.message)) {
      requestTrailerDockDoorList(false);
    } else {
      hideLoadingDialog();
      DialogUtils.showFailureDialog(this, commonResponse.message, null);
    }
  }

  /**
   * Hides the loading dialog for any request code and shows the throwable's message; an exception
   * raised while doing this is printed rather than passed on.
   */
  @Override public void errorResponse(int requestCode, Throwable e) {
    try {
      hideLoadingDialog();
      DialogUtils.showFailureDialog(this, e.getMessage(), null);
    } catch (Exception e1) {
      e1.printStackTrace();
    }
  }

  /**
   * Closes the loading dialog for any request and reports the missing connection with a toast
   * rather than a dialog.
   */
  @Override public void noInternetConnection(int requestCode) {
    hideLoadingDialog();
    StaticUtils.showToast(this, getString(R.string.internet_connection_not_available));
  }

  /**
   * unregisterReceiver throws if the receiver is not registered; the catch absorbs that so
   * onDestroy can finish.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    try {
      unregisterReceiver(refreshList);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @OnClick(R.id.imgRefresh)
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.imgRefresh:
        requestTrailerDockDoorList(true);
        break;
      default:
        super.onClick(view);
    }
  }
}
