/*
 * Collecting this flow wraps the downstream collector in one of two step types, PrefMapper or
 * PlaceSearchStep, picked by caseIndex, and then collects the upstream flow through that wrapper.
 * Every branch has the same shape: build the wrapper from the downstream collector, the store and
 * a mode number; call upstream.collect with the caller's continuation; and turn any completed
 * result into Unit. The COROUTINE_SUSPENDED marker is passed back unchanged, so a suspended caller
 * is resumed later by the coroutine machinery.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects the upstream source through a collector chosen by the case index.
 */
public final class IndexedFlowOperator implements Flow {

  /**
   * Selects the wrapper type and its mode; it is final, so one instance always collects the same
   * way.
   */
  public final int caseIndex;
  /**
   * Collected once on every call to collect.
   */
  public final Flow upstream;
  /**
   * The store handed to every wrapper; this class never reads it itself.
   */
  public final PreferenceStore operator;

  /**
   * The parameter order is flow, store, index, which differs from the field order.
   */
  public IndexedFlowOperator(Flow flow, PreferenceStore preference, int caseIndex) {
    this.caseIndex = caseIndex;
    this.upstream = flow;
    this.operator=preference;
  }

  /**
   * dataFlow is the downstream collector; it is never called here directly, only through the
   * wrapper built for it.
   */
  @Override
  public Object collect(FlowCollector dataFlow, Continuation continuation) {
    // For caseIndex 21 the switch builds PrefMapper with mode 23, runs upstream.collect with it,
    // and returns Unit if collection completes without suspending.
    switch (caseIndex) {
      // Cases 0 and 1 pass the index through, so the mode equals caseIndex.
      case 0:
        PrefMapper mapper0 = new PrefMapper(dataFlow, operator, 0);
        // The caller's continuation goes straight to upstream, so suspension and resumption happen
        // inside upstream.collect.
        Object result0 = upstream.collect(mapper0, continuation);
        CoroutineSingletons suspended0 = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any non-suspended value, whatever upstream returned, collapses to Unit; only the
        // suspension marker escapes.
        if (result0 != suspended0) {
          result0 = Unit.INSTANCE;
        }
        return result0;
      case 1:
        PrefMapper mapper1 = new PrefMapper(dataFlow,operator,1);
        Object result1 = upstream.collect(mapper1, continuation);
        CoroutineSingletons suspended1 = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result1 != suspended1) {
          result1 = Unit.INSTANCE;
        }
        return result1;

      // From case 2 through case 19 the mode is caseIndex + 1, so case 2 gives mode 3 and case 19
      // gives mode 20; no case yields PrefMapper mode 2.
      case 2:
        PrefMapper mapper2 = new PrefMapper(dataFlow, operator, 3);
        Object result2 = this.upstream.collect(mapper2, continuation);
        // Same outcome as the if-form above: Unit on completion, the marker while suspended.
        return result2 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result2;
      case 3:
        PrefMapper mapper3 = new PrefMapper(dataFlow,operator,4);
        Object result3 = this.upstream.collect(mapper3, continuation);
        return result3 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result3;
      case 4:
        PrefMapper mapper4 = new PrefMapper(dataFlow, operator, 5);
        Object result4 = this.upstream.collect(mapper4, continuation);
        return result4 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result4;
      case 5:
        PrefMapper mapper5 = new PrefMapper(dataFlow, operator, 6);
        Object result5 = this.upstream.collect(mapper5, continuation);
        return result5 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result5;
      case 6:
        PrefMapper mapper6 = new PrefMapper(dataFlow, operator, 7);
        Object result6 = this.upstream.collect(mapper6, continuation);
        return result6 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result6;
      case 7:
        PrefMapper mapper7 = new PrefMapper(dataFlow, operator, 8);
        Object result7 = this.upstream.collect(mapper7, continuation);
        return result7 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result7;
      case 8:
        PrefMapper mapper8 = new PrefMapper(dataFlow, operator, 9);
        Object result8 = this.upstream.collect(mapper8, continuation);
        return result8 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result8;
      case 9:
        PrefMapper mapper9 = new PrefMapper(dataFlow, operator, 10);
        Object result9 = this.upstream.collect(mapper9, continuation);
        return result9 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result9;
      case 10:
        PrefMapper mapper10 = new PrefMapper(dataFlow, operator, 11);
        Object result10 = this.upstream.collect(mapper10, continuation);
        return result10 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result10;
      case 11:
        PrefMapper mapper11 = new PrefMapper(dataFlow, operator, 12);
        Object result11 = this.upstream.collect(mapper11, continuation);
        return result11 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result11;
      case 12:
        PrefMapper mapper12 = new PrefMapper(dataFlow, operator, 13);
        Object result12 = this.upstream.collect(mapper12, continuation);
        return result12 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result12;
      case 13:
        PrefMapper mapper13 = new PrefMapper(dataFlow, operator, 14);
        Object result13 = this.upstream.collect(mapper13, continuation);
        return result13 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result13;
      case 14:
        PrefMapper mapper14 = new PrefMapper(dataFlow, operator, 15);
        Object result14 = this.upstream.collect(mapper14, continuation);
        return result14 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result14;
      case 15:
        PrefMapper mapper15 = new PrefMapper(dataFlow, operator, 16);
        Object result15 = this.upstream.collect(mapper15, continuation);
        return result15 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result15;
      case 16:
        PrefMapper mapper16 = new PrefMapper(dataFlow, operator, 17);
        Object result16 = this.upstream.collect(mapper16, continuation);
        return result16 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result16;
      case 17:
        PrefMapper mapper17 = new PrefMapper(dataFlow, operator, 18);
        Object result17 = this.upstream.collect(mapper17, continuation);
        return result17 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result17;
      case 18:
        PrefMapper mapper18 = new PrefMapper(dataFlow, operator, 19);
        Object result18 = this.upstream.collect(mapper18, continuation);
        return result18 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result18;
      case 19:
        PrefMapper mapper19 = new PrefMapper(dataFlow, operator, 20);
        Object result19 = this.upstream.collect(mapper19, continuation);
        return result19 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result19;
      // Cases 20 through 22 shift by two, giving modes 22, 23 and 24.
      case 20:
        PrefMapper mapper20 = new PrefMapper(dataFlow, operator, 22);
        Object result20 = this.upstream.collect(mapper20, continuation);
        return result20 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result20;
      case 21:
        PrefMapper mapper21 = new PrefMapper(dataFlow, operator, 23);
        Object result21 = this.upstream.collect(mapper21, continuation);
        return result21 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result21;
      case 22:
        PrefMapper mapper22 = new PrefMapper(dataFlow, operator, 24);
        Object result22 = this.upstream.collect(mapper22, continuation);
        return result22 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result22;
      // Cases 23 through 26 shift by three, giving modes 26 through 29.
      case 23:
        PrefMapper mapper23 = new PrefMapper(dataFlow, operator, 26);
        Object result23 = this.upstream.collect(mapper23, continuation);
        return result23 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result23;
      case 24:
        PrefMapper mapper24 = new PrefMapper(dataFlow, operator, 27);
        Object result24 = this.upstream.collect(mapper24, continuation);
        return result24 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result24;
      case 25:
        PrefMapper mapper25 = new PrefMapper(dataFlow, operator, 28);
        Object result25 = this.upstream.collect(mapper25, continuation);
        return result25 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result25;
      case 26:
        PrefMapper mapper26 = new PrefMapper(dataFlow, operator, 29);
        Object result26 = this.upstream.collect(mapper26, continuation);
        return result26 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result26;
      // Cases 27 and 28 switch to PlaceSearchStep, with modes 0 and 2.
      case 27:
        PlaceSearchStep psStep=new PlaceSearchStep(dataFlow, operator, 0);
        Object result27 = this.upstream.collect(psStep, continuation);
        return result27 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result27;
      case 28:
        PlaceSearchStep psStep2=new PlaceSearchStep(dataFlow, operator, 2);
        Object result28 = this.upstream.collect(psStep2, continuation);
        return result28 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result28;
      // Every other value, negative or above 28, such as 40 or -1, lands here as PlaceSearchStep
      // with mode 3.
      default:
        PlaceSearchStep psStep3=new PlaceSearchStep(dataFlow, operator, 3);
        Object result29 = this.upstream.collect(psStep3, continuation);
        return result29 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result29;
    }
  }
}
