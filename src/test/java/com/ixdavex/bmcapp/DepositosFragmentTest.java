/*
 * Tests the deposits tab, which is page 2 of the pager. With the seed data it checks the balance,
 * the deposit list and both totals. With a seed that has no deposit lines it checks the empty
 * state. It also checks that a balance request failing after logout leaves the default balance
 * showing instead of ending the app.
 */
package com.ixdavex.bmcapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixdavex.bmcapp.Fragmentos.DepositosFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;

import bmc.servidor.ServidorBmc;

public class DepositosFragmentTest extends PruebaApp {

    private static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    @Test
    public void muestraElSaldoLosDepositosYLasComisionesConSuTotal() {
        View vista = ((DepositosFragment) pestaña(entrar("admin", "admin123"), 2)).getView();
        // Waits both for loading to end and for the balance to be filled in, because the two can
        // happen at different times.
        esperar(() -> !cargando() && texto(vista, R.id.txtActual).startsWith("$1"));
        assertEquals("$15,230.50", texto(vista, R.id.txtActual));
        assertEquals("$7,500.50", texto(vista, R.id.txtTotal));
        RecyclerView lista = vista.findViewById(R.id.lvDatos);
        assertEquals(2, lista.getAdapter().getItemCount());

        // Switching to commissions reloads the data, so the total is read again only after loading
        // ends.
        vista.findViewById(R.id.rdComision).performClick();
        esperar(() -> !cargando());
        assertEquals("$200.25", texto(vista, R.id.txtTotal));
    }

    @Test
    public void unaListaVaciaMuestraSinInformacion() throws Exception {
        // A copy of the seed file with every line that starts with "deposito" removed, so the
        // server has no deposits to return.
        Path semilla = Files.createTempFile("semilla", ".txt");
        Files.write(semilla, Files.readAllLines(Paths.get(ServidorBmc.SEMILLA)).stream()
                .filter(renglon -> !renglon.startsWith("deposito")).collect(Collectors.toList()));
        // Restarts the test server on the reduced seed before logging in.
        usarSemilla(semilla);

        View vista = ((DepositosFragment) pestaña(entrar("admin", "admin123"), 2)).getView();
        esperar(() -> vista.findViewById(R.id.layoutErrores).getVisibility() == View.VISIBLE);
        assertEquals("Sin Información Para Mostrar", texto(vista, R.id.txtvTituloError));
        // With no data, the total shows as "$ 0", with no decimals.
        assertEquals("$ 0", texto(vista, R.id.txtTotal));
    }

    @Test
    public void unSaldoQueFallaTrasCerrarSesionNoCierraLaApp() throws Exception {
        LoginActivity login = ingresar("admin", "admin123");
        esperar(login::isFinishing);
        View vista;
        // A server that takes the requests and answers none: closing it makes them all fail.
        try (ServerSocket mudo = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // Points the app at the silent server before TabActivity starts its requests.
            System.setProperty("peticion.servidor", "http://127.0.0.1:" + mudo.getLocalPort() + "/");
            ActivityController<TabActivity> controlador = abrirPestañas(login);
            vista = ((DepositosFragment) pestaña(controlador.get(), 2)).getView();
            // Logs out and destroys the activity while its requests are still pending.
            shadowOf(controlador.get()).clickMenuItem(R.id.sesion);
            controlador.pause().stop().destroy();
        }
        // Once the socket closes, the pending requests fail, and the balance is expected to keep
        // its default text.
        esperar(() -> !cargando() && texto(vista, R.id.txtActual).equals("$0.0"));
        assertEquals("$0.0", texto(vista, R.id.txtActual));
    }
}
