/*
 * Shows the outcome of a number lookup from the Activado passed in the arguments bundle, so it
 * must be created through getInstance. onCreateDialog inflates the layout and picks a recharged or
 * not-recharged presentation from the activation date. It then fills in the number, amount and
 * carrier and adds an Aceptar button that closes the dialog.
 */
package com.ixdavex.bmcapp.Dialogos;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ixdavex.bmcapp.Entidades.Activado;
import com.ixdavex.bmcapp.R;

import java.text.DecimalFormat;

public class ResultadoDialogFragment extends DialogFragment {

    private TextView txtResultado;
    private TextView txtNumero;
    private TextView txtMonto;
    private TextView txtCompania;
    private TextView txtFecha;
    private View vista;
    private TextView textoCambio, textoFecha;

    private Activado activado;
    /**
     * Always gives two decimals with grouping, so 1234.5 becomes "1,234.50" and 0.5 becomes
     * "0.50". The separators follow the default locale.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");

    public static ResultadoDialogFragment getInstance(Activado activado) {
        ResultadoDialogFragment resultadoFragment = new ResultadoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ACTIVADO", activado);
        resultadoFragment.setArguments(bundle);
        return resultadoFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        vista = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_resultado, null);
        txtResultado = vista.findViewById(R.id.txtResultado);
        txtNumero = vista.findViewById(R.id.txtNumero);
        txtMonto = vista.findViewById(R.id.txtMonto);
        txtCompania = vista.findViewById(R.id.txtCompania);
        txtFecha = vista.findViewById(R.id.txtFecha);
        textoCambio = vista.findViewById(R.id.textoNumero);
        textoFecha = vista.findViewById(R.id.textoFecha);

        activado = getArguments().getParcelable("ACTIVADO");

        int colorTexto;

        // "SR" marks a number without recharge
        if(!activado.getFechaActivado().equals("SR")) {
            // A recharged number is shown in green with its activation date. The else branch uses
            // red and the registration date from getFecha.
            colorTexto = Color.parseColor("#00A000");
            txtResultado.setText("Recargado");
            textoFecha.setText("Fecha Activación");

            txtFecha.setText(activado.getFechaActivado());

        } else {
            colorTexto = Color.parseColor("#D32F2F");
            txtResultado.setText("Sin Recarga");
            textoFecha.setText("Fecha Registro");

            txtFecha.setText(activado.getFecha());
        }

        txtResultado.setTextColor(colorTexto);
        txtNumero.setText(activado.getNumero());
        // The amount is prefixed with a dollar sign and a space, for example "$ 1,234.50".
        txtMonto.setText("$ "+decimalFormat.format(activado.getMonto()));
        txtCompania.setText(activado.getCarrier());


        builder.setView(vista)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        return builder.create();
    }

    /**
     * Sets the label above the number: 1 uses the cliente string resource, and any other value
     * uses the literal "Numero". textoCambio is assigned only in onCreateDialog, so this must be
     * called after the dialog has been created.
     */
    public void CambiarTexto(int cambio) {
        if(cambio == 1) {
            textoCambio.setText(R.string.cliente);
        } else {
            textoCambio.setText("Numero");
        }
    }
}
