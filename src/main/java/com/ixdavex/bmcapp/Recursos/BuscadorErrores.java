/*
 * Maps numeric codes to error content shown to the user. Each lookup method picks a title,
 * description, suggested solution and drawable icon for the given code, copies them into a new
 * Error, and both returns it and stores it in the public error field. There are two separate code
 * tables: one for communication failures (a few app codes plus HTTP status codes) and one for
 * internal app outcomes. The same number means different things in each table. ClaseAlertDialog
 * calls one lookup and then reads the error field to fill its dialog, so the field only has
 * meaning after a lookup call.
 */
package com.ixdavex.bmcapp.Recursos;

import android.support.v4.app.Fragment;

import com.ixdavex.bmcapp.R;

/**
 * Used as a plain helper object: callers create it with new and call the lookup methods directly,
 * and those methods never touch a view or a lifecycle callback.
 */
public class BuscadorErrores extends Fragment {
    /**
     * Holds the result of the latest lookup. It stays null until a lookup runs and is replaced by
     * a fresh object on every call, so callers that keep a returned reference are not affected by
     * later lookups.
     */
    public Error error;
    /**
     * Scratch values set by each switch branch and copied into error at the end. Every branch,
     * including default, assigns all four, so no value carries over from a previous call.
     */
    private String titulo;
    private String descripcion;
    private String solucion;
    private int imgError;

    public BuscadorErrores() {
         }


    //Manejo de Errores
    public Error erroresComunicacion(int id) {
        error = new Error();

        switch (id) {
            // Code 0 is the no-connection case; it uses its own icon, unlike the JSON conversion
            // failure of code 1.
            case 0:
                titulo = "Error de Conexión";
                descripcion = "No se puede conectar a Internet";
                solucion = "- Por favor, verifique que el Wifi o los datos móviles estén encendidos";
                imgError = R.drawable.ic_error_sin_internet;
                break;

            case 1:
                titulo = "Error de Comunicación";
                descripcion = "Error al convertir JSON";
                solucion = "- Por favor, intentelo nuevamente.\n- Por favor, contacte a soporte técnico.\n- Proporcione el código de error.";
                imgError = R.drawable.ic_error_sintaxis_incorrecta;
                break;

            // Code 2 has the same text and icon as internal code 2, so a user who is not found
            // sees the same message whichever table reports it.
            case 2:
                titulo = "Acceso Denegado";
                descripcion = "No se encontro el usuario";
                solucion = "- Por favor, verifique su usuario y contraseña.\n- Solicite sus credenciales de acceso a su proveedor.";
                imgError = R.drawable.ic_error_acceso_denegado;
                break;

            case 400:
                titulo = "Solicitud Incorrecta";
                descripcion = "Sintaxis incorrecta";
                solucion = "- El servidor web no puede procesar la solicitud.\n- Por favor, contacte a soporte técnico.\n- Proporcione el código de error.";
                imgError = R.drawable.ic_error_sintaxis_incorrecta;
                break;

            case 403:
                titulo = "Denegado";
                descripcion = "El servidor no ha sido capaz de entender la petición del cliente";
                solucion = "- Verifique los permisos de acceso al servidor.\n- Por favor, contacte a soporte técnico.\n- Proporcione el código de error.";
                imgError = R.drawable.ic_error_acceso_denegado;
                break;

            case 404:
                titulo = "Sin Resultado";
                descripcion = "El servidor no encuentra nada en la ubicación solicitada";
                solucion = "- Verifique la URL\n- Por favor, contacte a soporte técnico.\n- Proporcione el código de error.";
                imgError = R.drawable.ic_error_sin_resultado;
                break;

            case 408:
                titulo = "Tiempo de Respuesta Expirado";
                descripcion = "La solicitud del cliente no se llevó a cabo dentro del plazo de tiempo";
                solucion = "Por favor intente otra vez.\n";
                imgError = R.drawable.ic_error_tiempo_agotado;
                break;

                case 410:
                titulo = "No se Encontro el Archivo";
                descripcion = "El recurso solicitado ya no se encuentra disponible";
                solucion = "Por favor, contacte a soporte técnico.";
                imgError = R.drawable.ic_error_archivo_no_encontrado;
                break;

            case 500:
                titulo = "Error Interno del Servidor";
                descripcion = "El servidor encuentra una condición inesperada que le impide cumplir la solicitud que realizó";
                solucion = "Por favor intentelo mas tarde.";
                imgError = R.drawable.ic_error_general;
                break;

            case 502:
                titulo = "Error de Comunicación";
                descripcion = "El protocolo de comunicación es diferente";
                solucion = "- Por favor vuelva a intentarlo.\n- Si el problema persiste contacte a soporte técnico.\n- Proporcione el código de error.";
                imgError = R.drawable.ic_error_general;
                break;

            // Unmatched codes still produce a complete Error, so a lookup never returns null or
            // leaves a field unset.
            default:
                titulo = "¡Ups!,Parece que algo salio mal";
                descripcion = "Error Desconocido";
                solucion = "Por favor, contacte a soporte técnico.\n- Proporcione el código de error";
                imgError = R.drawable.ic_error_desconocido;
                break;
        }

        // The four setters run after the switch so every branch shares one copy step. Adding a
        // case only needs the four assignments and a break.
        error.setTitulo(titulo);
        error.setDescripcion(descripcion);
        error.setSolucion(solucion);
        error.setIconoError(imgError);
        return error;
    }

    /**
     * Internal outcomes have their own numbering. Numbers without a case, such as 6 to 9, 12, 14,
     * 15 and 17, fall to the default unknown-error text, and code 5 reports a successful top-up
     * rather than an error.
     */
    public Error erroresInternos(int id) {
        error = new Error();

        switch (id) {
            case 1:
                titulo = "Campos Vacios";
                descripcion = "Al parecer falta información";
                solucion = "- Por favor, complete todos los campos.";
                imgError = R.drawable.ic_error_campo_vacio;
                break;

            case 2:
                titulo = "Acceso Denegado";
                descripcion = "No se encontro el usuario";
                solucion = "- Por favor, verifique su usuario y contraseña.\n- Solicite sus credenciales de acceso a su proveedor.";
                imgError = R.drawable.ic_error_acceso_denegado;
                break;

            case 3:
                titulo = "Los Números No Coinciden";
                descripcion = "Los número ingresados son diferentes";
                solucion = "- Por favor, verifique que la información sea correcta.\n- Intente nuevamente.";
                imgError = R.drawable.ic_error_general;
                break;
            case 4:
                titulo = "No Hay Coincidencias";
                descripcion = "No se encontro el  número en la Base de Datos";
                solucion = "- Por favor, verifique que el número ingresado sea correcto.\n- Si el número es  correcto verifique los datos de registro de la línea.";
                imgError = R.drawable.ic_error_numero_no_encontrado;
                break;
            // Success case with an empty solution. ClaseAlertDialog recognises code 5, switches
            // the dialog to success colours and hides the code and retry lines.
            case 5:
                titulo = "Proceso Exitoso";
                descripcion = "Recarga Realizada Correctamente";
                solucion = "";
                imgError = R.drawable.ic_proceso_exitoso;

                break;

            case 10:
                titulo = "Número No Encontrado";
                descripcion = "No hay número relacionado con el ICCID";
                solucion = "- Por favor, verifique que el número este registrado en la base de datos.";
                imgError = R.drawable.ic_error_general;

                break;

            case 11:
                titulo = "No Se Encontraron Resultados";
                descripcion = "No se encontraron coincidencias en la busqueda";
                solucion = "- Verifique posibles errores ortográficos.";
                imgError = R.drawable.ic_error_sin_resultado;
                break;

                case 13:
                titulo = "La Información No Es Correcta";
                descripcion = "Alguno de los datos solicitados no es correcto\n";
                solucion = "- Verificar los datos.";
                imgError = R.drawable.ic_error_general;
                break;

            // Codes 16 and 18 share a title. Code 16 is specific to an empty date range and uses
            // the calendar icon, while 18 is the general no-records case.
            case 16:
                titulo = "Sin Información Para Mostrar";
                descripcion = "No se encontraron registros en esta fecha";
                solucion = "- Selecione otro rango de fechas.\n- Por favor ingrese la información necesaria para generar el reporte.";
                imgError = R.drawable.ic_reportes_calendario;
                break;
            case 18:
                titulo = "Sin Información Para Mostrar";
                descripcion = "No se encontraron registros ";
                solucion = "Si el problema persiste, contacte a soporte";
                imgError = R.drawable.ic_error_general;
                break;
            // Code 19 repeats the ICCID meaning of code 10 but with different description and
            // solution text.
            case 19:
                titulo = "No hay número relacionado con el iccid";
                descripcion = "No se encontraron registros ";
                solucion = "Si el problema persiste contacte a soporte";
                imgError = R.drawable.ic_error_general;
                break;
            case 20:
                titulo = "El número ya fue activado";
                descripcion = "El número ya fue activado con anterioridad";
                solucion = "Verifique si la información es correcta";
                imgError = R.drawable.ic_error_general;
                break;
            case 21:
                titulo = "Cliente inactivo";
                descripcion = "El cliente se encuentra inactivo";
                solucion = "Verifique si la información es correcta ";
                imgError = R.drawable.ic_error_general;
                break;
            // Codes 20 to 24 cover activation, client state, balance, number and response-format
            // checks, all with the general icon.
            case 22:
                titulo = "Saldo insuficiente";
                descripcion = "La cuenta no cuenta con saldo disponible para procesar la recarga";
                solucion = "Contacte a soporte ";
                imgError = R.drawable.ic_error_general;
                break;
            case 23:
                titulo = "El número no es correcto";
                descripcion = "El número proporcionado no es correcto";
                solucion = "Por favor, verifique que la información es correcta";
                imgError = R.drawable.ic_error_general;
                break;
            case 24:
                titulo = "No se pudo completar la accion";
                descripcion = "Formato de respuesta incorrecta";
                solucion = "Por favor, contacte a soporte";
                imgError = R.drawable.ic_error_general;
                break;

            default:
                titulo = "¡Ups!,Parece que algo salio mal";
                descripcion = "Error Desconocido";
                solucion = "Por favor, contacte a soporte técnico.\n- Proporcione el código de error";
                imgError = R.drawable.ic_error_desconocido;
                break;
        }
        // Same copy step as the communication table. The returned object and the error field refer
        // to the same instance.
        error.setTitulo(titulo);
        error.setDescripcion(descripcion);
        error.setSolucion(solucion);
        error.setIconoError(imgError);
        return error;
    }
}
