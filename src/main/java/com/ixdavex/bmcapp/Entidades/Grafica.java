/*
 * Carries a company name, a date and a total, all as strings, and makes them Parcelable so they
 * can be passed in Bundles or Intents. The Parcel constructor reads the three strings in the same
 * order writeToParcel writes them, and CREATOR lets Android rebuild instances from a Parcel.
 */
package com.ixdavex.bmcapp.Entidades;

import android.os.Parcel;
import android.os.Parcelable;

public class Grafica implements Parcelable {


    private String compania;
    private String fecha;
    /**
     * The total is kept as text, so callers must parse it themselves before doing any arithmetic.
     */
    private String total;

    public Grafica(String compania, String fecha, String total) {
        this.compania = compania;
        this.fecha = fecha;
        this.total = total;
    }


    protected Grafica(Parcel in) {
        compania = in.readString();
        fecha = in.readString();
        total = in.readString();
    }

    public static final Creator<Grafica> CREATOR = new Creator<Grafica>() {
        @Override
        public Grafica createFromParcel(Parcel in) {
            return new Grafica(in);
        }

        @Override
        public Grafica[] newArray(int size) {
            return new Grafica[size];
        }
    };

    public String getCompania() {
        return compania;
    }

    public void setCompania(String compania) {
        this.compania = compania;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(compania);
        parcel.writeString(fecha);
        parcel.writeString(total);
    }

}
