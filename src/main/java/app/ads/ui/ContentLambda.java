/*
 * Restart-scope callback that re-runs one composable with its captured arguments, using the
 * Composer passed as p1 and never reading p2. The kind field picks the target: 0 calls AdHeadline,
 * 1 calls BusStopScreenKt.StyledText, and any other value calls ClickableComposables.actionButton.
 */
package app.ads.ui;

import app.busstop.screen.BusStopScreenKt;

import app.lambda.FontFamilyHolder;

import app.runner.Modifier2;

import controls.ClickableComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.ComposeRuntime;
import runtime.Composer;

import typography.TextOptions;

public final class ContentLambda implements Function2 {
  public final int kind;

  public final int flags;

  /**
   * The casts depend on kind: content is a String for 0, a FontFamilyHolder for 1 and a Function0
   * otherwise, and state is a TextOptions for kind 1 and a Modifier2 otherwise.
   */
  public final Object content;

  public final Object state;

  public final int changed;

  /**
   * Fixes kind at 1, the StyledText path, where flags becomes StyledText's first argument;
   * extraFlags is not stored.
   */
  public ContentLambda(int flags, FontFamilyHolder content, TextOptions state, int extraFlags, int changed) {
    this.kind = 1;
    this.flags = flags;
    this.content = content;
    this.state = state;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch(this.kind) {
      case 0: {
        String content = (String) this.content;
        Modifier2 state = (Modifier2) this.state;
        Composer composer = (Composer) p1;
        // flags | 1 sets the lowest bit before updateChangedFlags, and changed goes through
        // unchanged as AdHeadline's second flag word, whose bit 2 marks a defaulted modifier.
        NativeAdComposables.AdHeadline(content, state, composer, ComposeRuntime.updateChangedFlags(this.flags | 1), this.changed);
        return Unit.INSTANCE;
      }
      case 1: {
        FontFamilyHolder fontFamilyHolder = (FontFamilyHolder) this.content;
        TextOptions options = (TextOptions) this.state;
        Composer composer = (Composer) p1;
        // This kind passes a fixed 7 rather than a value derived from flags.
        int changedFlags = ComposeRuntime.updateChangedFlags(7);
        BusStopScreenKt.StyledText(this.flags, fontFamilyHolder, options, composer, changedFlags, this.changed);
        return Unit.INSTANCE;
      }
      default: {
        Function0 function0 = (Function0) this.content;
        Modifier2 state = (Modifier2) this.state;
        Composer composer = (Composer) p1;
        ClickableComposables.actionButton(function0, state, composer, ComposeRuntime.updateChangedFlags(this.flags | 1), this.changed);
        return Unit.INSTANCE;
      }
    }
  }

  public ContentLambda(Object content, Modifier2 state, int flags, int changed, int kind) {
    this.kind = kind;
    this.content = content;
    this.state = state;
    this.flags = flags;
    this.changed = changed;
  }
}
