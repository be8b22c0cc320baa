/*
 * Base class for the Robolectric tests. Before each test it starts a ServidorBmc on a free port
 * and points the app at it through the peticion.servidor system property; after the test it stops
 * it. The helpers drive the screens in the order the app needs: ingresar fills in the login,
 * entrar waits for it to finish and opens the TabActivity it started, and pestaña moves the pager.
 * The wait helpers pump the main looper while server replies arrive on other threads.
 */
package com.ixdavex.bmcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdavex.bmcapp.Adapters.ViewPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import bmc.servidor.ServidorBmc;

/** Starts the server stand-in on a free port for each test and holds the steps that tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaApp {

    /**
     * Replaced by each call to usarSemilla; detenerServidor stops whichever server is current.
     */
    protected ServidorBmc servidor;

    @Before
    public void iniciarServidor() throws Exception {
        usarSemilla(Paths.get(ServidorBmc.SEMILLA));
    }

    @After
    public void detenerServidor() {
        servidor.detener();
    }

    /** Replaces the running server by one with the data of this seed file. */
    protected void usarSemilla(Path semilla) throws Exception {
        // Null only before the first call in a test.
        if (servidor != null) {
            servidor.detener();
        }
        // Port 0 lets the system choose a free port, which is read back through puerto.
        servidor = ServidorBmc.iniciar(0, semilla);
        // Set again on every restart, because the new server has a new port.
        System.setProperty("peticion.servidor", "http://127.0.0.1:" + servidor.puerto() + "/");
    }

    /** Runs the main looper until the condition holds, or gives up after ten seconds. */
    protected static void esperar(BooleanSupplier condicion) {
        // Ten-second limit. On timeout the method returns quietly, and the caller's assertion
        // reports the failure.
        long limite = System.currentTimeMillis() + 10000;
        do {
            // Runs posted main-thread work, such as callbacks from finished requests, before each
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.getAsBoolean()) {
                return;
            }
            try {
                // Gives background threads time to progress between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < limite);
    }

    /** Types the credentials on the launcher screen and presses Aceptar. */
    protected static LoginActivity ingresar(String usuario, String pass) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUser)).setText(usuario);
        ((EditText) login.findViewById(R.id.edtPass)).setText(pass);
        login.findViewById(R.id.btAceptar).performClick();
        return login;
    }

    /** Logs in and opens the TabActivity that the login started. */
    protected static TabActivity entrar(String usuario, String pass) {
        LoginActivity login = ingresar(usuario, pass);
        esperar(login::isFinishing);
        return abrirPestañas(login).get();
    }

    /** Opens the TabActivity that a finished login started. */
    protected static ActivityController<TabActivity> abrirPestañas(LoginActivity login) {
        Intent intent = shadowOf(login).getNextStartedActivity();
        // A null intent here means the login failed or has not finished.
        assertNotNull("no TabActivity started", intent);
        ActivityController<TabActivity> controlador = Robolectric.buildActivity(TabActivity.class, intent).setup();
        // Lets posted work from creating the tabs run, so the first pages are in place.
        shadowOf(Looper.getMainLooper()).idle();
        return controlador;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T pestaña(TabActivity tab, int posicion) {
        ViewPager pager = tab.findViewById(R.id.container);
        // Selecting a page makes the pager create that fragment and its view, and idle lets the
        // creation finish before getItem returns the instance.
        pager.setCurrentItem(posicion);
        shadowOf(Looper.getMainLooper()).idle();
        return (T) ((ViewPagerAdapter) pager.getAdapter()).getItem(posicion);
    }

    /** The texts of one view in each row of the list. */
    protected static List<String> filas(RecyclerView lista, int id) {
        RecyclerView.Adapter adaptador = lista.getAdapter();
        List<String> textos = new ArrayList<>();
        for (int i = 0; i < adaptador.getItemCount(); i++) {
            // Builds and binds a row for each position directly from the adapter, so rows that are
            // not on screen are read too.
            RecyclerView.ViewHolder fila = adaptador.createViewHolder(lista, adaptador.getItemViewType(i));
            adaptador.bindViewHolder(fila, i);
            textos.add(((TextView) fila.itemView.findViewById(id)).getText().toString());
        }
        return textos;
    }

    /** The title of the latest error dialog (ClaseAlertDialog), or null when none shows. */
    protected static String tituloDialogo() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog counts as no dialog, so the title of a closed dialog is never
        // returned.
        TextView titulo = dialogo == null || !dialogo.isShowing() ? null : dialogo.findViewById(R.id.txtvTituloAlertDialog);
        return titulo == null ? null : titulo.getText().toString();
    }

    protected static void esperarDialogo(String titulo) {
        // The final assert makes a timeout fail with both the expected and the actual title.
        esperar(() -> titulo.equals(tituloDialogo()));
        assertEquals(titulo, tituloDialogo());
    }

    protected static boolean cargando() {
        // Any ProgressDialog still showing counts, so true means some request is still loading.
        for (Dialog dialogo : ShadowDialog.getShownDialogs()) {
            if (dialogo instanceof ProgressDialog && dialogo.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Answers the start-date picker and then the end-date picker that it opens. */
    protected static void elegirFechas(int anio, int mes, int diaInicial, int diaFinal) {
        for (int dia : new int[]{diaInicial, diaFinal}) {
            // On the first pass the latest dialog is the start-date picker; on the second it is
            // the end-date picker that the first one opened.
            DatePickerDialog selector = (DatePickerDialog) ShadowDialog.getLatestDialog();
            DatePicker picker = selector.getDatePicker();
            // DatePicker months are zero-based, so mes 12 becomes 11.
            picker.updateDate(anio, mes - 1, dia);
            selector.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
