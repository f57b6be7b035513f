package app.buses.ui;

import I0.U_2;

import i0.Z1_2;
import i0.c2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Two composable lambdas sharing one class; kind selects which one runs.
public final class ActionLambda2 implements Function2 {

    public final int kind;

    public final Object subject;

    public final boolean flag;

    public final Object option;

    public final Object callback;

    public final Object owner;

    public ActionLambda2(FavoriteSetupItem setupItem, boolean flag, Function2 function2, Function1 function1, A0.r_2 m, int changed) {
        this.kind = 0;
        this.subject = setupItem;
        this.flag = flag;
        this.option = function2;
        this.callback = function1;
        this.owner = m;
    }

    public ActionLambda2(c2_2 target, boolean flag, F.i_2 option, Z1_2 callback, U_2 owner, int changed) {
        this.kind = 1;
        c2_2 shared = c2_2.a;
        c2_2 shared1 = c2_2.a;
        this.subject = target;
        this.flag = flag;
        this.option = option;
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object composer, Object intArg) {
        switch (this.kind) {
            case 0:
            {
                m0.u_2 composer2 = (m0.u_2) composer;
                int key = m0.k_2.v(24577);
                WelcomeScreenKt.FavoriteSetupItemRow((FavoriteSetupItem) this.subject, this.flag, (Function2) this.option, (Function1) this.callback, (A0.r_2) this.owner, composer2, key);
                return Unit.INSTANCE;
            }
            default:
            {
                c2_2 shared = c2_2.a;
                c2_2 shared1 = c2_2.a;
                m0.u_2 composer2 = (m0.u_2) composer;
                int key = m0.k_2.v(114822145);
                ((c2_2) this.subject).a(this.flag, (F.i_2) this.option, (Z1_2) this.callback, (U_2) this.owner, composer2, key);
                return Unit.INSTANCE;
            }
        }
    }
}
