/*
 * Fetches report rows for a client, point of sale, date range and type by POST, turning the
 * returned JSON array into Reporte objects for a list listener. Every parameter goes into the map
 * as a string, and the callback reads digitos, fecha, carrier, nombre and monto from each element.
 * A non-empty array gives the list in server order. An empty array or an unparseable body gives a
 * null success, and request failures are forwarded to consultaFailed.
 */
package com.ixdavex.bmcapp.DAO;

import android.content.Context;

import com.ixdavex.bmcapp.Entidades.Reporte;
import com.ixdavex.bmcapp.Recursos.Basic;
import com.ixdavex.morpheus.WebService.Peticion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReporteDAO implements Basic {

    /**
     * Public shared instance, created by getInstance on first use.
     */
    public static ReporteDAO reporteDAO;

    private ReporteDAO() {}

    /**
     * Returns the same instance on every call after the first.
     */
    public static ReporteDAO getInstance() {
        if (reporteDAO == null) {
            reporteDAO = new ReporteDAO();
        }
        return reporteDAO;
    }

    /**
     * The dates are sent verbatim, so the caller must format them as the server expects. The
     * report type travels under the key "tipo". Cliente and puntoVenta ids of 0 are sent as "0"
     * like any other id.
     */
    public void generarReporte(
            Context context,
            int cliente,
            int puntoVenta,
            String fechaInicial,
            String fechaFinal,
            String tipo,
            final DAO.OnResultadoListaConsulta<Reporte> responder
            ) {

        Map<String, String> parametros = new HashMap<>();
        // The ids are sent as decimal strings, e.g. cliente 12 becomes "12".
        parametros.put("cliente_id", String.valueOf(cliente));
        parametros.put("puntoVenta_id", String.valueOf(puntoVenta));
        parametros.put("fechaInicial", fechaInicial);
        parametros.put("fechaFinal", fechaFinal);
        parametros.put("tipo", tipo);
        new Peticion.POST(context, "https://recargas.example:16002/bmc/reportes/listarRegistros", parametros)
                .getResponse(new Peticion.OnPeticionListener<String>() {
                    @Override
                    public void onSuccess(String respuesta) {
                        try {
                            JSONArray array = new JSONArray(respuesta);
                            if (array.length() > 0) {
                                List<Reporte> reportes = new ArrayList<>();
                                for (int i = 0; i < array.length(); i ++) {
                                    JSONObject object = array.getJSONObject(i);
                                    // monto is parsed as a double from its string form, e.g.
                                    // "20.50" becomes 20.5; the other fields are kept as strings.
                                    Reporte reporte = new Reporte(
                                            object.getString("digitos"),
                                            object.getString("fecha"),
                                            object.getString("carrier"),
                                            object.getString("nombre"),
                                            Double.parseDouble(object.getString("monto"))
                                    );
                                    reportes.add(reporte);
                                }
                                responder.consultaSuccess(reportes);
                            } else {
                                // An empty result set arrives as null, not as an empty list, so
                                // callers must null-check before showing rows.
                                responder.consultaSuccess(null);
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                            responder.consultaSuccess(null);
                        }
                    }

                    @Override
                    public void onFailed(String message, int code) {
                        responder.consultaFailed(message, code);
                    }
                });
    }
}
