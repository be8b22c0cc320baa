/*
 * Holds one activation record (client, amount, carrier, two date strings and a number) and lets it
 * travel between Android components as a Parcelable. A Parcel has no field names, so the Parcel
 * constructor and writeToParcel must handle the six fields in the same order and with the same
 * types. CREATOR is the hook Android calls to rebuild instances from a Parcel.
 */
package com.ixdavex.bmcapp.Entidades;

import android.os.Parcel;
import android.os.Parcelable;

public class Activado implements Parcelable{

    private String cliente;
    private double monto;
    private String carrier;
    private String fecha;
    private String fechaActivado;
    private String numero;

    public Activado(String cliente, double monto, String carrier, String fecha, String fechaActivado, String numero) {
        this.cliente = cliente;
        this.monto = monto;
        this.carrier = carrier;
        this.fecha = fecha;
        this.fechaActivado = fechaActivado;
        this.numero = numero;
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public double getMonto() {
        return monto;
    }

    public void setMonto(double monto) {
        this.monto = monto;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getFechaActivado() {
        return fechaActivado;
    }

    public void setFechaActivado(String fechaActivado) {
        this.fechaActivado = fechaActivado;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them: string, double, then four
     * strings. Reordering either side shifts every later value into the wrong field.
     */
    protected Activado(Parcel in) {
        cliente = in.readString();
        monto = in.readDouble();
        carrier = in.readString();
        fecha = in.readString();
        fechaActivado = in.readString();
        numero = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cliente);
        dest.writeDouble(monto);
        dest.writeString(carrier);
        dest.writeString(fecha);
        dest.writeString(fechaActivado);
        dest.writeString(numero);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    public static final Creator<Activado> CREATOR = new Creator<Activado>() {
        @Override
        public Activado createFromParcel(Parcel in) {
            return new Activado(in);
        }

        @Override
        public Activado[] newArray(int size) {
            return new Activado[size];
        }
    };
}
