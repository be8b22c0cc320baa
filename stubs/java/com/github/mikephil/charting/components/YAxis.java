// Stand-in for a chart renderer: it keeps what GraficaFragment hands it and draws nothing.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public void setDrawZeroLine(boolean enabled) {}
}
