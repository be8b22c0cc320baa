/*
 * Requests chart data over POST for a date range and a role: the activated numbers, the lagging
 * numbers, and per-day totals. Each method turns its two Calendar bounds into "year-month-day"
 * strings and puts them, with the role under "tipo", into a parameter map that it posts. The
 * callback then parses a JSON array into entities. An empty array yields an empty list rather than
 * null; only a body that fails JSON parsing gives a null success. Request failures go to
 * consultaFailed with their message and code.
 */
package com.ixdavex.bmcapp.DAO;

import android.content.Context;
import android.util.Log;

import com.ixdavex.bmcapp.Entidades.Dia;
import com.ixdavex.bmcapp.Entidades.Numero;
import com.ixdavex.morpheus.WebService.Peticion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraficasDAO {

    /**
     * Lazily created shared instance; it is private, so getInstance is the only way to reach it.
     */
    private static GraficasDAO dao;

    private GraficasDAO() {
        super();
    }

    /**
     * Creates the instance on first use and returns the same one afterwards.
     */
    public static GraficasDAO getInstance() {
        if (dao == null) {
            dao = new GraficasDAO();
        }
        return dao;
    }

    /**
     * Sends "id" for every role, including "General". The conditional put writes the same value
     * again, so the map ends up identical either way.
     */
    public void listarActivados(Context context, Calendar fechaInicio, Calendar fechaFin, String rol, Integer usuarioId,  final DAO.OnResultadoListaConsulta<Numero> listener) {
        // Calendar.MONTH is zero-based, hence the +1. Fields are not zero-padded, so month index 2
        // with day 5 yields "...-3-5".
        String fechaInicialString = String.format(Locale.getDefault(), "%d-%d-%d", fechaInicio.get(Calendar.YEAR), fechaInicio.get(Calendar.MONTH)+1, fechaInicio.get(Calendar.DAY_OF_MONTH) );
        String fechaFinalString = String.format(Locale.getDefault(), "%d-%d-%d", fechaFin.get(Calendar.YEAR), fechaFin.get(Calendar.MONTH)+1, fechaFin.get(Calendar.DAY_OF_MONTH) );

        Map<String, String> parametros = new HashMap<>();
        parametros.put("fechaInicial", fechaInicialString);
        parametros.put("fechaFinal", fechaFinalString);
        // rol is later compared with "General" through equals, so a null rol throws
        // NullPointerException before any request is made.
        parametros.put("tipo", rol);
        // String.valueOf on a null Integer gives "null", and that text is sent as the id value.
        parametros.put("id", String.valueOf(usuarioId));
        if(!rol.equals("General")){
            parametros.put("id", String.valueOf(usuarioId));
        }

        Peticion.POST peticion = new Peticion.POST(context, "https://recargas.example:16002/bmc/graficas/listarActivados", parametros);
        peticion.getResponse(new Peticion.OnPeticionListener<String>() {
            @Override
            public void onSuccess(String respuesta) {
                try {
                    JSONArray array = new JSONArray(respuesta);
                    List<Numero> numeros = new ArrayList<>();
                    // Each object must carry id, digitos, carrier, monto, fecha and nombre. id and
                    // monto arrive as strings and are parsed to int, e.g. "monto":"50" becomes 50.
                    for (int i = 0; i < array.length(); i ++) {
                        JSONObject object = array.getJSONObject(i);
                        Numero numero = new Numero(
                                Integer.parseInt(object.getString("id")),
                                object.getString("digitos"),
                                object.getString("carrier"),
                                Integer.parseInt(object.getString("monto")),
                                object.getString("fecha"),
                                object.getString("nombre")
                        );
                        numeros.add(numero);
                    }
                    // An empty array reaches here as an empty list, not null.
                    listener.consultaSuccess(numeros);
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
     * Same parameters and parsing as listarActivados, against the lagging-numbers endpoint; the
     * raw body is also logged under the tag "reza" before parsing.
     */
    public void listarRezagados(Context context, Calendar fechaInicio, Calendar fechaFin, String rol, Integer usuarioId,  final DAO.OnResultadoListaConsulta<Numero> listener) {
        String fechaInicialString = String.format(Locale.getDefault(), "%d-%d-%d", fechaInicio.get(Calendar.YEAR), fechaInicio.get(Calendar.MONTH)+1, fechaInicio.get(Calendar.DAY_OF_MONTH) );
        String fechaFinalString = String.format(Locale.getDefault(), "%d-%d-%d", fechaFin.get(Calendar.YEAR), fechaFin.get(Calendar.MONTH)+1, fechaFin.get(Calendar.DAY_OF_MONTH) );

        Map<String, String> parametros = new HashMap<>();
        parametros.put("fechaInicial", fechaInicialString);
        parametros.put("fechaFinal", fechaFinalString);
        parametros.put("tipo", rol);
        parametros.put("id", String.valueOf(usuarioId));
        if(!rol.equals("General")){
            parametros.put("id", String.valueOf(usuarioId));
        }

        Peticion.POST peticion = new Peticion.POST(context, "https://recargas.example:16002/bmc/graficas/listarRezagados", parametros);
        peticion.getResponse(new Peticion.OnPeticionListener<String>() {
            @Override
            public void onSuccess(String respuesta) {
                Log.i("reza", respuesta);
                try {
                    JSONArray array = new JSONArray(respuesta);
                    List<Numero> numeros = new ArrayList<>();
                    for (int i = 0; i < array.length(); i ++) {
                        JSONObject object = array.getJSONObject(i);
                        Numero numero = new Numero(
                               Integer.parseInt(object.getString("id")),
                                object.getString("digitos"),
                                object.getString("carrier"),
                                Integer.parseInt(object.getString("monto")),
                                object.getString("fecha"),
                                object.getString("nombre")
                        );
                        numeros.add(numero);
                    }
                    listener.consultaSuccess(numeros);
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
     * Differs from the other two methods in its parameters: "id" is added only when rol is not
     * "General", so a General request carries only the dates and tipo.
     */
    public void sacarDatosGraficas(final Context context, Calendar fechaInicio, Calendar fechaFin, String rol, Integer usuarioId, final DAO.OnResultadoListaConsulta<Dia> listener) {
        String fechaInicialString = String.format(Locale.getDefault(), "%d-%d-%d", fechaInicio.get(Calendar.YEAR), fechaInicio.get(Calendar.MONTH)+1, fechaInicio.get(Calendar.DAY_OF_MONTH) );
        String fechaFinalString = String.format(Locale.getDefault(), "%d-%d-%d", fechaFin.get(Calendar.YEAR), fechaFin.get(Calendar.MONTH)+1, fechaFin.get(Calendar.DAY_OF_MONTH) );

        Map<String, String> parametros = new HashMap<>();
        parametros.put("fechaInicial", fechaInicialString);
        parametros.put("fechaFinal", fechaFinalString);
        parametros.put("tipo", rol);
        if(!rol.equals("General")){
            parametros.put("id", String.valueOf(usuarioId));
        }
        Peticion.POST peticion = new Peticion.POST(context, "https://recargas.example:16002/bmc/graficas/totalRango", parametros);


        peticion.getResponse(new Peticion.OnPeticionListener<String>() {
            @Override
            public void onSuccess(String respuesta) {
                try {
                    JSONArray array = new JSONArray(respuesta);
                    List<Dia> dias = new ArrayList<>();
                    for (int i = 0; i < array.length(); i ++) {
                        JSONObject object = array.getJSONObject(i);
                        // Each item pairs the "dia" label with its "total" parsed as an int, e.g.
                        // {"dia":"3","total":"12"} gives a Dia of 12 labelled "3".
                        Dia dia = new Dia(
                                object.getString("dia"),
                                Integer.parseInt(object.getString("total"))
                        );
                        dias.add(dia);
                    }
                    // The list keeps the server's order of days.
                    listener.consultaSuccess(dias);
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
