/*
 * Shows the account balance and a list of daily deposits or commissions, loading both through the
 * DepositoDAO singleton with asynchronous callbacks. When the view is created it shows a progress
 * dialog and calls cargarSaldo, which starts the deposit list load and then the balance query; the
 * list callbacks dismiss the dialog. Two radio buttons reload the list as deposits or as
 * commissions, clearing the old adapter and total each time. A balance failure is shown as a
 * dialog, while list failures fill an inline error panel through mensajeError and BuscadorErrores.
 */
package com.ixdavex.bmcapp.Fragmentos;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdavex.bmcapp.Adapters.DepositoRAdapter;
import com.ixdavex.bmcapp.DAO.DAO;
import com.ixdavex.bmcapp.DAO.DepositoDAO;
import com.ixdavex.bmcapp.Entidades.Dia;
import com.ixdavex.bmcapp.R;
import com.ixdavex.bmcapp.Recursos.Basic;
import com.ixdavex.bmcapp.Recursos.BuscadorErrores;
import com.ixdavex.bmcapp.Recursos.ClaseAlertDialog;

import java.text.DecimalFormat;
import java.util.List;

public class DepositosFragment extends Fragment implements View.OnClickListener {

    private DepositoRAdapter adapter;
    private DepositoDAO depositoDAO = DepositoDAO.getInstance();

    private TextView txtSaldo;
    private TextView txtTotal;
    private RecyclerView recyclerView;
    private RadioButton rdDepositos;
    private RadioButton rdComision;

    /**
     * The pattern always prints two decimals and groups thousands, so 1234.5 becomes 1,234.50 and
     * 0.5 becomes 0.50 with English separators. The separators themselves follow the default
     * locale.
     */
    DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
    ClaseAlertDialog alertDialog = new ClaseAlertDialog();

    /**
     * Both start at 0.0 and round-trip through the saved-state Bundle under the keys SALDO and
     * TOTAL.
     */
    private Double saldo = 0.0, total = 0.0;
    private ProgressDialog progressDialog;

    private RelativeLayout layoutErrores;
    private TextView tituloError;
    private TextView descripcionError;
    private TextView solucionError;
    private TextView codigoError;

    private ImageView iconoError;

    public static DepositosFragment getInstance() {
        return new DepositosFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A saved Bundle exists only when the fragment is re-created. The adapter and the totals
        // are restored from the same keys that onSaveInstanceState writes.
        if(savedInstanceState != null){
            adapter = savedInstanceState.getParcelable("ADAPTER");
            saldo = savedInstanceState.getDouble("SALDO");
            total = savedInstanceState.getDouble("TOTAL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_depositos, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtSaldo = view.findViewById(R.id.txtActual);
        txtTotal = view.findViewById(R.id.txtTotal);
        recyclerView = view.findViewById(R.id.lvDatos);
        rdDepositos = view.findViewById(R.id.rdDepositos);
        rdComision = view.findViewById(R.id.rdComision);

        layoutErrores = view.findViewById(R.id.layoutErrores);
        tituloError = view.findViewById(R.id.txtvTituloError);
        descripcionError = view.findViewById(R.id.txtvDescripcionError);
        solucionError = view.findViewById(R.id.txtvPosibleSolucion);
        codigoError = view.findViewById(R.id.txtvCodigoError);
        iconoError = view.findViewById(R.id.imgIconoError);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCanceledOnTouchOutside(false);

        rdDepositos.setOnClickListener(this);
        rdComision.setOnClickListener(this);

        // Shown here and dismissed by the deposit list callback that cargarSaldo starts. The
        // transparent background and the custom layout replace the default dialog look.
        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.item_progressdialog);
        txtSaldo.setText("Cargando...");
        cargarSaldo();
    }

    @Override
    public void onClick(View view) {
        // Each tap on a radio button reloads the list from the server, even when the same option
        // is tapped again.
        switch (view.getId()){

            case R.id.rdDepositos:
                cargarListaDepositos();
                break;

            case R.id.rdComision:
                cargarListaComisiones();
                break;
        }
    }

    /**
     * Starts the deposit list before the balance query, so the first screen shows deposits. The
     * progress dialog from onViewCreated is left to the list callbacks to dismiss; in this method
     * only the balance failure branch dismisses it as well.
     */
    private void cargarSaldo(){

        cargarListaDepositos();
        depositoDAO.cargarSaldo(getContext(), new DAO.OnResultadoConsulta<String>() {
            @Override
            public void consultaSuccess(String resultado) {

                // A null result and text that Double.parseDouble rejects, such as "abc", both fall
                // back to $0.0. A result of "1500" shows $1,500.00.
                if (resultado != null) {
                    try {
                        double saldo =  Double.parseDouble(resultado);
                        txtSaldo.setText("$"  + decimalFormat.format(saldo));
                    } catch (Exception e) {
                        txtSaldo.setText("$" + "0.0");
                    }
                } else {
                    txtSaldo.setText("$" + "0.0");
                }
            }
            @Override
            public void consultaFailed(String mensajeError, int codigoError) {

                txtSaldo.setText("$" + "0.0");
                progressDialog.dismiss();
                // A fragment already detached has no context to build the dialog with.
                if (getContext() != null) {
                    alertDialog.crearDialogError(getContext(), codigoError, Basic.errorComunicacion).show();
                }
            }
        });

    }

    /**
     * Clears the error panel, the adapter and the total before the request, so a stale list never
     * sits next to a new error or a new total.
     */
    private void cargarListaDepositos(){


        layoutErrores.setVisibility(View.GONE);
        adapter = null;
        recyclerView.setAdapter(null);
        total = 0.0;

        // The success callback swaps in a one-column grid, which lays the items out like a
        // vertical list. The header total comes from adapter.totalLista().
        depositoDAO.cargarListaDepositos(getContext(), new DAO.OnResultadoListaConsulta<Dia>() {
            @Override
            public void consultaSuccess(List<Dia> resultados) {
                progressDialog.dismiss();
                if(resultados != null){
                    adapter = new DepositoRAdapter(resultados);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                    txtTotal.setText("$" + decimalFormat.format(adapter.totalLista()));
                }else{
                    txtTotal.setText("$ 0");
                    // A null list is reported as internal error code 18.
                    mensajeError(18, Basic.errorInterno);
                }
            }
            @Override
            public void consultaFailed(String mensajeError, int codigoError) {

                progressDialog.dismiss();
                mensajeError(codigoError, Basic.errorComunicacion);
            }
        });
    }

    private void cargarListaComisiones(){

        layoutErrores.setVisibility(View.GONE);
        adapter = null;
        recyclerView.setAdapter(null);
        total = 0.0;

        // Unlike the deposit path, this method shows its own progress dialog, because no other
        // call shows one when this path runs.
        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.item_progressdialog);

        depositoDAO.cargarListaComisiones(getContext(), new DAO.OnResultadoListaConsulta<Dia>() {
            @Override
            public void consultaSuccess(List<Dia> resultados) {

                progressDialog.dismiss();
                if(resultados != null){
                    adapter = new DepositoRAdapter(resultados);
                    txtTotal.setText("$" + decimalFormat.format(adapter.totalLista()));
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                }else{
                    txtTotal.setText("$ 0");
                    mensajeError(18, Basic.errorInterno);
                }
            }

            @Override
            public void consultaFailed(String mensajeError, int codigoError) {

                progressDialog.dismiss();
                mensajeError(codigoError, Basic.errorComunicacion);
            }
        });
    }

    /**
     * Picks the message table by error type: communication codes come from the server calls, and
     * internal codes come from local checks such as code 18 for a null list. The lookup fills
     * error.error, whose icon, title, description and suggested fix are copied into the panel
     * along with the numeric code.
     */
    private void mensajeError(int codigoError, int tipoError) {

        layoutErrores.setVisibility(View.VISIBLE);
        BuscadorErrores error = new BuscadorErrores();


        switch (tipoError){
            case Basic.errorComunicacion:
                error.erroresComunicacion(codigoError);
                break;
            case Basic.errorInterno:
                error.erroresInternos(codigoError);
                break;
        }

        iconoError.setImageResource(error.error.getIconoError());
        tituloError.setText(error.error.getTitulo());
        descripcionError.setText(error.error.getDescripcion());
        solucionError.setText(error.error.getSolucion());
        this.codigoError.setText(codigoError+"");
    }

    /**
     * Saves the adapter as a Parcelable together with both totals, and onCreate reads the same
     * three keys back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("ADAPTER", adapter);
        outState.putDouble("TOTAL", total);
        outState.putDouble("SALDO", saldo);
    }
}
