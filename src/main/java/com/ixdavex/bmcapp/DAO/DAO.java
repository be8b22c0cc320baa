/*
 * Callback shapes the DAOs report through: single-result and list-result, each with a failure path
 * taking a message and code.
 */
package com.ixdavex.bmcapp.DAO;

import java.util.List;

public abstract class DAO {

    public interface OnResultadoConsulta<T> {
        public void consultaSuccess(T objeto);
        public void consultaFailed(String message, int code);
    }

    public interface OnResultadoListaConsulta<T> {
        public void consultaSuccess(List<T> objetos);
        public void consultaFailed(String message, int code);
    }

}
