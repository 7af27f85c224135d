/*
 * Gives a renderer a chart's marker, context and marked entry index.
 */
package com.solmero.lender.widget.chart;

import android.content.Context;

import com.github.mikephil.charting.components.IMarker;

public interface MarkerSource {
  IMarker getMarker();

  Context getContext();

  int getMarkerIndex();
}
