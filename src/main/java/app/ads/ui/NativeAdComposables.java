/*
 * Composable functions for a native ad layout. AdLabel and AdHeadline draw themed text, and the
 * asset composables each host an Android view tied to the ad view read from NativeAdViewLocal,
 * throwing IllegalStateException when it is null. NativeAdContent creates and remembers the
 * DetailState ad view, renders it with the content slot and hands a NativeAd binding to a side
 * effect. Every function opens a restart group, computes change bits, then either executes or
 * calls skipToGroupEnd, then closes the group and registers a lambda that calls it again.
 */
package app.ads.ui;

import app.runner.ModifierFactory;
import app.runner.Modifier2;
import app.runner.ModifierDefaultsHolder;
import app.runner.ModifierMerger;

import app.dispatch.ClipModifier;

import app.lambda.FontFamilyHolder;

import app.ui.actions.ComposeRouteLambda;

import app.dialog.ModuleInit;

import adview.DetailState;

import interop.AndroidViewHost;

import layout.Modifiers;
import layout.BusRouteRows;
import layout.ButtonDefaults;
import layout.IconButtonComposable;

import widgets.ModifierContentLambda;

import measure.LayoutPolicy;

import android.content.Context;
import android.view.View;

import defaults.DefaultValueLambda;

import com.google.android.gms.ads.nativead.NativeAd;

import platform.ComposeHostView;
import platform.PlatformLocals;

import handlers.ClickHandler;

import draw.FocusState;

import callbacks.Updater;

import node.ComposeNodeFactory;
import node.ComposeLayoutNode;

import shape.RoundedShape;

import theme.AppColors;
import theme.AppTypography;
import theme.LocalColors;
import theme.LocalTypography;
import theme.TextComposable;
import theme.ArrayToSetContinuation;
import theme.SetConstructorContinuation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import runtime.CompositionDisposable;
import runtime.Effects;
import runtime.ColorKey;
import runtime.ComposeSingletons;
import runtime.ComposeRuntime;
import runtime.Composer;
import runtime.CompositionRef2;
import runtime.EmptyMarker;

import slots.ContentSlot;

public abstract class NativeAdComposables {
  // Composition local holding the enclosing native ad view; the asset composables require it.
  public static final ColorKey NativeAdViewLocal;

  static {
    DefaultValueLambda defaultValue = new DefaultValueLambda(23);
    NativeAdViewLocal = new ColorKey(defaultValue);
  }

  /**
   * Draws a fixed "Ad" badge: the text in labelStyle and labelColor, inside a 1-unit border of
   * that same labelColor on the theme's small shape, padded through ButtonDefaults.padding with 4
   * and 2. The modifier and label arguments are not read when executing.
   */
  public static final void AdLabel(int paramInt, Modifier2 modifier, String paramString, Composer composer) {
    composer.startRestartGroup(-1155596672);
    // Example of the skip test: paramInt 0 gives i = 0x36, so i & 1 is 0 and i & 0x13 = 0x12 = 18,
    // making the second argument false. LabelLambda calls with updateChangedFlags(1), giving 0x37,
    // where i & 1 = 1 and i & 0x13 = 19.
    int i = paramInt | 0x36;
    String str;
    Modifier2 modifier1;
    if (composer.shouldExecute(i & 1, (i & 0x13) != 18)) {
      FontFamilyHolder style = ((AppTypography) composer.consume(LocalTypography.key)).labelStyle;
      ColorKey colorsKey = LocalColors.key;
      long textColor = ((AppColors) composer.consume(colorsKey)).labelColor;
      long borderColor = ((AppColors) composer.consume(colorsKey)).labelColor;
      RoundedShape shape = ((ArrayToSetContinuation) composer.consume(SetConstructorContinuation.key)).smallShape;
      ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
      TextComposable.text("Ad", ButtonDefaults.padding(ClipModifier.border(1.0F, borderColor, modifierFactory, shape), 4, 2), textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131064);
      // Record the values actually drawn so that the restart scope rebuilds the same badge.
      str = "Ad";
      modifier1 = modifierFactory;
    } else {
      composer.skipToGroupEnd();
      // On a skip, the restart scope keeps whatever modifier and label came in.
      modifier1 = modifier;
      str = paramString;
    }
    // A null scope means nothing to register. Otherwise a kind-0 LabelLambda calls AdLabel again
    // with the recorded modifier and label.
    CompositionDisposable compositionDisposable = composer.endRestartGroup();
    if (compositionDisposable != null)
      compositionDisposable.updateScope = new LabelLambda(modifier1, str, paramInt);
  }

  /**
   * Hosts the content slot in its own Android view tied to the enclosing ad view. AdBody,
   * AdCallToAction, AdAdvertiser, AdPrice and AdMediaView repeat this body with another group key
   * and other kind numbers, and AdIcon also sizes its host.
   */
  public static final void NativeAdContainer(Modifier2 modifier, ContentSlot contentSlot, Composer composer, int paramInt) {
    composer.startRestartGroup(248499258);
    // Example: paramInt 0 gives i = 6 and i & 0x13 = 2, not 18, so the second argument is true.
    // paramInt 0x10 gives i & 0x13 = 0x12 = 18, so the second argument is false.
    int i = paramInt | 0x6;
    if (composer.shouldExecute(i & 1, (i & 0x13) != 18)) {
      // A null ad view throws IllegalStateException out of composition, so this must run below a
      // provider of a non-null value.
      DetailState adView = (DetailState) composer.consume(NativeAdViewLocal);
      if (adView != null) {
        Context context = (Context) composer.consume(PlatformLocals.context);
        // First remembered slot: the host view is built only while the slot holds the EMPTY marker
        // and gets an id from View.generateViewId; later passes reuse the same view. Slots come
        // back in the order they were stored, so this read must stay ahead of the factory read
        // below.
        Object object1 = composer.rememberedValue();
        EmptyMarker empty = ComposeSingletons.EMPTY;
        if (object1 == empty) {
          ComposeHostView hostView = new ComposeHostView(context);
          object1 = hostView;
          hostView.setId(View.generateViewId());
          composer.updateRememberedValue(object1);
        }
        ComposeHostView assetView = (ComposeHostView) object1;
        // The non-short-circuit | makes both changedInstance calls run on every pass, so each
        // keeps its stored comparison value current.
        boolean bool = composer.changedInstance(adView) | composer.changedInstance(assetView);
        Object object2 = composer.rememberedValue();
        // The factory is rebuilt only when the ad view or host view instance changed or the slot
        // is new; otherwise the same Function1 object reaches AndroidViewHost.
        if (bool || object2 == empty) {
          object2 = new IteratorFromArrayContinuation(adView, assetView, contentSlot, 6);
          composer.updateRememberedValue(object2);
        }
        Function1 function1 = (Function1) object2;
        ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
        // Rendering uses ModifierFactory.INSTANCE instead of the modifier argument, passes no
        // update callback (null) and uses flags 48 and 4.
        AndroidViewHost.render(function1, modifierFactory, null, composer, 48, 4);
        // The restart scope gets the modifier that was actually rendered with.
        modifier = modifierFactory;
      } else {
        throw new IllegalStateException("NativeAdView null");
      }
    } else {
      composer.skipToGroupEnd();
    }
    // The scope is a kind-7 ModifierContentLambda holding the original paramInt and the content
    // slot.
    CompositionDisposable compositionDisposable = composer.endRestartGroup();
    if (compositionDisposable != null)
      compositionDisposable.updateScope = new ModifierContentLambda(modifier, contentSlot, paramInt, 7);
  }

  /**
   * Draws the headline text inside a box with a 1-unit primary-colour border and a clip, both
   * using the theme's large shape. Unlike the asset composables, it does not read
   * NativeAdViewLocal.
   */
  public static final void AdHeadline(String paramString, Modifier2 modifier, Composer composer, int p1, int p2) {
    composer.startRestartGroup(1637639695);
    // Adds 4 if the text changed since the last pass and 2 if not.
    int i = p1 | (composer.changed(paramString) ? 4 : 2);
    // Bit 2 of p2 means the caller left the modifier at its default. In that case i gets 0x30 and
    // ModifierFactory.INSTANCE replaces the modifier once execution starts.
    int defaultModifier = p2 & 0x2;
    Modifier2 modifier2;
    if (defaultModifier != 0) {
      i |= 0x30;
      modifier2 = modifier;
    } else if ((p1 & 0x30) == 0) {
      modifier2 = modifier;
      i |= composer.changed(modifier) ? 32 : 16;
    } else {
      modifier2 = modifier;
    }
    // Example: p1 0 with unchanged text (2) and an unchanged modifier (16) gives i = 0x12, so i &
    // 0x13 = 18 and i & 1 = 0. Changed text gives 0x14, whose masked value 0x10 is not 18.
    if (composer.shouldExecute(i & 1, (i & 0x13) != 18)) {
      ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
      if (defaultModifier != 0)
        modifier2 = modifierFactory;
      float borderWidth = 1;
      ColorKey colorsKey = LocalColors.key;
      long borderColor = ((AppColors) composer.consume(colorsKey)).primary;
      ColorKey shapesKey = SetConstructorContinuation.key;
      // The border is chained first and the clip second, on the resolved modifier2, so a caller's
      // modifier comes before both.
      Modifier2 boxModifier = FocusState.clip(ClipModifier.border(borderWidth, borderColor, modifier2, ((ArrayToSetContinuation) composer.consume(shapesKey)).largeShape), ((ArrayToSetContinuation) composer.consume(shapesKey)).largeShape);
      LayoutPolicy layoutPolicy = IconButtonComposable.measurePolicy(ModifierDefaultsHolder.defaultAlignment, false);
      // The key hash, current local map, merged modifier and measure policy are gathered before
      // the node is emitted, then written onto it right after.
      int j = Long.hashCode(composer.compositeKeyHash);
      CompositionRef2 compositionRef2 = composer.currentLocalMap();
      Modifier2 modifier1 = ModifierMerger.merge(boxModifier, composer);
      ComposeNodeFactory composeNodeFactory = ComposeLayoutNode.constructor;
      // Emit the box layout node: create it on first composition, reuse it afterwards.
      composer.startReusableNode();
      if (composer.inserting) {
        composer.createNode(composeNodeFactory);
      } else {
        composer.useNode();
      }
      // Properties are written in this order: measure policy, local map, key hash, the initNode
      // callback, then the modifier.
      ComposeRuntime.set(layoutPolicy, ComposeLayoutNode.setMeasurePolicy, composer);
      ComposeRuntime.set(compositionRef2, ComposeLayoutNode.setLocalMap, composer);
      ComposeRuntime.setCompositeKeyHash(composer, j, ComposeLayoutNode.setCompositeKeyHash);
      ComposeRuntime.updateNode(composer, ComposeLayoutNode.initNode);
      ComposeRuntime.set(modifier1, ComposeLayoutNode.setModifier, composer);
      FontFamilyHolder style = ((AppTypography) composer.consume(LocalTypography.key)).titleStyle;
      long textColor = ((AppColors) composer.consume(colorsKey)).primary;
      // The text gets its own fresh modifier, padded by 8 and 4, in titleStyle and primary colour.
      // i & 0xE keeps only the text's change bits, for example 0x14 becomes 4, and 0x30 is added.
      TextComposable.text(paramString, ButtonDefaults.padding(modifierFactory, 8, 4), textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, i & 0xE | 0x30, 0, 131064);
      // end(true) closes the node opened by startReusableNode, after the text has been emitted
      // inside it.
      composer.end(true);
    } else {
      composer.skipToGroupEnd();
    }
    CompositionDisposable compositionDisposable = composer.endRestartGroup();
    // A kind-0 ContentLambda calls AdHeadline again with updateChangedFlags(p1 | 1) and p2.
    // modifier2 holds ModifierFactory.INSTANCE when the modifier was defaulted and the group
    // executed.
    if (compositionDisposable != null)
      compositionDisposable.updateScope = new ContentLambda(paramString, modifier2, p1, p2, 0);
  }

  /**
   * Same hosting pattern as NativeAdContainer, with factory kind 3 and restart kind 4.
   */
  public static final void AdBody(Modifier2 modifier, ContentSlot contentSlot, Composer composer, int paramInt) {
    composer.startRestartGroup(6305773);
    int i = paramInt | 0x6;
    if (composer.shouldExecute(i & 1, (i & 0x13) != 18)) {
      DetailState adView = (DetailState) composer.consume(NativeAdViewLocal);
      if (adView != null) {
        Context context = (Context) composer.consume(PlatformLocals.context);
        Object object1 = composer.rememberedValue();
        EmptyMarker empty = ComposeSingletons.EMPTY;
        if (object1 == empty) {
          ComposeHostView hostView = new ComposeHostView(context);
          object1 = hostView;
          hostView.setId(View.generateViewId());
          composer.updateRememberedValue(object1);
        }
        ComposeHostView assetView = (ComposeHostView) object1;
        boolean bool = composer.changedInstance(adView) | composer.changedInstance(assetView);
        Object object2 = composer.rememberedValue();
        if (bool || object2 == empty) {
          // Kind 3 selects this composable's binding inside IteratorFromArrayContinuation; each
          // asset composable here uses a different number, from 0 to 6.
          object2 = new IteratorFromArrayContinuation(adView, assetView, contentSlot, 3);
          composer.updateRememberedValue(object2);
        }
        Function1 function1 = (Function1) object2;
        ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
        AndroidViewHost.render(function1, modifierFactory, null, composer, 48, 4);
        modifier = modifierFactory;
      } else {
        throw new IllegalStateException("NativeAdView null");
      }
    } else {
      composer.skipToGroupEnd();
    }
    CompositionDisposable compositionDisposable = composer.endRestartGroup();
    if (compositionDisposable != null)
      compositionDisposable.updateScope = new ModifierContentLambda(modifier, contentSlot, paramInt, 4);
  }

  /**
   * Same hosting pattern as NativeAdContainer, with factory kind 2 and restart kind 3.
   */
  public static final void AdCallToAction(Modifier2 modifier, ContentSlot contentSlot, Composer composer, int paramInt) {
    composer.startRestartGroup(2059698504);
    int i = paramInt | 0x6;
    if (composer.shouldExecute(i & 1, (i & 0x13) != 18)) {
      DetailState adView = (DetailState) composer.consume(NativeAdViewLocal);
      if (adView != null) {
        Context context = (Context) composer.consume(PlatformLocals.context);
        Object object1 = composer.rememberedValue();
        EmptyMarker empty = ComposeSingletons.EMPTY;
        if (object1 == empty) {
          ComposeHostView hostView = new ComposeHostView(context);
          object1 = hostView;
          hostView.setId(View.generateViewId());
          composer.updateRememberedValue(object1);
        }
        ComposeHostView assetView = (ComposeHostView) object1;
        boolean bool = composer.changedInstance(adView) | composer.changedInstance(assetView);
        Object object2 = composer.rememberedValue();
        if (bool || object2 == empty) {
          object2 = new IteratorFromArrayContinuation(adView, assetView, contentSlot, 2);
          composer.updateRememberedValue(object2);
        }
        Function1 function1 = (Function1) object2;
        ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
        AndroidViewHost.render(function1, modifierFactory, null, composer, 48, 4);
        modifier = modifierFactory;
      } else {
        throw new IllegalStateException("NativeAdView null");
      }
    } else {
      composer.skipToGroupEnd();
    }
    CompositionDisposable compositionDisposable = composer.endRestartGroup();
    if (compositionDisposable != null)
      compositionDisposable.updateScope = new ModifierContentLambda(modifier, contentSlot, paramInt, 3);
  }

  /**
   * Same hosting pattern as NativeAdContainer, with factory kind 5 and restart kind 6, except for
   * the size and flags passed to render.
   */
  public static final void AdIcon(Modifier2 modifier, ContentSlot contentSlot, Composer composer, int paramInt) {
    composer.startRestartGroup(-1535155005);
    int i = paramInt | 0x6;
    if (composer.shouldExecute(i & 1, (i & 0x13) != 18)) {
      DetailState adView = (DetailState) composer.consume(NativeAdViewLocal);
      if (adView != null) {
        Context context = (Context) composer.consume(PlatformLocals.context);
        Object object1 = composer.rememberedValue();
        EmptyMarker empty = ComposeSingletons.EMPTY;
        if (object1 == empty) {
          ComposeHostView hostView = new ComposeHostView(context);
          object1 = hostView;
          hostView.setId(View.generateViewId());
          composer.updateRememberedValue(object1);
        }
        ComposeHostView assetView = (ComposeHostView) object1;
        boolean bool = composer.changedInstance(adView) | composer.changedInstance(assetView);
        Object object2 = composer.rememberedValue();
        if (bool || object2 == empty) {
          object2 = new IteratorFromArrayContinuation(adView, assetView, contentSlot, 5);
          composer.updateRememberedValue(object2);
        }
        Function1 function1 = (Function1) object2;
        ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
        // The host is sized through Modifiers.size(…, 42), and flags 0 are passed where the other
        // asset composables pass 48.
        AndroidViewHost.render(function1, Modifiers.size(modifierFactory, 42), null, composer, 0, 4);
        modifier = modifierFactory;
      } else {
        throw new IllegalStateException("NativeAdView null");
      }
    } else {
      composer.skipToGroupEnd();
    }
    CompositionDisposable compositionDisposable = composer.endRestartGroup();
    if (compositionDisposable != null)
      compositionDisposable.updateScope = new ModifierContentLambda(modifier, contentSlot, paramInt, 6);
  }

  /**
   * Unlike the slot composables, this passes the modifier argument straight to
   * AndroidViewHost.render. The view comes from a ModuleInit factory, and an Updater built from
   * the ad view serves as the update callback.
   */
  public static final void AdStoreRating(Modifier2 modifier1, Composer composer, int paramInt) {
    composer.startRestartGroup(753230561);
    // If the caller left bits 0x6 empty, the modifier is compared (4 if changed, 2 if not), and
    // 0x30 is always added. Example: paramInt 0 with an unchanged modifier gives 0x32, so i & 0x13
    // = 0x12 = 18 and the second argument is false.
    int i = ((paramInt & 0x6) == 0 ? (composer.changed(modifier1) ? 4 : 2) | paramInt : paramInt) | 0x30;
    if (composer.shouldExecute(i & 1, (i & 0x13) != 18)) {
      DetailState detailState = (DetailState) composer.consume(NativeAdViewLocal);
      if (detailState != null) {
        Context context = (Context) composer.consume(PlatformLocals.context);
        // The factory is keyed on the context instance, so a new context rebuilds it.
        boolean bool = composer.changedInstance(context);
        Object object1 = composer.rememberedValue();
        EmptyMarker empty = ComposeSingletons.EMPTY;
        if (bool || object1 == empty) {
          object1 = new ModuleInit(context, 2);
          composer.updateRememberedValue(object1);
        }
        Function1 function1 = (Function1) object1;
        // The update callback is rebuilt only when the ad view instance changes or its slot is
        // new.
        boolean bool1 = composer.changedInstance(detailState);
        Object object2 = composer.rememberedValue();
        if (bool1 || object2 == empty) {
          object2 = new Updater(detailState, 14);
          composer.updateRememberedValue(object2);
        }
        // i << 3 & 0x70 moves the modifier's change bits into the next field: 4 becomes 0x20, 2
        // becomes 0x10, and the added 0x30 falls outside the mask.
        AndroidViewHost.render(function1, modifier1, (Function1) object2, composer, i << 3 & 0x70, 0);
      } else {
        throw new IllegalStateException("NativeAdView null");
      }
    } else {
      composer.skipToGroupEnd();
    }
    CompositionDisposable compositionDisposable = composer.endRestartGroup();
    // BusRouteRows receives the caller's modifier and the original paramInt, unchanged by
    // execution.
    if (compositionDisposable != null)
      compositionDisposable.updateScope = new BusRouteRows(modifier1, paramInt, 2, (byte) 0);
  }

  /**
   * Same hosting pattern as NativeAdContainer, with factory kind 1 and restart kind 2.
   */
  public static final void AdAdvertiser(Modifier2 modifier, ContentSlot contentSlot, Composer composer, int paramInt) {
    composer.startRestartGroup(179409347);
    int i = paramInt | 0x6;
    if (composer.shouldExecute(i & 1, (i & 0x13) != 18)) {
      DetailState adView = (DetailState) composer.consume(NativeAdViewLocal);
      if (adView != null) {
        Context context = (Context) composer.consume(PlatformLocals.context);
        Object object1 = composer.rememberedValue();
        EmptyMarker empty = ComposeSingletons.EMPTY;
        if (object1 == empty) {
          ComposeHostView hostView = new ComposeHostView(context);
          object1 = hostView;
          hostView.setId(View.generateViewId());
          composer.updateRememberedValue(object1);
        }
        ComposeHostView assetView = (ComposeHostView) object1;
        boolean bool = composer.changedInstance(adView) | composer.changedInstance(assetView);
        Object object2 = composer.rememberedValue();
        if (bool || object2 == empty) {
          object2 = new IteratorFromArrayContinuation(adView, assetView, contentSlot, 1);
          composer.updateRememberedValue(object2);
        }
        Function1 function1 = (Function1) object2;
        ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
        AndroidViewHost.render(function1, modifierFactory, null, composer, 48, 4);
        modifier = modifierFactory;
      } else {
        throw new IllegalStateException("NativeAdView null");
      }
    } else {
      composer.skipToGroupEnd();
    }
    CompositionDisposable compositionDisposable = composer.endRestartGroup();
    if (compositionDisposable != null)
      compositionDisposable.updateScope = new ModifierContentLambda(modifier, contentSlot, paramInt, 2);
  }

  /**
   * Same hosting pattern as NativeAdContainer, with factory kind 4 and restart kind 5.
   */
  public static final void AdPrice(Modifier2 modifier, ContentSlot contentSlot, Composer composer, int paramInt) {
    composer.startRestartGroup(-775708563);
    int i = paramInt | 0x6;
    if (composer.shouldExecute(i & 1, (i & 0x13) != 18)) {
      DetailState adView = (DetailState) composer.consume(NativeAdViewLocal);
      if (adView != null) {
        Context context = (Context) composer.consume(PlatformLocals.context);
        Object object1 = composer.rememberedValue();
        EmptyMarker empty = ComposeSingletons.EMPTY;
        if (object1 == empty) {
          ComposeHostView hostView = new ComposeHostView(context);
          object1 = hostView;
          hostView.setId(View.generateViewId());
          composer.updateRememberedValue(object1);
        }
        ComposeHostView assetView = (ComposeHostView) object1;
        boolean bool = composer.changedInstance(adView) | composer.changedInstance(assetView);
        Object object2 = composer.rememberedValue();
        if (bool || object2 == empty) {
          object2 = new IteratorFromArrayContinuation(adView, assetView, contentSlot, 4);
          composer.updateRememberedValue(object2);
        }
        Function1 function1 = (Function1) object2;
        ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
        AndroidViewHost.render(function1, modifierFactory, null, composer, 48, 4);
        modifier = modifierFactory;
      } else {
        throw new IllegalStateException("NativeAdView null");
      }
    } else {
      composer.skipToGroupEnd();
    }
    CompositionDisposable compositionDisposable = composer.endRestartGroup();
    if (compositionDisposable != null)
      compositionDisposable.updateScope = new ModifierContentLambda(modifier, contentSlot, paramInt, 5);
  }

  /**
   * Same hosting pattern as NativeAdContainer, with factory kind 0 and restart kind 1.
   */
  public static final void AdMediaView(Modifier2 modifier, ContentSlot contentSlot, Composer composer, int paramInt) {
    composer.startRestartGroup(1591103787);
    int i = paramInt | 0x6;
    if (composer.shouldExecute(i & 1, (i & 0x13) != 18)) {
      DetailState adView = (DetailState) composer.consume(NativeAdViewLocal);
      if (adView != null) {
        Context context = (Context) composer.consume(PlatformLocals.context);
        Object object1 = composer.rememberedValue();
        EmptyMarker empty = ComposeSingletons.EMPTY;
        if (object1 == empty) {
          ComposeHostView hostView = new ComposeHostView(context);
          object1 = hostView;
          hostView.setId(View.generateViewId());
          composer.updateRememberedValue(object1);
        }
        ComposeHostView assetView = (ComposeHostView) object1;
        boolean bool = composer.changedInstance(adView) | composer.changedInstance(assetView);
        Object object2 = composer.rememberedValue();
        if (bool || object2 == empty) {
          object2 = new IteratorFromArrayContinuation(adView, assetView, contentSlot, 0);
          composer.updateRememberedValue(object2);
        }
        Function1 function1 = (Function1) object2;
        ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
        AndroidViewHost.render(function1, modifierFactory, null, composer, 48, 4);
        modifier = modifierFactory;
      } else {
        throw new IllegalStateException("NativeAdView null");
      }
    } else {
      composer.skipToGroupEnd();
    }
    CompositionDisposable compositionDisposable = composer.endRestartGroup();
    if (compositionDisposable != null)
      compositionDisposable.updateScope = new ModifierContentLambda(modifier, contentSlot, paramInt, 1);
  }

  /**
   * Creates the ad view itself and renders it through AndroidViewHost with an ImplNode factory
   * holding the content slot. It then hands a ClickHandler built from that view and the NativeAd
   * to Effects.sideEffect.
   */
  public static final void NativeAdContent(NativeAd nativeAd, Modifier2 modifier, ContentSlot contentSlot, Composer composer, int i) {
    composer.startRestartGroup(-601208232);
    // Adds 4 if the nativeAd instance changed and 2 if not, and always adds 0x30. Example: i 0
    // with an unchanged ad gives 0x32 and j & 0x93 = 0x12, not 146, so the group executes;
    // reaching 146 needs bit 0x80 from i.
    int j = (composer.changedInstance(nativeAd) ? 4 : 2) | i | 0x30;
    Modifier2 modifier2;
    if (composer.shouldExecute(j & 1, (j & 0x93) != 146)) {
      Context context = (Context) composer.consume(PlatformLocals.context);
      Object object1 = composer.rememberedValue();
      EmptyMarker empty = ComposeSingletons.EMPTY;
      // Built once per group with a generated id. The same DetailState instance then reaches both
      // the factory and the side effect, so both act on one view.
      if (object1 == empty) {
        DetailState newAdView = new DetailState(context);
        object1 = newAdView;
        newAdView.setId(View.generateViewId());
        composer.updateRememberedValue(object1);
      }
      DetailState detailState = (DetailState) object1;
      boolean bool = composer.changedInstance(detailState);
      Object object2 = composer.rememberedValue();
      // Only a new detailState instance rebuilds the factory; until then it keeps the contentSlot
      // captured when it was built.
      if (bool || object2 == empty) {
        object2 = new ImplNode(0, detailState, contentSlot);
        composer.updateRememberedValue(object2);
      }
      Function1 function1 = (Function1) object2;
      ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
      AndroidViewHost.render(function1, modifierFactory, null, composer, 48, 4);
      // Keyed on both the view and the ad, so a different NativeAd instance produces a new
      // ClickHandler.
      boolean bool1 = composer.changedInstance(detailState) | composer.changedInstance(nativeAd);
      Object object3 = composer.rememberedValue();
      if (bool1 || object3 == empty) {
        object3 = new ClickHandler(2, detailState, nativeAd);
        composer.updateRememberedValue(object3);
      }
      // The handler is handed to Effects.sideEffect on every pass that executes this group.
      Effects.sideEffect((Function0) object3, composer);
      modifier2 = modifierFactory;
    } else {
      composer.skipToGroupEnd();
      modifier2 = modifier;
    }
    CompositionDisposable compositionDisposable = composer.endRestartGroup();
    // ComposeRouteLambda kind 9 keeps the original i. modifier2 is ModifierFactory.INSTANCE after
    // execution and the caller's modifier after a skip.
    if (compositionDisposable != null)
      compositionDisposable.updateScope = new ComposeRouteLambda(nativeAd, modifier2, contentSlot, i, 9);
  }
}
