/*
 * Stops the test server in the middle of a flow and checks that each failed request shows the
 * connection error dialog and leaves no progress dialog showing.
 */
package com.ixdavex.bmcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.ixdavex.bmcapp.Fragmentos.GraficaFragment;

import org.junit.Test;

/** Failed requests: the error shows and no progress dialog stays up. */
public class ErroresTest extends PruebaApp {

    @Test
    public void sinServidorElLoginMuestraErrorDeConexion() {
        servidor.detener();
        ingresar("juan", "juan123");
        esperarDialogo("Error de Conexión");
        assertFalse(cargando());
    }

    @Test
    public void unaConsultaDeRezagadosFallidaCierraElProgreso() {
        View vista = ((GraficaFragment) pestaña(entrar("admin", "admin123"), 1)).getView();
        // Waits for the first chart load, so the later wait covers only the rezagados request.
        esperar(() -> !cargando() && ((LineChart) vista.findViewById(R.id.grafica)).getData() != null);

        // Stopping the server here makes only the next request fail.
        servidor.detener();
        vista.findViewById(R.id.rbRezagados).performClick();
        esperar(() -> !cargando());
        assertFalse(cargando());
        assertEquals("Error de Conexión", tituloDialogo());
    }
}
