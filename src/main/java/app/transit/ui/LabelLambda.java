package app.transit.ui;

import support.ResourceDescriptor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ComposeRuntime;
import runtime.Composer;

/**
 * Function2 that calls arrivalItem again with six captured values: two strings, a
 * ResourceDescriptor, a boolean, the changed bits and the defaults.
 */
public final class LabelLambda implements Function2 {
    public final /* synthetic */ String f$0;
    public final /* synthetic */ String f$1;
    public final /* synthetic */ ResourceDescriptor f$2;
    public final /* synthetic */ boolean f$3;
    public final /* synthetic */ int f$4;
    public final /* synthetic */ int f$5;

    public LabelLambda(String label, String detail, ResourceDescriptor resourceDescriptor, boolean active, int changed, int defaults) {
        this.f$0 = label;
        this.f$1 = detail;
        this.f$2 = resourceDescriptor;
        this.f$3 = active;
        this.f$4 = changed;
        this.f$5 = defaults;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // The second argument is cast to Integer only as a type check; a null or non-Integer value
        // there throws before arrivalItem runs.
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // Bit 1 is ORed into the changed bits before updateChangedFlags (6 becomes 7), while the
        // defaults pass through untouched as the last argument.
        TransitComposablesKt.arrivalItem(this.f$0, this.f$1, this.f$2, this.f$3, composer, ComposeRuntime.updateChangedFlags(this.f$4 | 1), this.f$5);
        return Unit.INSTANCE;
    }
}
