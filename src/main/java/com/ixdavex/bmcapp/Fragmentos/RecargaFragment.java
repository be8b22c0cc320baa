/*
 * Lets a user top up a phone either by scanning a code or through a manual dialog. getInstance
 * packs the user id, the user type and the static codigo into the arguments, and onCreate unpacks
 * them. The scan button opens Scanner for a result; onActivityResult takes its CODIGO extra and
 * hands it to realizarRecarga. realizarRecarga sends the code with the type and id through
 * RecargaDAO and turns the server's JSON reply into an alert dialog. The floating button instead
 * opens RecargaDialogFragment with the same type and id.
 */
package com.ixdavex.bmcapp.Fragmentos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixdavex.bmcapp.DAO.DAO;
import com.ixdavex.bmcapp.DAO.RecargaDAO;
import com.ixdavex.bmcapp.Dialogos.RecargaDialogFragment;
import com.ixdavex.bmcapp.R;
import com.ixdavex.bmcapp.Recursos.Basic;
import com.ixdavex.bmcapp.Recursos.ClaseAlertDialog;
import com.ixdavex.bmcapp.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing Basic gives unqualified access to the errorInterno and errorComunicacion constants
 * passed to the dialogs.
 */
public class RecargaFragment extends Fragment implements Basic, View.OnClickListener {

    private static final String LLAVE_USUARIO = "USUARIO_ID";
    private static final String LLAVE_TIPO = "TIPO";
    private static final String LLAVE_CODIGO = "CODIGO";

    /**
     * usuario_id and tipo belong to each instance. codigo is static, so the value from the most
     * recent onCreate is shared by every instance of this fragment.
     */
    private String usuario_id;
    private String tipo;
    private static String codigo;

    private ProgressDialog progressDialog;
    private RecargaDAO dao = RecargaDAO.getInstance();
    ClaseAlertDialog alertDialog = new ClaseAlertDialog();

    public static RecargaFragment getInstance(String usuario, String tipoUsuario) {
        RecargaFragment fragment = new RecargaFragment();
        Bundle args = new Bundle();
        args.putString(LLAVE_USUARIO, usuario);
        args.putString(LLAVE_TIPO, tipoUsuario);
        // Copies whatever the static codigo holds at this moment, which stays null until some
        // earlier instance has stored a value in onCreate.
        args.putString(LLAVE_CODIGO, codigo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Without arguments, usuario_id and tipo stay null and the static codigo keeps the value
        // set by an earlier instance.
        if(getArguments() != null){
            usuario_id = getArguments().getString(LLAVE_USUARIO);
            tipo = getArguments().getString(LLAVE_TIPO);
            codigo = getArguments().getString(LLAVE_CODIGO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recarga, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCanceledOnTouchOutside(false);
        Button btEscaner = view.findViewById(R.id.btEscaner);

        FloatingActionButton ftRecarga = view.findViewById(R.id.ftRecarga);

        btEscaner.setOnClickListener(this);
        ftRecarga.setOnClickListener(this);

        // The host must be an AppCompatActivity with a support action bar set, since both the cast
        // and the subtitle call depend on it.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setSubtitle("Realice su recarga");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.btEscaner:
                Intent intent = new Intent(getContext(), Scanner.class);
                // Request code 1 marks the scanner, but onActivityResult handles every RESULT_OK
                // the same way without looking at the request code.
                startActivityForResult(intent, 1);
                break;

            case R.id.ftRecarga:
                RecargaDialogFragment
                        .getInstance(tipo, usuario_id)
                        .show(getActivity().getSupportFragmentManager(),"Recarga");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled result does nothing. A successful one shows a non-cancelable progress
        // dialog, which the branches below and realizarRecarga's callbacks dismiss once an outcome
        // is known.
        if (resultCode == Activity.RESULT_OK){
            progressDialog.show();
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.item_progressdialog);
            progressDialog.setCancelable(false);

            // This local codigo holds the scanned text and shadows the static field of the same
            // name. A missing extra yields null and internal error 10.
            String codigo = data.getStringExtra("CODIGO");

            if(codigo != null){
                realizarRecarga(codigo);
            }else{
                progressDialog.dismiss();
                alertDialog.crearDialogError(getContext(), 10, errorInterno).show();
            }
        }
    }

    private void realizarRecarga(String codigo){

        // Integer.valueOf(tipo) requires tipo to be a decimal integer string such as "2". A null
        // or non-numeric value throws NumberFormatException before any request is sent.
        dao.recargarNumero(getContext(), codigo, Integer.valueOf(tipo), usuario_id, new DAO.OnResultadoConsulta<JSONObject>() {
            @Override
            public void consultaSuccess(JSONObject resultado) {
                // A fragment already detached has no context to build the dialog with.
                if (getContext() == null) {
                    return;
                }

                if(resultado != null){
                    try {

                        // The reply must carry all six keys, because getInt and getString throw
                        // JSONException when one is missing, which shows internal error 24. The
                        // server supplies the error code, icon, texts and state that the dialog
                        // displays as they are.
                        int estado = resultado.getInt("Estado");
                        int codigoError = resultado.getInt("Error");
                        String icono = resultado.getString("Imagen");
                        String titulo = resultado.getString("Titulo");
                        String descripcion= resultado.getString("Descripcion");
                        String posibleSolucion = resultado.getString("Solucion");

                        progressDialog.dismiss();
                        alertDialog.crearDialogError(getContext(),
                                codigoError,
                                icono,
                                titulo,
                                descripcion,
                                posibleSolucion,
                                estado).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        alertDialog.crearDialogError(getContext(), 24, errorInterno).show();
                    }
                }else{
                    progressDialog.dismiss();
                    alertDialog.crearDialogError(getContext(), 24, errorInterno).show();
                }
            }

            @Override
            public void consultaFailed(String mensajeError, int codigoError) {

                progressDialog.dismiss();
                if (getContext() != null) {
                    alertDialog.crearDialogError(getContext(), codigoError, errorComunicacion).show();
                }
            }
        });
    }
}
