/*
 * Defers one call of a stored action until invoke runs. Kind 0 hands the action the whole
 * FavoriteSetupItem, and any other kind hands it only the item's busStopName.
 */
package app.ui.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.buses.ui.FavoriteSetupItem;

public final class ValueInvoker implements Function0 {
   public final int kind;
   public final Function1 action;
   public final FavoriteSetupItem value;

   public ValueInvoker(Function1 action, FavoriteSetupItem value, int kind) {
      this.kind = kind;
      this.action = action;
      this.value = value;
   }

   /**
    * Always returns Unit and discards whatever the action returns.
    */
   @Override public final Object invoke() {
      switch (this.kind) {
      case 0:
         this.action.invoke(this.value);
         return Unit.INSTANCE;
      default:
         // passes only the item's text instead of the whole item
         String name = this.value.busStopName;
         this.action.invoke(name);
         return Unit.INSTANCE;
      }
   }
}
