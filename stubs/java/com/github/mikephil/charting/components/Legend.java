// Stand-in for a chart renderer: it keeps what GraficaFragment hands it and draws nothing.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendForm { LINE }

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setForm(LegendForm form) {}
}
