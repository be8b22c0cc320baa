/*
 * Represents a dated tally: a total plus four per-carrier counts, built either from a server JSON
 * array through getLista or from a Parcel. getLista turns each array element into one instance,
 * and writeToParcel and the Parcel constructor must keep the same field order. The counts are
 * boxed Integers, so they can be null. The parcel code uses writeValue and readValue, which store
 * a type tag and so carry a null through unchanged.
 */
package com.ixdavex.bmcapp.Entidades;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Historial implements Parcelable {

    private String fecha;
    private Integer total;
    private Integer telcel;
    private Integer movistar;
    private Integer att;
    private Integer unefon;

    public Historial(String fecha, Integer total, Integer telcel, Integer movistar, Integer att, Integer unefon) {
        this.fecha = fecha;
        this.total = total;
        this.telcel = telcel;
        this.movistar = movistar;
        this.att = att;
        this.unefon = unefon;
    }

    public String getFecha() {
        return fecha;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public Integer getTelcel() {
        return telcel;
    }

    public void setTelcel(Integer telcel) {
        this.telcel = telcel;
    }

    public Integer getMovistar() {
        return movistar;
    }

    public void setMovistar(Integer movistar) {
        this.movistar = movistar;
    }

    public Integer getAtt() {
        return att;
    }

    public void setAtt(Integer att) {
        this.att = att;
    }

    public Integer getUnefon() {
        return unefon;
    }

    public void setUnefon(Integer unefon) {
        this.unefon = unefon;
    }

    /**
     * Converts each element of the array, in order, into one Historial. Every count arrives as a
     * string and goes through Integer.parseInt, so {"total":"12",...} yields a total of 12. Any
     * JSONException, such as a missing key or an element that is not an object, throws away the
     * partial list and returns null. An empty array returns an empty list.
     */
    public static List<Historial> getLista(JSONArray array) {
        List<Historial> lista = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject objeto = array.getJSONObject(i);
                lista.add(new Historial(
                        objeto.getString("fecha"),
                        Integer.parseInt(objeto.getString("total")),
                        Integer.parseInt(objeto.getString("telcel")),
                        Integer.parseInt(objeto.getString("movistar")),
                        Integer.parseInt(objeto.getString("att")),
                        Integer.parseInt(objeto.getString("unefon"))
                ));
            }
        } catch (JSONException e) {
            lista = null;
        }

        return lista;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fecha);
        dest.writeValue(this.total);
        dest.writeValue(this.telcel);
        dest.writeValue(this.movistar);
        dest.writeValue(this.att);
        dest.writeValue(this.unefon);
    }

    protected Historial(Parcel in) {
        this.fecha = in.readString();
        // readValue with the Integer class loader returns either an Integer or null, matching
        // whatever writeValue stored for the same field.
        this.total = (Integer) in.readValue(Integer.class.getClassLoader());
        this.telcel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.movistar = (Integer) in.readValue(Integer.class.getClassLoader());
        this.att = (Integer) in.readValue(Integer.class.getClassLoader());
        this.unefon = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Historial> CREATOR = new Parcelable.Creator<Historial>() {
        @Override
        public Historial createFromParcel(Parcel source) {
            return new Historial(source);
        }

        @Override
        public Historial[] newArray(int size) {
            return new Historial[size];
        }
    };
}
