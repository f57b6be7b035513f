/*
 * Abstract keight Expression subtype that declares no members of its own.
 */
package app.assign;

import io.github.alexzhirkevich.keight.Expression;

public abstract class AbstractFunctionNode extends Expression {
}
