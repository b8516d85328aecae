/*
 * Returns one of three fixed messages: not connected when there is no active network or it is not
 * connected, the Wi-Fi message for TYPE_WIFI, and the mobile-data message for every other
 * connected type.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Describes the device's current network connection.
 */
public class NetworkUtil {

    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected())
            return "Not connected to Internet";
        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
            return "Wifi enabled";
        return "Mobile data enabled";
    }
}
