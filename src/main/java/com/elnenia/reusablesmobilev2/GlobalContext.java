/*
 * Acts as the Android Application object that holds app-wide lookup lists, the shared web-service
 * endpoint and a notification helper. onCreate stores the running instance and gives every list an
 * empty ArrayList. Screens then read or replace those lists through the paired getters and
 * setters. initRetroFit must run before anything uses wsEndPointListener, because the field stays
 * null until then; it builds an OkHttp client and a Simple XML Retrofit interface against
 * WSUtils.BASE_URL. createNotification is static, works from any Context and does not touch the
 * lists.
 */
package com.elnenia.reusablesmobilev2;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.models.FlagType;
import com.elnenia.reusablesmobilev2.models.SKU;
import com.elnenia.reusablesmobilev2.utils.Log;
import com.elnenia.reusablesmobilev2.wsutils.WSEndPointListener;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class GlobalContext extends Application {

    /**
     * Set to the Application object in onCreate; getInstance hands it out.
     */
    private static GlobalContext instance;

    /**
     * Null until initRetroFit runs; every later call replaces it with an endpoint bound to the
     * base URL in effect at that moment.
     */
    public static WSEndPointListener wsEndPointListener;

    /**
     * The lists below are created empty in onCreate. Getters return the same list object, so a
     * change made by one screen is seen by every other reader until a setter swaps the reference.
     */
    private ArrayList<Common> nonSerializeBarcodeList;
    private ArrayList<Common> nonSerializeBarcodeComplianceList;
    private ArrayList<FlagType> flagTypeArrayList;
    private ArrayList<Common> receiveLocationList;
    private ArrayList<Common> locationList;

    private ArrayList<Common> carrierList;
    private ArrayList<Common> shipMethodList;
    private ArrayList<Common> dockDoorList;
    private ArrayList<Common> pickupLocationList;
    private ArrayList<Common> typeList;
    private ArrayList<SKU> skuArrayList;

    /**
     * Returns singleton class instance
     */
    public static synchronized GlobalContext getInstance() {
        // Once onCreate has run, instance already holds the Application object and is returned as
        // is; synchronized keeps two threads from racing through the null check.
        if (instance == null) {
            instance = new GlobalContext();
        }

        return instance;
    }

    /**
     * Posts one notification with the app name, the notification_text string, the app icon and the
     * default notification sound; tapping it fires notificationIntent and dismisses it. value is
     * the PendingIntent request code, and with FLAG_UPDATE_CURRENT two calls using value 5 share
     * one PendingIntent whose extras become those of the latest intent. Because the post always
     * uses id 1, a new call replaces the notification already shown.
     */
    public static void createNotification(Intent notificationIntent, Context mContext, int value) {

        // Create pending intent that fires the given intent when the user taps the notification
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, value,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The launcher mipmap doubles as the large icon and is decoded to a Bitmap because
        // setLargeIcon takes one.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_icon);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        builder.setContentText(mContext.getString( R.string.notification_text));
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.app_icon);
        builder.setLargeIcon(bitmap);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        NotificationCompat.Style style = new NotificationCompat.BigTextStyle()
                .bigText( mContext.getString( R.string.notification_text));
        builder.setStyle(style);
        // The accent color comes from colorPrimary.
        builder.setColor(mContext.getResources().getColor(R.color.colorPrimary));

        builder.setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        // Title and ticker are set before the final build() below, so they are part of the posted
        // notification.
        builder.setContentTitle( mContext.getString( R.string.app_name));
        builder.setTicker( mContext.getString( R.string.notification_text));

        // Id 1 is fixed, so only one notification from this helper is on screen at a time.
        NotificationManager mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Build Notification with Notification Manager
        mNotificationManager.notify(1, builder.build());
    }

    /**
     * Every list starts as an empty ArrayList rather than null, so getters return a usable list
     * unless a setter has since passed null.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so getInstance returns this object from here on.
        instance = this;


        nonSerializeBarcodeList = new ArrayList<>();
        nonSerializeBarcodeComplianceList = new ArrayList<>();
        skuArrayList = new ArrayList<>();
        flagTypeArrayList = new ArrayList<>();
        locationList = new ArrayList<>();
        carrierList = new ArrayList<>();
        shipMethodList = new ArrayList<>();
        dockDoorList = new ArrayList<>();
        pickupLocationList = new ArrayList<>();
        typeList = new ArrayList<>();
        receiveLocationList = new ArrayList<>();
    }

    /**
     * Configures HTTP and XML handling and publishes the endpoint in wsEndPointListener; any
     * web-service request needs this to have run first.
     */
    public void initRetroFit() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Full request and response bodies are logged only when the app is built debuggable;
        // otherwise nothing is logged.
        interceptor.setLevel((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // AnnotationStrategy lets model classes pick custom converters through Simple XML's
        // @Convert annotation, and the Persister built on it parses all responses.
        AnnotationStrategy strategy = new AnnotationStrategy();
        Persister serializer = new Persister(strategy);

        // The same WSUtils.CONNECTION_TIMEOUT, read as seconds, bounds connecting, writing and
        // reading.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor).connectTimeout(WSUtils.CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WSUtils.CONNECTION_TIMEOUT, TimeUnit.SECONDS).readTimeout(WSUtils.CONNECTION_TIMEOUT, TimeUnit.SECONDS).build();
        // The reusables.baseUrl setting replaces the address for Retrofit and for TestingActivity,
        // which posts to WSUtils.BASE_URL itself.
        WSUtils.BASE_URL = System.getProperty("reusables.baseUrl", WSUtils.BASE_URL);
       // Retrofit rejects a base URL whose path does not end in '/', so an overriding property
       // must keep that trailing slash or this build throws.
       wsEndPointListener = new Retrofit.Builder()
               .addConverterFactory(SimpleXmlConverterFactory.create(serializer))
                .baseUrl(WSUtils.BASE_URL)
                .client(client)
                .build().create(WSEndPointListener.class);
        // Records the address actually in use after any override.
        Log.e("No Issue Init Retrofit:"+WSUtils.BASE_URL);
    }

    /**
     * Getters hand back the live list, not a copy.
     */
    public ArrayList<Common> getNonSerializeBarcodeList() {
        return nonSerializeBarcodeList;
    }

    /**
     * Setters store the passed list itself, so later edits by the caller show through the getter.
     */
    public void setNonSerializeBarcodeList(ArrayList<Common> nonSerializeBarcodeList) {
        this.nonSerializeBarcodeList = nonSerializeBarcodeList;
    }

    public ArrayList<SKU> getSkuArrayList() {
        return skuArrayList;
    }

    public void setSkuArrayList(ArrayList<SKU> skuArrayList) {
        this.skuArrayList = skuArrayList;
    }

    public ArrayList<FlagType> getFlagTypeArrayList() {
        return flagTypeArrayList;
    }

    public void setFlagTypeArrayList(ArrayList<FlagType> flagTypeArrayList) {
        this.flagTypeArrayList = flagTypeArrayList;
    }

    public ArrayList<Common> getTypeList() {
        return typeList;
    }

    public void setTypeList(ArrayList<Common> typeList) {
        this.typeList = typeList;
    }

    public ArrayList<Common> getPickupLocationList() {
        return pickupLocationList;
    }

    public void setPickupLocationList(ArrayList<Common> pickupLocationList) {
        this.pickupLocationList = pickupLocationList;
    }

    public ArrayList<Common> getDockDoorList() {
        return dockDoorList;
    }

    public void setDockDoorList(ArrayList<Common> dockDoorList) {
        this.dockDoorList = dockDoorList;
    }

    public ArrayList<Common> getShipMethodList() {
        return shipMethodList;
    }

    public void setShipMethodList(ArrayList<Common> shipMethodList) {
        this.shipMethodList = shipMethodList;
    }

    public ArrayList<Common> getCarrierList() {
        return carrierList;
    }

    public void setCarrierList(ArrayList<Common> carrierList) {
        this.carrierList = carrierList;
    }

    public ArrayList<Common> getLocationList() {
        return locationList;
    }

    public void setLocationList(ArrayList<Common> locationList) {
        this.locationList = locationList;
    }

    public ArrayList<Common> getNonSerializeBarcodeComplianceList() {
        return nonSerializeBarcodeComplianceList;
    }

    public void setNonSerializeBarcodeComplianceList(ArrayList<Common> nonSerializeBarcodeComplianceList) {
        this.nonSerializeBarcodeComplianceList = nonSerializeBarcodeComplianceList;
    }

    public ArrayList<Common> getReceiveLocationList() {
        return receiveLocationList;
    }

    public void setReceiveLocationList(ArrayList<Common> receiveLocationList) {
        this.receiveLocationList = receiveLocationList;
    }
}
