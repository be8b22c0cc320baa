/*
 * Stand-in for the phone that starts the app: under Robolectric, which hosts the app here, it
 * starts the bmc server stand-in on 127.0.0.1:16002, points the app's requests at it, launches
 * the manifest's launcher activity and prints what that screen shows.
 * Run: mvn -q test -Dtest=Arranque -Dsurefire.failIfNoSpecifiedTests=false
 */
package bmc.arranque;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bmc.servidor.ServidorBmc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        ServidorBmc servidor = ServidorBmc.iniciar(16002);
        System.setProperty("peticion.servidor", "http://127.0.0.1:" + servidor.puerto() + "/");
        try {
            Context contexto = RuntimeEnvironment.getApplication();
            Intent lanzador = contexto.getPackageManager().getLaunchIntentForPackage(contexto.getPackageName());
            Class<? extends Activity> clase = Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class);
            Activity pantalla = Robolectric.buildActivity(clase, lanzador).setup().get();
            System.out.println(pantalla.getTitle() + " (" + clase.getSimpleName() + ")");
            imprimir(pantalla.getWindow().getDecorView());
        } finally {
            servidor.detener();
        }
    }

    private static void imprimir(View vista) {
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vista instanceof TextView) {
            TextView texto = (TextView) vista;
            boolean vacio = texto.getText().length() == 0;
            System.out.println(vista.getClass().getSimpleName() + ": " + (vacio ? "[" + texto.getHint() + "]" : texto.getText()));
        } else if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                imprimir(((ViewGroup) vista).getChildAt(i));
            }
        }
    }
}
