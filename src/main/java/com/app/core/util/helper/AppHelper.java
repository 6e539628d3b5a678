package com.app.core.util.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.app.core.data.AppHttpStack;
import com.app.core.data.EncryptionHelper;

import java.util.List;

/**
 * Helpers shared by the screens and games: the request queue, the stored user's row, prefs, text
 * joins, device facts, and the stored keys read back from the keystore.
 */
public class AppHelper {
    private static RequestQueue requestQueue;

    /**
     * One queue per process, built on AppHttpStack; the first call's contexts build it.
     */
    public static synchronized RequestQueue getRequestQueue(Context context, Context stackContext) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new AppHttpStack(stackContext));
        }
        return requestQueue;
    }

    /**
     * The element offset from the end of the list: getItem(users, -1) is the last stored user.
     */
    public static <T> T getItem(List<T> list, int offsetFromEnd) {
        return list.get(list.size() + offsetFromEnd);
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static String appendAll(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String joinUrl(String start, Object end) {
        return start + end;
    }

    public static void saveInt(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * The Authorization value for the stored, encrypted access token (alias MYALIAS, IV keyIv).
     */
    public static String readBearerToken(Context context, String authToken) {
        return "Bearer " + EncryptionHelper.decrypt(context, "MYALIAS", "keyIv", authToken);
    }

    // The three game-key values stored at sign-in: base (auth_G), modulus (auth_P) and the hash
    // key (auth_Rounds).
    public static int readEncryptedIntIv1(Context context, String base) {
        return Integer.parseInt(EncryptionHelper.decrypt(context, "MYALIAS1", "keyIv1", base));
    }

    public static int readEncryptedIntIv2(Context context, String modulus) {
        return Integer.parseInt(EncryptionHelper.decrypt(context, "MYALIAS2", "keyIv2", modulus));
    }

    public static String readEncryptedIntIv3(Context context, String secretKey) {
        return EncryptionHelper.decrypt(context, "MYALIAS3", "keyIv3", secretKey);
    }
}
