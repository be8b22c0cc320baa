/*
 * Shows a list of Dia deposits in a RecyclerView, one item_deposito row per entry, with the amount
 * formatted as currency and the date string as given. The constructor's list is kept by reference
 * and read on every bind and count, so it must not be null. totalLista sums that same list, and
 * formatearFecha turns a dash-separated date into day/month/year.
 */
package com.ixdavex.bmcapp.Adapters;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.bmcapp.Entidades.Dia;
import com.ixdavex.bmcapp.R;

import java.text.DecimalFormat;
import java.util.List;

public class DepositoRAdapter extends RecyclerView.Adapter<DepositoRAdapter.DepositoHolder> implements Parcelable {

    /**
     * Assigned as passed, not copied, so changes the caller makes to it appear once the adapter is
     * notified.
     */
    private List<Dia> lista;

    /**
     * The pattern always gives at least one integer digit, exactly two decimals and thousands
     * grouping. For example, 1234.5 becomes 1,234.50 and 0 becomes 0.00. Separators follow the
     * default locale.
     */
    DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");

    public static class DepositoHolder extends RecyclerView.ViewHolder {
        TextView txtCantidad, txtFecha;
        public DepositoHolder(View itemView) {
            super(itemView);
            txtCantidad = itemView.findViewById(R.id.txtCantidad);
            txtFecha = itemView.findViewById(R.id.txtFecha);
        }
    }

    public DepositoRAdapter(List<Dia> lista){
        this.lista = lista;
    }

    @Override
    public DepositoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deposito, parent, false);
        return new DepositoHolder(view);
    }

    @Override
    public void onBindViewHolder(DepositoHolder holder, int position) {
        holder.txtCantidad.setText("$" + decimalFormat.format(lista.get(position).getCantidad()));
        holder.txtFecha.setText(lista.get(position).getFecha());
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    protected DepositoRAdapter(Parcel in) {
    }

    public static final Creator<DepositoRAdapter> CREATOR = new Creator<DepositoRAdapter>() {
        @Override
        public DepositoRAdapter createFromParcel(Parcel in) {
            return new DepositoRAdapter(in);
        }

        @Override
        public DepositoRAdapter[] newArray(int size) {
            return new DepositoRAdapter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Only the text before the first space is read, and digits are picked by fixed position, so
     * the input needs a yyyy-mm-dd layout. For 1234-56-78 the counter c reaches 3 at i=3, 6 and 9,
     * storing 1234, 56 and 78, and the result is 78/56/1234. A shorter string leaves some parts
     * empty.
     */
    public String formatearFecha(String date){
        String fecha[] = date.split(" ");
        String cad = fecha[0];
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

        return dia+"/"+mes+"/"+anio;
    }

    /**
     * Adds every getCantidad in list order; an empty list gives 0.
     */
    public double totalLista(){
        double total = 0;

        for (int i = 0; i <lista.size() ; i++) {
            total = total + lista.get(i).getCantidad();
        }

        return total;
    }
}
