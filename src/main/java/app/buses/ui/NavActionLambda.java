/*
 * Turns a NavController and a kind number into a no-argument click callback. Each invoke performs
 * exactly one navigation step on the held controller and returns Unit. Many kinds share an action:
 * kinds 2, 3, 6, 7, 10 and 11 all pop the back stack, and 4, 5, 8, 9 and 13 all open the search
 * route. So a kind number alone does not tell the actions apart.
 */
package app.buses.ui;

import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Navigation click handlers sharing one class; kind selects the action.
public final class NavActionLambda implements Function0 {

    /**
     * Values 0 to 14 have their own cases. Any other value, including negatives, falls to the
     * default branch, which pops the back stack.
     */
    public final int kind;

    public final NavController navigator;

    public NavActionLambda(NavController navController, int kind) {
        this.kind = kind;
        this.navigator = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Only kind 0 uses navigateUp. Every other back action calls popBackStack.
                this.navigator.navigateUp();
                return Unit.INSTANCE;
            case 1:
                // Route strings passed to navigate must match destinations registered in the
                // controller's graph, or navigate throws IllegalArgumentException.
                this.navigator.navigate("search_favorites_screen_route");
                return Unit.INSTANCE;
            case 2:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 3:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 4:
                this.navigator.navigate("search_route");
                return Unit.INSTANCE;
            case 5:
                this.navigator.navigate("search_route");
                return Unit.INSTANCE;
            case 6:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 7:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 8:
                this.navigator.navigate("search_route");
                return Unit.INSTANCE;
            case 9:
                this.navigator.navigate("search_route");
                return Unit.INSTANCE;
            case 10:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 11:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            case 12:
                // Kinds 12 and 14 are the only callers of the taxi and directions routes.
                this.navigator.navigate("taxi_availability_route");
                return Unit.INSTANCE;
            case 13:
                this.navigator.navigate("search_route");
                return Unit.INSTANCE;
            case 14:
                this.navigator.navigate("directions_route");
                return Unit.INSTANCE;
            default:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
        }
    }
}
