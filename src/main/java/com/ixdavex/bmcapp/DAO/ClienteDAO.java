/*
 * Loads the client list for a spinner and delivers it through a DAO.OnResultadoListaConsulta
 * callback instead of returning it. getInstance creates one shared instance on first use. For user
 * id 0 the list is built locally with only a "General" entry, and no request is made. For any
 * other id a GET fetches a JSON array, and its items are listed after that "General" entry.
 */
package com.ixdavex.bmcapp.DAO;

import android.content.Context;

import com.ixdavex.bmcapp.Entidades.SpinnerModelo;
import com.ixdavex.bmcapp.Recursos.Basic;
import com.ixdavex.morpheus.WebService.Peticion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClienteDAO implements Basic {

    /**
     * Holds the shared instance; because it is public, callers can also read or replace it
     * directly.
     */
    public static ClienteDAO clienteDAO;

    private ClienteDAO() {}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ClienteDAO getInstance() {
        if (clienteDAO == null) {
            clienteDAO = new ClienteDAO();
        }
        return clienteDAO;
    }

    /**
     * Result rules: a non-empty array gives a list starting with "General" (id 0), then one entry
     * per element in server order. An empty array or an unparseable body gives null through
     * consultaSuccess, not consultaFailed. Only request failures reach consultaFailed.
     */
    public void listarCliente(final Context context, int usuarioId, final DAO.OnResultadoListaConsulta<SpinnerModelo> listener) {
        String url = "https://recargas.example:16002/bmc/reportes/listarClientes?id=" + String.valueOf(usuarioId);
        // The id 0 path calls the listener before this method returns, with a one-item list.
        if (usuarioId == 0 ){
            List<SpinnerModelo> clientes = new ArrayList<>();
            SpinnerModelo general = new SpinnerModelo(0, "General");
            clientes.add(general);
            listener.consultaSuccess(clientes);
        }else {
            Peticion.GET peticion = new Peticion.GET(context, url);
            peticion.getResponse(new Peticion.OnPeticionListener<String>() {
                @Override
                public void onSuccess(String respuesta) {
                    try {
                        JSONArray array = new JSONArray(respuesta);
                        if (array.length() > 0) {
                            List<SpinnerModelo> clientes = new ArrayList<>();
                            SpinnerModelo general = new SpinnerModelo(0, "General");
                            clientes.add(general);
                            // Each element's "id" is read as a string and parsed to int, e.g.
                            // {"id":"7","nombre":"X"} becomes (7, "X").
                            for (int i = 0; i < array.length(); i ++) {
                                JSONObject object = array.getJSONObject(i);
                                SpinnerModelo cliente = new SpinnerModelo(
                                        Integer.parseInt(object.getString("id")),
                                        object.getString("nombre")
                                );
                                clientes.add(cliente);
                            }
                            listener.consultaSuccess(clientes);
                        } else {
                            // Unlike the id 0 path, an empty server list yields null rather than a
                            // list holding just "General".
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
}
