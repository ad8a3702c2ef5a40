/*
 * Receives Firebase Cloud Messaging events. A new registration token is saved in preferences and,
 * when an access id is stored, reported to the web service with device details. An incoming data
 * message is prepended to a stored message list, announced by broadcast, sounded with a bundled
 * tone and shown as a notification. AppPreferences is the shared state: this code reads the user
 * name and access id from it and writes the token, the message list and the new-message flag. The
 * web-service call is fire-and-forget, because the listener callbacks are empty.
 */
package com.elnenia.reusablesmobilev2.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.functional.DashboardActivity;
import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.wsutils.RequestBody;
import com.elnenia.reusablesmobilev2.wsutils.RequestEnvelope;
import com.elnenia.reusablesmobilev2.wsutils.WSClient;
import com.elnenia.reusablesmobilev2.wsutils.WSUtils;
import com.elnenia.reusablesmobilev2.wsutils.request.DeviceSaveInfoRequest;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements IParseListener {

	/**
	 * Firebase calls this when a token is issued or rotated; the token is saved before any
	 * request, so it is kept even when the report is skipped for lack of an access id.
	 */
	@Override
	public void onNewToken(String s) {
		super.onNewToken(s);
		sendRegistrationToServer(s);
	}

	/**
	 * Messages are recorded only while a non-empty USER_NAME is stored; otherwise the payload is
	 * dropped. Any exception in the body also drops the message, after its stack trace is printed.
	 */
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		try {
			if (null != remoteMessage.getData()) {
				Map<String, String> map = remoteMessage.getData();

				if (AppPreferences.getInstance(this).getString("USER_NAME").length() > 0) {
					String message = map.get("message");
					String savedMessage = AppPreferences.getInstance(this).getString("MESSAGE_LIST");

					// Entries take the form "name##date##message" and are joined with "~", newest
					// first: for name "A", date "D", message "M" and a saved list "B##E##N", the
					// stored value becomes "A##D##M~B##E##N". A missing key puts the text "null"
					// in its slot.
					String newMessage = map.get("name") + "##" + map.get("date") + "##" + map.get("message");
					if (!TextUtils.isEmpty(savedMessage)) {
						newMessage = newMessage + "~" + savedMessage;
					}

					// The list and the flag are written before the broadcast, so receivers that
					// read preferences find the new entry.
					AppPreferences.getInstance(this).setString("MESSAGE_LIST", newMessage);
					AppPreferences.getInstance(this).setBoolean("IS_NEW_MESSAGE", true);
					sendBroadcast(new Intent("com.elnenia.newmessage"));

					// The tone is played here from the app's raw resource because both the
					// notification and its channel are built without sound.
					Uri notificationUri = Uri.parse("android.resource://" + getPackageName() + "/raw/samsung_notification");
					Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notificationUri);
					r.play();
					sendNotification(map.get("name"), message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the message as an expandable notification on the "messages" channel that opens
	 * DashboardActivity when tapped; an empty title falls back to the app name.
	 */
	private void sendNotification(String title, String messageBody) {
		Intent intent = new Intent(this, DashboardActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

		String channelId = "messages";
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
				.setSmallIcon(R.mipmap.notification_icon)
				.setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title)
				.setContentText(messageBody)
				.setAutoCancel(true)
				.setTicker(messageBody)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
				.setSound(null)
				.setContentIntent(pendingIntent);

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Channels exist from Android 8.0; on those versions a notification is not shown until its
		// channel exists, so the channel is created before notify.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(channelId,
					getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
			channel.setSound(null, null);
			notificationManager.createNotificationChannel(channel);
		}

		// With the fixed id 0, each new notification replaces the previous one instead of
		// stacking.
		notificationManager.notify(0, notificationBuilder.build());
	}

	private void sendRegistrationToServer(String token) {
		AppPreferences.getInstance(MyFirebaseMessagingService.this).setString("REGISTRATION_TOKEN_FCM", token);
		requestForDeviceSaveInfo(token);
	}

	/**
	 * Device details are sent only when ACCESS_ID is stored; otherwise the token stays only in
	 * preferences.
	 */
	private void requestForDeviceSaveInfo(String registrationToken) {
		if (!TextUtils.isEmpty(AppPreferences.getInstance(MyFirebaseMessagingService.this).getString("ACCESS_ID"))) {
			DeviceSaveInfoRequest deviceSaveInfoRequest = new DeviceSaveInfoRequest();
			deviceSaveInfoRequest.accessCode = AppPreferences.getInstance(MyFirebaseMessagingService.this).getString("ACCESS_ID");
			deviceSaveInfoRequest.appVersion = StaticUtils.getAppVersion();

			try {
				// Concatenating with "" turns a null fingerprint into "null"; if an exception
				// occurs, the field is left as an empty string.
				deviceSaveInfoRequest.CFVersion = Build.FINGERPRINT + "";
			} catch (Exception e) {
				deviceSaveInfoRequest.CFVersion = "";
				e.printStackTrace();
			}
			// A null or empty token is sent as "" in hardwareID.
			if (registrationToken != null && !registrationToken.equals("")) {
				deviceSaveInfoRequest.hardwareID = registrationToken;
			} else {
				deviceSaveInfoRequest.hardwareID = "";
			}
			deviceSaveInfoRequest.hardwareName = StaticUtils.getHardwareName();
			deviceSaveInfoRequest.manufacturer = StaticUtils.getManufacturer();
			deviceSaveInfoRequest.message = "";
			deviceSaveInfoRequest.modelNumber = StaticUtils.getModelNumber();
			deviceSaveInfoRequest.OSVersion = StaticUtils.getOSNameAndNumber();
			deviceSaveInfoRequest.serialNumber = StaticUtils.getDeviceSerialNumber(MyFirebaseMessagingService.this);
			deviceSaveInfoRequest.userName = AppPreferences.getInstance(MyFirebaseMessagingService.this).getString("USER_NAME");
			// The request is nested as request, body, envelope, which is what
			// requestDeviceSaveInfo takes; WSClient runs the call tagged REQ_DEVICE_SAVE_INFO and
			// reports back to this service.
			RequestBody requestBody = new RequestBody();
			requestBody.setDeviceSaveInfoRequest(deviceSaveInfoRequest);
			RequestEnvelope requestEnvelope = new RequestEnvelope();
			requestEnvelope.setBody(requestBody);
			Call<ResponseBody> call = GlobalContext.wsEndPointListener.requestDeviceSaveInfo(requestEnvelope);
			WSClient wsClient = new WSClient();
			wsClient.request(MyFirebaseMessagingService.this, WSUtils.REQ_DEVICE_SAVE_INFO, call, this);
		}
	}
	
	/**
	 * All three callbacks are empty, so success, failure and lack of connectivity all go
	 * unhandled.
	 */
	@Override
	public void errorResponse(int requestId, Throwable t) {
	}
	
	@Override
	public void successResponse(int requestId, Object response) {
	}

	@Override
	public void noInternetConnection(int requestId) {
	}
}
