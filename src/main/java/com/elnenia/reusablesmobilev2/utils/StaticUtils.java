/*
 * Holds app-wide constants and static helpers for identifying the device, preparing camera photos,
 * deleting files, showing alerts, registering receivers and turning objects into text. The photo
 * flow starts when getOutPutFileUri or getOutputMediaFile names a timestamped JPEG under
 * storageDir. getResizeImage then reads the image bounds, picks a target size and rotates using
 * getCameraPhotoOrientation, and bitmapToFile writes the result at COMPRESS_IMAGE quality. Cached
 * lookup lists live in two separate stores, GlobalContext and AppPreferences.
 * clearApplicationLevelList and clearListDataFromPref each reset only one of them, so a full reset
 * needs both calls.
 */
package com.elnenia.reusablesmobilev2.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.models.Common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Has no instance state; every member is static, and the mutable static flags are shared by the
 * whole process.
 */
public class StaticUtils {

    // Broadcast Constants
    public static final String BROADCAST_NEW_MESSAGE = "com.elnenia.newmessage"; //send message for new message
    /**
     * Intent action strings; a broadcast only reaches a receiver whose IntentFilter holds the
     * exact same string.
     */
    public static final String BROADCAST_UPDATE_DOCKDOOR_UI = "com.elnenia.dockdoorui";
    public static final String BROADCAST_TRAILER_MOVEMENT_COUNT = "com.elnenia.trailermovement";
    public static final String UPDATE_LIST_BROADCAST = "com.elnenia.UPDATE_LIST";

    //Static messages
    public static final String SHIP_RTI = "SHIP_RTI";
    public static final String SCRAP_RTI = "SCRAP_RTI";
    public static final String SCRAP_RTI_WITH_IMAGE = "SCRAP_RTI_IMAGE";
    public static final String ASSOCIATE_RTI = "ASSOCIATE_RTI";

    //Screen ID and its REquest Key
    public static final String INVENTORY_MOVEMENT = "INVENTORY_MOVEMENT";
    public static final String CHANGE_SKU = "CHANGE_SKU";
    public static final String SERVICE_TICKET = "SERVICE_TICKET";
    public static final String SHIP_AGAINST_SHIPMENT = "SHIP_AGAINST_SHIPMENT";
    public static final String SHIP_BY_CUMMIN = "SHIP_BY_CUMMIN";
    public static final String SHIP_BY_LOCATION = "SHIP_BY_LOCATION";
    public static final String CHANGE_RTI = "CHANGE_RTI";
    public static final String AUDIT = "AUDIT";
    public static final String FLAG_RTI_NEW = "FLAG_RTI";
    public static final String RECEIVE_RTI = "RECEIVE_RTI";
    public static final String RECEIVE_RTI_DOCKDOOR = "RECEIVE_RTI_DOCKDOOR";
    public static final String RECEIVE_FROM_TRAILER = "RECEIVE_FROM_TRAILER";
    public static final String SERVICE_RTI = "SERVICE_RTI";
    public static final String COMPLIANCE_RTI = "COMPLIANCE_RTI";
    public static final String FLAG_CLEAR_RTI = "FLAG_CLEAR_RTI";
    public static final String NEW_MASTER = "NEW_MASTER";
    public static final String COMPLIANCE_CONTAINER = "COMPLIANCE_CONTAINER";
    public static final String COMMISSION = "COMMISSION";

    // Alien Device
    public static final String ALIEN_DEVICE = "ALR-H4";

    //Constants
    public static final String CHECK_STATUS = "CHECK_STATUS";
    /**
     * Passed to Bitmap.compress in bitmapToFile, whose quality scale runs from 0 to 100.
     */
    public static final int COMPRESS_IMAGE = 85;// JPEG quality
    public static final int IMAGE_HEIGHT_WIDTH = 400;
    public static final int VIBRATE_INTERVAL = 1000;// one-second vibration interval
    public static final String SPLIT_TOKEN = "##";
    public static final boolean SCAN_METHOD_RFID = true;// scan Method ID for RFID--TRUE
    public static final boolean SCAN_METHOD_BARCODE = false;// scan Method ID for Barcode-False
    public static final int ENVIRONMENT_PRODUCTION = 1;//Production Environment
    public static final int ENVIRONMENT_DEVELOPMENT = 2;//Development Environment
    public static final int ENVIRONMENT_QA = 3;//QA Environment
    /**
     * Kept as text rather than a number, so it can be placed directly into string request values.
     */
    public static final String PAGE_SIZE = "100";
    /**
     * Computed once when the class loads; the trailing slash lets it be joined with a file name,
     * and getOutputMediaFile creates the folder on demand.
     */
    public static final String storageDir = Environment.getExternalStorageDirectory().getPath() + "/Wave/";
    /**
     * Not final, so any code can change it, and the change is seen process-wide; StaticCommon has
     * its own separate field with the same name.
     */
    public static boolean IS_CAMERA_DESTROY = false;
    public static final boolean SUCCESS = true;
    public static final boolean FAILURE = false;
    /**
     * In these patterns, hh with aa is a 12-hour clock with an am/pm marker; the HH patterns below
     * use a 24-hour clock instead.
     */
    public static final String AUDIT_DATE_FORMAT = "MM/dd/yy hh:mm:ss aa";
    public static final String DRIVER_DATE_FORMAT = "MM/dd/yyyy hh:mm:ss aa";
    public static final String DISPLAY_DATE_FORMAT = "MM/dd/yyyy";

    public static final String DISPLAY_DATE_TIME_FORMAT = "MM/dd/yyyy HH:mm";
    /**
     * The T is quoted so it is output as a literal letter between the date and the time.
     */
    public static final String SERVER_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String REQ_SERVER_DATE_FORMAT = "yyyy-MM-dd";
    public static final String DISPLAY_COUNTER_DATE_TIME_FORMAT = "MM/dd/yyyy HH:mm:ss";

    public static final String DISPLAY_HOUR_FORMAT = "hh:mm:ss a";

    public static final String EMDK_PROFILE_NAME = "WAVE_Reusables";

    public static final String DBM_STRENTH = "DBM_STRENTH";// send for setting the dbm stength

    /**
     * Stores the default display size in pixels under the keys WIDTH and HEIGHT; readers must use
     * these same keys.
     */
    public static void setScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        AppPreferences.getInstance(context).setInt("WIDTH", size.x);
        AppPreferences.getInstance(context).setInt("HEIGHT", size.y);
    }

    /**
     * Gives each list a new empty ArrayList instead of clearing it in place. Any code still
     * holding a reference to an old list keeps its old contents.
     */
    public static void clearApplicationLevelList() {
        GlobalContext globalContext = GlobalContext.getInstance();
        globalContext.setFlagTypeArrayList(new ArrayList<>());
        globalContext.setNonSerializeBarcodeList(new ArrayList<Common>());
        globalContext.setNonSerializeBarcodeComplianceList(new ArrayList<Common>());
        globalContext.setSkuArrayList(new ArrayList<>());
        globalContext.setLocationList(new ArrayList<Common>());
        globalContext.setCarrierList(new ArrayList<Common>());
        globalContext.setShipMethodList(new ArrayList<Common>());
        globalContext.setDockDoorList(new ArrayList<Common>());
        globalContext.setPickupLocationList(new ArrayList<Common>());
        globalContext.setTypeList(new ArrayList<Common>());
        globalContext.setReceiveLocationList(new ArrayList<Common>());

    }

    /**
     * Sets each cached response key to an empty string rather than removing it, so later readers
     * find a stored but blank value.
     */
    public static void clearListDataFromPref(Context context) {
        AppPreferences appPreferences = AppPreferences.getInstance(context);
        appPreferences.setString("NON_SKULIST", "");
        appPreferences.setString("NON_SKULIST_COMPLIANCE", "");
        appPreferences.setString("COMMISSION_SKU_RESPONSE", "");
        appPreferences.setString("FLAG_TYPE_RESPONSE", "");
        appPreferences.setString("SHIP_LOCATION_RESPONSE", "");
        appPreferences.setString("RECEIVE_LOCATION_RESPONSE", "");
        appPreferences.setString("COMPLIANCE_CARRIER_RESPONSE", "");
        appPreferences.setString("COMPLIANCE_METHOD_RESPONSE", "");
        appPreferences.setString("COMPLIANCE_DOCKDOOR_RESPONSE", "");
        appPreferences.setString("COMPLIANCE_TYPE_RESPONSE", "");
        appPreferences.setString("COMPLIANCE_PICKUP_RESPONSE", "");
    }

    /**
     * Method to return check whether the manufacturer of this device is Zebra or Not
     */
    public static boolean isZebraManufacturer() {
        // Lowercases the string and tests for a substring, so the check ignores case and any extra
        // words around the name.
        String manufacturer = Build.MANUFACTURER;
        return manufacturer != null && manufacturer.toLowerCase().contains("zebra");
    }

    /**
     * Method to check whether the EMDK is installed in this device
     */
    public static boolean hasEMDK() {
        // Only tests whether the vendor SDK class can be loaded from the classpath; it says
        // nothing about whether the device service is running.
        try {
            Class.forName("com.symbol.emdk.EMDKManager");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Method to return if manufacturer of the device
     *
     * @return manufacturerName
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Method to return if ModelNumber of the device
     *
     * @return modelNumber
     */
    public static String getModelNumber() {
        return android.os.Build.MODEL;
    }

    /**
     * Method to return serial number of the device and its enterprise devices
     */
    public static String getDeviceSerialNumber(Context context) {
        // Reads hidden system properties through reflection, in a fixed order. Each step runs only
        // while the value is still empty. For example, if the first two properties are empty and
        // ro.serialno is set, that value is returned and the later lookups are skipped.
        String serialNo = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);

            serialNo = (String) get.invoke(c, "gsm.sn1");
            if (serialNo.equals(""))
                serialNo = (String) get.invoke(c, "ril.serialnumber");
            if (serialNo.equals(""))
                serialNo = (String) get.invoke(c, "ro.serialno");
            if (serialNo.equals(""))
                serialNo = (String) get.invoke(c, "sys.serialnumber");
            if (serialNo.equals(""))
                serialNo = Build.SERIAL;

            // If none of the methods above worked
            if (serialNo.equals("unknown"))
                serialNo = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return serialNo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Method to return the serial number of the device as Build reports it
     */
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * Method to return the serial number the manufacturer keeps in its own system property
     * (Samsung: ril.serialnumber); falls back to Build's serial number when it is empty or can't
     * be read.
     */
    public static String getManufacturerSerialNumber() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String serialNo = (String) get.invoke(c, "ril.serialnumber");
            if (serialNo != null && !serialNo.equals(""))
                return serialNo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getSerialNumber();
    }

    /**
     * Method to return the hardware name
     *
     * @return name
     */
    public static String getHardwareName() {
        return Build.HARDWARE;
    }

    /**
     * Method to return OS Version
     */
    public static String getOSNameAndNumber() {
        try {
            // The codename is the name of the static VERSION_CODES field whose value is SDK_INT.
            // When none matches, or on any exception, only the numeric SDK level is returned.
            Field[] fields = Build.VERSION_CODES.class.getFields();
            String codename = null;
            for (Field field : fields) {
                // The loop does not break, so if several constants share the current SDK value,
                // the last one in getFields order is kept.
                if (Modifier.isStatic(field.getModifiers()) && field.getInt(null) == Build.VERSION.SDK_INT) {
                    codename = field.getName();
                }
            }
            if (codename != null) {
                // For example, SDK 33 with release 13 yields 13 TIRAMISU.
                return Build.VERSION.RELEASE + " " + codename;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Method to return App version
     */
    public static String getAppVersion() {
        return "1.117";
    }

    /**
     * returns picture file reference
     */
    private static File getOutputMediaFile() {
        // Names the file from the current time in milliseconds, so two calls within the same
        // millisecond produce the same file.
        String slop = "Wave_" + System.currentTimeMillis();
        File mediaStorageDir = new File(storageDir);
        // The result of mkdirs is ignored; the exists check below decides, and null is returned if
        // the folder still does not exist.
        if (!mediaStorageDir.exists())
            mediaStorageDir.mkdirs();
        // Create a media file name
        if (mediaStorageDir.exists()) {
            return new File(mediaStorageDir, slop + ".jpeg");
        }
        return null;
    }

    /**
     * Method to resize an image and return Bitmap
     */
    public static Bitmap getResizeImage(Context context, ScalingUtilities.ScalingLogic mScalingLogic, boolean fromCamera,
                                        Uri uri, int width, int height) {


        // Works in two passes. A bounds-only decode reads the image size. Then the image is either
        // fully decoded at its own size, or loaded through MediaStore and scaled. Any exception
        // returns null.
        try {
            InputStream is = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options dbo = new BitmapFactory.Options();
            dbo.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, dbo);

            is.close();
            int rotatedWidth, rotatedHeight;

            // Fixes the shorter side and scales the other in proportion, with integer division.
            // For 4000x3000 and height 400, this gives 533x400. For 3000x4000 and width 400, it
            // gives 400x533. The fixed side is capped at the original size.
            if (dbo.outWidth > dbo.outHeight) {
                rotatedHeight = height;
                if (dbo.outHeight <= rotatedHeight) {
                    rotatedHeight = dbo.outHeight;
                }
                rotatedWidth = (dbo.outWidth * rotatedHeight) / dbo.outHeight;
            } else {
                rotatedWidth = width;
                if (dbo.outWidth <= rotatedWidth) {
                    rotatedWidth = dbo.outWidth;
                }
                rotatedHeight = (dbo.outHeight * rotatedWidth) / dbo.outWidth;
            }

            // The dimensions match only when the original is no larger than the requested short
            // side. For example, 300x200 with height 400 keeps 300x200, so no scaling is needed.
            if (dbo.outWidth == rotatedWidth && dbo.outHeight == rotatedHeight) {

                // Decode the full image, not only its bounds
                dbo.inJustDecodeBounds = false;
                InputStream fullIs = context.getContentResolver().openInputStream(uri);
                Bitmap returningBitmap = BitmapFactory.decodeStream(fullIs, null, dbo);
                fullIs.close();
                // In this branch, rotation goes through setSelectedImage, so it happens only on
                // devices matched by isSamsungDevice. The scaling branch below rotates on every
                // device.
                if (fromCamera) {
                    returningBitmap = setSelectedImage(returningBitmap, context, uri);
                }
                return returningBitmap;

            } else {
                // Loads the full-resolution bitmap before scaling it down, so memory use follows
                // the original image size.
                Bitmap unscaledBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                Matrix matrix = new Matrix();
                if (fromCamera) {
                    int orientation = getCameraPhotoOrientation(context, uri);
                    matrix.setRotate(orientation);
                    unscaledBitmap = Bitmap.createBitmap(unscaledBitmap, 0, 0, unscaledBitmap.getWidth(), unscaledBitmap.getHeight(), matrix, false);
                    // The target size was worked out from the unrotated bounds. A 90 or 270 degree
                    // turn swaps the axes, so 533x400 becomes 400x533.
                    if (orientation == 90 || orientation == 270) {
                        int t = rotatedWidth;
                        rotatedWidth = rotatedHeight;
                        rotatedHeight = t;
                    }
                    Log.e("Rotate:" + orientation);
                }

                Bitmap scaledBitmap = ScalingUtilities.createScaledBitmap(unscaledBitmap, rotatedWidth, rotatedHeight, mScalingLogic);
                // Frees the full-size bitmap once the scaled copy exists; only the scaled bitmap
                // is returned.
                unscaledBitmap.recycle();
                return scaledBitmap;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the folder can't be created, when compress reports failure or on any
     * exception. In the compress-failure case the empty or partial file stays on disk.
     */
    public static File bitmapToFile(Bitmap bitmap) {
        File photoFile = null;
        try {
            photoFile = getOutputMediaFile();
            if (photoFile == null) {
                return null;
            }
            FileOutputStream fos = new FileOutputStream(photoFile);
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_IMAGE, fos);
            fos.flush();
            fos.close();
            if (!saved) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return photoFile;
    }

    /**
     * Rotates only on devices matched by isSamsungDevice. If rotation throws, the original bitmap
     * is returned unchanged.
     */
    public static Bitmap setSelectedImage(Bitmap bitmap, Context context, Uri uri) {
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            if (isSamsungDevice())
                bitmap = rotateBitmap(context, bitmap, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Uses exact equality, ignoring case, on either field, unlike the substring test in
     * isZebraManufacturer.
     */
    public static boolean isSamsungDevice() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        return manufacturer.equalsIgnoreCase("samsung") || model.equalsIgnoreCase("samsung");
    }

    private static Bitmap rotateBitmap(Context context, Bitmap bitmap, Uri uri) {
        int orientation = getCameraPhotoOrientation(context, uri);
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        // Passes true for filtering, which smooths the pixels when the image is rotated.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Returns orientation of the image clicked
     */
    public static int getCameraPhotoOrientation(Context context, Uri imageUri) {
        // Treats the Uri path as a filesystem path when reading EXIF data. Only the three rotate
        // tags map to 90, 180 or 270 degrees. A missing tag, a flipped or transposed tag, or any
        // exception gives 0.
        int rotate = 0;
        try {
            if (imageUri != null) {
                try {
                    // Failures here are caught separately, so the EXIF read below still runs.
                    context.getContentResolver().notifyChange(imageUri, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                File imageFile = new File(imageUri.getPath());

                ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotate = 270;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotate = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotate = 90;
                        break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Method will delete the file
     */
    public static void deleteFile(Context context, File file) {
        // Tries three deletions in turn, each only if the file still exists. First the path as
        // given, then the canonical path with links resolved. Last, Context.deleteFile, which
        // removes a file of the same name from the app's private files folder rather than the
        // original folder.
        file.delete();
        if (file.exists()) {
            try {
                file.getCanonicalFile().delete();
                if (file.exists()) {
                    context.deleteFile(file.getName());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Method will delete directory and subDirectory with all their files
     */
    public static synchronized boolean deleteDirectory(Context context, File directory) {
        // Deletes depth-first. Re-entering this synchronized method during recursion reuses the
        // same class lock. The result reflects only the top-level delete, which fails if anything
        // inside could not be removed. If listFiles returns null, the exception leads to false.
        try {
            if (directory.exists()) {
                File[] files = directory.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteDirectory(context, files[i]);
                    } else {
                        files[i].delete();
                        // On KITKAT only the file itself is deleted; the MediaStore row is left in
                        // place.
                        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT)
                            deleteFileFromMediaStore(context.getContentResolver(), files[i]);
                    }
                }
            }
            return (directory.delete());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Method will delete from Media Store
     */
    public static void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        // Deletes MediaStore rows whose DATA column equals the canonical path. If none are removed
        // and the absolute path differs, it tries again with the absolute path, since the index
        // may have stored either form. Failures are only printed.
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        try {
            final Uri uri = MediaStore.Files.getContentUri("external");
            final int result = contentResolver.delete(uri,
                    MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
            if (result == 0) {
                final String absolutePath = file.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    contentResolver.delete(uri,
                            MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return Uri of a new output media file
     */
    public static Uri getOutPutFileUri(Context context) {
        // The authority must match a FileProvider declared as the package name plus .provider, and
        // its paths must include storageDir; otherwise getUriForFile throws. Returns null when the
        // folder can't be created.
        File outputFile = getOutputMediaFile();
        if (outputFile == null) {
            return null;
        }
        return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", outputFile);
    }

    /**
     * Method will hide the keyboard
     */
    public static void hideKeyBoard(Activity mActivity) {
        // Errors are ignored, for example when no view has focus and getCurrentFocus returns null.
        try {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored) {
        }
    }

    /**
     * Searches the global non-serialized barcode list by name, ignoring case. Returns the index of
     * the first match, or -1 when there is no match or any entry throws.
     */
    public static int checkRTI(String barcode) {
        try {
            ArrayList<Common> mItemList = GlobalContext.getInstance().getNonSerializeBarcodeList();
            for (int i = 0; i < mItemList.size(); i++) {
                if (mItemList.get(i).name.equalsIgnoreCase(barcode)) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Method to fetch index pos of the value passed to it
     */
    public static int getIndexPos(String id, ArrayList<Common> mList) {
        // Compares ids with case-sensitive equals. A null list, or a null id reached before a
        // match, ends in the catch and returns -1, even if a later entry would match.
        try {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).id.equals(id)) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Method to show Snackbar passed on the message
     *
     * @param activity tells inside which screen the message should be displayed
     * @param message  message which needs to be displayed
     */
    public static void showToast(final Activity activity, String message) {
        // Shows a long Snackbar attached to the first child of the content view, with a red
        // background. getDimension returns pixels, hence COMPLEX_UNIT_PX. Only
        // Resources.NotFoundException is caught; other errors reach the caller.
        try {
            // Self dismissing alert
            Snackbar mSnackbar = Snackbar.make(
                    (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0),
                    message,
                    Snackbar.LENGTH_LONG);
            View view = mSnackbar.getView();
            // Set background color of the view
            view.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
            // Find the TextView within the Snackbar view and set its text size
            TextView tv = view.findViewById(R.id.snackbar_text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.dialog_text));
            // Display Snackbar
            mSnackbar.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isValueNull(Object obj) {
        // True for null, for text that trims to null in any case, or for a value equal to the
        // empty String. For example, " NULL " is true, but "  " is false because that last check
        // does not trim.
        return obj == null || obj.toString().trim().equalsIgnoreCase("null") || obj.equals("");

    }

    //Broadcast Receiver update
    public static void safeRegisterReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * Encodes the object with Java serialization, then Base64 with no padding or line breaks.
     * Closing the stream flushes the encoder's last bytes, so it must happen before reading the
     * buffer. Returns null if writing fails, for example when a nested field is not serializable.
     */
    public static String getObjectToString(Serializable mObject) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(new Base64OutputStream(byteArrayOutputStream, Base64.NO_PADDING | Base64.NO_WRAP));
            objectOutputStream.writeObject(mObject);
            objectOutputStream.close();
            return byteArrayOutputStream.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object getStringToObject(String encodedObject) {
        try {
            // Must decode with the same Base64 flags used in getObjectToString. Base64 text is
            // ASCII, so the default-charset getBytes yields the encoded bytes. Any failure returns
            // null, and callers must cast the result.
            ObjectInputStream objectInputStream = new ObjectInputStream(new Base64InputStream(new ByteArrayInputStream(encodedObject.getBytes()), Base64.NO_PADDING | Base64.NO_WRAP));
            return objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String getText(String text) {
        // Keeps only ASCII letters and digits, so AB-12 c becomes AB12c; accented letters are
        // removed as well.
        return text.replaceAll("[^a-zA-Z0-9]", "");
    }

    /**
     * A separate group of constants that repeats many outer values. Its fields are distinct from
     * the outer ones, so changing one mutable field does not affect the other.
     */
    public static class StaticCommon {
        /**
         * A compile-time constant, so code guarded by it is fixed at build time.
         */
        public static final boolean IS_DEV = false;

        public static final String ALIEN_DEVICE = "ALR-H4";
        public static final int COMPRESS_IMAGE = 85;// JPEG quality
        public static final int IMAGE_HEIGHT_WIDTH = 400;
        public static final int VIBRATE_INTERVAL = 1000;// one-second vibration interval

        public static final String REGULAR_LABEL_INIT = "2F12";
        public static final String MASTER_LABEL_INIT = "2F02";

        // key to split data received for operation from rti
        public static final String SPLIT_TOKEN = "##";


        /**
         * The same key strings that clearListDataFromPref blanks.
         */
        public static final String PREF_NON_SKULIST = "NON_SKULIST";
        public static final String PREF_NON_SKULIST_COMPLIANCE = "NON_SKULIST_COMPLIANCE";

        /**
         * Holds the same path as the outer storageDir, but is computed on its own when this nested
         * class loads.
         */
        public static final String STORAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/Wave/";

        //Constants
        public static final String CHECK_STATUS = "CHECK_STATUS";

        public static final int ENVIRONMENT_PRODUCTION = 1;//Production Environment
        public static final int ENVIRONMENT_DEVELOPMENT = 2;//Development Environment
        public static final int ENVIRONMENT_QA = 3;//QA Environment

        public static final String PAGE_SIZE = "100";

        public static final String EMDK_PROFILE_NAME = "WAVE_Reusables";

        /**
         * A separate flag from the outer IS_CAMERA_DESTROY; code must read the same one it writes.
         */
        public static boolean IS_CAMERA_DESTROY = false;

    }

}
