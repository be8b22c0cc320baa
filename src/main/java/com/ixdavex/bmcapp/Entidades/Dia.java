/*
 * Holds a date string and one value for that date. Each constructor sets only one of cantidad or
 * total, so the other keeps Java's default of zero; reading the wrong one silently gives 0.
 */
package com.ixdavex.bmcapp.Entidades;

/**
 * One day's figure: an amount of money for deposits and commissions, or the number of lines
 * activated that day for the chart.
 */
public class Dia {

    private String fecha;
    private double cantidad;
    private int total;

    public Dia(String fecha, double cantidad) {
        this.fecha = fecha;
        this.cantidad = cantidad;
    }

    public Dia(String fecha, int total) {
        this.fecha = fecha;
        this.total = total;
    }

    public String getFecha() {
        return fecha;
    }

    public double getCantidad() {
        return cantidad;
    }

    public int getTotal() {
        return total;
    }
}
