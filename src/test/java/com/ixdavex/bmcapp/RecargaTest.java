/*
 * Tests the recharge form on tab 0. A number typed twice recharges and closes the form, and a
 * second try shows that the line is already active. Mismatched numbers fail locally, and each
 * session recharges for its own client. A SIM barcode that Scanner reads from a synthetic camera
 * frame is passed back to TabActivity and recharged.
 */
package com.ixdavex.bmcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.ixdavex.bmcapp.Fragmentos.RecargaFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class RecargaTest extends PruebaApp {

    private static DialogFragment abrirFormulario(TabActivity tab) {
        RecargaFragment recarga = pestaña(tab, 0);
        // The floating button opens the form as a dialog fragment tagged "Recarga".
        recarga.getView().findViewById(R.id.ftRecarga).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) tab.getSupportFragmentManager().findFragmentByTag("Recarga");
    }

    private static void recargar(DialogFragment formulario, String numero, String repetido) {
        ((EditText) formulario.getDialog().findViewById(R.id.edtNumero)).setText(numero);
        ((EditText) formulario.getDialog().findViewById(R.id.edtRepetirNumero)).setText(repetido);
        // The form compares the two fields before it sends anything.
        formulario.getDialog().findViewById(R.id.btRecarga).performClick();
    }

    @Test
    public void unNumeroEscritoDosVecesSeRecargaYCierraElFormulario() {
        TabActivity tab = entrar("juan", "juan123");
        DialogFragment formulario = abrirFormulario(tab);

        recargar(formulario, "5587654321", "5587654321");
        esperarDialogo("Recarga exitosa");
        // A successful recharge removes the form.
        assertNull(tab.getSupportFragmentManager().findFragmentByTag("Recarga"));

        DialogFragment otro = abrirFormulario(tab);
        // The same number on a new form is already active on the server, so the error shows and
        // the form stays open.
        recargar(otro, "5587654321", "5587654321");
        esperarDialogo("Línea ya activada");
        assertTrue(otro.getDialog().isShowing());
    }

    @Test
    public void cadaSesionRecargaConSuPropioCliente() {
        TabActivity juan = entrar("juan", "juan123");
        // A second login in the same process; the recharge from the first tab must still use the
        // first session's client.
        entrar("maria", "maria123");
        recargar(abrirFormulario(juan), "5587654321", "5587654321");
        esperarDialogo("Recarga exitosa");
    }

    @Test
    public void dosNumerosDistintosMuestranElErrorTres() {
        DialogFragment formulario = abrirFormulario(entrar("juan", "juan123"));
        recargar(formulario, "5587654321", "5587654320");
        // The mismatch is caught before any request, so the dialog is checked at once.
        assertEquals("Los Números No Coinciden", tituloDialogo());
    }

    @Test
    public void elCodigoEscaneadoDeLaSimSeRecarga() throws Exception {
        TabActivity tab = entrar("juan", "juan123");
        RecargaFragment recarga = pestaña(tab, 0);
        recarga.getView().findViewById(R.id.btEscaner).performClick();
        // Scanner is started for a result, and the test plays both sides of that exchange.
        ShadowActivity.IntentForResult pedido = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(Scanner.class.getName(), pedido.intent.getComponent().getClassName());

        Scanner scanner = Robolectric.buildActivity(Scanner.class, pedido.intent).setup().get();
        // The private camera field is read by reflection to reach its Robolectric shadow.
        Camera camara = ReflectionHelpers.getField(scanner, "camara");
        Camera.Size tamaño = camara.getParameters().getPreviewSize();
        // Feeding one frame calls onPreviewFrame directly, which decodes it and finishes the
        // activity.
        shadowOf(camara).invokePreviewCallback(cuadro("8952140012345678902", tamaño.width, tamaño.height));

        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent resultado = shadowOf(scanner).getResultIntent();
        assertEquals("8952140012345678902", resultado.getStringExtra("CODIGO"));

        // Hands Scanner's result back to TabActivity the way the platform would.
        shadowOf(tab).receiveResult(pedido.intent, Activity.RESULT_OK, resultado);
        esperarDialogo("Recarga exitosa");
    }

    /** A camera frame (NV21) that shows the code as a SIM's barcode. */
    private static byte[] cuadro(String codigo, int ancho, int alto) {
        // A Code 128 barcode as wide as the frame and half as tall.
        BitMatrix barras = new Code128Writer().encode(codigo, BarcodeFormat.CODE_128, ancho, alto / 2);
        // NV21 size is width*height luminance bytes plus half as many chroma bytes; for example,
        // 640x480 gives 307200 + 153600 = 460800.
        byte[] cuadro = new byte[ancho * alto * 3 / 2];
        // 128 makes the chroma bytes neutral; every luminance byte is overwritten below.
        Arrays.fill(cuadro, (byte) 128);
        for (int y = 0; y < alto; y++) {
            for (int x = 0; x < ancho; x++) {
                // Bars occupy a band that starts a quarter of the way down; for example, with a
                // height of 480 that is rows 120 to 359. Every pixel outside the band is white.
                boolean negro = y >= alto / 4 && y < alto / 4 + barras.getHeight() && barras.get(x, y - alto / 4);
                cuadro[y * ancho + x] = (byte) (negro ? 0 : 255);
            }
        }
        return cuadro;
    }
}
