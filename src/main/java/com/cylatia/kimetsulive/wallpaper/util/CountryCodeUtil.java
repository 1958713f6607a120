package com.cylatia.kimetsulive.wallpaper.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * The user's country as a lower-case ISO code: the SIM's, else the network's, else the locale's.
 */
public class CountryCodeUtil {
    public static String getUserCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            String sim = tm.getSimCountryIso();
            if (sim != null && sim.length() == 2) {
                return sim.toLowerCase(Locale.US);
            }
            // The network's country is unreliable on CDMA phones.
            String network = tm.getNetworkCountryIso();
            if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA && network != null && network.length() == 2) {
                return network.toLowerCase(Locale.US);
            }
        }
        return Locale.getDefault().getCountry().toLowerCase(Locale.US);
    }
}
