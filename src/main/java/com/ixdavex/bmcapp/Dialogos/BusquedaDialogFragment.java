/*
 * Collects a phone number in a dialog, checks it locally, and passes it with the stored user id
 * and type to NumeroDAO.numeroBusqueda. The factory packs both ids into the arguments bundle,
 * onCreate unpacks them, and onViewCreated wires both buttons to the shared onClick. A found
 * Activado replaces this dialog with a ResultadoDialogFragment. A null result or a failed call
 * leaves this dialog open and shows a ClaseAlertDialog error instead.
 */
package com.ixdavex.bmcapp.Dialogos;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.ixdavex.bmcapp.DAO.DAO;
import com.ixdavex.bmcapp.DAO.NumeroDAO;
import com.ixdavex.bmcapp.Entidades.Activado;
import com.ixdavex.bmcapp.R;
import com.ixdavex.bmcapp.Recursos.Basic;
import com.ixdavex.bmcapp.Recursos.ClaseAlertDialog;

public class BusquedaDialogFragment extends DialogFragment implements Basic, View.OnClickListener {

    private EditText edtNumero;
    private ProgressBar progressBar;
    private NumeroDAO numeroDAO = NumeroDAO.getInstance();
    private ResultadoDialogFragment dialogFragment;
    private String usuarioID;
    private String tipo;
    ClaseAlertDialog alertDialog = new ClaseAlertDialog();


    /**
     * Takes the user id first and the type second, the reverse of
     * RecargaDialogFragment.getInstance. The bundle keys here must match the ones read back in
     * onCreate.
     */
    public static BusquedaDialogFragment getInstance(String usuarioID, String tipo) {
        BusquedaDialogFragment busquedaFragment = new BusquedaDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("USUARIOID", usuarioID);
        bundle.putString("TIPO", tipo);
        busquedaFragment.setArguments(bundle);
        return busquedaFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            usuarioID = getArguments().getString("USUARIOID");
            tipo = getArguments().getString("TIPO");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_busqueda, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The EditText is taken from inside the TextInputLayout rather than looked up by its own
        // id.
        edtNumero = ((TextInputLayout)view.findViewById(R.id.txtInNumero)).getEditText();
        progressBar = view.findViewById(R.id.progressBar);
        Button btCancelar = view.findViewById(R.id.btCancelar);
        Button btConsultar = view.findViewById(R.id.btConsultar);

        btCancelar.setOnClickListener(this);
        btConsultar.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btCancelar:
                this.dismiss();
                break;

            case R.id.btConsultar:
                // Empty input or exactly "0" gives error code 1. Any other input must be exactly
                // 10 characters, so "5512345678" is queried while "123" gives code 23.
                if(edtNumero.getText().length() > 0 && !edtNumero.getText().toString().equals("0")) {
                    if (edtNumero.getText().length() == 10) {
                        consultarNumero(edtNumero.getText().toString().trim());
                    } else {
                        alertDialog.crearDialogError(getContext(), 23, errorInterno).show();
                    }
                } else {
                    alertDialog.crearDialogError(getContext(), 1, errorInterno).show();
                }
                break;
        }
    }

    public void consultarNumero(String numero) {
        // The spinner stays visible until one of the two callbacks below hides it.
        progressBar.setVisibility(View.VISIBLE);

        numeroDAO.numeroBusqueda(getContext(), numero, tipo, usuarioID, new DAO.OnResultadoConsulta<Activado>() {
            @Override
            public void consultaSuccess(Activado activado) {
                progressBar.setVisibility(View.GONE);
                // A dialog cancelled while the lookup ran has no activity left to show the answer.
                if (getActivity() == null) {
                    return;
                }

                if(activado != null) {
                    // The result dialog is made non-cancelable and shown through the activity's
                    // fragment manager before this dialog dismisses itself, so it takes the place
                    // of the search form.
                    dialogFragment = ResultadoDialogFragment.getInstance(activado);
                    dialogFragment.setCancelable(false);
                    dialogFragment.show(getActivity().getSupportFragmentManager(), "Resultado");
                    dismiss();
                } else {
                    // A successful call with no Activado is reported as error code 4, and the
                    // search form stays open for another try.
                    alertDialog.crearDialogError(getContext(), 4, errorInterno).show();
                }

            }

            @Override
            public void consultaFailed(String mensaje, int codigoError) {
                progressBar.setVisibility(View.GONE);

                // The DAO's own error code is shown only while the fragment still has a context.
                if (getContext() != null) {
                    alertDialog.crearDialogError(getContext(), codigoError, errorComunicacion).show();
                }
            }
        });

    }
}
