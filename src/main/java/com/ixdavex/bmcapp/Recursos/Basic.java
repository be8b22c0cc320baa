/*
 * Constants shared across the app: server address and path, storage folders, type strings and the
 * two error-category selectors.
 */
package com.ixdavex.bmcapp.Recursos;

public interface Basic{
    String SERVER = "https://server.example:16002/";

    String RUTA = "bmc/";
    String ruta_memoria = "/sdcard/";
    String carpeta_reportes = "reportes";

    String TIPO_ADMIN = "1";
    String TIPO_CLIENTE = "2";
    int errorComunicacion = 0;
    int errorInterno = 1;

}
