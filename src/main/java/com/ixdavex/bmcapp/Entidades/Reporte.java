/*
 * Plain holder for a report row: digits, date, carrier and client as strings, and an amount as a
 * boxed Double. Unlike the other entity classes it is not Parcelable. The no-argument constructor
 * leaves every field null until the setters fill them.
 */
package com.ixdavex.bmcapp.Entidades;

public class Reporte {

    private String digitos;
    private String fecha;
    private String carrier;
    private String cliente;
    /**
     * Boxed, so a missing amount is null rather than 0.0, and unboxing it without a check throws.
     */
    private Double monto;

    public Reporte() {
    }

    public Reporte(String digitos, String fecha, String carrier, String cliente, Double monto) {
        this.digitos = digitos;
        this.fecha = fecha;
        this.carrier = carrier;
        this.cliente = cliente;
        this.monto = monto;
    }

    public String getDigitos() {
        return digitos;
    }

    public void setDigitos(String digitos) {
        this.digitos = digitos;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public Double getMonto() {
        return monto;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }
}
