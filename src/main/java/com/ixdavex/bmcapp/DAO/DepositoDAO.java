/*
 * Fetches the current balance and the day-by-day deposit and commission lists from fixed GET
 * endpoints, handing results to DAO listeners. Each method builds its request, and the anonymous
 * callback either converts the body or forwards the request's failure message and code unchanged.
 * The two list methods share one parsing scheme: a JSON array of objects with "fecha" and
 * "cantidad" becomes a list of Dia. An empty array, or a body that is not a JSON array, is
 * reported as a null success.
 */
package com.ixdavex.bmcapp.DAO;

import android.content.Context;
import android.util.Log;

import com.ixdavex.bmcapp.Entidades.Dia;
import com.ixdavex.bmcapp.Recursos.Basic;
import com.ixdavex.morpheus.WebService.Peticion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepositoDAO implements Basic {
    /**
     * Shared instance, created lazily by getInstance; it is public, so it can also be read or set
     * from outside.
     */
    public static DepositoDAO depositoDAO;

    private DepositoDAO() {}

    /**
     * The first call creates the instance; later calls return the same object.
     */
    public static DepositoDAO getInstance() {
        if (depositoDAO == null) {
            depositoDAO = new DepositoDAO();
        }
        return depositoDAO;
    }

    /**
     * The balance is passed through as the raw response text, with no parsing. An empty body
     * becomes null, so callers check for null rather than for an empty string.
     */
    public void cargarSaldo(final Context context, final DAO.OnResultadoConsulta<String> listener) {
        String url = "https://recargas.example:16002/bmc/saldo/cantidadSaldoActual";
        new Peticion.GET(context, url)
                .getResponse(new Peticion.OnPeticionListener<String>() {
                    @Override
                    public void onSuccess(String respuesta) {
                        if (respuesta.length() > 0) {
                            listener.consultaSuccess(respuesta);
                        } else {
                            listener.consultaSuccess(null);
                        }
                    }

                    @Override
                    public void onFailed(String message, int code) {
                        listener.consultaFailed(message, code);
                    }
                });
    }

    public void cargarListaDepositos(final Context context, final DAO.OnResultadoListaConsulta<Dia> listener) {
        // The outcome reaches the listener from the request callback, not through this method's
        // return.
        Peticion.GET peticion = new Peticion.GET(context, "https://recargas.example:16002/bmc/saldo/depositos");
        peticion.getResponse(new Peticion.OnPeticionListener<String>() {
            @Override
            public void onSuccess(String respuesta) {
                try {
                    JSONArray array = new JSONArray(respuesta);
                    if (array.length() > 0) {
                        List<Dia> dias = new ArrayList<>();
                        for (int i = 0; i < array.length(); i ++) {
                            JSONObject object = array.getJSONObject(i);
                            // "cantidad" is read as a string and parsed as a double, so "150.5"
                            // becomes 150.5, while the "fecha" string is stored as given.
                            Dia dia = new Dia(
                                    object.getString("fecha"),
                                    Double.parseDouble(object.getString("cantidad"))
                            );
                            dias.add(dia);
                        }
                        listener.consultaSuccess(dias);
                    } else {
                        // An empty array is reported as success with null rather than an empty
                        // list, so callers must null-check.
                        listener.consultaSuccess(null);
                    }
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

    /**
     * Same parsing and the same null rules as cargarListaDepositos, against the commissions
     * endpoint.
     */
    public void cargarListaComisiones(Context context, final DAO.OnResultadoListaConsulta<Dia> listener) {
        // Logs the endpoint under the tag "url2" before the request is built.
        Log.i("url2", "https://recargas.example:16002/bmc/saldo/comisiones");
        Peticion.GET peticion = new Peticion.GET(context, "https://recargas.example:16002/bmc/saldo/comisiones");
        peticion.getResponse(new Peticion.OnPeticionListener<String>() {
            @Override
            public void onSuccess(String respuesta) {
                try {
                    JSONArray array = new JSONArray(respuesta);
                    if (array.length() > 0) {
                        List<Dia> dias = new ArrayList<>();
                        for (int i = 0; i < array.length(); i ++) {
                            JSONObject object = array.getJSONObject(i);
                            Dia dia = new Dia(
                                    object.getString("fecha"),
                                    Double.parseDouble(object.getString("cantidad"))
                            );
                            dias.add(dia);
                        }
                        listener.consultaSuccess(dias);
                    } else {
                        listener.consultaSuccess(null);
                    }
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
