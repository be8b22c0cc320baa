// Stand-in for a chart renderer: it keeps what GraficaFragment hands it and draws nothing.
package com.github.mikephil.charting.components;

public class LimitLine {

    public enum LimitLabelPosition { RIGHT_TOP, RIGHT_BOTTOM }

    public LimitLine(float limit, String label) {}

    public void setLineWidth(float width) {}

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {}

    public void setLabelPosition(LimitLabelPosition position) {}

    public void setTextSize(float size) {}
}
