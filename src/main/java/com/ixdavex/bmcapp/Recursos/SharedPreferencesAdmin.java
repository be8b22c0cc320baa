/*
 * Stores and reads a client id and a type string in the app's default shared preferences.
 * getInstance creates a new wrapper on every call, but the state lives in the preferences store,
 * so all instances see the same values. Each getter returns null until setValues has run.
 */
package com.ixdavex.bmcapp.Recursos;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesAdmin {
    private Context context;
    private final String ID = "cliente_id";
    private final String TIPO = "tipo";

    public SharedPreferencesAdmin(final Context context) {
        this.context = context;
    }

    public static SharedPreferencesAdmin getInstance(Context context) {
        return new SharedPreferencesAdmin(context);
    }

    private SharedPreferences getSettings() {
        return PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public String getID() {
        return getSettings().getString(ID, null);
    }

    public String getTipo() {
        return getSettings().getString(TIPO, null);
    }

    public void setValues(String id, String tipo) {
        SharedPreferences.Editor editor = getSettings().edit();

        editor.putString(ID, id);
        editor.putString(TIPO, tipo);

        editor.apply();
    }
}
