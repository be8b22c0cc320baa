/*
 * Pairs an id with a display name and, optionally, a clave. The two-argument constructor leaves
 * clave null, so getClave on a choice built that way returns null.
 */
package com.ixdavex.bmcapp.Entidades;

/**
 * One choice of a point-of-sale or client Spinner. Only points of sale carry a clave.
 */
public class SpinnerModelo {

    private int id;
    private String nombre;
    private String clave;

    public SpinnerModelo(int id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public SpinnerModelo(int id, String nombre, String clave) {
        // The other constructor runs first, so id and nombre are set identically for both kinds.
        this(id, nombre);
        this.clave = clave;
    }

    public int getId() {
        return id;
    }

    public String getClave() {
        return clave;
    }

    // SpinnerAdapter shows each choice by its name.
    @Override
    public String toString() {
        return nombre;
    }
}
