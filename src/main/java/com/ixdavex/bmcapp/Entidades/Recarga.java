/*
 * Describes one top-up request (phone number, amount and company) as a Parcelable so it can move
 * between Android components. writeToParcel writes a string, a double and a string, and the Parcel
 * constructor reads them back in that same order. CREATOR is what Android calls to rebuild an
 * instance.
 */
package com.ixdavex.bmcapp.Entidades;

import android.os.Parcel;
import android.os.Parcelable;

public class Recarga implements Parcelable {

    private String numero;
    private double monto;
    private String compania;

    public Recarga(String numero, double monto, String compania) {
        this.numero = numero;
        this.monto = monto;
        this.compania = compania;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public double getMonto() {
        return monto;
    }

    public void setMonto(double monto) {
        this.monto = monto;
    }

    public String getCompania() {
        return compania;
    }

    public void setCompania(String compania) {
        this.compania = compania;
    }

    /**
     * Any change to field order or types here must be mirrored in writeToParcel, or values land in
     * the wrong fields.
     */
    protected Recarga(Parcel in) {
        numero = in.readString();
        monto = in.readDouble();
        compania = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(numero);
        dest.writeDouble(monto);
        dest.writeString(compania);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Recarga> CREATOR = new Creator<Recarga>() {
        @Override
        public Recarga createFromParcel(Parcel in) {
            return new Recarga(in);
        }

        @Override
        public Recarga[] newArray(int size) {
            return new Recarga[size];
        }
    };
}
