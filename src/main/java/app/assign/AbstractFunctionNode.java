package app.assign;

import suspend.Expression;

public abstract class AbstractFunctionNode extends Expression {
}
