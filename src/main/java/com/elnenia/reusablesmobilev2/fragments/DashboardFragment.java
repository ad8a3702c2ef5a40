/*
 * A dashboard screen of icons, each opening a function screen through the hosting
 * DashboardActivity's navigateActivity, with a "more options" dialog for the less common screens.
 * Each onResume reloads AppPreferences, enables or disables icons from permission flags and shows
 * or hides the offline overlays. Click handling reads the same preferences at click time, so the
 * ship, receive and flag icons follow a priority list of flags to pick one target screen. The view
 * is inflated once per fragment instance and reused on later onCreateView calls.
 */
package com.elnenia.reusablesmobilev2.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.functional.AssociateRTIActivity;
import com.elnenia.reusablesmobilev2.functional.AuditActivity;
import com.elnenia.reusablesmobilev2.functional.ChangeRTIActivity;
import com.elnenia.reusablesmobilev2.functional.ChangeSKUActivity;
import com.elnenia.reusablesmobilev2.functional.CheckRTIStatusActivity;
import com.elnenia.reusablesmobilev2.functional.ClearFlagActivity;
import com.elnenia.reusablesmobilev2.functional.CommissionRTIActivity;
import com.elnenia.reusablesmobilev2.functional.ComplianceContainerActivity;
import com.elnenia.reusablesmobilev2.functional.ComplianceRTIActivity;
import com.elnenia.reusablesmobilev2.functional.DashboardActivity;
import com.elnenia.reusablesmobilev2.functional.FlagRTIActivity;
import com.elnenia.reusablesmobilev2.functional.InventoryActivity;
import com.elnenia.reusablesmobilev2.functional.ModifyDockDoorActivity;
import com.elnenia.reusablesmobilev2.functional.NewMasterLabelActivity;
import com.elnenia.reusablesmobilev2.functional.ReceiveByLocationActivity;
import com.elnenia.reusablesmobilev2.functional.ReceiveByLocationDockDoorActivity;
import com.elnenia.reusablesmobilev2.functional.ReceiveByTrailerActivity;
import com.elnenia.reusablesmobilev2.functional.ScrapRTIActivity;
import com.elnenia.reusablesmobilev2.functional.ServiceRTIActivity;
import com.elnenia.reusablesmobilev2.functional.ServiceTicketActivity;
import com.elnenia.reusablesmobilev2.functional.ShipAgainstShipmentActivity;
import com.elnenia.reusablesmobilev2.functional.ShipByCumminActivity;
import com.elnenia.reusablesmobilev2.functional.ShipByLocationActivity;
import com.elnenia.reusablesmobilev2.functional.ShipByTrailerActivity;
import com.elnenia.reusablesmobilev2.functional.ShipRTIActivity;
import com.elnenia.reusablesmobilev2.listeners.IMoreOptionClickListener;
import com.elnenia.reusablesmobilev2.maintenance.DockDoorUIActivity;
import com.elnenia.reusablesmobilev2.maintenance.SettingsActivity;
import com.elnenia.reusablesmobilev2.maintenance.TestingActivity;
import com.elnenia.reusablesmobilev2.maintenance.TimeTrackerActivity;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class DashboardFragment extends Fragment {

    /**
     * Cached inflated layout; it outlives onDestroyView, so the icon state set in onResume carries
     * over when the fragment's view is recreated.
     */
    private View rootView;

    @BindView(R.id.txtAppVersion)
    AppTextView txtAppVersion;
    @BindView(R.id.imgCommission)
    ImageView imgCommission;
    /**
     * Overlay images sit over their icons and are shown only in offline mode to block those
     * functions.
     */
    @BindView(R.id.imgCheckOverlay)
    ImageView imgCheckOverlay;
    @BindView(R.id.imgTimeTrackingOverlay)
    ImageView imgTimeTrackingOverlay;
    @BindView(R.id.imgReceiveOverlay)
    ImageView imgReceiveOverlay;
    @BindView(R.id.imgShipOverlay)
    ImageView imgShipOverlay;
    @BindView(R.id.imgDockDoorUIOverlay)
    ImageView imgDockDoorUIOverlay;
    @BindView(R.id.imgCheck)
    ImageView imgCheck;
    @BindView(R.id.imgReceive)
    ImageView imgReceive;
    @BindView(R.id.imgAudit)
    ImageView imgAudit;
    @BindView(R.id.imgShip)
    ImageView imgShip;
    @BindView(R.id.imgFlag)
    ImageView imgFlag;
    @BindView(R.id.imgService)
    ImageView imgService;
    @BindView(R.id.imgDockDoorUI)
    ImageView imgDockDoorUI;
    @BindView(R.id.imgTimeTracking)
    ImageView imgTimeTracking;
    @BindView(R.id.imgMoreOption)
    ImageView imgMoreOption;


    /**
     * The host activity; it is cast in onCreateView, so this fragment can only be hosted by a
     * DashboardActivity.
     */
    private DashboardActivity activity;
    /**
     * Assigned in onResume and read again by onClick, so clicks depend on onResume having run
     * first.
     */
    private AppPreferences pref;
    /**
     * Starts true but is overwritten on every onResume from the flag permissions.
     */
    private boolean canShowFlagDialog = true;

    /**
     * Routes each entry of the more-options dialog to a navigation helper; the master entry opens
     * a second dialog instead of navigating straight away.
     */
    IMoreOptionClickListener iMoreOptionClickListener = new IMoreOptionClickListener() {
        @Override
        public void onAssociateClick() {
            navigateToAssociate();
        }

        @Override
        public void onComplianceClick() {
            navigateToComplianceRTIActivity();
        }

        @Override
        public void onComplianceContainerClick() {
            navigateToComplianceContainerActivity();
        }

        @Override
        public void onMasterClick() {
            showMasterDialog();
        }

        @Override
        public void onDockDoorClick() {
            navigateToModifyDockDoorActivity();
        }

        @Override
        public void onChangeRTIClick() {
            navigateToChangeRTI();
        }

        @Override
        public void onChangeSKUClick() {
            navigateToChangeSKU();
        }

        @Override
        public void onTestingClick() {
            navigateToTestingActivity();
        }

        @Override
        public void onSettingClick() {
            navigateToSettingsActivity();
        }

        @Override
        public void onInventoryClick() {
            navigateToInventoryActivity();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, the activity lookup and the version text happen only on the first call; later
        // calls reuse rootView as it is.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
            ButterKnife.bind(this, rootView);
            activity = (DashboardActivity) getActivity();
            initComponent();
        }
        // Binding again on every call points the fields at the cached rootView; on the first call
        // this repeats the bind just done above.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    private void initComponent() {
        try {
            // Shows the text as "V " followed by the version string; any failure is only printed,
            // leaving the label as the layout defines it.
            if (txtAppVersion != null)
                txtAppVersion.setText("V " + StaticUtils.getAppVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pref = AppPreferences.getInstance(activity);
        // The choice dialog is only worth showing when flagging plus at least one other flag
        // action is allowed, e.g. CAN_FLAG true, CAN_FLAG_CLEAR false, SCRAP_RTI true gives true;
        // CAN_FLAG false always gives false.
        canShowFlagDialog = pref.getBoolean("CAN_FLAG") && (pref.getBoolean("CAN_FLAG_CLEAR") || pref.getBoolean("SCRAP_RTI"));
        // Enabled states are applied first, then the offline overlays are laid over them.
        setDashboardUI();
        setDashboardForOffline();
    }

    private void setDashboardForOffline() {
        // Receive is not covered by an overlay here; the receive click handler switches to receive
        // by location when offline instead.
        if (pref.getBoolean("IS_OFFLINE")) {
            imgCheckOverlay.setVisibility(View.VISIBLE);
            imgTimeTrackingOverlay.setVisibility(View.VISIBLE);
            imgDockDoorUIOverlay.setVisibility(View.VISIBLE);

            // Shipping is blocked offline only when ship by trailer is allowed.
            if (pref.getBoolean("CAN_SHIP_BY_TRAILER"))
                imgShipOverlay.setVisibility(View.VISIBLE);

            if (!pref.getBoolean("CAN_SERVICE_RTI"))
                imgService.setVisibility(View.VISIBLE);
        } else {
            // Online, all five overlays are hidden; imgService visibility is not touched in this
            // branch.
            imgTimeTrackingOverlay.setVisibility(View.GONE);
            imgCheckOverlay.setVisibility(View.GONE);
            imgReceiveOverlay.setVisibility(View.GONE);
            imgDockDoorUIOverlay.setVisibility(View.GONE);
            imgShipOverlay.setVisibility(View.GONE);
        }
    }

    private void setDashboardUI() {
        // A disabled view takes touches without firing its click listener, so each flag here
        // decides whether that icon's onClick case can run; time tracking and more options are
        // never disabled.
        imgCommission.setEnabled(pref.getBoolean("CAN_COMMISSION"));
        imgCheck.setEnabled(pref.getBoolean("CHECK_STATUS"));
        imgShip.setEnabled(pref.getBoolean("CAN_SHIP"));
        imgReceive.setEnabled(pref.getBoolean("CAN_RECEIVE"));
        imgFlag.setEnabled(pref.getBoolean("CAN_FLAG"));
        imgAudit.setEnabled(pref.getBoolean("CAN_AUDIT_RTI"));
        imgService.setEnabled(pref.getBoolean("CAN_SERVICE_RTI"));
        imgDockDoorUI.setEnabled(pref.getBoolean("CAN_DOCK_DOOR"));
    }

    @Override
    public void onDestroyView() {
        // rootView is not cleared here, which is what lets onCreateView reuse it.
        super.onDestroyView();
    }

    // Overlays are bound too so that their clicks are consumed instead of reaching the icons below
    @OnClick({R.id.imgCommission, R.id.imgCheck, R.id.imgShip, R.id.imgReceive, R.id.imgFlag, R.id.imgAudit, R.id.imgMoreOption,
            R.id.imgCheckOverlay, R.id.imgReceiveOverlay, R.id.imgShipOverlay, R.id.imgDockDoorUI, R.id.imgDockDoorUIOverlay,
            R.id.imgTimeTracking, R.id.imgTimeTrackingOverlay, R.id.imgService})
    public void onClick(View view) {
        // Overlay IDs have no case, so their clicks end here without any action.
        switch (view.getId()) {
            case R.id.imgDockDoorUI:
                navigateToDockDoorUI();
                break;

            case R.id.imgService:
                // The dialog offers two choices; the first listener opens Service RTI and the
                // second opens Service Ticket.
                DialogUtils.showServiceDialog(activity,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                navigateToServiceRTIActivity();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                navigateToServiceTicketActivity();
                            }
                        });
                break;

            case R.id.imgCommission:
                navigateToCommission();
                break;

            case R.id.imgShip:
                // The first matching rule wins: an exact, case-insensitive SHIP_CUMMIN text match,
                // then SHIP_ASN, SHIP_AGAINST_SHIPMENT, CAN_SHIP_TO_LOCATION and
                // CAN_SHIP_BY_TRAILER. For example, SHIP_ASN false with both SHIP_AGAINST_SHIPMENT
                // and CAN_SHIP_TO_LOCATION true opens Ship Against Shipment. If none match, the
                // click does nothing.
                if (pref.getString("SHIP_CUMMIN").equalsIgnoreCase("Ship To Location (Text Only)"))
                    navigateToShipCummin();
                else if (pref.getBoolean("SHIP_ASN"))
                    navigateToShip();
                else if (pref.getBoolean("SHIP_AGAINST_SHIPMENT"))
                    navigateToShipAgainstShipment();
                else if (pref.getBoolean("CAN_SHIP_TO_LOCATION"))
                    navigateToShipByLocationActivity();
                else if (pref.getBoolean("CAN_SHIP_BY_TRAILER"))
                    navigateToShipByTrailerActivity();
                break;

            case R.id.imgReceive:
                // Offline, receive always goes to receive by location whatever the receive flags
                // say; the return ends onClick just as the break would.
                if (pref.getBoolean("IS_OFFLINE")) {
                    navigateToReceiveByLocation();
                    return;
                } else {
                    // Online priority is location (blank or by location), then trailer, then
                    // ReceiveWithDock; with none set nothing opens.
                    if (pref.getBoolean("RECEIVE_BLANK_LOCATION") || pref.getBoolean("RECEIVE_BY_LOCATION"))
                        navigateToReceiveByLocation();
                    else if (pref.getBoolean("RECEIVE_BY_TRAILER"))
                        navigateToReceiveByTrailer();
                    else if (pref.getBoolean("ReceiveWithDock"))
                        navigateToReceiveByLocationDockDoor();
                }
                break;

            case R.id.imgAudit:
                navigateToAudit();
                break;

            case R.id.imgCheck:
                navigateToCheck();
                break;

            case R.id.imgFlag:
                // The dialog has one listener per action, in the order flag, clear flag, scrap.
                if (canShowFlagDialog) {
                    DialogUtils.showFlagDialog(activity,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    navigateToFlagRTI();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    navigateToClearFlag();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    navigateToScrapRTI();
                                }
                            });
                } else {
                    // Without the dialog only one screen opens, the first allowed of flag, clear
                    // and scrap. Since the icon is enabled only with CAN_FLAG, a click here with
                    // CAN_FLAG true means neither clear nor scrap was allowed, so Flag RTI opens.
                    if (pref.getBoolean("CAN_FLAG"))
                        navigateToFlagRTI();
                    else if (pref.getBoolean("CAN_FLAG_CLEAR"))
                        navigateToClearFlag();
                    else if (pref.getBoolean("SCRAP_RTI"))
                        navigateToScrapRTI();
                }
                break;
            case R.id.imgTimeTracking:
                navigateToTimeTracker();
                break;

            case R.id.imgMoreOption:
                // The RFID check is passed to the dialog along with the shared listener, whose
                // callbacks lead back into the navigation helpers below.
                DialogUtils.showMoreOptionDialog(activity, activity.isRFIDDevice(), iMoreOptionClickListener);
                break;
        }
    }

    private void showMasterDialog() {
        // The first listener passes false and the second true as the isExistingMasterLabel extra.
        DialogUtils.showMasterDialog(activity,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        navigateToNewMasterActivity(false);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        navigateToNewMasterActivity(true);
                    }
                });
    }

    /**
     * Every helper builds an explicit Intent for one screen and hands it to the activity's
     * navigateActivity rather than calling startActivity directly.
     */
    private void navigateToInventoryActivity() {
        Intent intent = new Intent(activity, InventoryActivity.class);
        activity.navigateActivity(intent);
    }

    /**
     * The boolean travels as the "isExistingMasterLabel" Intent extra, set from the button chosen
     * in showMasterDialog.
     */
    private void navigateToNewMasterActivity(boolean isExistingMasterLabel) {
        Intent intent = new Intent(activity, NewMasterLabelActivity.class);
        intent.putExtra("isExistingMasterLabel", isExistingMasterLabel);
        activity.navigateActivity(intent);
    }

    private void navigateToComplianceRTIActivity() {
        Intent intent = new Intent(activity, ComplianceRTIActivity.class);
        activity.navigateActivity(intent);
    }

    private void navigateToComplianceContainerActivity() {
        Intent intent = new Intent(activity, ComplianceContainerActivity.class);
        activity.navigateActivity(intent);
    }

    private void navigateToModifyDockDoorActivity() {
        Intent intent = new Intent(activity, ModifyDockDoorActivity.class);
        activity.navigateActivity(intent);
    }

    private void navigateToServiceRTIActivity() {
        Intent intent = new Intent(activity, ServiceRTIActivity.class);
        activity.navigateActivity(intent);
    }

    private void navigateToServiceTicketActivity() {
        Intent intent = new Intent(activity, ServiceTicketActivity.class);
        activity.navigateActivity(intent);
    }

    private void navigateToShipAgainstShipment() {
        Intent intent = new Intent(activity, ShipAgainstShipmentActivity.class);
        activity.navigateActivity(intent);
    }

    private void navigateToShipByLocationActivity() {
        Intent intent = new Intent(activity, ShipByLocationActivity.class);
        activity.navigateActivity(intent);
    }

    private void navigateToShipByTrailerActivity() {
        Intent intent = new Intent(activity, ShipByTrailerActivity.class);
        activity.navigateActivity(intent);
    }

    private void navigateToAssociate() {
        Intent intent = new Intent(activity, AssociateRTIActivity.class);
        activity.navigateActivity(intent);
    }

    /**
     * Reached only through the SHIP_CUMMIN text match, which is checked before every other ship
     * flag.
     */
    private void navigateToShipCummin() {
        Intent intent = new Intent(activity, ShipByCumminActivity.class);
        activity.navigateActivity(intent);
    }

    /**
     * Reached when SHIP_ASN is set and the SHIP_CUMMIN text did not match.
     */
    private void navigateToShip() {
        Intent intent = new Intent(activity, ShipRTIActivity.class);
        activity.navigateActivity(intent);
    }

    private void navigateToAudit() {
        Intent intent = new Intent(activity, AuditActivity.class);
        activity.navigateActivity(intent);
    }

    private void navigateToCheck() {
        Intent intent = new Intent(activity, CheckRTIStatusActivity.class);
        activity.navigateActivity(intent);
    }

    private void navigateToCommission() {
        Intent intent = new Intent(activity, CommissionRTIActivity.class);
        activity.navigateActivity(intent);
    }

    /**
     * Reached both from the offline receive path and from the online location flags.
     */
    private void navigateToReceiveByLocation() {
        Intent intent = new Intent(activity, ReceiveByLocationActivity.class);
        activity.navigateActivity(intent);
    }

    private void navigateToReceiveByTrailer() {
        Intent intent = new Intent(activity, ReceiveByTrailerActivity.class);
        activity.navigateActivity(intent);
    }

    /**
     * Last option on the online receive path, used only when ReceiveWithDock is set and neither
     * location nor trailer receive is.
     */
    private void navigateToReceiveByLocationDockDoor() {
        Intent intent = new Intent(activity, ReceiveByLocationDockDoorActivity.class);
        activity.navigateActivity(intent);
    }

    /**
     * Reached from the flag dialog or, without the dialog, when CAN_FLAG is set.
     */
    private void navigateToFlagRTI() {
        Intent intent = new Intent(activity, FlagRTIActivity.class);
        activity.navigateActivity(intent);
    }

    private void navigateToClearFlag() {
        Intent intent = new Intent(activity, ClearFlagActivity.class);
        activity.navigateActivity(intent);
    }

    /**
     * Reached from the flag dialog or as the last fallback when only SCRAP_RTI is set.
     */
    private void navigateToScrapRTI() {
        Intent intent = new Intent(activity, ScrapRTIActivity.class);
        activity.navigateActivity(intent);
    }

    /**
     * Opened from the more-options dialog, as are Change RTI, Testing, Settings, Inventory,
     * Associate, compliance and dock door modify.
     */
    private void navigateToChangeSKU() {
        Intent intent = new Intent(activity, ChangeSKUActivity.class);
        activity.navigateActivity(intent);
    }

    private void navigateToChangeRTI() {
        Intent intent = new Intent(activity, ChangeRTIActivity.class);
        activity.navigateActivity(intent);
    }


    private void navigateToTestingActivity() {
        Intent intent = new Intent(activity, TestingActivity.class);
        activity.navigateActivity(intent);
    }

    private void navigateToSettingsActivity() {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.navigateActivity(intent);
    }

    /**
     * Opened directly by the time tracking icon, which is never disabled; offline its overlay
     * covers it instead.
     */
    private void navigateToTimeTracker() {
        Intent intent = new Intent(activity, TimeTrackerActivity.class);
        activity.navigateActivity(intent);
    }

    /**
     * Opened by the dock door icon when CAN_DOCK_DOOR enables it; offline its overlay covers it.
     */
    private void navigateToDockDoorUI() {
        Intent intent = new Intent(activity, DockDoorUIActivity.class);
        activity.navigateActivity(intent);
    }
}
