/*
 * Sends a user name and password by POST to one of two login endpoints, client or admin. The raw
 * response text goes to a DAO.OnResultadoConsulta<String> listener. The two methods differ only in
 * the endpoint, and neither parses the body, so the caller interprets it. An empty body becomes a
 * null success. Request failures are logged and then forwarded with their message and code.
 */
package com.ixdavex.bmcapp.DAO;

import android.content.Context;
import android.util.Log;

import com.ixdavex.bmcapp.Recursos.Basic;
import com.ixdavex.morpheus.WebService.Peticion;

import java.util.HashMap;
import java.util.Map;

public class LoginDAO implements Basic {

    /**
     * Public shared instance, created on the first getInstance call.
     */
    public static LoginDAO loginDAO;

    private LoginDAO() {}

    public static LoginDAO getInstance() {
        if (loginDAO == null) {
            loginDAO = new LoginDAO();
        }
        return loginDAO;
    }
    /**
     * The credentials travel in the POST parameter map under "usuario" and "pass".
     */
    public void loginCliente(final Context context, final String usuario, final String pass, final DAO.OnResultadoConsulta<String> listener) {
        Map<String, String> parametros = new HashMap<>();
        parametros.put("usuario", usuario);
        parametros.put("pass", pass);
        new Peticion.POST(context, "https://recargas.example:16002/bmc/login/cliente", parametros)
                .getResponse(new Peticion.OnPeticionListener<String>() {
                    @Override
                    public void onSuccess(String respuesta) {
                        // Logs the full response under the tag "respuesta" before handing it on.
                        Log.i("respuesta", respuesta);
                        // An empty body becomes null, so callers test for null, not for "".
                        if (respuesta.length() > 0) {
                            listener.consultaSuccess(respuesta);
                        } else {
                            listener.consultaSuccess(null);
                        }
                    }

                    @Override
                    public void onFailed(String message, int code) {
                        Log.i("respuesta", message);
                        listener.consultaFailed(message, code);
                    }
                });
    }

    /**
     * Same flow as loginCliente, posting to the admin endpoint instead.
     */
    public void loginAdmin(final Context context, final String usuario, final String pass, final DAO.OnResultadoConsulta<String> listener) {
        Map<String, String> parametros = new HashMap<>();
        parametros.put("usuario", usuario);
        parametros.put("pass", pass);
        new Peticion.POST(context, "https://recargas.example:16002/bmc/login/admin", parametros)
                .getResponse(new Peticion.OnPeticionListener<String>() {
                    @Override
                    public void onSuccess(String respuesta) {
                        Log.i("respuesta", respuesta);
                        if (respuesta.length() > 0) {
                            listener.consultaSuccess(respuesta);
                        } else {
                            listener.consultaSuccess(null);
                        }
                    }

                    @Override
                    public void onFailed(String message, int code) {
                        Log.i("respuesta", message);
                        listener.consultaFailed(message, code);
                    }
                });
    }
}
