/*
 * Turns a list of Numero into a spreadsheet and hands it to another app. generarReporte creates
 * the reports folder under external storage, names the file after the current local time, and
 * writes a header row and then one row per Numero with JXL. It returns the file, or null if
 * writing failed. abrirArchivo takes that result: on null it shows a toast, otherwise it shares
 * the file through a FileProvider URI in a view intent. So the two are called in that order, with
 * the first one's result passed to the second.
 */
package com.ixdavex.bmcapp.Recursos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.ixdavex.bmcapp.Entidades.Numero;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Writes the Registros list to an .xls file in the reports folder of the external storage and
 * opens it in a spreadsheet app.
 */
public class Excel implements Basic {

    /**
     * Header row. Its column order must match the columns that the loop below uses for each Numero
     * field.
     */
    private static final String[] ENCABEZADOS = {"Número", "Compañía", "Monto", "Fecha", "Cliente"};

    private Context context;
    private List<Numero> numeros;

    public Excel(Context context, List<Numero> numeros) {
        this.context = context;
        this.numeros = numeros;
    }

    /** Returns the written file, or null when it could not be written. */
    public File generarReporte() {
        File carpeta = new File(Environment.getExternalStorageDirectory(), carpeta_reportes);
        // Creates any missing parent folders; if the folder already exists, nothing changes.
        carpeta.mkdirs();
        // A timestamp down to the second gives each report a name built from "Registros_" plus
        // date and time digits.
        String nombre = "Registros_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".xls";
        File archivo = new File(carpeta, nombre);
        try {
            WritableWorkbook libro = Workbook.createWorkbook(archivo);
            WritableSheet hoja = libro.createSheet("Registros", 0);
            for (int columna = 0; columna < ENCABEZADOS.length; columna++) {
                hoja.addCell(new Label(columna, 0, ENCABEZADOS[columna]));
            }
            // Row 0 holds the headers, so Numero i goes to row i + 1. An empty list gives a sheet
            // with only the header row.
            for (int fila = 1; fila <= numeros.size(); fila++) {
                Numero numero = numeros.get(fila - 1);
                hoja.addCell(new Label(0, fila, numero.getNumero()));
                hoja.addCell(new Label(1, fila, numero.getCompañia()));
                // Written as a number cell so the spreadsheet can do arithmetic on it; the other
                // columns are text labels.
                hoja.addCell(new jxl.write.Number(2, fila, numero.getMonto()));
                hoja.addCell(new Label(3, fila, numero.getFecha()));
                hoja.addCell(new Label(4, fila, numero.getNombre()));
            }
            // Nothing reaches the file until write; close then releases the workbook.
            libro.write();
            libro.close();
            return archivo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void abrirArchivo(File archivo) {
        if (archivo == null) {
            Toast.makeText(context, "No se pudo generar el reporte", Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority is the package name plus ".archivos" and must match a provider declared
        // for the app. The content URI lets the receiving app open a file it could not reach by
        // path.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".archivos", archivo);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        // Grants the receiving app read access to this one URI only.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
