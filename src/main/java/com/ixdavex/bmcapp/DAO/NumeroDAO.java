/*
 * Looks up the registration record of a phone number with a GET and returns it as an Activado
 * through a single-result listener. The query string carries the user type and the number, plus
 * the client id when the type equals TIPO_CLIENTE. The response must be one JSON object. Parse
 * errors yield a null success, and request failures are forwarded unchanged.
 */
package com.ixdavex.bmcapp.DAO;

import android.content.Context;

import com.ixdavex.bmcapp.Entidades.Activado;
import com.ixdavex.bmcapp.Recursos.Basic;
import com.ixdavex.morpheus.WebService.Peticion;

import org.json.JSONException;
import org.json.JSONObject;

public class NumeroDAO implements Basic {

    /**
     * Shared instance, filled in lazily by getInstance.
     */
    public static NumeroDAO numeroDAO;

    public static NumeroDAO getInstance() {
        if (numeroDAO == null) {
            numeroDAO = new NumeroDAO();
        }
        return numeroDAO;
    }

    /**
     * usuarioTipo, numero and idCliente are appended to the query string exactly as given;
     * usuarioTipo must be non-null because equals is called on it.
     */
    public void numeroBusqueda(Context context, final String numero, String usuarioTipo, String idCliente, final DAO.OnResultadoConsulta<Activado> listener) {
        String url;
        // El tipo "2" consulta además por cliente
        if(usuarioTipo.equals(TIPO_CLIENTE)){
            url = "https://recargas.example:16002/bmc/busqueda/registro?tipo=" + usuarioTipo + "&numero=" + numero+ "&id=" + idCliente ;
        }else{
            url = "https://recargas.example:16002/bmc/busqueda/registro?tipo=" + usuarioTipo + "&numero=" + numero;
        }
        Peticion.GET get = new Peticion.GET(context, url);
        get.getResponse(new Peticion.OnPeticionListener<String>() {
            @Override
            public void onSuccess(String respuesta) {
                try {
                    JSONObject object = new JSONObject(respuesta);
                    // "monto" is parsed from a string to a double. The searched numero is taken
                    // from the argument, not from the response.
                    Activado activado = new Activado(
                            object.getString("cliente"),
                            Double.parseDouble(object.getString("monto")),
                            object.getString("nombre"),
                            object.getString("fecha"),
                            object.getString("activado"),
                            numero);
                    listener.consultaSuccess(activado);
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
