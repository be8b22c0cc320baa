/*
 * Tests login. A client and an administrator each start TabActivity with their TIPO and USUARIOID
 * extras. Saved credentials refill a new login screen. An empty field or a wrong password shows
 * its error and starts nothing.
 */
package com.ixdavex.bmcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends PruebaApp {

    @Test
    public void unClienteEntraConSuIdYSeRecuerdanSusDatos() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUser)).setText("juan");
        ((EditText) login.findViewById(R.id.edtPass)).setText("juan123");
        ((CheckBox) login.findViewById(R.id.chkDatos)).setChecked(true);
        login.findViewById(R.id.btAceptar).performClick();
        // The login finishes itself once the server accepts the credentials.
        esperar(login::isFinishing);

        Intent tab = shadowOf(login).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), tab.getComponent().getClassName());
        // Clients arrive as type "2"; the next test shows administrators as "1".
        assertEquals("2", tab.getStringExtra("TIPO"));
        assertEquals("1", tab.getStringExtra("USUARIOID"));

        LoginActivity otra = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("juan", ((EditText) otra.findViewById(R.id.edtUser)).getText().toString());
        assertTrue(((CheckBox) otra.findViewById(R.id.chkDatos)).isChecked());
    }

    @Test
    public void unAdministradorEntraComoTipoUno() {
        LoginActivity login = ingresar("admin", "admin123");
        esperar(login::isFinishing);
        Intent tab = shadowOf(login).getNextStartedActivity();
        assertEquals("1", tab.getStringExtra("TIPO"));
        assertEquals("1", tab.getStringExtra("USUARIOID"));
    }

    @Test
    public void unCampoVacioOUnaContraseñaErroneaMuestranSuError() {
        ingresar("juan", "");
        // An empty field is caught before any request, so the dialog is checked without waiting.
        assertEquals("Campos Vacios", tituloDialogo());

        LoginActivity login = ingresar("juan", "otra");
        esperarDialogo("Acceso Denegado");
        // A denied login starts no activity.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
