/*
 * Restart-scope callback holding a modifier and a label that re-runs AdLabel (kind 0) or
 * TransitComposablesKt.uppercaseTitle (kind 1) with the Composer from p1. Which constructor is
 * called, told apart by parameter order, sets the kind.
 */
package app.ads.ui;

import app.runner.Modifier2;

import app.transit.ui.TransitComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ComposeRuntime;
import runtime.Composer;

public final class LabelLambda implements Function2 {
  public final int kind;

  public final Modifier2 modifier;

  public final String label;

  public LabelLambda(Modifier2 modifier, String label, int flags) {
    this.kind = 0;
    this.modifier = modifier;
    this.label = label;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    int kind = this.kind;
    Composer composer = (Composer) p1;
    switch (kind) {
      case 0:
        // Each target gets a fixed changed-flags value, 1 or 49, through updateChangedFlags; the
        // flags constructor argument is not used.
        NativeAdComposables.AdLabel(ComposeRuntime.updateChangedFlags(1), this.modifier, this.label, composer);
        return Unit.INSTANCE;
      default:
        TransitComposablesKt.uppercaseTitle(ComposeRuntime.updateChangedFlags(49), this.modifier, this.label, composer);
        return Unit.INSTANCE;
    }
  }

  public LabelLambda(String label, Modifier2 modifier, int flags) {
    this.kind = 1;
    this.label = label;
    this.modifier = modifier;
  }
}
