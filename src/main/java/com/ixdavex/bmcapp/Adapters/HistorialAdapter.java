/*
 * Binds a list of Numero records to item_lista rows showing number, carrier, amount and date. It
 * also has a helper that reformats a date-time string.
 */
package com.ixdavex.bmcapp.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bmcapp.Entidades.Numero;
import com.ixdavex.bmcapp.R;

import java.util.List;

public class HistorialAdapter extends RecyclerView.Adapter<HistorialAdapter.HistorialHolder> {

    private List<Numero> lista;
    private Context context;

    public static class HistorialHolder extends RecyclerView.ViewHolder {
        TextView txtNumero, txtCompania, txtMonto, txtFecha;
        public HistorialHolder(View itemView) {
            super(itemView);
            txtNumero = itemView.findViewById(R.id.txtNumero);
            txtCompania = itemView.findViewById(R.id.txtCompania);
            txtMonto = itemView.findViewById(R.id.txtMonto);
            txtFecha = itemView.findViewById(R.id.txtFecha);
        }
    }

    public HistorialAdapter(List<Numero> lista){
        this.lista = lista;
    }

    @Override
    public HistorialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the context of the latest parent; the field stays null until the first row is
        // created.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_lista, parent, false);
        return new HistorialHolder(view);
    }

    @Override
    public void onBindViewHolder(HistorialHolder holder, int position) {
        holder.txtNumero.setText(lista.get(position).getNumero());
        holder.txtCompania.setText(lista.get(position).getCompañia());
        // Unlike the other lists, no DecimalFormat is used here, so the amount shows exactly as
        // String.valueOf renders getMonto.
        holder.txtMonto.setText("$" + String.valueOf(lista.get(position).getMonto()));
        holder.txtFecha.setText(lista.get(position).getFecha());
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    /**
     * The input needs a date and a time separated by a space; without one, fecha[1] throws
     * ArrayIndexOutOfBoundsException. The date part is read by fixed positions as yyyy-mm-dd, so
     * 1234-56-78 12:00 becomes 78/56/1234 12:00. Only the text between the first and second space
     * is kept as the time.
     */
    public String formatearFecha(String date){
        String fecha[] =date.split(" ");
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
