package com.elnenia.reusablesmobilev2.wsutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.elnenia.reusablesmobilev2.listeners.IParseListener;
import com.elnenia.reusablesmobilev2.utils.Log;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs one web-service call and reports it to the listener with the request code unchanged:
 * successResponse with the reply text for a 2xx reply, errorResponse for anything else, and
 * noInternetConnection, without sending, when the device is offline. Every callback is posted to
 * the main Looper, so a listener may touch views, and none runs before request returns (callers
 * such as OfflineUploadActivity count the request only after starting it).
 */
public class WSClient {

    private static final Pattern FAULT_STRING = Pattern.compile("<(?:\\w+:)?faultstring[^>]*>(.*?)</", Pattern.DOTALL);

    public WSClient() {
    }

    /**
     * Static, so both WSClient.request(...) and new WSClient().request(...) reach it.
     */
    public static void request(Context context, final int requestCode, Call<ResponseBody> call, final IParseListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (!checkInternetConnection(context)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.noInternetConnection(requestCode);
                }
            });
            return;
        }
        // OfflineUploadActivity passes no call for a queue item it has no endpoint for.
        if (call == null) {
            postError(handler, listener, requestCode, new IOException("No web-service call to send."));
            return;
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        final String text = body == null ? "" : body.string();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.successResponse(requestCode, text);
                            }
                        });
                    } else {
                        // A SOAP Fault comes as HTTP 500: its faultstring is the readable part.
                        String detail = "HTTP " + response.code() + " " + response.message();
                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            Matcher matcher = FAULT_STRING.matcher(errorBody.string());
                            if (matcher.find())
                                detail = matcher.group(1).trim();
                        }
                        Log.e("WSClient " + requestCode + ": " + detail);
                        postError(handler, listener, requestCode, new IOException(detail));
                    }
                } catch (IOException e) {
                    postError(handler, listener, requestCode, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("WSClient " + requestCode + ": " + t);
                // Callers show getMessage(), so a throwable without one is wrapped in one that has.
                postError(handler, listener, requestCode, t.getMessage() != null ? t : new IOException(t.toString(), t));
            }
        });
    }

    private static void postError(Handler handler, final IParseListener listener, final int requestCode, final Throwable error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.errorResponse(requestCode, error);
            }
        });
    }

    /**
     * True when the active network is connected.
     */
    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
