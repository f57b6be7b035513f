/*
 * Lays out children under shared constraints: measure runs every measurable once with the incoming
 * constraints, sizes the layout to the first placeable, and hands all placeables to a
 * PlacementBlock that positions them.
 */
package app.editor.pager;

import layout.Measurable;
import layout.MeasurePolicy;
import layout.MeasureResult;
import layout.MeasureScope;
import layout.Placeable;

import java.util.ArrayList;
import java.util.List;

import collections.CollectionHelpers;
import collections.CollectionOps;
import collections.LayoutPolicy;

import placement.PlacementBlock;

/**
 * Measures every child and sizes the layout after the first one.
 */
public final class PagerMeasurePolicy implements MeasurePolicy {

  public static final PagerMeasurePolicy INSTANCE = new PagerMeasurePolicy();

  @Override
  public MeasureResult measure(
      MeasureScope measureScope, List measurables, long constraints) {
    // The list is pre-sized through CollectionHelpers.sizeOrDefault, with 10 as the fallback.
    List<Placeable> placeables = new ArrayList<>(CollectionHelpers.sizeOrDefault(measurables, 10));
    for (Object measurable : measurables) {
      placeables.add(((Measurable) measurable).measure(constraints));
    }
      // Later children never widen or heighten the layout; with children 40 and 60 pixels wide, in
      // that order, the width is 40.
      int width = ((Placeable) CollectionOps.first(placeables)).width;
      int height = ((Placeable) CollectionOps.first(placeables)).height;
      // Every placeable, not just the first, goes to the placement block, together with the first
      // one's width.
      PlacementBlock combinedBlock = new PlacementBlock(placeables, width, 2);
      return measureScope.layout(width, height, LayoutPolicy.EMPTY, combinedBlock);
  }
}
