/*
 * Runs a recharge form: the user types a number twice, the entries are checked locally, and the
 * number goes with the stored type and user id to RecargaDAO.recargarNumero. onClick disables both
 * buttons before validation. Every path that ends without a dismiss turns them back on, either at
 * once after a validation error or inside the DAO callback. The server's JSON reply is shown
 * through ClaseAlertDialog.
 */
package com.ixdavex.bmcapp.Dialogos;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.ixdavex.bmcapp.DAO.DAO;
import com.ixdavex.bmcapp.DAO.RecargaDAO;
import com.ixdavex.bmcapp.R;
import com.ixdavex.bmcapp.Recursos.Basic;
import com.ixdavex.bmcapp.Recursos.ClaseAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class RecargaDialogFragment extends DialogFragment implements Basic, View.OnClickListener {

    private EditText edtNumero;
    private EditText edtRepetido;
    private ProgressBar progressBar;

    private Button btRecarga;
    private Button btCancelar;

    private static String tipo;
    private static String usuario_id;
    ClaseAlertDialog alertDialog = new ClaseAlertDialog();


    private RecargaDAO recargaDAO = RecargaDAO.getInstance();

    /**
     * Takes the type first and the user id second, the reverse of
     * BusquedaDialogFragment.getInstance.
     */
    public static RecargaDialogFragment getInstance(String tipo, String usuarioID) {
        RecargaDialogFragment fragmentRecargaDialog = new RecargaDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TIPO", tipo);
        bundle.putString("USUARIO_ID", usuarioID);
        fragmentRecargaDialog.setArguments(bundle);
        return fragmentRecargaDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            tipo = getArguments().getString("TIPO");
            usuario_id = getArguments().getString("USUARIO_ID");
        }
    }

    /**
     * The form is built as an AlertDialog from the dialog_fragment_recarga layout, and its views
     * and listeners are wired here rather than in onViewCreated.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_recarga, null);
        builder.setView(view);

        edtNumero = view.findViewById(R.id.edtNumero);
        edtRepetido = view.findViewById(R.id.edtRepetirNumero);
        progressBar = view.findViewById(R.id.progressBar);

        btRecarga = view.findViewById(R.id.btRecarga);
        btCancelar = view.findViewById(R.id.btCancelar);

        btRecarga.setOnClickListener(this);
        btCancelar.setOnClickListener(this);

        return builder.create();
    }

    private void procesoRecarga(){

        // Checks run in order: either field empty gives code 1, either shorter than 10 characters
        // gives code 13, and differing text gives code 3. For example, "5512345678" against
        // "5512345679" passes the first two checks and stops at code 3.
        if(edtNumero.getText().length() != 0 && edtRepetido.getText().length() != 0) {

            if(edtNumero.getText().length() >= 10 && edtRepetido.getText().length() >= 10) {

                if(edtNumero.getText().toString().equals(edtRepetido.getText().toString())) {
                    // The buttons are left disabled here, and the DAO callback re-enables them
                    // once the request finishes.
                    progressBar.setVisibility(View.VISIBLE);

                    realizarRecarga(edtNumero.getText().toString());

                } else {
                    btRecarga.setEnabled(true);
                    btCancelar.setEnabled(true);

                    alertDialog.crearDialogError(getContext(), 3, errorInterno).show();
                }

            } else {
                btRecarga.setEnabled(true);
                btCancelar.setEnabled(true);

                alertDialog.crearDialogError(getContext(), 13, errorInterno).show();
            }

        } else {
            btRecarga.setEnabled(true);
            btCancelar.setEnabled(true);

            alertDialog.crearDialogError(getContext(), 1, errorInterno).show();
        }
    }

    private void realizarRecarga(String numero) {
        // tipo must hold a decimal integer, since Integer.valueOf throws NumberFormatException
        // otherwise.
        recargaDAO.recargarNumero(getContext(), numero, Integer.valueOf(tipo), usuario_id, new DAO.OnResultadoConsulta<JSONObject>() {
            @Override
            public void consultaSuccess(JSONObject status) {
                progressBar.setVisibility(View.GONE);

                btRecarga.setEnabled(true);
                btCancelar.setEnabled(true);

                if (status != null) {
                    // Each of the six keys must be present with a matching type. A missing or
                    // mistyped key throws JSONException and falls to error code 24, the same code
                    // used for a null reply.
                    try {
                        int estado = status.getInt("Estado");
                        int codigoError = status.getInt("Error");
                        String imagen = status.getString("Imagen");
                        String titulo = status.getString("Titulo");
                        String mensaje = status.getString("Descripcion");
                        String solucion = status.getString("Solucion");

                        // The alert uses the server's own image, title, description, solution and
                        // estado rather than a local error text.
                        alertDialog.crearDialogError(getContext(), codigoError, imagen, titulo, mensaje, solucion, estado).show();

                        // estado 1 means the recharge went through, so the form is closed
                        if (estado == 1) {
                            dismiss();
                        }

                    } catch(JSONException e) {
                        e.printStackTrace();

                        alertDialog.crearDialogError(getContext(), 24, errorInterno).show();
                    }

                } else {
                    alertDialog.crearDialogError(getContext(), 24, errorInterno).show();
                }
            }

            @Override
            public void consultaFailed(String mensaje, int codigoError) {
                btRecarga.setEnabled(true);
                btCancelar.setEnabled(true);

                progressBar.setVisibility(View.GONE);

                // Communication failures show the DAO's error code and leave the form open so the
                // user can retry.
                alertDialog.crearDialogError(getContext(), codigoError, errorComunicacion).show();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btCancelar:
                dismiss();
                break;

            case R.id.btRecarga:
                // Disabling both buttons first stops a second tap from sending a duplicate
                // recharge while one is in progress.
                btRecarga.setEnabled(false);
                btCancelar.setEnabled(false);

                procesoRecarga();
                break;
        }
    }
}
