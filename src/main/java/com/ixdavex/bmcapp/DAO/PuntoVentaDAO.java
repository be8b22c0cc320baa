/*
 * Fetches points of sale by GET and delivers them as spinner entries. On success the list starts
 * with a "General" entry with id 0. Each array element supplies id, nombre and descripcion. An
 * empty array still yields a list holding only "General", while an unparseable body yields a null
 * success. Request failures go to consultaFailed.
 */
package com.ixdavex.bmcapp.DAO;

import android.content.Context;
import android.util.Log;

import com.ixdavex.bmcapp.Entidades.SpinnerModelo;
import com.ixdavex.bmcapp.Recursos.Basic;
import com.ixdavex.morpheus.WebService.Peticion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PuntoVentaDAO implements Basic {

    public static PuntoVentaDAO puntoVentaDAO;

    private PuntoVentaDAO() {}

    public static PuntoVentaDAO getInstance() {
        if (puntoVentaDAO == null) {
            puntoVentaDAO = new PuntoVentaDAO();
        }
        return puntoVentaDAO;
    }

    /**
     * listener is not declared final but is used inside the anonymous callback; Java allows this
     * because it is never reassigned.
     */
    public void listarPuntoVenta(Context context, DAO.OnResultadoListaConsulta<SpinnerModelo> listener) {
        String url = "https://recargas.example:16002/bmc/reportes/listarPuntosVentaDescripcion";
        Log.i("urlPv", url);
        Peticion.GET peticion = new Peticion.GET(context, url);
        peticion.getResponse(new Peticion.OnPeticionListener<String>() {
            @Override
            public void onSuccess(String respuesta) {
                try {
                    JSONArray array = new JSONArray(respuesta);
                    List<SpinnerModelo> modelos = new ArrayList<>();
                    // "General" is added before the array is read, so it stays first and is
                    // present even when the server returns nothing.
                    SpinnerModelo general = new SpinnerModelo(0, "General");
                    modelos.add(general);
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i ++) {
                            JSONObject object = array.getJSONObject(i);
                            SpinnerModelo puntoVenta = new SpinnerModelo(
                                    Integer.parseInt(object.getString("id")),
                                    object.getString("nombre"),
                                    object.getString("descripcion")
                            );
                            modelos.add(puntoVenta);
                        }
                    }
                    listener.consultaSuccess(modelos);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.consultaSuccess(null);
                }
            }

            @Override
            public void onFailed(String message, int code) {
                listener.consultaFailed(message, code);
            }
        });
    }
}
