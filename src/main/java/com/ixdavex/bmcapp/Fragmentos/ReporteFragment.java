/*
 * Shows a list of reports filtered by report type and date range and, for users whose type is not
 * "Cliente", also by point of sale and client. The argument bundle gives the logged-in client id
 * and the user type. onViewCreated binds the views, requests a first report and loads the
 * point-of-sale spinner, whose selection reloads the client spinner and the report. Each filter
 * change calls generarReporte: a spinner pick, a report-type choice, or finishing the
 * start-then-end date pickers. generarReporte blocks with a progress dialog and fills the
 * RecyclerView or an error panel from the DAO callback. The fields tipoReporte, fechaInicio,
 * fechaFin, puntoventaID and clienteID hold the current filter that every request reads.
 */
package com.ixdavex.bmcapp.Fragmentos;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdavex.bmcapp.Adapters.ReporteAdapter;
import com.ixdavex.bmcapp.Adapters.SpinnerAdapter;
import com.ixdavex.bmcapp.DAO.ClienteDAO;
import com.ixdavex.bmcapp.DAO.DAO;
import com.ixdavex.bmcapp.DAO.PuntoVentaDAO;
import com.ixdavex.bmcapp.DAO.ReporteDAO;
import com.ixdavex.bmcapp.Entidades.Reporte;
import com.ixdavex.bmcapp.Entidades.SpinnerModelo;
import com.ixdavex.bmcapp.R;
import com.ixdavex.bmcapp.Recursos.Basic;
import com.ixdavex.bmcapp.Recursos.BuscadorErrores;
import com.ixdavex.bmcapp.Recursos.ClaseAlertDialog;

import java.util.Calendar;
import java.util.List;

public class ReporteFragment extends Fragment implements View.OnClickListener {

    private TextView txtTipoReporte, txtClavePuntoVenta, textoClave, textCliente, textPuntoVenta;
    private TextView descripcionError, tituloError, solucionError, codigoError, txtFechaInicio, txtfechaFin;
    private BottomSheetBehavior sheetBehavior;
    private LinearLayout llBottomSheet;
    private Button btnTipoReporte, btnFechaReporte, btnAccionBarraInferiror;
    private Spinner spPuntoVenta, spCliente;
    private RecyclerView recyclerView;
    /**
     * Report names loaded from R.array.reportes in onViewCreated; index 0 is the default type and
     * opcionElegida indexes into it.
     */
    private String[] opciones;
    private ReporteAdapter reporteAdapter;
    private RelativeLayout layoutErrores, layoutBarraBottomSheetReportes, layoutFechas;
    private ImageView iconoError;
    private SpinnerAdapter adapterPuntoVenta, adapterCliente;
    //VARIBLES DE FECHA
    private Button btnSeleccionarFecha; //fecha de inicial
    /**
     * Last shown or picked date; mes is kept 1-based, so every DatePickerDialog is given mes - 1.
     */
    private int dia, mes, anio;
    /**
     * Dates sent to the DAO as year/month/day without zero padding, so month 3 day 7 becomes
     * ".../3/7", while the labels show "07/03/" plus the year.
     */
    private String fechaInicio, fechaFin;
    /**
     * Read once when the fragment object is built, so "today" is the creation time of this
     * instance.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Current report name, restored in onCreate from saved state or set to opciones[0] in
     * onViewCreated.
     */
    private String tipoReporte;
    /**
     * Client id from the arguments; used as the client filter, with point of sale 0, when tipo is
     * "Cliente".
     */
    int clienteLogin;
    /**
     * User type from the arguments; onViewCreated calls tipo.equals, so it must be supplied
     * through getInstance before the view is created.
     */
    String tipo;

    private TextView txvTituloBottomSheetReportes;

    private PuntoVentaDAO puntoVentaDAO = PuntoVentaDAO.getInstance();
    private ClienteDAO clienteDAO = ClienteDAO.getInstance();
    private ReporteDAO reporteDAO = ReporteDAO.getInstance();
    /**
     * Filter ids start at 0 until a spinner selection sets them; opcionElegida is not written to
     * saved state, so it starts at 0 after recreation.
     */
    private int puntoventaID, clienteID, opcionElegida;

    ClaseAlertDialog alertDialog = new ClaseAlertDialog();
    /**
     * Created in onViewCreated; generarReporte shows it and the DAO callbacks dismiss it.
     */
    private ProgressDialog progressDialog;

    /**
     * The no-argument constructor lets the framework recreate the fragment; its values then come
     * back through the arguments bundle.
     */
    public ReporteFragment(){}

    /**
     * Packs the client id and user type under "CLIENTEID" and "TIPO", the keys onCreate reads
     * back.
     */
    public static ReporteFragment getInstance(int clienteid, String tipo){
        ReporteFragment reporteFragment = new ReporteFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("CLIENTEID", clienteid);
        arguments.putString("TIPO", tipo);
        reporteFragment.setArguments(arguments);
        return reporteFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments clienteLogin stays 0 and tipo stays null.
        if (getArguments() != null){
            clienteLogin = getArguments().getInt("CLIENTEID");
            tipo = getArguments().getString("TIPO");
        }

        // This "TIPO" key lives in the saved-state bundle and holds the report name, not the user
        // type kept under the same key in the arguments.
        if (savedInstanceState != null){
            tipoReporte = savedInstanceState.getString("TIPO");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_reportes, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressDialog = new ProgressDialog(getContext());
        // The dialog cannot be closed by the user, so only the request callbacks dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        dia = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so 1 is added to keep mes in the 1 to 12 range.
        mes = calendar.get(Calendar.MONTH) + 1;
        anio = calendar.get(Calendar.YEAR);
        fechaFin = anio + "/" + mes + "/" + dia;
        // The first range is a single day, today to today.
        fechaInicio = anio + "/" + mes + "/" + dia;

        opciones = getResources().getStringArray(R.array.reportes);

        txtTipoReporte = view.findViewById(R.id.txtvTipoReporte);
        btnTipoReporte = view.findViewById(R.id.btnTipoReporte);
        btnFechaReporte = view.findViewById(R.id.btnSeleccionarFecha);
        spPuntoVenta = view.findViewById(R.id.spinnerPuntoVenta);
        spCliente = view.findViewById(R.id.spinnerCliente);
        recyclerView = view.findViewById(R.id.rcvReportes);
        textoClave = view.findViewById(R.id.textoClavePuntoVenta);
        txtClavePuntoVenta = view.findViewById(R.id.texvClavePuntoVenta);
        layoutErrores = view.findViewById(R.id.layoutErrores);
        tituloError = view.findViewById(R.id.txtvTituloError);
        descripcionError = view.findViewById(R.id.txtvDescripcionError);
        solucionError = view.findViewById(R.id.txtvPosibleSolucion);
        codigoError = view.findViewById(R.id.txtvCodigoError);
        iconoError = view.findViewById(R.id.imgIconoError);
        llBottomSheet = view.findViewById(R.id.bottomSheetReportes);
        // The behavior is taken from the sheet layout; onClick and the report callbacks switch it
        // between expanded and collapsed.
        sheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        btnAccionBarraInferiror = view.findViewById(R.id.btnAccionBarraInferiror);
        txvTituloBottomSheetReportes = view.findViewById(R.id.txvTituloBottomSheetReportes);
        layoutBarraBottomSheetReportes = view.findViewById(R.id.layoutBarraBottomSheetReportes);
        textPuntoVenta = view.findViewById(R.id.textPuntoVenta);
        textCliente = view.findViewById(R.id.textCliente);
        layoutFechas = view.findViewById(R.id.layoutFechas);
        txtFechaInicio = view.findViewById(R.id.txtvFechaInicial);
        txtfechaFin = view.findViewById(R.id.txtvFechaFinal);
        btnSeleccionarFecha = view.findViewById(R.id.btnSeleccionarFecha);


        //INICIALIZAR EL TIPO DE REPORTE CON EL PRIMER ELEMENTO, SI NO SE RESTAURO UNO
        if (tipoReporte == null) {
            tipoReporte = opciones[0];
        }
        txtTipoReporte.setText(tipoReporte);

        /*
        * VERIFICAR EL TIPO DE USUARIO, SI ES TIPO CLIENTE SE OCULTAN LOS FILTROS
        * DE CLIENTE Y PUNTOVENTA, DE LO CONTRARIO SE VISUALIZAN.
         */
        if (tipo.equals("Cliente")){
            textoClave.setVisibility(View.GONE);
            txtClavePuntoVenta.setVisibility(View.GONE);
            textPuntoVenta.setVisibility(View.GONE);
            textCliente.setVisibility(View.GONE);
            spCliente.setVisibility(View.GONE);
            spPuntoVenta.setVisibility(View.GONE);
            // Client users always query with point of sale 0 and their own id, since their filters
            // are hidden.
            generarReporte(tipoReporte, 0, clienteLogin, fechaInicio, fechaFin);
        }else{
            // Here both ids are still 0, because the spinners have no adapters yet.
            generarReporte(tipoReporte, puntoventaID, clienteID, fechaInicio, fechaFin);
        }


        //EVENTOS DE LOS SPINERS
        spPuntoVenta.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item id is used as the point-of-sale id; 0 is treated as no
                // specific point of sale, so the key label is hidden.
                puntoventaID = (int) adapterPuntoVenta.getItemId(position);
                if (puntoventaID == 0){
                    textoClave.setVisibility(View.GONE);
                    txtClavePuntoVenta.setVisibility(View.GONE);
                }else{
                    textoClave.setVisibility(View.VISIBLE);
                    txtClavePuntoVenta.setVisibility(View.VISIBLE);
                    txtClavePuntoVenta.setText(adapterPuntoVenta.getItem(position).getClave());
                }
                generarReporte(tipoReporte, puntoventaID, clienteID,fechaInicio, fechaFin);
                // After the report request, the client list is reloaded for the chosen point of
                // sale so both spinners stay consistent.
                listarCliente(puntoventaID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        spCliente.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected client's item id becomes the client filter, combined with the
                // current point of sale.
                clienteID = (int) adapterCliente.getItemId(position);
                generarReporte(tipoReporte, puntoventaID, clienteID,fechaInicio, fechaFin);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });


        //INICIALIZAR LOS TEXTVIEW DE LAS FECHAS
        txtFechaInicio.setText(String.format("%1$02d/%2$02d/%3$04d", dia, mes, anio));
        txtfechaFin.setText(String.format("%1$02d/%2$02d/%3$04d", dia, mes, anio));

        //EVENTOS DE CLICK EN EL LISTENER
        btnSeleccionarFecha.setOnClickListener(this);
        txtFechaInicio.setOnClickListener(this);
        txtTipoReporte.setOnClickListener(this);
        btnTipoReporte.setOnClickListener(this);
        btnFechaReporte.setOnClickListener(this);
        btnAccionBarraInferiror.setOnClickListener(this);
        txvTituloBottomSheetReportes.setOnClickListener(this);
        layoutBarraBottomSheetReportes.setOnClickListener(this);
        txtfechaFin.setOnClickListener(this);
        layoutFechas.setOnClickListener(this);

        // Runs last, after the listeners are set; its success callback sets the adapter and then
        // loads the clients.
        listarPuntoVenta();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnSeleccionarFecha:
            case R.id.txtvFechaFinal:
            case R.id.txtvFechaInicial:
            case R.id.layoutFechas:
                DateInicial();
                break;
            case R.id.btnTipoReporte:
            case R.id.txtvTipoReporte:
                dialogoOpciones().show();
                break;
            case R.id.btnAccionBarraInferiror:
            case R.id.txvTituloBottomSheetReportes:
            case R.id.layoutBarraBottomSheetReportes:
                // Any state other than expanded, such as collapsed or settling, is treated as
                // closed and expands the sheet.
                if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    btnAccionBarraInferiror.setBackgroundResource(R.drawable.ic_bottom_sheets_mostrar_mas);
                    // The collapsed title is this literal text, while the expanded title comes
                    // from R.string.titulo_reportes.
                    txvTituloBottomSheetReportes.setText("Generar Reporte");
                } else {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    btnAccionBarraInferiror.setBackgroundResource(R.drawable.ic_bottom_sheets_mostrar_menos);
                    txvTituloBottomSheetReportes.setText(R.string.titulo_reportes);
                }
                break;
        }
    }

    //DIALOGO PARA ELEGIR EL TIPO DE REPORTE
    public AlertDialog dialogoOpciones(){
        // A new dialog is built on each call with opcionElegida pre-checked; picking an item
        // stores its index and name, updates the label, requests the report at once and closes the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Elija una opción:");
        // Back press or an outside touch do not close it; only a choice or Cancel does.
        builder.setCancelable(false);
        builder.setSingleChoiceItems(opciones, opcionElegida, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                opcionElegida = which;
                tipoReporte = opciones[which];
                txtTipoReporte.setText(tipoReporte);
                // Same choice as elsewhere: client users query with point of sale 0 and their
                // login id, other users with the spinner ids.
                if ("Cliente".equals(tipo)){
                    generarReporte(tipoReporte, 0, clienteLogin,fechaInicio, fechaFin);
                }else{
                    generarReporte(tipoReporte, puntoventaID, clienteID,fechaInicio, fechaFin);
                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return builder.create();
    }

    //METODO QUE MUESTRA UN MENSAJE DE ERROR EN PANTALLA (COMUNICACION O SIN RESULTADOS DE BUSQUEDA).
    private void mensajeError(int codigoError, int tipoError){
        // Shows the error panel and fills its icon, title, description and solution from a
        // BuscadorErrores lookup by code; tipoError picks which lookup runs.
        layoutErrores.setVisibility(View.VISIBLE);
        BuscadorErrores buscadorErrores = new BuscadorErrores();
        // tipoError chooses the lookup table: 0 for communication errors, 1 for internal errors.
        switch (tipoError){
            case Basic.errorComunicacion:
                buscadorErrores.erroresComunicacion(codigoError);
                break;
            case Basic.errorInterno:
                buscadorErrores.erroresInternos(codigoError);
                break;
        }
        iconoError.setImageResource(buscadorErrores.error.getIconoError());
        tituloError.setText(buscadorErrores.error.getTitulo());
        descripcionError.setText(buscadorErrores.error.getDescripcion());
        solucionError.setText(buscadorErrores.error.getSolucion());
        // this.codigoError is the TextView field, since the int parameter has the same name.
        this.codigoError.setText(""+codigoError);
    }

    //VENTANAS DE DIALOGO PARA SELECCIONAR LA FECHA
    public void DateInicial(){

        // The start-date picker opens on dia, mes and anio; setting a date stores fechaInicio,
        // updates its label and chains to the end-date picker, and no report is requested until
        // the end date is set.
        DatePickerDialog datepickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                // The picker values are read from the widget, not from the callback arguments.
                int anioElegido = datePicker.getYear();
                int mesElegido = datePicker.getMonth() + 1;
                int diaElegido = datePicker.getDayOfMonth();
                //formato japones
                fechaInicio = String.valueOf(anioElegido) + "/" + String.valueOf(mesElegido) + "/" + String.valueOf(diaElegido);
                txtFechaInicio.setText(String.format("%1$02d/%2$02d/%3$04d", diaElegido, mesElegido, anioElegido));
                // This runs before the fields below change, so the end-date picker opens on the
                // date held before this selection.
                DateFinal();

                if (diaElegido != 0 || mesElegido != 0 || anioElegido != 0) {
                    // This stores the chosen date so the next picker opens on it.
                    anio = anioElegido;
                    mes = mesElegido;
                    dia = diaElegido;
                }
            }
        }, anio, mes - 1,dia);

        datepickerDialog.show();
        // Taps outside the picker do not close it; Cancel closes it without changing the dates.
        datepickerDialog.setCanceledOnTouchOutside(false);

    }

    public void DateFinal(){

        // Stores the end date and label, updates dia, mes and anio, then requests the report with
        // the full current filter.
        DatePickerDialog datepickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                int anioElegido = datePicker.getYear();
                int mesElegido = datePicker.getMonth()+1;
                int diaElegido = datePicker.getDayOfMonth();

                fechaFin = String.valueOf(anioElegido) + "/" + String.valueOf(mesElegido) + "/" + String.valueOf(diaElegido);
                txtfechaFin.setText(String.format("%1$02d/%2$02d/%3$04d", diaElegido, mesElegido, anioElegido));

                if (diaElegido != 0 || mesElegido != 0 || anioElegido != 0) {
                    anio = anioElegido;
                    mes = mesElegido;
                    dia = diaElegido;
                }

                // The "Cliente" check is written as a literal .equals call, so a null tipo goes to
                // the else branch here.
                if ("Cliente".equals(tipo)){
                    generarReporte(tipoReporte, 0, clienteLogin,fechaInicio, fechaFin);
                }else{
                    generarReporte(tipoReporte, puntoventaID, clienteID,fechaInicio, fechaFin);
                }
            }
        }, anio, mes - 1,dia);

        datepickerDialog.show();
        datepickerDialog.setCanceledOnTouchOutside(false);

    }

    //LISTAR LOS DATOS PARA LOS SPINERS
    public void listarPuntoVenta(){
        // Asynchronous; on success the spinner gets a new adapter and the client list is loaded
        // for the current puntoventaID.
        puntoVentaDAO.listarPuntoVenta(getContext(), new DAO.OnResultadoListaConsulta<SpinnerModelo>() {
            @Override
            public void consultaSuccess(List<SpinnerModelo> resultado) {
                // A null result, or a fragment no longer attached (getContext() null), leaves the
                // spinner unchanged.
                if (resultado != null && getContext() != null){
                    adapterPuntoVenta = new SpinnerAdapter(getContext(), resultado);
                    spPuntoVenta.setAdapter(adapterPuntoVenta);
                    listarCliente(puntoventaID);
                }
            }
            @Override
            public void consultaFailed(String mensaje, int codigo) {
                // On failure the progress dialog is dismissed and a communication error popup is
                // shown if still attached.
                progressDialog.dismiss();
                if (getContext() != null) {
                    alertDialog.crearDialogError(getContext(), codigo, Basic.errorComunicacion).show();
                }
            }
        });
    }

    /**
     * Loads the client spinner for the given point of sale id, which is 0 on the first load; each
     * success replaces the spinner's adapter.
     */
    public void listarCliente(int puntoVentaID_){

        clienteDAO.listarCliente(getContext(), puntoVentaID_, new DAO.OnResultadoListaConsulta<SpinnerModelo>() {
            @Override
            public void consultaSuccess(List<SpinnerModelo> resultado) {
                if (resultado != null && getContext() != null) {
                    adapterCliente = new SpinnerAdapter(getContext(), resultado);
                    spCliente.setAdapter(adapterCliente);
                }
            }
            @Override
            public void consultaFailed(String mensaje, int codigo) {
                progressDialog.dismiss();
                if (getContext() != null) {
                    alertDialog.crearDialogError(getContext(), codigo, Basic.errorComunicacion).show();
                }
            }
        });
    }

    //GENERAR REPORTE DE ACUERDO A LO QUE SE HA SELECCIONADO
    public void generarReporte(String reporte, int puntoVentaIDMetodo, int clienteIDMetodo, String fechaInicio, String fechaFin){

        // The custom transparent layout is set after show(), so the dialog's own layout set during
        // creation does not replace it.
        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.item_progressdialog);

        // The DAO takes the client id before the point-of-sale id, the reverse of this method's
        // parameter order.
        reporteDAO.generarReporte(getContext(), clienteIDMetodo, puntoVentaIDMetodo, fechaInicio, fechaFin, reporte, new DAO.OnResultadoListaConsulta<Reporte>() {
            @Override
            public void consultaSuccess(List<Reporte> resultado) {
                progressDialog.dismiss();
                if (resultado!= null){
                    // A non-empty list replaces the adapter, collapses the sheet to show the
                    // results and hides any earlier error panel.
                    if (resultado.size()>0){
                        reporteAdapter = new ReporteAdapter(resultado);
                        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        btnAccionBarraInferiror.setBackgroundResource(R.drawable.ic_bottom_sheets_mostrar_mas);
                        txvTituloBottomSheetReportes.setText("Generar Reporte");
                        recyclerView.setAdapter(reporteAdapter);
                        // The layout manager is set again on each success; span count 1 gives a
                        // single column.
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                        layoutErrores.setVisibility(View.GONE);
                    }else{
                        // An empty list clears the results, collapses the sheet and shows internal
                        // error 18 in the panel.
                        recyclerView.setAdapter(null);
                        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        btnAccionBarraInferiror.setBackgroundResource(R.drawable.ic_bottom_sheets_mostrar_mas);
                        txvTituloBottomSheetReportes.setText("Generar Reporte");
                        mensajeError(18, Basic.errorInterno);
                    }
                }else{
                    // A null list clears the results and shows internal error 16; the sheet state
                    // is left as it is.
                    recyclerView.setAdapter(null);
                    mensajeError(16, Basic.errorInterno);
                }
            }

            @Override
            public void consultaFailed(String mensaje, int codigo) {
                // A failed request both fills the error panel with the returned code and shows a
                // popup dialog when still attached.
                mensajeError(codigo, Basic.errorComunicacion);
                progressDialog.dismiss();
                if (getContext() != null) {
                    alertDialog.crearDialogError(getContext(), codigo, Basic.errorComunicacion).show();
                }
            }
        });

    }

    //MANTENER EL TIPO DE REPORTE AUNQUE SE HAYA DESTRUIDO EL FRAGMENTO
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the report name is saved; dates and spinner ids start again from their defaults
        // after recreation.
        outState.putString("TIPO", tipoReporte);
    }
}
