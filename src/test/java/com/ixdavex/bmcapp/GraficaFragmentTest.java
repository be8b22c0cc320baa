/*
 * Tests the chart tab, which is page 1 of the pager. Choosing a date range fills the line chart,
 * the total and the list of activated lines. Switching to lagging lines and choosing a point of
 * sale filter the results. Export writes an .xls file that matches the shown list and opens it. A
 * second case checks that the date range still queries the server when the point-of-sale list
 * failed to load.
 */
package com.ixdavex.bmcapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ixdavex.bmcapp.Fragmentos.GraficaFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import bmc.servidor.ServidorBmc;

public class GraficaFragmentTest extends PruebaApp {

    /**
     * Reads each entry's y value from the first data set as an int, one value per day of the
     * range.
     */
    private static List<Integer> totales(LineChart grafica) {
        List<Integer> totales = new ArrayList<>();
        ILineDataSet datos = grafica.getData().getDataSetByIndex(0);
        for (int i = 0; i < datos.getEntryCount(); i++) {
            totales.add((int) datos.getEntryForIndex(i).getY());
        }
        return totales;
    }

    @Test
    public void elRangoElegidoDaLaGraficaLaListaYElExcel() throws Exception {
        TabActivity tab = entrar("admin", "admin123");
        View vista = ((GraficaFragment) pestaña(tab, 1)).getView();
        LineChart grafica = vista.findViewById(R.id.grafica);
        TextView total = vista.findViewById(R.id.txtTotal);
        esperar(() -> !cargando() && grafica.getData() != null);

        vista.findViewById(R.id.relativeFechas).performClick();
        // A ten-day range is chosen, so the chart waits until it has ten entries, one daily count
        // each.
        elegirFechas(2026, 12, 1, 10);
        esperar(() -> !cargando() && grafica.getData().getDataSetByIndex(0).getEntryCount() == 10);
        // The daily counts 0+1+1+1 give the "TOTAL: 3" checked below, since the total is the sum
        // of the daily counts.
        assertEquals(List.of(0, 1, 1, 1, 0, 0, 0, 0, 0, 0), totales(grafica));
        // The x axis labels entry 0 as day/month.
        assertEquals("01/12", grafica.getXAxis().getValueFormatter().getFormattedValue(0, grafica.getXAxis()));
        assertEquals("TOTAL: 3", total.getText().toString());
        assertEquals(List.of("5512345678", "5511112222", "5544445555"), filas(vista.findViewById(R.id.rcvNumeroInactivos), R.id.txtNumero));

        // Simulates a tap on the first point; the fragment answers with a toast spelling out that
        // full date.
        grafica.getOnChartValueSelectedListener().onValueSelected(new Entry(0, 0), null);
        assertEquals("Martes 1 de Diciembre del 2026", ShadowToast.getTextOfLatestToast());

        // Switching to lagging lines reloads the list with the other set of numbers.
        vista.findViewById(R.id.rbRezagados).performClick();
        esperar(() -> !cargando());
        assertEquals(List.of("5587654321", "5533334444", "5566667777"), filas(vista.findViewById(R.id.rcvNumeroInactivos), R.id.txtNumero));

        ((Spinner) vista.findViewById(R.id.spinnerPuntoVenta)).setSelection(2);
        // Waits until no day shows 1, so stale chart data from the previous scope is not read.
        esperar(() -> !cargando() && total.getText().toString().equals("TOTAL: 1") && !totales(grafica).contains(1));
        assertEquals(List.of(0, 0, 0, 0, 0, 0, 0, 0, 0, 0), totales(grafica));
        // The chosen point of sale's clave appears beside the spinner.
        assertEquals("PV-NOR-02", ((TextView) vista.findViewById(R.id.texvClavePuntoVenta)).getText().toString());
        assertEquals(List.of("5566667777"), filas(vista.findViewById(R.id.rcvNumeroInactivos), R.id.txtNumero));

        // Export writes the list as filtered, here a header plus one row.
        vista.findViewById(R.id.btnExportar).performClick();
        Intent abrir = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, abrir.getAction());
        assertEquals("application/vnd.ms-excel", abrir.getType());
        assertTrue((abrir.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Checks that exactly one file landed in "reportes" under external storage and that the
        // intent's URI names that same file.
        File[] archivos = new File(Environment.getExternalStorageDirectory(), "reportes").listFiles();
        assertEquals(1, archivos.length);
        assertEquals(archivos[0].getName(), abrir.getData().getLastPathSegment());
        Sheet hoja = Workbook.getWorkbook(archivos[0]).getSheet(0);
        // Row 0 is the header and row 1 is the one line in the list.
        assertEquals(2, hoja.getRows());
        assertEquals("5566667777", hoja.getCell(0, 1).getContents());
        // Column 4 holds the client name, matching the Excel header order.
        assertEquals("Pedro Ruiz", hoja.getCell(4, 1).getContents());
    }

    @Test
    public void sinListaDePuntosDeVentaLasFechasConsultanElAlcanceGeneral() throws Exception {
        LoginActivity login = ingresar("admin", "admin123");
        esperar(login::isFinishing);
        // The server is stopped after login, so the tab's first requests fail, including the
        // point-of-sale list.
        servidor.detener();
        View vista = ((GraficaFragment) pestaña(abrirPestañas(login).get(), 1)).getView();
        esperarDialogo("Error de Conexión");

        // A new server answers the date query. Since no point of sale was ever loaded, the query
        // uses the general scope and counts all three lines.
        usarSemilla(Paths.get(ServidorBmc.SEMILLA));
        vista.findViewById(R.id.relativeFechas).performClick();
        elegirFechas(2026, 12, 1, 10);
        TextView total = vista.findViewById(R.id.txtTotal);
        esperar(() -> !cargando() && total.getText().toString().equals("TOTAL: 3"));
        assertEquals("TOTAL: 3", total.getText().toString());
    }
}
