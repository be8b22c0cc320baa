/*
 * Shows a line chart of daily totals and a list of numbers, either "activados" or "rezagados", for
 * a date range filtered as general, by point of sale or by client. onCreate reads the mode and
 * client from the arguments. onViewCreated binds the views and starts both dates at the current
 * moment. In "Cliente" mode it hides the selectors and loads at once. Otherwise it fills the
 * point-of-sale spinner, whose selection fills the client spinner, whose selection calls
 * llenarLista. llenarLista starts the chart query and the list query. Their results are kept in
 * fechas, for the tap message, and in listaNumeros, for the Excel export.
 */
package com.ixdavex.bmcapp.Fragmentos;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.ixdavex.bmcapp.Adapters.HistorialAdapter;
import com.ixdavex.bmcapp.Adapters.SpinnerAdapter;
import com.ixdavex.bmcapp.DAO.ClienteDAO;
import com.ixdavex.bmcapp.DAO.DAO;
import com.ixdavex.bmcapp.DAO.GraficasDAO;
import com.ixdavex.bmcapp.DAO.PuntoVentaDAO;
import com.ixdavex.bmcapp.Entidades.Dia;
import com.ixdavex.bmcapp.Entidades.Numero;
import com.ixdavex.bmcapp.Entidades.SpinnerModelo;
import com.ixdavex.bmcapp.R;
import com.ixdavex.bmcapp.Recursos.Basic;
import com.ixdavex.bmcapp.Recursos.ClaseAlertDialog;
import com.ixdavex.bmcapp.Recursos.Excel;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class GraficaFragment extends Fragment implements View.OnClickListener, OnChartValueSelectedListener {

    private LinearLayout linearLista;
    private TextView txtFechaInicial, txtFechaFinal, txtTotal, tituloPuntoVenta, tituloCliente, textoClave, txtClavePuntoVenta;
    private RelativeLayout contenedorFechas, barraOpciones;
    private Spinner spPuntoVenta, spCliente;
    private LineChart grafica;
    private RadioButton rbActivos, rbRezagados;
    private AppCompatButton btBarra, btExportar;
    private RecyclerView recyclerView;
    private BottomSheetBehavior sheetBehavior;
    private Calendar fechaInicial, fechaFinal;
    private ClaseAlertDialog alertDialog;
    private ProgressDialog progressDialog;

    /**
     * entradas, fechas and etiquetas are parallel lists: index i in each belongs to the same day,
     * and that day is also chart entry x = i.
     */
    private ArrayList<Integer> entradas = new ArrayList<>();
    private ArrayList<String> etiquetas = new ArrayList<>(), fechas = new ArrayList<>();
    private Integer clienteID, puntoVentaID = 0;
    private List<Numero> listaNumeros;
    private String opcion;

    /**
     * Stores the mode under "OPCION" and the client under "CLIENTE"; onCreate reads them back
     * under the same keys. Going through setArguments keeps them when the system re-creates the
     * fragment.
     */
    public static GraficaFragment getInstance(String opcion,int clienteID) {
        GraficaFragment fragment = new GraficaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("OPCION", opcion);
        bundle.putInt("CLIENTE",clienteID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // opcion decides the setup branch in onViewCreated, and clienteID is the client filter in
        // llenarLista, where 0 means no client filter.
        if (getArguments() != null) {
            opcion = getArguments().getString("OPCION");
            clienteID = getArguments().getInt("CLIENTE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reporte_activados, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        spPuntoVenta = view.findViewById(R.id.spinnerPuntoVenta);
        spCliente = view.findViewById(R.id.spinnerCliente);
        contenedorFechas = view.findViewById(R.id.relativeFechas);
        barraOpciones = view.findViewById(R.id.layoutBarraBottomSheetListaNumero);
        linearLista = view.findViewById(R.id.bottomSheetGrafica);
        grafica = view.findViewById(R.id.grafica);
        txtFechaInicial = view.findViewById(R.id.textFechaInicial);
        txtFechaFinal = view.findViewById(R.id.textFechaFinal);
        txtTotal = view.findViewById(R.id.txtTotal);
        recyclerView = view.findViewById(R.id.rcvNumeroInactivos);
        tituloPuntoVenta = view.findViewById(R.id.textoPuntoVenta);
        tituloCliente = view.findViewById(R.id.textoCliente);
        rbActivos = view.findViewById(R.id.rbActivos);
        rbRezagados = view.findViewById(R.id.rbRezagados);
        btBarra = view.findViewById(R.id.btnAccionBarraInferior);
        btExportar = view.findViewById(R.id.btnExportar);
        // The bottom sheet holding the list is only opened or closed through cambiosEstadoBarra.
        sheetBehavior = BottomSheetBehavior.from(linearLista);
        txtClavePuntoVenta = view.findViewById(R.id.texvClavePuntoVenta);
        textoClave = view.findViewById(R.id.textoClavePuntoVenta);

        // The dialog cannot be cancelled, so the user waits until a query callback dismisses it.
        // mostrarProgressDialog shows it with the custom layout.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        alertDialog = new ClaseAlertDialog();

        grafica.setOnChartValueSelectedListener(this);

        spPuntoVenta.setOnItemSelectedListener(puntoVentaListener);
        spCliente.setOnItemSelectedListener(clienteListener);

        contenedorFechas.setOnClickListener(this);
        rbActivos.setOnClickListener(this);
        rbRezagados.setOnClickListener(this);
        barraOpciones.setOnClickListener(this);
        btExportar.setOnClickListener(this);

        // Both calendars hold the current moment, time of day included. The first load therefore
        // sees a range of 0 days, and the chart falls back to the seven-day window.
        fechaInicial = Calendar.getInstance();
        fechaFinal = Calendar.getInstance();

        txtFechaInicial.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d",
                fechaInicial.get(Calendar.DAY_OF_MONTH),
                (fechaInicial.get(Calendar.MONTH) + 1),
                fechaInicial.get(Calendar.YEAR)));
        txtFechaFinal.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d",
                fechaFinal.get(Calendar.DAY_OF_MONTH),
                (fechaFinal.get(Calendar.MONTH) + 1),
                fechaFinal.get(Calendar.YEAR)));

        // In client mode the client id comes from the arguments, so the selectors are hidden and
        // the data loads immediately.
        if (opcion.equals("Cliente")) {

            // llenarLista compares puntoVentaID as an int. In this mode it is fixed at 0; in the
            // other mode it stays 0 until the point-of-sale spinner sets it.
            puntoVentaID = 0;
            textoClave.setVisibility(View.GONE);
            txtClavePuntoVenta.setVisibility(View.GONE);
            tituloCliente.setVisibility(View.GONE);
            tituloPuntoVenta.setVisibility(View.GONE);
            spCliente.setVisibility(View.GONE);
            spPuntoVenta.setVisibility(View.GONE);

            llenarLista();
        } else {
            // This begins the chain: point-of-sale selection loads clients, and client selection
            // runs llenarLista.
            llenarSpinnerPuntoVenta();
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onClick(View v) {
        // Both radio buttons lead to llenarLista, because llenarLista reads which one is checked
        // to pick the list query.
        switch (v.getId()) {
            case R.id.relativeFechas:
                cambiarFechaInicial();
                break;
            case R.id.rbActivos:
                llenarLista();
                break;
            case R.id.rbRezagados:
                llenarLista();
                break;
            case R.id.layoutBarraBottomSheetListaNumero:
                cambiosEstadoBarra();
                break;
            case R.id.btnExportar:
                generarExcel();
                break;
        }
    }

    /**
     * Clears the parallel chart lists, shows the progress dialog, and derives the query type and
     * id. It then fires the chart request and one of the two list requests. Only the list
     * callbacks dismiss the progress dialog; the chart callbacks never touch it.
     */
    private void llenarLista() {

        etiquetas.clear();
        fechas.clear();
        entradas.clear();

        String tipo;
        Integer id;

        mostrarProgressDialog();

        // Worked cases: puntoVentaID 0 and clienteID 0 give "General" with a null id. puntoVentaID
        // 5 and clienteID 0 give "Punto Venta" with id 5. Any nonzero clienteID gives "Cliente"
        // with that client id, whatever the point of sale.
        if (puntoVentaID == 0 && clienteID == 0) {
            tipo = "General";
            id = null;
        } else if (puntoVentaID != 0 && clienteID == 0) {
            tipo = "Punto Venta";
            id = puntoVentaID;
        } else {
            tipo = "Cliente";
            id = clienteID;
        }

        // With a range of a week or less, the chart shows the last seven days up to the final date
        if (calcularOperacionFechas(fechaInicial, fechaFinal) > 7)
            llenarGrafica(fechaInicial, fechaFinal, tipo, id);
        else {
            // The clone keeps the subtraction from moving fechaFinal itself. With a final date on
            // the 15th, the chart covers the 8th to the 15th, while the list below still uses the
            // user's own fechaInicial.
            Calendar primerDiaSemana = (Calendar) fechaFinal.clone();
            primerDiaSemana.add(Calendar.DAY_OF_MONTH, -7);
            llenarGrafica(primerDiaSemana, fechaFinal, tipo, id);
        }


        // The two branches differ only in the GraficasDAO method they call. Both replace
        // listaNumeros and the total text with whatever the callback returns.
        if (rbActivos.isChecked()) {

            // Removing the adapter keeps rows from the previous query off screen while the new one
            // is pending.
            recyclerView.setAdapter(null);

            GraficasDAO.getInstance().listarActivados(getContext(), fechaInicial, fechaFinal, tipo, id, new DAO.OnResultadoListaConsulta<Numero>() {
                @Override
                public void consultaSuccess(List<Numero> lista) {

                    progressDialog.dismiss();

                    // Kept for generarExcel. A null result leaves it null, so a later export shows
                    // the error dialog instead.
                    listaNumeros = lista;

                    if (lista != null) {
                        HistorialAdapter adapter = new HistorialAdapter(lista);
                        recyclerView.setAdapter(adapter);
                        txtTotal.setText("TOTAL: " + lista.size());

                    } else {
                        Toast.makeText(getContext(), "Sin elementos", Toast.LENGTH_SHORT).show();
                        txtTotal.setText("TOTAL: " + "0");
                    }
                }

                @Override
                public void consultaFailed(String mensaje, int codigo) {

                    progressDialog.dismiss();

                    // The progress dialog is dismissed even when the fragment has lost its
                    // context. Only the error dialog, which needs a context, is skipped.
                    if (getContext() != null) {
                        alertDialog.crearDialogError(getContext(), codigo, Basic.errorComunicacion).show();
                    }
                }
            });


        } else {

            recyclerView.setAdapter(null);

            GraficasDAO.getInstance().listarRezagados(getContext(), fechaInicial, fechaFinal, tipo, id, new DAO.OnResultadoListaConsulta<Numero>() {
                @Override
                public void consultaSuccess(List<Numero> lista) {

                    progressDialog.dismiss();

                    listaNumeros = lista;

                    if (lista != null) {
                        HistorialAdapter adapter = new HistorialAdapter(lista);
                        recyclerView.setAdapter(adapter);
                        txtTotal.setText("TOTAL: " + lista.size());

                    } else {
                        Toast.makeText(getContext(), "Sin elementos", Toast.LENGTH_SHORT).show();
                        txtTotal.setText("TOTAL: " + "0");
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
    }

    /**
     * The parameters shadow the fields of the same name. llenarLista passes either the user's
     * dates or the seven-day window built from a clone.
     */
    private void llenarGrafica(Calendar fechaInicial, Calendar fechaFinal, String tipo, Integer id) {

        GraficasDAO.getInstance().sacarDatosGraficas(getContext(), fechaInicial, fechaFinal, tipo, id, new DAO.OnResultadoListaConsulta<Dia>() {
            @Override
            public void consultaSuccess(List<Dia> lista) {

                // A null list or a detached fragment leaves the chart as it was.
                if (lista != null && getContext() != null) {
                    // An earlier query still pending when this load started may have filled them.
                    etiquetas.clear();
                    fechas.clear();
                    entradas.clear();

                    for (int x = 0; x < lista.size(); x++) {

                        entradas.add(lista.get(x).getTotal());
                        fechas.add(lista.get(x).getFecha());

                        // fecha is split on "-" and must have at least three parts. "YYYY-MM-DD"
                        // yields the label "MM-DD"; fewer parts throw here.
                        String[] descomponer = lista.get(x).getFecha().split("-");

                        etiquetas.add(descomponer[1] + "-" + descomponer[2]);
                    }

                    dibujarGrafica(lista);
                }
            }

            @Override
            public void consultaFailed(String mensaje, int codigo) {

                if (getContext() != null) {
                    alertDialog.crearDialogError(getContext(), codigo, Basic.errorComunicacion).show();
                }
            }
        });
    }

    private void dibujarGrafica(List<Dia> objetos) {

        // The largest total sets the top of the y axis in configurarGrafica.
        int valorMaximo = valorMaximo(objetos);

        configurarGrafica(objetos, valorMaximo);

        List<Entry> elementos = new ArrayList<>();

        for (int index = 0; index < objetos.size(); index++) {
            // The x value is the list index, not a date. FormatoEtiqueta maps it back to the day,
            // and onValueSelected uses it to index fechas.
            elementos.add(new Entry(index, objetos.get(index).getTotal()));
        }

        LineDataSet set = new LineDataSet(elementos, "Datos");
        set.enableDashedLine(5f, 5f, 0f);
        set.setColor(Color.BLACK);
        set.setCircleColor(Color.BLACK);
        set.setCircleRadius(3f);
        set.setLineWidth(1f);
        set.setDrawCircleHole(false);
        set.setValueTextSize(9f);
        set.setDrawFilled(true);

        // The gradient drawable fill is used only above SDK 18; older versions get a plain black
        // fill.
        if (Utils.getSDKInt() > 18) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_red);
            set.setFillDrawable(drawable);
        } else {
            set.setFillColor(Color.BLACK);
        }

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        LineData data = new LineData(dataSets);
        grafica.setData(data);
        // The animation length grows with the point count at 83 ms per point, so 30 points animate
        // for 2490 ms.
        grafica.animateX(objetos.size() * 83);
        grafica.invalidate();
    }

    private void configurarGrafica(List<Dia> objetos, float valorMaximo) {

        grafica.setDrawGridBackground(false);
        grafica.setDescription(null);
        grafica.setNoDataText("No hay elementos suficientes a graficar");
        grafica.setTouchEnabled(true);
        grafica.setDragEnabled(true);
        grafica.setScaleEnabled(true);
        grafica.setPinchZoom(true);
        grafica.setDescription(null);

        LimitLine limitLine = new LimitLine(4f, "Index 10");
        limitLine.setLineWidth(4f);
        limitLine.enableDashedLine(10f, 10f, 0f);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        limitLine.setTextSize(10f);

        XAxis xAxis = grafica.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setValueFormatter(new FormatoEtiqueta(objetos));

        LimitLine maximoSuperior = new LimitLine(100f, "Maximo hacia arriba");
        maximoSuperior.setLineWidth(4f);
        maximoSuperior.enableDashedLine(4f, 40f, 0f);
        maximoSuperior.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        maximoSuperior.setTextSize(10f);

        LimitLine minimoInferior = new LimitLine(0f, "Minimo hacia abajo");
        minimoInferior.setLineWidth(4f);
        minimoInferior.enableDashedLine(10f, 10f, 0f);
        minimoInferior.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        minimoInferior.setTextSize(10f);

        YAxis yAxis = grafica.getAxisLeft();
        // Limit lines are removed before adding, so repeated loads do not stack copies of the zero
        // line.
        yAxis.removeAllLimitLines();
        yAxis.addLimitLine(minimoInferior);
        yAxis.enableGridDashedLine(10f, 10f, 0f);
        yAxis.setDrawZeroLine(false);
        yAxis.setDrawLimitLinesBehindData(true);
        yAxis.setValueFormatter(new FormatoDigitos());
        // Leaves 20% headroom above the peak: a maximum of 50 puts the axis top at 60. An all-zero
        // range gives top and bottom both 0.
        yAxis.setAxisMaximum(valorMaximo + (0.2f * valorMaximo));
        yAxis.setAxisMinimum(0f);

        grafica.getAxisRight().setEnabled(false);

        Legend leyenda = grafica.getLegend();
        leyenda.setForm(Legend.LegendForm.LINE);
        leyenda.setEnabled(false);

    }

    /**
     * Accepts any list but only counts Dia elements; other objects are ignored. An empty list
     * returns 0, and because the scan starts at 0, negative totals never lower the result below 0.
     */
    private int valorMaximo(List<?> objetos) {

        int valorMaximo = 0;

        for (int index = 0; index < objetos.size(); index++) {
            Object object = objetos.get(index);

            if (object instanceof Dia) {
                Dia obj = (Dia) object;
                valorMaximo = obj.getTotal() > valorMaximo ? obj.getTotal() : valorMaximo;
            }
        }

        return valorMaximo;
    }

    /**
     * Opens on the current start date. Choosing a date chains straight into the end-date picker,
     * and data reloads only once the end date is set. Cancelling the second picker keeps the new
     * start date shown but does not reload.
     */
    private void cambiarFechaInicial() {

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // DatePicker months are 0-based like Calendar, so the value goes in unchanged and
                // only the display adds 1. set(year, month, day) keeps the time-of-day fields, so
                // both calendars keep their original creation times.
                fechaInicial.set(year, month, dayOfMonth);

                txtFechaInicial.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d",
                        fechaInicial.get(Calendar.DAY_OF_MONTH),
                        (fechaInicial.get(Calendar.MONTH) + 1),
                        fechaInicial.get(Calendar.YEAR)));

                cambiarFechaFinal();
            }
        }, fechaInicial.get(Calendar.YEAR), fechaInicial.get(Calendar.MONTH), fechaInicial.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    private void cambiarFechaFinal() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                fechaFinal.set(year, month, dayOfMonth);

                txtFechaFinal.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d",
                        fechaFinal.get(Calendar.DAY_OF_MONTH),
                        (fechaFinal.get(Calendar.MONTH) + 1),
                        fechaFinal.get(Calendar.YEAR)));

                llenarLista();

            }
        }, fechaFinal.get(Calendar.YEAR), fechaFinal.get(Calendar.MONTH), fechaFinal.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();

    }

    /**
     * Loads the point-of-sale options. Setting the adapter lets the spinner report a selection,
     * which drives puntoVentaListener.
     */
    private void llenarSpinnerPuntoVenta() {
        mostrarProgressDialog();
        PuntoVentaDAO.getInstance().listarPuntoVenta(getContext(), new DAO.OnResultadoListaConsulta<SpinnerModelo>() {
            @Override
            public void consultaSuccess(List<SpinnerModelo> lista) {

                progressDialog.dismiss();

                if (lista != null && getContext() != null) {

                    SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getContext(), lista);
                    spPuntoVenta.setAdapter(spinnerAdapter);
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

    /**
     * The parameter shadows the field. It is the id just selected in puntoVentaListener, which has
     * already stored it in the field.
     */
    private void llenarSpinnerClientes(Integer puntoVentaID) {
        mostrarProgressDialog();
        ClienteDAO.getInstance().listarCliente(getContext(), puntoVentaID, new DAO.OnResultadoListaConsulta<SpinnerModelo>() {
            @Override
            public void consultaSuccess(List<SpinnerModelo> lista) {

                progressDialog.dismiss();

                if (lista != null && getContext() != null) {

                    SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getContext(), lista);
                    spCliente.setAdapter(spinnerAdapter);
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

    /**
     * Exports whatever the last list query returned, so the file follows the current radio button
     * and dates only after a successful load.
     */
    private void generarExcel() {

        if (listaNumeros != null) {

            Excel excel = new Excel(getContext(), listaNumeros);

            excel.abrirArchivo(excel.generarReporte());

        } else {
            alertDialog.crearDialogError(getContext(), 18, Basic.errorInterno).show();
        }


    }

    /**
     * e.getX() is the index given in dibujarGrafica, so it points at the same day in fechas. The
     * cast truncates, which is exact for whole-number x values.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

        if (fechas.size() > 0) {
            Toast.makeText(getContext(), getDiaSemana(fechas.get((int) e.getX())), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * The content view is replaced after show() because showing creates the dialog's default
     * content, which would overwrite a layout set earlier. The transparent background leaves only
     * the custom layout visible.
     */
    private void mostrarProgressDialog() {

        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.item_progressdialog);
    }

    /**
     * Any state other than collapsed, such as expanded or settling, collapses the sheet. The
     * button icon is switched to show the next action.
     */
    private void cambiosEstadoBarra() {

        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            btBarra.setBackgroundResource(R.drawable.ic_bottom_sheets_mostrar_mas);

        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            btBarra.setBackgroundResource(R.drawable.ic_bottom_sheets_mostrar_menos);
        }

    }

    /**
     * Turns an x index back into a day label "DD/MM" from the Dia at that index, which differs
     * from the "MM-DD" labels kept in etiquetas. An index out of range, a non-Dia element or a
     * malformed fecha returns null through the catch.
     */
    private class FormatoEtiqueta implements IAxisValueFormatter {

        private List<?> lista;

        public FormatoEtiqueta(List<?> lista) {
            this.lista = lista;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {

            try {
                Object object = lista.get((int) value);

                if (object instanceof Dia) {
                    Dia obj = (Dia) object;
                    String[] descomponer = obj.getFecha().split("-");
                    return String.format(Locale.getDefault(), "%s/%s", descomponer[2], descomponer[1]);
                } else {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Truncates each y value to an int before formatting with no decimals, so 12.8 is shown as 12.
     */
    private class FormatoDigitos implements IAxisValueFormatter {

        private DecimalFormat format;

        public FormatoDigitos() {
            format = new DecimalFormat("##");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return format.format((int) value);
        }
    }

    /**
     * Parses a "yyyy-MM-dd" string and builds "<weekday> <day> de <month> del <year>" in Spanish.
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and MONTH is 0-based, hence the +1
     * before the switch.
     */
    public String getDiaSemana(String fecha) {
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formato.parse(fecha);
        } catch (ParseException ex) {
            System.err.println("No se ha podido parsear la fecha.");
            ex.printStackTrace();
        }

        String diaSemana = null;
        String mes = null;

        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        int anio = gc.get(Calendar.YEAR);
        int dia = gc.get(Calendar.DATE);
        int dow = gc.get(Calendar.DAY_OF_WEEK);
        int month = gc.get(Calendar.MONTH);
        month += 1;

        if (dow == 1) {
            diaSemana = "Domingo";
        } else if (dow == 2) {
            diaSemana = "Lunes";
        } else if (dow == 3) {
            diaSemana = "Martes";
        } else if (dow == 4) {
            diaSemana = "Miercoles";
        } else if (dow == 5) {
            diaSemana = "Jueves";
        } else if (dow == 6) {
            diaSemana = "Viernes";
        } else if (dow == 7) {
            diaSemana = "Sabado";
        }

        switch (month) {

            case 1:
                mes = "Enero";
                break;
            case 2:
                mes = "Febrero";
                break;
            case 3:
                mes = "Marzo";
                break;
            case 4:
                mes = "Abril";
                break;
            case 5:
                mes = "Mayo";
                break;
            case 6:
                mes = "Junio";
                break;
            case 7:
                mes = "Julio";
                break;
            case 8:
                mes = "Agosto";
                break;
            case 9:
                mes = "Septiembre";
                break;
            case 10:
                mes = "Octubre";
                break;
            case 11:
                mes = "Noviembre";
                break;
            case 12:
                mes = "Diciembre";
                break;

        }
        return diaSemana + " " + dia + " de " + mes + " del " + anio;
    }

    /**
     * Point-of-sale id 0 hides the key fields; any other id shows its clave. Every selection
     * reloads the client spinner for that point of sale, and the client spinner's own selection
     * then triggers llenarLista.
     */
    private AdapterView.OnItemSelectedListener puntoVentaListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            SpinnerModelo modelo = (SpinnerModelo) parent.getSelectedItem();
            puntoVentaID = modelo.getId();

            if (puntoVentaID == 0) {
                textoClave.setVisibility(View.GONE);
                txtClavePuntoVenta.setVisibility(View.GONE);
            } else {
                textoClave.setVisibility(View.VISIBLE);
                txtClavePuntoVenta.setVisibility(View.VISIBLE);
                txtClavePuntoVenta.setText(modelo.getClave());
            }

            llenarSpinnerClientes(puntoVentaID);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Stores the selected client id, where 0 means no client filter, and reloads the chart and
     * list with it.
     */
    private AdapterView.OnItemSelectedListener clienteListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            SpinnerModelo modelo = (SpinnerModelo) parent.getSelectedItem();
            clienteID = modelo.getId();
            llenarLista();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    // Whole days between both dates
    private int calcularOperacionFechas(Calendar fechaInicial, Calendar fechaFinal) {
        Date date1 = fechaInicial.getTime();
        Date date2 = fechaFinal.getTime();

        // Integer division truncates to whole days: 7 days 23 hours gives 7, which llenarLista
        // treats as a week or less. An end date before the start gives a negative count.
        long diff = date2.getTime() - date1.getTime();
        long dias = diff != 0 ? (date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24) : 0;

        return (int) dias;
    }

}
