/*
 * Plain mutable holder that is filled field by field through its setters. Until a setter runs,
 * each String stays null and iconoError stays zero.
 */
package com.ixdavex.bmcapp.Recursos;

/**
 * An error as BuscadorErrores describes it: title, description, possible solution and icon.
 */
public class Error {

    private String titulo;
    private String descripcion;
    private String solucion;
    /**
     * An int that stays 0 until setIconoError is called.
     */
    private int iconoError;

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getSolucion() {
        return solucion;
    }

    public void setSolucion(String solucion) {
        this.solucion = solucion;
    }

    public int getIconoError() {
        return iconoError;
    }

    public void setIconoError(int iconoError) {
        this.iconoError = iconoError;
    }
}
