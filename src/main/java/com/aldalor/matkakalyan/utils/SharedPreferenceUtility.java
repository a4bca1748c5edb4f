package com.aldalor.matkakalyan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved values (the user's fields, the chosen market, the login flag) in one
 * SharedPreferences file of the running application.
 */
public class SharedPreferenceUtility {

    private static final SharedPreferenceUtility instance = new SharedPreferenceUtility();

    public static SharedPreferenceUtility getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        // Taken from the application context on every call; the platform caches the file per name,
        // so each lookup returns the same object.
        return MyApplication.getContext().getSharedPreferences("matka_kalyan", Context.MODE_PRIVATE);
    }

    public void save(String key, String value) {
        // apply writes to disk later, but a read right after already sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public void save(String key, Boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public String get(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public Boolean get(String key, Boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    /** Forgets the logged-in user, keeping this device's PlayerID. */
    public void clearSession() {
        String playerID = get(Constant.PlayerID, "");
        // clear runs before the puts of the same edit, so only the PlayerID survives.
        preferences().edit().clear().putString(Constant.PlayerID, playerID).apply();
    }
}
