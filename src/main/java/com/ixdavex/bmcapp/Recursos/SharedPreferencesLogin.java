/*
 * Persists a user and pass pair in the default shared preferences, the same store
 * SharedPreferencesAdmin uses, under different keys so neither overwrites the other. The
 * constructor is private, so instances come only from getInstance. Getters return null before the
 * first setValues, whose apply updates memory at once and writes to disk in the background.
 */
package com.ixdavex.bmcapp.Recursos;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesLogin {
    private Context context;
    private final String USER = "user";
    private final String PASS = "pass";

    private SharedPreferencesLogin(final Context context) {
        this.context = context;
    }

    public static SharedPreferencesLogin getInstance(Context context) {
        return new SharedPreferencesLogin(context);
    }

    private SharedPreferences getSettings() {
        return PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public String getUser() {
        return getSettings().getString(USER, null);
    }

    public String getPass() {
        return getSettings().getString(PASS, null);
    }


    public void setValues(String user, String pass) {
        SharedPreferences.Editor editor = getSettings().edit();

        editor.putString(USER, user);
        editor.putString(PASS, pass);

        editor.apply();
    }

}
