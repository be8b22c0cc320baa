/*
 * Binds Reporte entries to item_reportes rows with phone digits, carrier, customer, date and an
 * amount formatted as currency. The list is held as given and read on each bind and count.
 * formatearFecha is a standalone helper that turns a yyyy-mm-dd date followed by a time into
 * day/month/year plus the time.
 */
package com.ixdavex.bmcapp.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bmcapp.Entidades.Reporte;
import com.ixdavex.bmcapp.R;

import java.text.DecimalFormat;
import java.util.List;

public class ReporteAdapter extends RecyclerView.Adapter<ReporteAdapter.ReporteHolder> {
    private List<Reporte> lista;

    /**
     * Same pattern as the deposits list: two decimals with thousands grouping, so 2500 prints as
     * 2,500.00.
     */
    DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");

    private Context context;

    /**
     * Declared as an inner, non-static class, so each holder keeps a reference to its enclosing
     * adapter.
     */
    public class ReporteHolder extends RecyclerView.ViewHolder {
        protected TextView txtdigitos, txtCarrier, txtFecha, txtNombre, txtMonto;
        public ReporteHolder(View itemView) {
            super(itemView);
            txtdigitos = itemView.findViewById(R.id.txtvNumero);
            txtCarrier = itemView.findViewById(R.id.txtvCompañia);
            txtFecha = itemView.findViewById(R.id.txtvFecha);
            txtNombre = itemView.findViewById(R.id.txtvCliente);
            txtMonto = itemView.findViewById(R.id.txtvMonto);
        }
    }
    public ReporteAdapter(List<Reporte> lista){
        this.lista = lista;
    }

    @Override
    public ReporteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_reportes, parent, false);
        return new ReporteHolder(view);
    }

    @Override
    public void onBindViewHolder(ReporteHolder holder, int position) {
        holder.txtCarrier.setText(lista.get(position).getCarrier());
        holder.txtdigitos.setText(lista.get(position).getDigitos());
        holder.txtNombre.setText(lista.get(position).getCliente());
        // The date is shown exactly as stored; formatearFecha is not applied when binding.
        holder.txtFecha.setText(lista.get(position).getFecha());
        holder.txtMonto.setText("$" + decimalFormat.format(lista.get(position).getMonto()));
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    /**
     * The input is split on spaces and needs at least two parts, or fecha[1] throws. The date is
     * taken by fixed index: the counter c resets after positions 3 and 6 and is checked again at
     * 9. So 1234-56-78 10:30 yields 78/56/1234 10:30.
     */
    public String formatearFecha(String date){
        String fecha[] = date.split(" ");
        String fecha_registro = fecha[0];
        String hora = fecha[1];
        String cad = fecha_registro;
        String dia = "";
        String mes = "";
        String anio = "";
        String fech = "";
        int c = 0;

        for (int i = 0; i < cad.length(); i++) {
            if (cad.charAt(i) != '-'){
                fech = fech + cad.charAt(i);
            }

            if (c == 3 && i == 3) {
                anio = fech;
                fech = "";
                c = 0;
            }

            if (c == 3 && i == 6) {
                mes = fech;
                fech = "";
                c = 0;
            }

            if (c == 3 && i == 9){
                dia = fech;
            }
            c++;
        }

        return dia+"/"+mes+"/"+anio+" "+hora;
    }


}
