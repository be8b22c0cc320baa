package com.ixdavex.bmcapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ixdavex.bmcapp.Fragmentos.ReporteFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ReporteFragmentTest extends PruebaApp {

    @Test
    public void unRangoSinRegistrosMuestraElPanelYOtroLosRegistrosDelTipo() {
        View vista = ((ReporteFragment) pestaña(entrar("juan", "juan123"), 2)).getView();
        View errores = vista.findViewById(R.id.layoutErrores);
        esperar(() -> !cargando() && errores.getVisibility() == View.VISIBLE);
        assertEquals("Sin Información Para Mostrar", ((TextView) vista.findViewById(R.id.txtvTituloError)).getText().toString());

        vista.findViewById(R.id.btnTipoReporte).performClick();
        AlertDialog tipos = (AlertDialog) ShadowDialog.getLatestDialog();
        tipos.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Rezagados", ((TextView) vista.findViewById(R.id.txtvTipoReporte)).getText().toString());

        vista.findViewById(R.id.btnSeleccionarFecha).performClick();
        elegirFechas(2026, 12, 1, 31);
        esperar(() -> !cargando() && errores.getVisibility() == View.GONE);
        assertEquals(List.of("5587654321"), filas(vista.findViewById(R.id.rcvReportes), R.id.txtvNumero));
        assertEquals(List.of("$100.00"), filas(vista.findViewById(R.id.rcvReportes), R.id.txtvMonto));
        assertEquals("01/12/2026", ((TextView) vista.findViewById(R.id.txtvFechaInicial)).getText().toString());
    }
}
