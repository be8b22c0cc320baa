/*
 * Builds the app's error and result dialogs from one shared layout. The first overload looks up
 * text and icon through BuscadorErrores by category and code; the second takes them directly. Both
 * style the title and button by outcome, then return a dialog that is not yet displayed and whose
 * accept button dismisses it. The caller must call show on the result. The view fields are
 * reassigned on every call, so they always point at the most recently built dialog.
 */
package com.ixdavex.bmcapp.Recursos;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavex.bmcapp.R;

public class ClaseAlertDialog {
    private TextView txtTitulo;
    private TextView txtDescripcion;
    private TextView txtCodigo;
    private TextView txtSolucion;
    private TextView intente;
    private ImageView iconoError;
    private Button btnAceptar;

    /**
     * tipoError must be Basic.errorComunicacion or Basic.errorInterno. The lookup's return value
     * is ignored because it is also stored in buscadorErrores.error, which the lines below read.
     */
    public AlertDialog crearDialogError(final  Context context, int codigoError, int tipoError){
        final AlertDialog.Builder builderDialog;
        final AlertDialog alertDialogError;

        BuscadorErrores buscadorErrores = new BuscadorErrores();

        switch (tipoError){
            case Basic.errorComunicacion:
                buscadorErrores.erroresComunicacion(codigoError);
                break;
                case Basic.errorInterno:
                buscadorErrores.erroresInternos(codigoError);
                break;
        }
        // Inflated without a parent because AlertDialog.Builder.setView attaches it to the dialog.
        View view= LayoutInflater.from(context).inflate(R.layout.item_alertdialog_error, null);
        txtTitulo = view.findViewById(R.id.txtvTituloAlertDialog);
        intente = view.findViewById(R.id.txtvIntenteAlertDialog);
        txtDescripcion = view.findViewById(R.id.txtvDescripcionAlertDialog);
        txtSolucion = view.findViewById(R.id.txtvSolucionAlertDialog);
        txtCodigo = view.findViewById(R.id.txtvCodigoAlertDialog);
        iconoError = view.findViewById(R.id.imgIconoAlertDialog);
        btnAceptar = view.findViewById(R.id.btnAceptarAlertDialog);

        txtTitulo.setText(buscadorErrores.error.getTitulo());
        iconoError.setImageResource(buscadorErrores.error.getIconoError());
        txtDescripcion.setText(buscadorErrores.error.getDescripcion());
        txtSolucion.setText(buscadorErrores.error.getSolucion());
        txtCodigo.setText("Código: " + codigoError);

        //Cambiar diseño del dialog error segun el caso
        //proceso exitoso de recarga
        if (codigoError == 5) {
            txtTitulo.setBackgroundResource(R.color.colorExito);
            btnAceptar.setTextColor(context.getResources().getColor(R.color.colorExito));
            txtCodigo.setVisibility(View.GONE);
            intente.setVisibility(View.GONE);
        } else if(codigoError == 4 || codigoError == 3 || codigoError == 18){
            txtTitulo.setBackgroundResource(R.color.colorAdvertencia);
            btnAceptar.setTextColor(context.getResources().getColor(R.color.colorAdvertencia));
        }

        builderDialog = new AlertDialog.Builder(context);
        builderDialog.setView(view);
        // The dialog is created before the listener is set so the anonymous listener can capture
        // the final reference and dismiss it.
        alertDialogError = builderDialog.create();

        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogError.dismiss();
            }
        });

        return alertDialogError;
    }

    /**
     * In this overload tipoError means outcome, not category. A value of 1 styles the dialog as a
     * success and hides the code and retry lines; every other value gets warning colours, so this
     * overload has no default styling.
     */
    public AlertDialog crearDialogError(final Context context, int codigoError, String icono, String titulo, String descripcion, String solucion, int tipoError){
        final AlertDialog.Builder builderDialog;
        final AlertDialog alertDialogError;

        View view= LayoutInflater.from(context).inflate(R.layout.item_alertdialog_error, null);
        txtTitulo = view.findViewById(R.id.txtvTituloAlertDialog);
        intente = view.findViewById(R.id.txtvIntenteAlertDialog);
        txtDescripcion = view.findViewById(R.id.txtvDescripcionAlertDialog);
        txtSolucion = view.findViewById(R.id.txtvSolucionAlertDialog);
        txtCodigo = view.findViewById(R.id.txtvCodigoAlertDialog);
        iconoError = view.findViewById(R.id.imgIconoAlertDialog);
        btnAceptar = view.findViewById(R.id.btnAceptarAlertDialog);

        txtTitulo.setText(titulo);
        // icono is a drawable resource name looked up at runtime, e.g. "ic_error_general" resolves
        // to the same image as R.drawable.ic_error_general. getIdentifier returns 0 when no
        // drawable has that name.
        iconoError.setImageResource(context.getResources().getIdentifier(icono, "drawable", context.getPackageName()));
        txtDescripcion.setText(descripcion);
        txtSolucion.setText(solucion);
        txtCodigo.setText("Código: " + codigoError);

        if (tipoError == 1) {
            txtTitulo.setBackgroundResource(R.color.colorExito);
            btnAceptar.setTextColor(context.getResources().getColor(R.color.colorExito));
            txtCodigo.setVisibility(View.GONE);
            intente.setVisibility(View.GONE);
        } else{
            txtTitulo.setBackgroundResource(R.color.colorAdvertencia);
            btnAceptar.setTextColor(context.getResources().getColor(R.color.colorAdvertencia));
        }

        builderDialog = new AlertDialog.Builder(context);
        builderDialog.setView(view);
        alertDialogError = builderDialog.create();

        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogError.dismiss();
            }
        });

        return alertDialogError;
    }
}
