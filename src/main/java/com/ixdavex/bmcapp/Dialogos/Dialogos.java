/*
 * Builds a help AlertDialog from the item_mensaje_ayuda layout, with an Aceptar button that
 * dismisses it. It does not show the dialog, so callers must call show() on the result.
 */
package com.ixdavex.bmcapp.Dialogos;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ixdavex.bmcapp.R;

public class Dialogos {

    /**
     * Reassigned on every dialogoAyuda call, so it refers to the button of the most recently built
     * dialog.
     */
    Button btnAceptar;
    public AlertDialog dialogoAyuda(Context context){
        AlertDialog alertDialogAyuda;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View mensajeAyuda = layoutInflater.inflate(R.layout.item_mensaje_ayuda, null);
        btnAceptar = mensajeAyuda.findViewById(R.id.aceptarAyuda);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(mensajeAyuda);
        alertDialogAyuda = builder.create();
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogAyuda.dismiss();
            }
        });
        return alertDialogAyuda;
    }
}
