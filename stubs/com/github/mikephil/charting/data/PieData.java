// Stand-in for MPAndroidChart (com.github.mikephil.charting): the one data set of a pie chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {

    private float total;

    public PieData(PieDataSet dataSet) {
        super(single(dataSet));
    }

    private static List<PieDataSet> single(PieDataSet dataSet) {
        List<PieDataSet> list = new ArrayList<>();
        if (dataSet != null) {
            list.add(dataSet);
        }
        return list;
    }

    public PieDataSet getDataSet() {
        return mDataSets.isEmpty() ? null : mDataSets.get(0);
    }

    @Override
    public void notifyDataChanged() {
        total = 0f;
        for (PieDataSet set : mDataSets) {
            set.calcMinMax();
            for (PieEntry e : set.getValues()) {
                // Adds absolute values; the library sums the plain values, so negative slices
                // count differently there.
                total += Math.abs(e.getValue());
            }
        }
    }

    /** The sum of all slice values. */
    public float getYValueSum() {
        return total;
    }

    @Override
    public int getEntryCount() {
        PieDataSet set = getDataSet();
        return set == null ? 0 : set.getEntryCount();
    }
}
