/*
 * Tests the number search. One helper opens the search dialog from the menu and submits a number;
 * another reads a view of the result dialog, found by its fragment tag. The cases cover a
 * recharged line and an unrecharged one from the seed data, the wrong-length and no-match errors,
 * and a search cancelled while in progress, which must leave no result dialog.
 */
package com.ixdavex.bmcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class BusquedaTest extends PruebaApp {

    /** Opens Buscar from the menu, types the number and presses Consultar. */
    private static void buscar(TabActivity tab, String numero) {
        shadowOf(tab).clickMenuItem(R.id.buscador);
        // Runs the menu click's fragment transaction, so the Busqueda dialog exists before its
        // view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View busqueda = ((DialogFragment) tab.getSupportFragmentManager().findFragmentByTag("Busqueda")).getView();
        ((TextInputLayout) busqueda.findViewById(R.id.txtInNumero)).getEditText().setText(numero);
        busqueda.findViewById(R.id.btConsultar).performClick();
    }

    private static String resultado(TabActivity tab, int id) {
        DialogFragment dialogo = (DialogFragment) tab.getSupportFragmentManager().findFragmentByTag("Resultado");
        // The result views are looked up through the fragment's dialog, not through the activity.
        return ((TextView) dialogo.getDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void unNumeroRecargadoMuestraSuFechaDeActivacionYOtroSinRecarga() {
        TabActivity tab = entrar("admin", "admin123");
        buscar(tab, "5512345678");
        // The search is answered asynchronously, so the test waits for the Resultado fragment
        // before asserting.
        esperar(() -> tab.getSupportFragmentManager().findFragmentByTag("Resultado") != null);
        assertEquals("Recargado", resultado(tab, R.id.txtResultado));
        assertEquals("Fecha Activación", resultado(tab, R.id.textoFecha));
        assertEquals("2026-12-02", resultado(tab, R.id.txtFecha));
        // The amount shows with a dollar sign, a space and two decimals.
        assertEquals("$ 50.00", resultado(tab, R.id.txtMonto));
        ((DialogFragment) tab.getSupportFragmentManager().findFragmentByTag("Resultado")).dismiss();

        buscar(tab, "5587654321");
        esperar(() -> tab.getSupportFragmentManager().findFragmentByTag("Resultado") != null);
        assertEquals("Sin Recarga", resultado(tab, R.id.txtResultado));
        assertEquals("2026-12-01", resultado(tab, R.id.txtFecha));
    }

    @Test
    public void nueveDigitosOUnNumeroDesconocidoMuestranSuError() {
        TabActivity tab = entrar("juan", "juan123");
        // A nine-digit number fails validation before any request is sent, so the error dialog is
        // checked at once without waiting.
        buscar(tab, "551234567");
        assertEquals("El número no es correcto", tituloDialogo());

        // A line of another client is unknown to this one.
        buscar(tab, "5511112222");
        // An unknown number needs a server reply, so this check waits.
        esperarDialogo("No Hay Coincidencias");
    }

    @Test
    public void cancelarLaBusquedaEnCursoDescartaSuRespuesta() {
        TabActivity tab = entrar("admin", "admin123");
        buscar(tab, "5512345678");
        View busqueda = ((DialogFragment) tab.getSupportFragmentManager().findFragmentByTag("Busqueda")).getView();
        View progreso = busqueda.findViewById(R.id.progressBar);
        // Cancelled right after submitting, while the request may still be pending.
        busqueda.findViewById(R.id.btCancelar).performClick();
        // The cancel is done before any reply is handled, however fast the server answers.
        tab.getSupportFragmentManager().executePendingTransactions();
        // The progress bar hiding marks the end of the search; only after that does the absence of
        // a result mean anything.
        esperar(() -> progreso.getVisibility() == View.GONE);
        assertNull(tab.getSupportFragmentManager().findFragmentByTag("Resultado"));
    }
}
