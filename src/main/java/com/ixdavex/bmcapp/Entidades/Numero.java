/*
 * Fixed record of one line, filled in one step by the constructor and then only read through
 * getters. Excel reads it that way to write one spreadsheet row per Numero.
 */
package com.ixdavex.bmcapp.Entidades;

/**
 * One activated or lagging line: its digits, carrier, amount, date and the client's name.
 */
public class Numero {

    /**
     * Set by the constructor, but no getter returns it.
     */
    private int id;
    private String numero;
    private String compañia;
    /**
     * A whole number; Excel writes it as a numeric cell, unlike the other fields, which it writes
     * as text.
     */
    private int monto;
    private String fecha;
    private String nombre;

    public Numero(int id, String numero, String compañia, int monto, String fecha, String nombre) {
        this.id = id;
        this.numero = numero;
        this.compañia = compañia;
        this.monto = monto;
        this.fecha = fecha;
        this.nombre = nombre;
    }

    public String getNumero() {
        return numero;
    }

    public String getCompañia() {
        return compañia;
    }

    public int getMonto() {
        return monto;
    }

    public String getFecha() {
        return fecha;
    }

    public String getNombre() {
        return nombre;
    }
}
