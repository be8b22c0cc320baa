/*
 * Binds SpinnerModelo choices to a Spinner with the platform's stock closed-row and drop-down row
 * layouts; both layouts display each item's toString, and SpinnerModelo returns its name there.
 */
package com.ixdavex.bmcapp.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.ixdavex.bmcapp.Entidades.SpinnerModelo;

import java.util.List;

/**
 * Shows each SpinnerModelo by its name; the item id is the model's own id.
 */
public class SpinnerAdapter extends ArrayAdapter<SpinnerModelo> {

    public SpinnerAdapter(Context context, List<SpinnerModelo> lista) {
        super(context, android.R.layout.simple_spinner_item, lista);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }
}
