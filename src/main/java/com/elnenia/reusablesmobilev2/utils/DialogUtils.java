/*
 * Builds and shows the app's custom dialogs: plain, success, failure and offline messages, option
 * menus, scanned-item lists, and small input forms for quantity, repositioning, check-in, proxy
 * and comments. Each public static method inflates a layout into a Dialog styled
 * AlertDialogCustom, sizes its window (often as a fraction of the screen width and height read
 * from AppPreferences), wires click listeners and shows it without blocking. Results go back only
 * through the caller's View.OnClickListener callbacks, and input forms pass their data by setting
 * it as the clicked view's tag. Preference flags decide which options are visible or enabled, and
 * a few static fields carry state between calls.
 */
package com.elnenia.reusablesmobilev2.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.DropDownAdapter;
import com.elnenia.reusablesmobilev2.adapters.PendingSessionAdapter;
import com.elnenia.reusablesmobilev2.adapters.RTIListAdapter;
import com.elnenia.reusablesmobilev2.adapters.RTIListForRFIDAdapter;
import com.elnenia.reusablesmobilev2.listeners.IMoreOptionClickListener;
import com.elnenia.reusablesmobilev2.listeners.IPendingSessionListener;
import com.elnenia.reusablesmobilev2.models.CheckIn;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.models.RFID;
import com.elnenia.reusablesmobilev2.models.RTI;
import com.elnenia.reusablesmobilev2.models.TrailerDockDoor;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;
import com.elnenia.reusablesmobilev2.wsutils.response.TestDockDoorResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every method is static and returns as soon as its dialog is shown; the user's choice arrives
 * later through the callbacks passed in. Each full builder catches any Exception and only prints
 * the stack trace, so a missing view id or an unusable context means no dialog appears and the
 * caller is not told.
 */
public class DialogUtils {
    /**
     * Fetched from the context's system service on each showFailureDialog call and used there to
     * vibrate when the ERROR_VIBRATION preference is on.
     */
    private static Vibrator vibrator;
    /**
     * Rebuilt on each showFailureDialog call from the package's raw "alert" resource and played
     * when the ERROR_SOUND preference is on; a later call replaces the reference held here.
     */
    private static Ringtone alertSound;
    /**
     * Holds the latest quantity dialog so that a second showNonSerializedDialog call made while it
     * is still showing returns without stacking another one; that dialog's click handlers also
     * dismiss it through this field.
     */
    static Dialog nonSerializedDialog;
    static String carrierId = "";
    /**
     * Dock door id picked in the repositioning dialog; reset to an empty string on each
     * showRepositioningDialog call and read by its OK handler, where empty means no door was
     * chosen.
     */
    static String dockdoorId;

    /**
     * Message-only dialog with a single OK button and no callback; the tap just closes it.
     */
    public static void showDialog(@NonNull Context mContext, String message) {
        showDialog(mContext, message, null, null, true, null, null, null, false);
    }

    public static void showDialog(@NonNull Context mContext, String message, boolean isSinglePositiveButton) {
        showDialog(mContext, message, null, null, true, null, null, null, isSinglePositiveButton);
    }

    public static void showDialog(@NonNull Context mContext, String title, String message, boolean isSingleButton) {
        showDialog(mContext, message, null, null, true, title, null, null, isSingleButton);
    }

    public static void showDialog(@NonNull Context mContext, String title, String message, View.OnClickListener onPositiveButtonClickListener, boolean isSingleButton) {
        showDialog(mContext, message, onPositiveButtonClickListener, null, true, title, null, null, isSingleButton);
    }

    /**
     * Single-button message whose OK tap closes the dialog and then runs the given listener, which
     * may be null.
     */
    public static void showDialog(@NonNull Context mContext, String message, View.OnClickListener onPositiveButtonClickListener) {
        showDialog(mContext, message, onPositiveButtonClickListener, null, true, null, null, null, false);
    }

    public static void showDialog(@NonNull Context mContext, String message, View.OnClickListener onPositiveButtonClickListener, boolean isSingleButton) {
        showDialog(mContext, message, onPositiveButtonClickListener, null, true, null, null, null, isSingleButton);
    }

    /**
     * Two-button confirm dialog; each button closes the dialog before its own listener runs, and
     * either listener may be null.
     */
    public static void showDialog(@NonNull Context mContext, String message, View.OnClickListener onPositiveButtonClicked, View.OnClickListener onNegativeButtonClicked) {
        showDialog(mContext, message, onPositiveButtonClicked, onNegativeButtonClicked, false, null, null, null, false);
    }

    public static void showDialog(@NonNull Context mContext, String message, View.OnClickListener onPositiveButtonClicked, View.OnClickListener onNegativeButtonClicked, boolean isSingleButton) {
        showDialog(mContext, message, onPositiveButtonClicked, onNegativeButtonClicked, false, null, null, null, isSingleButton);
    }

    public static void showDialog(@NonNull Context mContext, String message, View.OnClickListener onPositiveButtonClicked, View.OnClickListener onNegativeButtonClicked, boolean isSingleButton, String title, String positiveButtonText, String negativeButtonText) {
        // Full form without the error flag, which stays false so the title keeps its layout color;
        // null button texts keep the layout's defaults.
        showDialog(mContext, message, onPositiveButtonClicked, onNegativeButtonClicked, isSingleButton, title, positiveButtonText, negativeButtonText, false);
    }

    /**
     * Core builder the other showDialog overloads delegate to. It inflates layout_dialog, fills
     * title and message, swaps the two-button row for a lone OK button when isSingleButton is
     * true, and wires each button to dismiss and then call its listener. Only a non-null title or
     * button text overrides what the layout already shows.
     */
    public static void showDialog(@NonNull Context mContext, String message, View.OnClickListener onPositiveButtonClicked, View.OnClickListener onNegativeButtonClicked, boolean isSingleButton, String title, String positiveButtonText, String negativeButtonText, boolean isError) {
        try {
            Dialog dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            // Kept non-cancelable while the dialog is being set up; the flag is relaxed just
            // before show.
            dialog.setCancelable(false);
            // Must come before setContentView, because requesting a window feature after content
            // has been set throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog);

            // All four views must exist in layout_dialog; a missing id gives null here and the
            // first call on it throws into the catch below, so the dialog is never shown.
            final AppTextView txtTitle = dialog.findViewById(R.id.txtTitle);
            final AppTextView txtMessage = dialog.findViewById(R.id.txtMessage);
            final AppTextView txtCancel = dialog.findViewById(R.id.txtCancel);
            final AppTextView txtOk = dialog.findViewById(R.id.txtOk);
            // isError only changes the title's text color; everything else in the layout is
            // unchanged.
            if (isError)
                txtTitle.setTextColor(mContext.getResources().getColor(R.color.red));

            if (positiveButtonText != null)
                txtOk.setText(positiveButtonText);
            if (negativeButtonText != null)
                txtCancel.setText(negativeButtonText);

            final AppTextView txtOkSingle = dialog.findViewById(R.id.txtOkSingle);
            final LinearLayout llButtons = dialog.findViewById(R.id.llButtons);

            // Written straight into the window's live attributes so the copyFrom below carries the
            // animation style into lp; setting it only after the copy would be undone when
            // setAttributes applies lp.
            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

            // Copying the current attributes first keeps the theme's other values, so only width,
            // height and gravity change: full width, height fitted to the content, centered.
            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            //Show Title If it's not null
            if (title != null)
                txtTitle.setText(title);

            txtMessage.setText(message);

            // The dialog is dismissed before the optional listener runs, so the listener always
            // sees it closed; a null listener just closes the dialog.
            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onPositiveButtonClicked != null)
                        onPositiveButtonClicked.onClick(v);
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onNegativeButtonClicked != null)
                        onNegativeButtonClicked.onClick(v);
                }
            });

            // The single-button variant shares the positive listener, so callers get the same
            // callback whichever button layout is visible.
            txtOkSingle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onPositiveButtonClicked != null)
                        onPositiveButtonClicked.onClick(v);
                }
            });

            // Exactly one of the two button layouts is visible: the llButtons row with OK and
            // Cancel, or the lone txtOkSingle.
            if (isSingleButton) {
                llButtons.setVisibility(View.GONE);
                txtOkSingle.setVisibility(View.VISIBLE);
            } else {
                llButtons.setVisibility(View.VISIBLE);
                txtOkSingle.setVisibility(View.GONE);
            }

            // From here the back key closes the dialog but taps outside it do not; closing by back
            // calls none of the listeners.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success dialog with one OK button; the OK tap closes it and runs the listener.
     */
    public static void showSuccessDialog(@NonNull Context mContext, String message, View.OnClickListener onPositiveButtonClicked) {
        showSuccessDialog(mContext, message, onPositiveButtonClicked, null, true, null, null, false);
    }

    /**
     * Two-button success dialog; positive and negative taps each dismiss first and then run their
     * own listener.
     */
    public static void showSuccessDialog(@NonNull Context mContext, String message, View.OnClickListener onPositiveButtonClicked, View.OnClickListener onNegativeButtonClicked) {
        showSuccessDialog(mContext, message, onPositiveButtonClicked, onNegativeButtonClicked, false, null, null, false);
    }

    /**
     * Single-button success layout drawn with the offline background and title drawables instead
     * of the normal ones.
     */
    public static void showOfflineDialog(@NonNull Context mContext, String message, View.OnClickListener onPositiveButtonClicked) {
        showSuccessDialog(mContext, message, onPositiveButtonClicked, null, true, null, null, true);
    }

    /**
     * Builds the success dialog from layout_dialog_success. Button text, single or double button
     * choice, and dismiss-then-callback order follow showDialog; the extra isOffline flag only
     * swaps the main and title backgrounds. There is no title parameter, so the title text comes
     * from the layout.
     */
    public static void showSuccessDialog(@NonNull Context mContext, String message, View.OnClickListener onPositiveButtonClicked, View.OnClickListener onNegativeButtonClicked, boolean isSingleButton, String positiveButtonText, String negativeButtonText, boolean isOffline) {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_success);

            final AppTextView txtMessage = dialog.findViewById(R.id.txtMessage);
            final AppTextView txtCancel = dialog.findViewById(R.id.txtCancel);
            final AppTextView txtOk = dialog.findViewById(R.id.txtOk);
            final AppTextView txtTitle = dialog.findViewById(R.id.txtTitle);
            final LinearLayout layoutMain = dialog.findViewById(R.id.llMain);

            if (positiveButtonText != null)
                txtOk.setText(positiveButtonText);
            if (negativeButtonText != null)
                txtCancel.setText(negativeButtonText);

            final AppTextView txtOkSingle = dialog.findViewById(R.id.txtOkSingle);
            final LinearLayout layoutButtons = dialog.findViewById(R.id.llButtons);

            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            txtMessage.setText(message);

            // Only the background drawables change; message, buttons and listeners behave as in
            // the normal success dialog.
            if (isOffline) {
                layoutMain.setBackgroundResource(R.drawable.dialog_offline_background);
                txtTitle.setBackgroundResource(R.drawable.dialog_offline_title_background);
            }

            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onPositiveButtonClicked != null)
                        onPositiveButtonClicked.onClick(v);
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onNegativeButtonClicked != null)
                        onNegativeButtonClicked.onClick(v);
                }
            });

            txtOkSingle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onPositiveButtonClicked != null)
                        onPositiveButtonClicked.onClick(v);
                }
            });

            // As in showDialog, one button layout is shown and the other is removed from the
            // layout with GONE.
            if (isSingleButton) {
                layoutButtons.setVisibility(View.GONE);
                txtOkSingle.setVisibility(View.VISIBLE);
            } else {
                layoutButtons.setVisibility(View.VISIBLE);
                txtOkSingle.setVisibility(View.GONE);
            }

            // The back key closes the dialog without any callback; outside taps are ignored.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-button failure dialog with the alert signal on, subject to the sound and vibration
     * preferences.
     */
    public static void showFailureDialog(@NonNull Context mContext, String message, View.OnClickListener onPositiveButtonClicked) {
        showFailureDialog(mContext, message, onPositiveButtonClicked, null, true, null, null);
    }

    public static void showFailureDialog(@NonNull Context mContext, String message, View.OnClickListener onPositiveButtonClicked, boolean isSingleButton) {
        showFailureDialog(mContext, message, onPositiveButtonClicked, null, true, null, null, isSingleButton);
    }

    /**
     * Two-button failure dialog with the alert signal on.
     */
    public static void showFailureDialog(@NonNull Context mContext, String message, View.OnClickListener onPositiveButtonClicked, View.OnClickListener onNegativeButtonClicked) {
        showFailureDialog(mContext, message, onPositiveButtonClicked, onNegativeButtonClicked, false, null, null);
    }

    /**
     * Passes isAlert as true, so this path always tries to vibrate and play the sound, each still
     * gated by its own preference.
     */
    public static void showFailureDialog(@NonNull Context mContext, String message, View.OnClickListener onPositiveButtonClicked, View.OnClickListener onNegativeButtonClicked, boolean isSingleButton, String positiveButtonText, String negativeButtonText) {
        showFailureDialog(mContext, message, onPositiveButtonClicked, onNegativeButtonClicked, isSingleButton, positiveButtonText, negativeButtonText, true);
    }

    /**
     * Builds the failure dialog from layout_dialog_failure with the same button and listener rules
     * as showDialog, then optionally signals the error. The sound and vibrator are fetched on
     * every call and kept in the static fields. The signal runs after show, so a failure there is
     * caught while the dialog is already visible.
     */
    public static void showFailureDialog(@NonNull Context mContext, String message, View.OnClickListener onPositiveButtonClicked, View.OnClickListener onNegativeButtonClicked, boolean isSingleButton, String positiveButtonText,
                                         String negativeButtonText, boolean isAlert) {
        try {
            Dialog dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_failure);

            final AppTextView txtMessage = dialog.findViewById(R.id.txtMessage);
            final AppTextView txtCancel = dialog.findViewById(R.id.txtCancel);
            final AppTextView txtOk = dialog.findViewById(R.id.txtOk);

            if (positiveButtonText != null)
                txtOk.setText(positiveButtonText);
            if (negativeButtonText != null)
                txtCancel.setText(negativeButtonText);

            final AppTextView txtOkSingle = dialog.findViewById(R.id.txtOkSingle);
            final LinearLayout llButtons = dialog.findViewById(R.id.llButtons);

            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            txtMessage.setText(message);

            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onPositiveButtonClicked != null)
                        onPositiveButtonClicked.onClick(v);
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onNegativeButtonClicked != null)
                        onNegativeButtonClicked.onClick(v);
                }
            });

            txtOkSingle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onPositiveButtonClicked != null)
                        onPositiveButtonClicked.onClick(v);
                }
            });

            // Points at the raw resource named alert inside this app's own package;
            // RingtoneManager turns that android.resource URI into a playable Ringtone, here built
            // with the application context.
            Uri uri = Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/alert");
            alertSound = RingtoneManager.getRingtone(mContext.getApplicationContext(), uri);
            vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

            if (isSingleButton) {
                llButtons.setVisibility(View.GONE);
                txtOkSingle.setVisibility(View.VISIBLE);
            } else {
                llButtons.setVisibility(View.VISIBLE);
                txtOkSingle.setVisibility(View.GONE);
            }

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // Vibration and sound each have their own preference: with isAlert true and both on,
            // the device vibrates for StaticUtils.VIBRATE_INTERVAL and plays the alert; with
            // isAlert false neither runs, whatever the preferences say.
            if (isAlert) {
                if (AppPreferences.getInstance(mContext).getBoolean("ERROR_VIBRATION")) {
                    vibrator.vibrate(StaticUtils.VIBRATE_INTERVAL);
                }
                if (AppPreferences.getInstance(mContext).getBoolean("ERROR_SOUND")) {
                    alertSound.play();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the main "more" menu. Each option is hidden along with its divider when its preference
     * flag is off; the testing entry depends on isTestingEnable instead, and the settings entry is
     * always shown. Tapping an entry dismisses the menu and calls the matching method of
     * moreOptionClickListener, which is not null-checked, so it must be non-null.
     */
    public static void showMoreOptionDialog(@NonNull Context mContext, boolean isTestingEnable, IMoreOptionClickListener moreOptionClickListener) {
        Dialog dialog;
        AppTextView txtAssociateRTI;
        AppTextView txtComplianceRTI;
        AppTextView txtComplianceContainer;
        AppTextView txtModifyDockDoor;
        AppTextView txtChangeSKU;
        AppTextView txtChangeRTI;
        AppTextView txtTesting;
        AppTextView txtSetting;
        AppTextView txtMasterLabel;
        AppTextView txtInventoryMovement;
        View view1;
        View view2;
        View view3;
        View view4;
        View view5;
        View view6;
        View view7;
        View view8;
        try {
            dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_more_selection);

            txtAssociateRTI = dialog.findViewById(R.id.txtAssociateRTI);
            txtComplianceRTI = dialog.findViewById(R.id.txtComplianceRTI);
            txtComplianceContainer = dialog.findViewById(R.id.txtComplianceContainer);
            txtModifyDockDoor = dialog.findViewById(R.id.txtModifyDockDoor);
            txtChangeSKU = dialog.findViewById(R.id.txtChangeSKU);
            txtChangeRTI = dialog.findViewById(R.id.txtChangeRTI);
            txtTesting = dialog.findViewById(R.id.txtTesting);
            txtSetting = dialog.findViewById(R.id.txtSetting);
            txtMasterLabel = dialog.findViewById(R.id.txtMasterLabel);
            txtInventoryMovement = dialog.findViewById(R.id.txtInventoryMovement);
            view1 = dialog.findViewById(R.id.view1);
            view2 = dialog.findViewById(R.id.view2);
            view3 = dialog.findViewById(R.id.view3);
            view4 = dialog.findViewById(R.id.view4);
            view5 = dialog.findViewById(R.id.view5);
            view6 = dialog.findViewById(R.id.view6);
            view7 = dialog.findViewById(R.id.view7);
            view8 = dialog.findViewById(R.id.view8);

            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            // Width is a fraction of the screen width saved in the WIDTH preference: for 1080 the
            // menu is (int)(1080 * 0.86) = 928 pixels, the cast dropping the fraction.
            int width = AppPreferences.getInstance(mContext).getInt("WIDTH");
            lp.width = (int) (width * 0.86);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            //Hide each option the user has no permission for.
            if (!AppPreferences.getInstance(mContext).getBoolean("CAN_ASSOCIATE_RTI")) {
                txtAssociateRTI.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
            }

            if (!AppPreferences.getInstance(mContext).getBoolean("CAN_COMPLIANCE_RTI")) {
                txtComplianceRTI.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
            }

            if (!AppPreferences.getInstance(mContext).getBoolean("CAN_COMPLIANCE_CONTAINER")) {
                txtComplianceContainer.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
            }

            if (!AppPreferences.getInstance(mContext).getBoolean("CAN_DOCK_DOOR")) {
                txtModifyDockDoor.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
            }


            if (!AppPreferences.getInstance(mContext).getBoolean("CAN_CHANGE_SKU")) {
                txtChangeSKU.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
            }

            if (!AppPreferences.getInstance(mContext).getBoolean("CAN_CHANGE_RTI")) {
                txtChangeRTI.setVisibility(View.GONE);
                view5.setVisibility(View.GONE);
            }

            if (!isTestingEnable) {
                txtTesting.setVisibility(View.GONE);
                view6.setVisibility(View.GONE);
            }

            if (!AppPreferences.getInstance(mContext).getBoolean("IS_MASTER_LABEL")) {
                txtMasterLabel.setVisibility(View.GONE);
                view7.setVisibility(View.GONE);
            }

            if (!AppPreferences.getInstance(mContext).getBoolean("IS_INVENTORY_MOVEMENT")) {
                txtInventoryMovement.setVisibility(View.GONE);
                view8.setVisibility(View.GONE);
            }

            // In offline mode three entries stay visible but disabled: dock door, testing and
            // master label. Their listeners are still attached below, but a disabled view does not
            // deliver taps to them.
            if (AppPreferences.getInstance(mContext).getBoolean("IS_OFFLINE")) {
                txtModifyDockDoor.setEnabled(false);
                txtTesting.setEnabled(false);
                txtMasterLabel.setEnabled(false);
            }

            // Each entry follows the same order: close the menu first, then call exactly one
            // listener method.
            txtAssociateRTI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    moreOptionClickListener.onAssociateClick();
                }
            });

            txtComplianceRTI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    moreOptionClickListener.onComplianceClick();
                }
            });

            txtComplianceContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    moreOptionClickListener.onComplianceContainerClick();
                }
            });

            txtModifyDockDoor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    moreOptionClickListener.onDockDoorClick();
                }
            });

            txtChangeSKU.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    moreOptionClickListener.onChangeSKUClick();
                }
            });

            txtChangeRTI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    moreOptionClickListener.onChangeRTIClick();
                }
            });

            txtTesting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    moreOptionClickListener.onTestingClick();
                }
            });

            // The settings entry is never hidden or disabled, so this listener is always
            // reachable.
            txtSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    moreOptionClickListener.onSettingClick();
                }
            });

            txtMasterLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    moreOptionClickListener.onMasterClick();
                }
            });

            txtInventoryMovement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    moreOptionClickListener.onInventoryClick();
                }
            });

            // Unlike the message dialogs, menus close on outside taps as well as on back, in both
            // cases without a callback.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the two-option layout_dialog_option, relabeled as new SKU and view SKU details; each
     * option dismisses the dialog and then calls its listener if it is not null.
     */
    public static void showSKUDialog(@NonNull Context mContext, View.OnClickListener onNewSKUButtonClicked, View.OnClickListener onOptionSKUDetailClicked) {
        Dialog dialog;
        try {
            dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_option);

            final AppTextView txtOption1 = dialog.findViewById(R.id.txtOption1);
            final AppTextView txtOption2 = dialog.findViewById(R.id.txtOption2);

            // Labels are set in code because the same layout also backs the service, location and
            // master label dialogs.
            txtOption1.setText(mContext.getString(R.string.new_sku));
            txtOption2.setText(mContext.getString(R.string.view_sku_details));

            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            int width = AppPreferences.getInstance(mContext).getInt("WIDTH");
            lp.width = (int) (width * 0.86);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            txtOption1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onNewSKUButtonClicked != null)
                        onNewSKUButtonClicked.onClick(v);
                }
            });

            txtOption2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onOptionSKUDetailClicked != null) onOptionSKUDetailClicked.onClick(v);

                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flag options: flag RTI is always shown, clear flag needs the CAN_FLAG_CLEAR preference and
     * scrap RTI needs SCRAP_RTI. Each option dismisses the dialog before running its optional
     * listener.
     */
    public static void showFlagDialog(@NonNull Context mContext, View.OnClickListener onOptionFlagRTIClicked,
                                      View.OnClickListener onOptionClearFlagClicked, View.OnClickListener onOptionScrapRTIClicked) {
        Dialog dialog;
        AppTextView txtOption1;
        AppTextView txtOption2;
        AppTextView txtOption3;
        View view1;
        View view2;
        try {
            dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_flag_option);
            txtOption1 = dialog.findViewById(R.id.txtOption1);
            txtOption2 = dialog.findViewById(R.id.txtOption2);
            txtOption3 = dialog.findViewById(R.id.txtOption3);
            view1 = dialog.findViewById(R.id.view1);
            view2 = dialog.findViewById(R.id.view2);

            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            int width = AppPreferences.getInstance(mContext).getInt("WIDTH");
            lp.width = (int) (width * 0.86);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            // Each hidden option takes its paired divider with it: view1 with the clear option,
            // view2 with the scrap option.
            if (!AppPreferences.getInstance(mContext).getBoolean("CAN_FLAG_CLEAR")) {
                view1.setVisibility(View.GONE);
                txtOption2.setVisibility(View.GONE);
            }

            if (!AppPreferences.getInstance(mContext).getBoolean("SCRAP_RTI")) {
                view2.setVisibility(View.GONE);
                txtOption3.setVisibility(View.GONE);
            }

            txtOption1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onOptionFlagRTIClicked != null)
                        onOptionFlagRTIClicked.onClick(v);
                }
            });

            txtOption2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onOptionClearFlagClicked != null)
                        onOptionClearFlagClicked.onClick(v);
                }
            });

            txtOption3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onOptionScrapRTIClicked != null) onOptionScrapRTIClicked.onClick(v);
                }
            });

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Service menu on the shared two-option layout: option one is service RTI, option two is
     * service ticket, each dismissing first and then running its optional listener.
     */
    public static void showServiceDialog(@NonNull Context mContext, View.OnClickListener onOptionServiceRTIClicked, View.OnClickListener onOptionServiceTicketClicked) {
        Dialog dialog;
        try {
            dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_option);

            final AppTextView txtOption1 = dialog.findViewById(R.id.txtOption1);
            final AppTextView txtOption2 = dialog.findViewById(R.id.txtOption2);

            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

            txtOption1.setText(mContext.getString(R.string.service_rti));
            txtOption2.setText(mContext.getString(R.string.service_ticket));

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            int width = AppPreferences.getInstance(mContext).getInt("WIDTH");
            lp.width = (int) (width * 0.86);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            // Offline mode disables only the service RTI option; the service ticket option stays
            // usable.
            if (AppPreferences.getInstance(mContext).getBoolean("IS_OFFLINE")) {
                txtOption1.setEnabled(false);
            }

            txtOption1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onOptionServiceRTIClicked != null)
                        onOptionServiceRTIClicked.onClick(v);
                }
            });

            txtOption2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onOptionServiceTicketClicked != null)
                        onOptionServiceTicketClicked.onClick(v);
                }
            });

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows dock door test results from a TestDockDoorResponse: three counts copied as text and
     * three percentages rounded to whole numbers. Its OK button only dismisses; there is no
     * callback.
     */
    public static void showResultDialog(@NonNull Context mContext, TestDockDoorResponse dockDoorResponse) {
        Dialog dialog;
        try {
            dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_test_result);

            final AppTextView txtOk = dialog.findViewById(R.id.txtok);
            final AppTextView txtSessionCount = dialog.findViewById(R.id.txtSessionCount);
            final AppTextView txtSessionAccuracy = dialog.findViewById(R.id.txtSessionAccuracy);
            final AppTextView txtTotalRTICount = dialog.findViewById(R.id.txtTotalRTICount);
            final AppTextView txtTotalRTIAccuracy = dialog.findViewById(R.id.txtTotalRTIAccuracy);
            final AppTextView txtGroupCount = dialog.findViewById(R.id.txtGroupCount);
            final AppTextView txtGroupAccuracy = dialog.findViewById(R.id.txtGroupAccuracy);

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            // Wider than the menus: 94 percent of the stored width, e.g. (int)(1080 * 0.94) = 1015
            // pixels.
            int width = AppPreferences.getInstance(mContext).getInt("WIDTH");
            lp.width = (int) (width * 0.94);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            txtSessionCount.setText(dockDoorResponse.sessionCount);

            try {
                // The percentage arrives as a string; Float.parseFloat then Math.round gives the
                // nearest whole number, so "97.6" shows as "98%" and "97.4" as "97%". A
                // non-numeric string is caught here, the accuracy text keeps what the layout set,
                // and the remaining fields are still filled.
                int percentage = Math.round(Float.parseFloat(dockDoorResponse.sessionPercentage));
                txtSessionAccuracy.setText(percentage + "%");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            txtTotalRTICount.setText(dockDoorResponse.totalCountRTI);

            try {
                // Only NumberFormatException is caught in these blocks; a null string makes
                // Float.parseFloat throw NullPointerException, which reaches the outer catch, and
                // then the dialog is not shown.
                float accuracy = Float.parseFloat(dockDoorResponse.totalAccuracy);
                int result = Math.round(accuracy);
                txtTotalRTIAccuracy.setText(result + "%");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            txtGroupCount.setText(dockDoorResponse.uniqueCountGroup);

            try {
                int percentage = Math.round(Float.parseFloat(dockDoorResponse.uniqueAccuracy));
                txtGroupAccuracy.setText(percentage + "%");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // OK only closes the dialog; back and outside taps close it too once it is made
            // cancelable below.
            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Location menu on the shared two-option layout: new location or view location details, each
     * dismissing first and then running its optional listener.
     */
    public static void showLocationDialog(@NonNull Context mContext, View.OnClickListener onNewLocationButtonClicked, View.OnClickListener onOptionLocationDetailClicked) {
        Dialog dialog;
        AppTextView txtOption1;
        AppTextView txtOption2;
        try {
            dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_option);

            txtOption1 = dialog.findViewById(R.id.txtOption1);
            txtOption2 = dialog.findViewById(R.id.txtOption2);

            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            int width = AppPreferences.getInstance(mContext).getInt("WIDTH");
            lp.width = (int) (width * 0.86);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            txtOption1.setText(mContext.getString(R.string.new_location));
            txtOption2.setText(mContext.getString(R.string.view_location_details));

            txtOption1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    dialog.dismiss();
                    if (onNewLocationButtonClicked != null) onNewLocationButtonClicked.onClick(v);
                }
            });

            txtOption2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    dialog.dismiss();
                    if (onOptionLocationDetailClicked != null)
                        onOptionLocationDetailClicked.onClick(v);
                }
            });
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logout choice between exit, logout and cancel. Each button dismisses the dialog and then
     * runs its own listener, so a Cancel tap is reported to the caller, while back or an outside
     * tap closes the dialog without any callback.
     */
    public static void showLogoutDialog(@NonNull Context mContext, View.OnClickListener onClickExitButton, View.OnClickListener onClickLogoutButton,
                                        View.OnClickListener onClickCancelButton) {
        Dialog dialog;
        AppTextView txtExit;
        AppTextView txtLogout;
        AppTextView txtCancel;
        try {
            dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_logout);
            txtExit = dialog.findViewById(R.id.txtExit);
            txtLogout = dialog.findViewById(R.id.txtLogout);
            txtCancel = dialog.findViewById(R.id.txtCancel);

            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;
            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            int width = AppPreferences.getInstance(mContext).getInt("WIDTH");
            lp.width = (int) (width * 0.86);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            txtExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onClickExitButton != null) onClickExitButton.onClick(v);
                }
            });

            txtLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onClickLogoutButton != null) onClickLogoutButton.onClick(v);
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onClickCancelButton != null) onClickCancelButton.onClick(v);
                }
            });

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the quantity of a non-serialized item. With the doNotPromptNSQuantity preference
     * set, a failure dialog appears instead and its OK runs mOnClickCancel. Otherwise a valid OK
     * writes the trimmed text into common.qty, sets common as the OK view's tag and passes that
     * view to mOnClickOk; the common object is changed in place.
     */
    public static void showNonSerializedDialog(Context mContext, Common common, View.OnClickListener mOnClickOk, View.OnClickListener mOnClickCancel, String strMessage) {
        AppTextView txtNonSerializedLabel;
        final AppTextView txtOk;
        AppTextView txtCancel;
        AppEditText edtQuantity;

        try {
            if (AppPreferences.getInstance(mContext).getBoolean("doNotPromptNSQuantity")) {
                showFailureDialog(mContext, mContext.getString(R.string.the_rti_cannot_be_a_non_serialized_rti), mOnClickCancel);
                return;
            }

            // Only one quantity dialog can be on screen: a call made while the previous one is
            // showing is dropped, and none of that call's listeners will run.
            if (nonSerializedDialog != null && nonSerializedDialog.isShowing())
                return;

            nonSerializedDialog = new Dialog(mContext, R.style.AlertDialogCustom);
            nonSerializedDialog.setCancelable(false);
            nonSerializedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Asks the system to show the soft keyboard when the dialog's window gets focus, so
            // the quantity can be typed straight away.
            nonSerializedDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            nonSerializedDialog.setContentView(R.layout.layout_dialog_nonserialise);

            txtNonSerializedLabel = nonSerializedDialog.findViewById(R.id.txtNonSerializedLabel);
            txtOk = nonSerializedDialog.findViewById(R.id.txtOk);
            txtCancel = nonSerializedDialog.findViewById(R.id.txtCancel);
            edtQuantity = nonSerializedDialog.findViewById(R.id.edtQuantity);

            nonSerializedDialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = nonSerializedDialog.getWindow();
            lp.copyFrom(window.getAttributes());
            int width = AppPreferences.getInstance(mContext).getInt("WIDTH");
            lp.width = (int) (width * 0.86);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            // strMessage is used as a format string with common.name as its argument: with "Enter
            // quantity for %s" and name "Tote" the label reads "Enter quantity for Tote". A
            // specifier that does not fit a String, such as %d, throws and the catch below leaves
            // no dialog.
            txtNonSerializedLabel.setText(String.format(strMessage, common.name));

            edtQuantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // OK is enabled only while the trimmed text is non-empty, so whitespace alone
                    // keeps it disabled.
                    txtOk.setEnabled(edtQuantity.getText().toString().trim().length() > 0);
                }
            });

            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed value is stored on common before validation, so even a rejected
                    // entry overwrites common.qty.
                    common.qty = edtQuantity.getText().toString().trim();

                    // An empty entry or the text "0" shows a message dialog whose OK clears the
                    // field, and the quantity dialog stays open for another try; the value is
                    // compared as a string, so only the exact text "0" matches the zero branch.
                    if (common.qty.equalsIgnoreCase("")) {
                        showDialog(mContext, mContext.getString(R.string.please_enter_quantity), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing the field also runs the text watcher above, which
                                // disables OK until a new value is typed.
                                edtQuantity.setText("");
                            }
                        });

                        return;
                    } else if (common.qty.equalsIgnoreCase("0")) {
                        showDialog(mContext, mContext.getString(R.string.zero_is_not_valid_quantity), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                edtQuantity.setText("");
                            }
                        });

                        return;
                    }

                    // The caller reads the updated Common back from the clicked view's tag.
                    v.setTag(common);

                    // Here the callback runs before the dialog is dismissed, the reverse of most
                    // dialogs in this class.
                    if (mOnClickOk != null)
                        mOnClickOk.onClick(v);

                    nonSerializedDialog.dismiss();
                }
            });


            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel dismisses first and then runs mOnClickCancel; back or an outside tap
                    // closes the dialog without it.
                    nonSerializedDialog.dismiss();
                    if (mOnClickCancel != null)
                        mOnClickCancel.onClick(v);
                }
            });

            nonSerializedDialog.setCancelable(true);
            nonSerializedDialog.setCanceledOnTouchOutside(true);
            nonSerializedDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a bitmap in layout_dialog_image with a close icon. No window size is set, so the theme
     * and layout decide it; back, outside taps and the icon all close it.
     */
    public static void showImageDialog(@NonNull Context mContext, Bitmap thumbnail) {
        Dialog dialog;
        ImageView imgClose;
        ImageView imageView;
        try {
            dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_image);

            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;
            imageView = dialog.findViewById(R.id.imageView);
            imgClose = dialog.findViewById(R.id.imgClose);
            // The bitmap is shown as given; a null bitmap just leaves the image view empty.
            imageView.setImageBitmap(thumbnail);

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same list dialog with isCheckRTI false, so tapping a row with status 1 does nothing.
     */
    public static void showScannedRTIList(@NonNull Activity mContext, ArrayList<RTI> arrRTI, boolean prev,
                                          View.OnClickListener onClickCancel, View.OnClickListener onClickClearAll) {
        showScannedRTIList(mContext, arrRTI, prev, onClickCancel, onClickClearAll, false);
    }


    /**
     * Lists scanned RTIs at 86 percent of the stored width and 80 percent of the stored height,
     * e.g. 1080 by 1920 gives 928 by 1536 pixels. Row taps change the caller's arrRTI objects in
     * place. Clear All and Close each dismiss and run their optional callback, and Clear All is
     * disabled when prev is true.
     */
    public static void showScannedRTIList(@NonNull Activity mContext, ArrayList<RTI> arrRTI, boolean prev, View.OnClickListener onClickCancel, View.OnClickListener onClickClearAll, boolean isCheckRTI) {
        final Dialog dialog;
        try {
            dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_scanned_list);

            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            int width = AppPreferences.getInstance(mContext).getInt("WIDTH");
            lp.width = (int) (width * 0.86);
            int height = AppPreferences.getInstance(mContext).getInt("HEIGHT");
            lp.height = (int) (height * 0.8);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            final AppTextView txtClearAll = dialog.findViewById(R.id.txtClearAll);
            final AppTextView txtClose = dialog.findViewById(R.id.txtClose);

            final ListView listView = dialog.findViewById(R.id.listview);
            // The adapter works on the same arrRTI list the click handler edits, so
            // notifyDataSetChanged is enough to redraw the toggled rows.
            RTIListAdapter rtiListAdapter = new RTIListAdapter(mContext, arrRTI);
            listView.setAdapter(rtiListAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Status 0 expands the tapped row and collapses the others; status 1 reports the row when checking RTIs
                    if (arrRTI.get(position).status == 0) {
                        // Accordion behavior: every other row's toOpen is cleared, then the tapped
                        // row toggles, so at most one row is open and tapping an open row closes
                        // it. The flags stay set on the caller's RTI objects after the dialog
                        // closes.
                        for (int i = 0; i < arrRTI.size(); i++) {
                            if (i != position)
                                arrRTI.get(i).toOpen = false;
                        }
                        arrRTI.get(position).toOpen = !arrRTI.get(position).toOpen;
                        rtiListAdapter.notifyDataSetChanged();
                    } else if (arrRTI.get(position).status == 1) {
                        if (isCheckRTI) {
                            // The tapped row's position travels in the row view's tag to
                            // onClickClearAll, so the same callback serves both this path and the
                            // Clear All button. This path has no null check, so onClickClearAll
                            // must be non-null when isCheckRTI is true.
                            view.setTag(position);
                            dialog.dismiss();
                            onClickClearAll.onClick(view);
                        }
                    }
                }
            });

            txtClearAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onClickClearAll != null) onClickClearAll.onClick(v);
                }
            });

            txtClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onClickCancel != null) onClickCancel.onClick(v);
                }
            });

            // prev true disables only Clear All; the list and Close still work.
            txtClearAll.setEnabled(!prev);

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists scanned RFID readings held as string maps, using the same layout and size as
     * showScannedRTIList, but rows have no tap handling. Clear All and Close dismiss and then run
     * their optional callback.
     */
    public static void showScannedRTIListForAlienRFID(@NonNull Context mContext, ArrayList<HashMap<String, String>> arrRTI, View.OnClickListener onClickCancel, View.OnClickListener onClickClearAll) {
        final Dialog dialog;
        try {
            dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_scanned_list);

            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            int width = AppPreferences.getInstance(mContext).getInt("WIDTH");
            lp.width = (int) (width * 0.86);
            int height = AppPreferences.getInstance(mContext).getInt("HEIGHT");
            lp.height = (int) (height * 0.8);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            final AppTextView txtClearAll = dialog.findViewById(R.id.txtClearAll);
            final AppTextView txtClose = dialog.findViewById(R.id.txtClose);

            final ListView listView = dialog.findViewById(R.id.listview);
            RTIListForRFIDAdapter rfidAdapter = new RTIListForRFIDAdapter(mContext, arrRTI);
            listView.setAdapter(rfidAdapter);

            txtClearAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onClickClearAll != null) onClickClearAll.onClick(v);
                }
            });

            txtClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onClickCancel != null) onClickCancel.onClick(v);
                }
            });

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the pending RFID or barcode session as an expandable list with counts of unique
     * entries and total scans, and returns a listener the caller uses to refresh the open dialog
     * while scanning goes on. It returns null if building the dialog fails, so callers must check
     * the result. Commit requires at least one checked item and does not close the dialog itself.
     */
    public static IPendingSessionListener showPendingSessionList(@NonNull Activity mContext, ArrayList<RFID> arrRFIDS, int totalCount, boolean isBarcode, View.OnClickListener onClickCancel, View.OnClickListener onClickCommit) {
        final Dialog dialog;
        final AppTextView txtTotalScanCount;
        final AppTextView txtUniqueTagCount;
        try {
            dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_rfid_list);

            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            int width = AppPreferences.getInstance(mContext).getInt("WIDTH");
            // Full stored width here, with 80 percent of the stored height.
            lp.width = width;
            int height = AppPreferences.getInstance(mContext).getInt("HEIGHT");
            lp.height = (int) (height * 0.8);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            final AppTextView txtCancel = dialog.findViewById(R.id.txtCancel);
            final AppTextView txtCommit = dialog.findViewById(R.id.txtCommit);

            final AppTextView txtHeader = dialog.findViewById(R.id.txtHeader);
            final AppTextView txtUniqueLabel = dialog.findViewById(R.id.txtUniqueLabel);
            txtTotalScanCount = dialog.findViewById(R.id.txtTotalCount);
            txtUniqueTagCount = dialog.findViewById(R.id.txtTagCount);
            final ExpandableListView expandableListView = dialog.findViewById(R.id.expandableListView);
            // The unique count is the size of arrRFIDS, while the total scan count is shown
            // exactly as passed: 5 entries with totalCount 12 show 5 and 12.
            txtUniqueTagCount.setText("" + arrRFIDS.size());
            txtTotalScanCount.setText("" + totalCount);

            final PendingSessionAdapter pendingSessionAdapter = new PendingSessionAdapter(mContext, arrRFIDS);
            expandableListView.setAdapter(pendingSessionAdapter);

            // Barcode mode relabels the header and unique-count label; EPC mode also removes the
            // expandable list's group indicator.
            if (isBarcode) {
                txtHeader.setText(mContext.getString(R.string.barcode));
                txtUniqueLabel.setText("Unique RTIs");
            } else {
                txtHeader.setText(mContext.getString(R.string.epc));
                txtUniqueLabel.setText("Unique EPCs");
                expandableListView.setGroupIndicator(null);
            }

            // Forward key events to the activity while the dialog has focus
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, @NonNull KeyEvent event) {
                    final int action = event.getAction();
                    // Down and up events go to the activity's onKeyDown and onKeyUp, which is why
                    // mContext must be an Activity; other actions are not forwarded.
                    if (action == KeyEvent.ACTION_DOWN) {
                        mContext.onKeyDown(event.getKeyCode(), event);
                    } else if (action == KeyEvent.ACTION_UP) {
                        mContext.onKeyUp(event.getKeyCode(), event);
                    }
                    // Returning false leaves the event unconsumed, so the dialog's own key
                    // handling still runs afterwards, and the back key still closes it.
                    return false;
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onClickCancel != null) onClickCancel.onClick(v);
                }
            });

            txtCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog rides on the view tag because this handler never dismisses it;
                    // closing it is left to onClickCommit, which can reach it through the tag.
                    v.setTag(dialog);

                    boolean isOneOrMoreRFIDSelected = false;
                    // The loop stops at the first checked item, so onClickCommit runs at most once
                    // per tap; with nothing checked a toast asks for a selection and nothing else
                    // happens.
                    for (int i = 0; i < arrRFIDS.size(); i++) {
                        if (arrRFIDS.get(i).isChecked) {
                            if (onClickCommit != null) onClickCommit.onClick(v);
                            isOneOrMoreRFIDSelected = true;
                            break;
                        }
                    }
                    if (!isOneOrMoreRFIDSelected) {
                        StaticUtils.showToast(mContext, mContext.getString(R.string.please_select_atleast_epc));
                    }

                }
            });

            IPendingSessionListener iPendingSessionListener = new IPendingSessionListener() {
                @Override
                public void onNewSession(ArrayList<RFID> arrRFIDS) {
                    PendingSessionAdapter p = new PendingSessionAdapter(mContext, arrRFIDS);
                    expandableListView.setAdapter(p);
                    txtUniqueTagCount.setText("" + arrRFIDS.size());
                }

                @Override
                public void onScanRFID(int count) {
                    // Updates only the total scan count text; the list itself is left as it is.
                    txtTotalScanCount.setText("" + count);
                }
            };

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            // The returned listener only touches this dialog's views; after dismissal its updates
            // land on views that are no longer shown.
            return iPendingSessionListener;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Dock door menu. Each prev flag, when true, hides its entry and divider, while modify
     * function is always shown. The check-out entry takes one of three forms depending on
     * isCheckOutForDockDoor and prevCheckOut. Every entry dismisses the menu and then runs its
     * optional listener.
     */
    public static void showMenuForDockDoor(@NonNull Context mContext, boolean prevViewTesting, boolean prevViewShipment, boolean prevMovement,
                                           boolean prevReposition, boolean prevCheckOut, boolean isCheckOutForDockDoor, boolean prevDeviceInfo,
                                           View.OnClickListener onClickViewTesting, View.OnClickListener onClickViewShipment,
                                           View.OnClickListener onClickMovement, View.OnClickListener onClickModifyFunction,
                                           View.OnClickListener onClickReposition, View.OnClickListener onClickCheckIn,
                                           View.OnClickListener onClickCheckOut, View.OnClickListener onClickDeviceInfo) {
        AppTextView txtViewTesting;
        AppTextView txtViewShipment;
        AppTextView txtViewMovement;
        AppTextView txtModifyFunction;
        AppTextView txtReposition;
        AppTextView txtCheckOut;
        AppTextView txtDeviceInfo;
        Dialog dialog;
        View viewDivider1;
        View viewDivider2;
        View viewDivider3;
        View viewDivider4;
        View viewDivider5;
        View viewDivider6;
        try {
            dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_menu_dockdoor);

            txtViewTesting = dialog.findViewById(R.id.txtViewTesting);
            txtViewShipment = dialog.findViewById(R.id.txtViewShipment);
            txtViewMovement = dialog.findViewById(R.id.txtViewMovement);
            txtModifyFunction = dialog.findViewById(R.id.txtModifyFunction);
            txtReposition = dialog.findViewById(R.id.txtReposition);
            txtCheckOut = dialog.findViewById(R.id.txtCheckOut);
            txtDeviceInfo = dialog.findViewById(R.id.txtDeviceInfo);
            viewDivider1 = dialog.findViewById(R.id.view1);
            viewDivider2 = dialog.findViewById(R.id.view2);
            viewDivider3 = dialog.findViewById(R.id.view3);
            viewDivider4 = dialog.findViewById(R.id.view4);
            viewDivider5 = dialog.findViewById(R.id.view5);
            viewDivider6 = dialog.findViewById(R.id.view6);

            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            int width = AppPreferences.getInstance(mContext).getInt("WIDTH");
            lp.width = (int) (width * 0.86);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            if (prevViewTesting) {
                txtViewTesting.setVisibility(View.GONE);
                viewDivider1.setVisibility(View.GONE);
            }

            if (prevViewShipment) {
                txtViewShipment.setVisibility(View.GONE);
                viewDivider2.setVisibility(View.GONE);
            }

            if (prevMovement) {
                txtViewMovement.setVisibility(View.GONE);
                viewDivider3.setVisibility(View.GONE);
            }

            if (prevReposition) {
                txtReposition.setVisibility(View.GONE);
                viewDivider4.setVisibility(View.GONE);
            }

            if (prevDeviceInfo) {
                txtDeviceInfo.setVisibility(View.GONE);
                viewDivider6.setVisibility(View.GONE);
            }
            // With isCheckOutForDockDoor true, prevCheckOut hides the entry, and otherwise it is
            // relabeled check in and wired to onClickCheckIn. With isCheckOutForDockDoor false,
            // prevCheckOut is ignored and the entry stays check out, wired to onClickCheckOut.
            if (isCheckOutForDockDoor) {
                if (prevCheckOut) {
                    txtCheckOut.setVisibility(View.GONE);
                    viewDivider5.setVisibility(View.GONE);
                } else {
                    txtCheckOut.setText(mContext.getString(R.string.check_in));
                    txtCheckOut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (onClickCheckIn != null) onClickCheckIn.onClick(v);
                        }
                    });
                }
            } else {
                txtCheckOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (onClickCheckOut != null) onClickCheckOut.onClick(v);
                    }
                });
            }

            txtViewTesting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onClickViewTesting != null) onClickViewTesting.onClick(v);
                }
            });
            txtViewShipment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onClickViewShipment != null) onClickViewShipment.onClick(v);
                }
            });
            txtViewMovement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onClickMovement != null) onClickMovement.onClick(v);
                }
            });
            txtModifyFunction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onClickModifyFunction != null) onClickModifyFunction.onClick(v);
                }
            });
            txtReposition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onClickReposition != null) onClickReposition.onClick(v);
                }
            });
            txtDeviceInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onClickDeviceInfo != null) onClickDeviceInfo.onClick(v);
                }
            });

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a drop-off dock door from a spinner, or a trailer number typed in, one or the
     * other. The spinner list gets a "select dock number" entry with an empty id at position 0,
     * ahead of the doors. With no doors nothing is shown and no callback runs. On OK the choice
     * goes to onClick as a Common in the view tag.
     */
    public static void showRepositioningDialog(@NonNull Activity mContext, ArrayList<TrailerDockDoor> trailerDockDoors, View.OnClickListener onClick) {
        Dialog dialog;
        AppCompatSpinner spinner;
        AppTextView txtOk;
        AppTextView txtCancel;
        AppEditText edtTrailer;
        ImageView imgDropdown;
        try {
            ArrayList<Common> arrDockDoors = new ArrayList<>();
            Common c;

            // The placeholder is added only when there are doors; two doors make a three-entry
            // list with the placeholder at index 0.
            if (trailerDockDoors.size() > 0) {
                c = new Common();
                c.id = "";
                c.name = mContext.getString(R.string.select_dock_number);
                arrDockDoors.add(c);
            }

            for (TrailerDockDoor t : trailerDockDoors) {
                c = new Common();
                c.id = t.deviceid;
                c.name = t.name;
                arrDockDoors.add(c);
            }

            // Reached only with an empty trailerDockDoors, since any door also brings the
            // placeholder.
            if (arrDockDoors.size() <= 0)
                return;

            dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_repositioning);

            // Reset because the field is static and would otherwise still hold the previous
            // dialog's pick.
            dockdoorId = "";

            spinner = dialog.findViewById(R.id.spinnerDockdoor);
            imgDropdown = dialog.findViewById(R.id.imgDockDoorDropdown);

            // DropDownAdapter holds arrDockDoors, and the selection listener reads ids back
            // through its getList.
            spinner.setAdapter(new DropDownAdapter(mContext, arrDockDoors));
            // Position 0 is the placeholder, so the dialog opens with no door chosen.
            spinner.setSelection(0);

            txtOk = dialog.findViewById(R.id.txtOk);
            txtCancel = dialog.findViewById(R.id.txtCancel);
            edtTrailer = dialog.findViewById(R.id.edtTrailer);

            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            int width = AppPreferences.getInstance(mContext).getInt("WIDTH");
            lp.width = (int) (width * 0.86);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            edtTrailer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typing a trailer number snaps the spinner back to the placeholder and
                    // enables OK, so a door and a trailer are never chosen together; clearing the
                    // text disables OK only if the placeholder is still selected.
                    if (edtTrailer.getText().toString().length() > 0) {
                        spinner.setSelection(0);
                        txtOk.setEnabled(true);
                    } else if (edtTrailer.getText().toString().length() == 0 && spinner.getSelectedItemPosition() == 0) {
                        txtOk.setEnabled(false);
                    }
                }
            });

            imgDropdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (arrDockDoors.size() == 1)
                        showFailureDialog(mContext, mContext.getString(R.string.no_data_found), null);
                    else
                        spinner.performClick();
                }
            });

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a real door clears the trailer text and enables OK; that setText
                    // fires the text watcher with empty text, but the spinner is no longer on the
                    // placeholder, so OK stays enabled. Selecting the placeholder with no trailer
                    // text disables OK.
                    if (position > 0) {
                        edtTrailer.setText("");
                        txtOk.setEnabled(true);
                    } else if (edtTrailer.getText().toString().length() == 0 && spinner.getSelectedItemPosition() == 0) {
                        txtOk.setEnabled(false);
                    }
                    // Read from the adapter's list, so position 0 yields the placeholder's empty
                    // id; a reset to position 0 from the text watcher therefore also clears any
                    // earlier door choice.
                    dockdoorId = ((DropDownAdapter) (parent.getAdapter())).getList().get(position).id;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    Log.e("onNothingSelected");
                }
            });


            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs either a door or a trailer number; with neither, a toast is shown and
                    // the dialog stays open.
                    if (TextUtils.isEmpty(dockdoorId) && edtTrailer.getText().toString().trim().length() == 0) {
                        StaticUtils.showToast(mContext, mContext.getString(R.string.please_select_drop_off_dock_door_or_enter_lot_number));
                        return;
                    }

                    // The result reuses Common's fields: id holds the trimmed trailer number and
                    // name holds the door id, or "0" when none was chosen. A typed "TR12" gives id
                    // "TR12" and name "0"; a door with id "D5" gives id "" and name "D5".
                    Common common = new Common();
                    common.id = edtTrailer.getText().toString().trim();
                    common.name = TextUtils.isEmpty(dockdoorId) ? "0" : dockdoorId;
                    v.setTag(common);
                    // Callback first, then dismiss; Cancel below only dismisses and does not
                    // notify the caller.
                    if (onClick != null) onClick.onClick(v);
                    dialog.dismiss();
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects trailer number, movement number and an optional driver name for a check-in. OK is
     * enabled only when both numbers have text, and the trimmed values go to onClickOk as a
     * CheckIn in the view tag. Cancel and back close it without a callback; outside taps do not
     * close it.
     */
    public static void showCheckInDialog(@NonNull Context mContext, View.OnClickListener onClickOk) {
        Dialog dialog;
        AppTextView txtOk;
        AppTextView txtCancel;
        AppEditText edtTrailerNumber;
        AppEditText edtMovementNumber;
        AppEditText edtDriverName;
        try {
            dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_checkin);

            txtOk = dialog.findViewById(R.id.txtOk);
            txtCancel = dialog.findViewById(R.id.txtCancel);
            edtTrailerNumber = dialog.findViewById(R.id.edtTrailerNumber);
            edtMovementNumber = dialog.findViewById(R.id.edtMovementNumber);
            edtDriverName = dialog.findViewById(R.id.edtDriverName);

            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            int width = AppPreferences.getInstance(mContext).getInt("WIDTH");
            lp.width = (int) (width * 0.86);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            edtTrailerNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Both watchers apply the same rule, so editing either field rechecks both;
                    // length is measured before trimming, so spaces count here even though the
                    // stored values are trimmed.
                    txtOk.setEnabled(edtTrailerNumber.getText().toString().length() > 0 && edtMovementNumber.getText().toString().length() > 0);
                }
            });

            edtMovementNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    txtOk.setEnabled(edtTrailerNumber.getText().toString().length() > 0 && edtMovementNumber.getText().toString().length() > 0);
                }
            });

            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckIn checkIn = new CheckIn();
                    checkIn.movmentNumber = edtMovementNumber.getText().toString().trim();
                    checkIn.trailerNumber = edtTrailerNumber.getText().toString().trim();
                    checkIn.driverName = edtDriverName.getText().toString().trim();

                    // The caller reads the CheckIn back from the clicked view's tag; the callback
                    // runs before the dialog is dismissed.
                    v.setTag(checkIn);
                    if (onClickOk != null) onClickOk.onClick(v);
                    dialog.dismiss();
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Master label menu on the shared two-option layout: new master label or existing master
     * label, each dismissing first and then running its optional listener.
     */
    public static void showMasterDialog(@NonNull Context mContext, View.OnClickListener onNewMasterPrinting, View.OnClickListener onExistingMasterPrinting) {
        final Dialog dialog;
        AppTextView txtOption1;
        AppTextView txtOption2;
        try {
            dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_option);

            txtOption1 = dialog.findViewById(R.id.txtOption1);
            txtOption2 = dialog.findViewById(R.id.txtOption2);

            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

            txtOption1.setText(mContext.getString(R.string.new_master_label));
            txtOption2.setText(mContext.getString(R.string.existing_master_label));

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            int width = AppPreferences.getInstance(mContext).getInt("WIDTH");
            lp.width = (int) (width * 0.86);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            txtOption1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onNewMasterPrinting != null) onNewMasterPrinting.onClick(v);
                }
            });

            txtOption2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onExistingMasterPrinting != null) onExistingMasterPrinting.onClick(v);
                }
            });

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edits the proxy setting, prefilled from the PROXY preference. OK passes the trimmed text as
     * a String in the view tag; this method does not store the new value itself. Outside taps do
     * not close it.
     */
    public static void showProxyDialog(@NonNull Context mContext, View.OnClickListener onClickOk) {
        Dialog dialog;
        AppTextView txtOk;
        AppTextView txtCancel;
        AppEditText edtProxy;
        try {
            dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_proxy);

            txtCancel = dialog.findViewById(R.id.txtCancel);
            edtProxy = dialog.findViewById(R.id.edtProxy);
            txtOk = dialog.findViewById(R.id.txtOk);

            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            edtProxy.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Whitespace-only text keeps OK disabled.
                    txtOk.setEnabled(s.toString().trim().length() > 0);
                }
            });

            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onClickOk != null) {
                        // The tag is set only when there is a listener; with a null onClickOk, OK
                        // just closes the dialog.
                        v.setTag(edtProxy.getText().toString().trim());
                        onClickOk.onClick(v);
                    }
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Set after the watcher is attached so the watcher runs on the saved value: a
            // non-blank proxy enables OK at once, an empty one leaves it disabled.
            edtProxy.setText(AppPreferences.getInstance(mContext).getString("PROXY"));

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trailer action menu with four choices: start unloading, no trailer, no time and view
     * trailer. Each dismisses the menu and then runs its optional listener; back or an outside tap
     * closes it with no callback.
     */
    public static void showTrailerActionDialog(@NonNull Context mContext, View.OnClickListener onStartUnloading,
                                               View.OnClickListener onNoTrailer, View.OnClickListener onNoTime,
                                               View.OnClickListener onViewTrailer) {
        Dialog dialog;
        AppTextView txtStartLoading;
        AppTextView txtNoTrailer;
        AppTextView txtNoTime;
        AppTextView txtViewTrailer;
        try {
            dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_trailer_action);

            txtStartLoading = dialog.findViewById(R.id.txtStartLoading);
            txtNoTrailer = dialog.findViewById(R.id.txtNoTrailer);
            txtNoTime = dialog.findViewById(R.id.txtNoTime);
            txtViewTrailer = dialog.findViewById(R.id.txtViewTrailer);

            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            int width = AppPreferences.getInstance(mContext).getInt("WIDTH");
            lp.width = (int) (width * 0.86);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            txtStartLoading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onStartUnloading != null) onStartUnloading.onClick(v);
                }
            });

            txtNoTrailer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onNoTrailer != null) onNoTrailer.onClick(v);
                }
            });

            txtNoTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onNoTime != null) onNoTime.onClick(v);
                }
            });

            txtViewTrailer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onViewTrailer != null) onViewTrailer.onClick(v);
                }
            });

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Comment dialog whose input shows the caller's hint. OK and Cancel each dismiss and then run
     * their optional listener; back closes it without a callback and outside taps do not close it.
     */
    public static void showTrailerCommentDialog(@NonNull Context mContext, View.OnClickListener onClickOk, View.OnClickListener onClickCancel, String hintMessage) {
        Dialog dialog;
        AppEditText edtComment;
        AppTextView txtOk;
        AppTextView txtCancel;
        try {
            dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_comment);

            edtComment = dialog.findViewById(R.id.edtComment);
            txtOk = dialog.findViewById(R.id.txtOk);
            txtCancel = dialog.findViewById(R.id.txtCancel);

            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            int width = AppPreferences.getInstance(mContext).getInt("WIDTH");
            lp.width = (int) (width * 0.86);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            edtComment.setHint(hintMessage);

            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onClickOk != null) onClickOk.onClick(v);
                }
            });

            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onClickCancel != null) onClickCancel.onClick(v);
                }
            });

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a trailer image that Glide loads from the bitmapImage string, under the trailer name,
     * at 86 percent of the stored width and 70 percent of the stored height, e.g. 928 by 1344
     * pixels for 1080 by 1920.
     */
    public static void showTrailerImageDialog(@NonNull Context mContext, String trailerName, String bitmapImage) {
        Dialog dialog;
        ImageView imgTrailer;
        AppTextView txtTrailerName;
        ProgressBar progressBar;
        try {
            dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_image_trailer);

            imgTrailer = dialog.findViewById(R.id.imgTrailer);
            txtTrailerName = dialog.findViewById(R.id.txtTitle);
            progressBar = dialog.findViewById(R.id.progressBar2);

            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            int width = AppPreferences.getInstance(mContext).getInt("WIDTH");
            lp.width = (int) (width * 0.86);
            int height = AppPreferences.getInstance(mContext).getInt("HEIGHT");
            lp.height = (int) (height * 0.7);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            // This inner catch lets the dialog still show, with the name and without an image, if
            // setting up the load throws.
            try {
                txtTrailerName.setText(trailerName);
                // Glide.with binds the request to the context's lifecycle, and the crossfade
                // blends the image in once it arrives, while the progress bar shows until then.
                Glide.with(mContext)
                        .load(bitmapImage)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                // Both callbacks only hide the progress bar; returning false tells
                                // Glide the event was not consumed, so it still handles the result
                                // itself and puts a loaded image into imgTrailer.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(imgTrailer);
            } catch (Exception e) {
                e.printStackTrace();
            }

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the server environment. The stored ENVIRONMENT value checks one box; tapping a row
     * dismisses the dialog and runs that row's optional listener. The check boxes only reflect the
     * current choice, and this method does not store the new one.
     */
    public static void showModeDialog(@NonNull Context mContext, View.OnClickListener onProductionClick, View.OnClickListener onDevelopmentClick, View.OnClickListener onQAClick) {
        Dialog dialog;
        CheckBox cbProduction;
        CheckBox cbDevelopment;
        CheckBox cbQA;
        LinearLayout llDevelopment;
        LinearLayout llProduction;
        LinearLayout llQA;
        try {
            dialog = new Dialog(mContext, R.style.AlertDialogCustom);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_mode);

            cbProduction = dialog.findViewById(R.id.cbProduction);
            cbDevelopment = dialog.findViewById(R.id.cbDevelopment);
            cbQA = dialog.findViewById(R.id.cbQA);
            llDevelopment = dialog.findViewById(R.id.llDevelopment);
            llProduction = dialog.findViewById(R.id.llProduction);
            llQA = dialog.findViewById(R.id.llQA);

            final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            final Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            int width = AppPreferences.getInstance(mContext).getInt("WIDTH");
            lp.width = (int) (width * 0.86);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().getAttributes().windowAnimations = R.style.AlertDialogCustom;
            window.setAttributes(lp);

            // 2 is development, 3 is QA, anything else is production
            int environment = AppPreferences.getInstance(mContext).getInt("ENVIRONMENT");
            // Values other than 2 and 3, such as 0 or 1, all check production.
            switch (environment) {
                case 2:
                    cbDevelopment.setChecked(true);
                    break;
                case 3:
                    cbQA.setChecked(true);
                    break;
                default:
                    cbProduction.setChecked(true);
                    break;
            }

            // Listeners sit on the rows, not the check boxes, so the choice is reported from a tap
            // on the row.
            llDevelopment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onDevelopmentClick != null) onDevelopmentClick.onClick(v);
                }
            });

            llProduction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onProductionClick != null) onProductionClick.onClick(v);
                }
            });

            llQA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onQAClick != null) onQAClick.onClick(v);
                }
            });

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
