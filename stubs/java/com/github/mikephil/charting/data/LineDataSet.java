// Stand-in for a chart renderer: it keeps what GraficaFragment hands it and draws nothing.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    private final List<Entry> values;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }

    public void setColor(int color) {}

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {}

    public void setCircleColor(int color) {}

    public void setCircleRadius(float radius) {}

    public void setLineWidth(float width) {}

    public void setDrawCircleHole(boolean enabled) {}

    public void setValueTextSize(float size) {}

    public void setDrawFilled(boolean filled) {}

    public void setFillDrawable(Drawable drawable) {}

    public void setFillColor(int color) {}
}
