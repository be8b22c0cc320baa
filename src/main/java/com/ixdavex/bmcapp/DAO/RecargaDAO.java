/*
 * Requests a recharge for a phone number by POST and passes the parsed JSON object of the response
 * to a single-result listener. The number, the recharge type and the user id are sent as form
 * parameters, and the caller interprets the reply. Request failures are forwarded with their
 * message and code.
 */
package com.ixdavex.bmcapp.DAO;

import android.content.Context;
import android.util.Log;

import com.ixdavex.morpheus.WebService.Peticion;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecargaDAO{

    /**
     * Created lazily on the first getInstance call; the same object is returned afterwards.
     */
    private static RecargaDAO dao;

    public static RecargaDAO getInstance(){
        if (dao == null){
            dao = new RecargaDAO();
        }
        return dao;
    }

    /**
     * numero is sent as the "numero" parameter. The parsed response object goes to the caller as
     * is, and the caller reads its fields. A body that is not a JSON object yields null.
     */
    public void recargarNumero(Context context, final String numero, final int tipo, String usuarioId, final DAO.OnResultadoConsulta<JSONObject> listener){
        String url = "https://recargas.example:16002/bmc/recarga/recargarNumero";
        Log.i("respuesta", url);
        Map<String, String> parametros = new HashMap<>();
        parametros.put("numero", numero);
        // tipo is an int sent as its decimal string, e.g. 2 becomes "2". usuarioId is already a
        // String and passes through unchanged, except that null becomes "null".
        parametros.put("tipo", String.valueOf(tipo));
        parametros.put("usuario_id", String.valueOf(usuarioId));
        Peticion.POST peticion = new Peticion.POST(context, url, parametros);
        peticion.getResponse(new Peticion.OnPeticionListener<String>() {
            @Override
            public void onSuccess(String respuesta) {
                // The raw body is logged under the tag "respuesta" before parsing.
                Log.i("respuesta", respuesta);
                try {
                    JSONObject object = new JSONObject(respuesta);
                    listener.consultaSuccess(object);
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
