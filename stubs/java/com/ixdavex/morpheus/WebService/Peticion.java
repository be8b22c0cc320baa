/*
 * Stand-in for com.ixdavex.morpheus.WebService.Peticion, a library of the app's maker that no
 * registry serves. Written from the app's calls alone: each request really goes over HTTP on a
 * background thread, and its answer comes back on the main thread.
 *
 * Setting: the Java system property "peticion.servidor" (for example http://127.0.0.1:16002/)
 * replaces the scheme, host and port of every request URL when it is set.
 */
package com.ixdavex.morpheus.WebService;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public abstract class Peticion {

    public interface OnPeticionListener<T> {
        void onSuccess(T respuesta);
        void onFailed(String message, int code);
    }

    private static final int TIEMPO_LIMITE = 15000;

    private final String url;
    private final Handler principal = new Handler(Looper.getMainLooper());

    Peticion(Context context, String url) {
        this.url = url;
    }

    /** The form-encoded body to send, or null for none. */
    abstract String cuerpo();

    public void getResponse(final OnPeticionListener<String> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String respuesta = enviar();
                    principal.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(respuesta);
                        }
                    });
                } catch (final Falla falla) {
                    principal.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(falla.getMessage(), falla.codigo);
                        }
                    });
                }
            }
        }).start();
    }

    private String enviar() throws Falla {
        HttpURLConnection conexion = null;
        try {
            conexion = (HttpURLConnection) destino().openConnection();
            conexion.setConnectTimeout(TIEMPO_LIMITE);
            conexion.setReadTimeout(TIEMPO_LIMITE);
            String cuerpo = cuerpo();
            if (cuerpo != null) {
                conexion.setRequestMethod("POST");
                conexion.setDoOutput(true);
                conexion.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream salida = conexion.getOutputStream()) {
                    salida.write(cuerpo.getBytes(StandardCharsets.UTF_8));
                }
            }
            int estado = conexion.getResponseCode();
            if (estado < 200 || estado > 299) {
                throw new Falla("HTTP " + estado, estado);
            }
            try (InputStream entrada = conexion.getInputStream()) {
                return leer(entrada);
            }
        } catch (SocketTimeoutException e) {
            throw new Falla("Tiempo agotado: " + url, 408);
        } catch (IOException e) {
            throw new Falla("Sin conexión: " + url, 0);
        } finally {
            if (conexion != null) {
                conexion.disconnect();
            }
        }
    }

    private URL destino() throws IOException {
        URL original = new URL(url);
        String servidor = System.getProperty("peticion.servidor");
        if (servidor == null || servidor.isEmpty()) {
            return original;
        }
        String base = servidor.endsWith("/") ? servidor.substring(0, servidor.length() - 1) : servidor;
        return new URL(base + original.getFile());
    }

    private static String leer(InputStream entrada) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] bloque = new byte[4096];
        int leidos;
        while ((leidos = entrada.read(bloque)) != -1) {
            bytes.write(bloque, 0, leidos);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static class Falla extends Exception {
        final int codigo;

        Falla(String mensaje, int codigo) {
            super(mensaje);
            this.codigo = codigo;
        }
    }

    public static class GET extends Peticion {

        public GET(Context context, String url) {
            super(context, url);
        }

        @Override
        String cuerpo() {
            return null;
        }
    }

    public static class POST extends Peticion {

        private final Map<String, String> parametros;

        public POST(Context context, String url, Map<String, String> parametros) {
            super(context, url);
            this.parametros = parametros;
        }

        @Override
        String cuerpo() {
            StringBuilder cuerpo = new StringBuilder();
            for (Map.Entry<String, String> parametro : parametros.entrySet()) {
                if (cuerpo.length() > 0) {
                    cuerpo.append('&');
                }
                cuerpo.append(codificar(parametro.getKey())).append('=').append(codificar(parametro.getValue()));
            }
            return cuerpo.toString();
        }

        private static String codificar(String valor) {
            try {
                return URLEncoder.encode(String.valueOf(valor), "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
