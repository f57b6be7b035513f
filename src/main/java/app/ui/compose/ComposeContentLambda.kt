/*
 * Implements a three-argument function whose behaviour is one of three composable bodies, chosen
 * by caseIndex, with the four captured values cast to that body's types. The public constructor
 * always selects case 0, which builds a labelled Field for a node. Case 1 returns a Modifier2, and
 * wraps the given modifier with remembered conversions only when four checks pass. Any other index
 * draws three buttons whose click actions are remembered against their inputs. Every case caches
 * objects through rememberedValue and updateRememberedValue, and replaces an object when its
 * inputs changed or the slot still holds ComposeSingletons.Empty.
 */
package app.ui.compose

import app.navigation.NavController
import app.layout.ButtonScope
import app.graphics.SolidColorBrush
import app.focus.FocusState
import app.logging.ComposeLogger
import app.holders.BooleanHolder
import app.text.StringUtils
import app.resources.StringResource
import app.compat.Conversions
import app.favorites.FavoritesViewModel
import app.constraints.ActionThunk
import app.buses.ui.NavActionLambda
import app.runner.ModifierFactory
import app.runner.Modifier2
import app.dispatch.SuspendDispatch
import app.strings.EntityTypeRegistry
import app.strings.ViewTypeRegistry
import app.torvitia.ui.TitleContentLambda
import app.torvitia.ui.cachedLambdaF
import app.torvitia.ui.cachedLambdaG
import app.lambdas.SwitchState
import app.lambda.TextRangeOffset
import app.selection.DensityConverter
import app.selection.ItemKeyCallback
import app.platform.LocalStateHolder
import app.platform.BooleanState
import app.platform.LocalCompositionKey
import app.material.AppColors
import app.material.LocalColors
import app.material.ComposeButtons
import app.runtime.Composer
import app.runtime.ComposeSingletons
import app.runtime.MutableStateHolder
import app.runtime.TextLayoutHelper
import app.composables.ComposeLambdas
import com.google.android.gms.internal.play_billing.y_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

// Runs one of three captured composable bodies, picked by caseIndex.
internal class ComposeContentLambda(
    private val capture1: Any?,
    private val capture2: Any?,
    private val capture3: Any?,
    private val capture4: Any?,
    private val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Binds the four typed arguments to the generic captures in order and fixes caseIndex at 0, so
     * instances built here always run the Field body.
     */
    public constructor(
        function: Function2<*, *, *>,
        fetchLambda: DataFetchLambda,
        function1: Function3<*, *, *, *>,
        function2: Function0<*>,
    ) : this(
        capture1 = function,
        capture2 = fetchLambda,
        capture3 = function1,
        capture4 = function2,
        caseIndex = 0,
    )

    /**
     * Captures and parameters are held as Any?, so a value of the wrong type for the chosen case
     * fails only at its cast or first use, not at construction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val labelProvider = capture1 as Function2<Composer, Int, String>
                val fetchLambda = capture2 as DataFetchLambda
                val content = capture3 as Function3<*, *, *, *>
                val callback = capture4 as () -> Unit
                val node = p1 as CoreNode
                val composer = p2 as Composer
                var intValue = p3 as Int
                // When neither bit 2 nor bit 4 of the flags is set, the node's change status is
                // added: a true composer.changed(node) adds 4, a false one adds 2. For example, 0
                // becomes 4 or 2, while an incoming 4 is kept as is.
                if ((intValue and 6) == 0) {
                    intValue = if (composer.changed(node)) intValue or 4 else intValue or 2
                }
                // The second argument to shouldExecute is false only when the bits under mask 19
                // equal 18. For example, 18 or 22 gives false, while 20 or 2 gives true.
                if (composer.shouldExecute(intValue and 1, (intValue and 19) != 18)) {
                    val label = labelProvider.invoke(composer, 0)
                    // A blank label is only reported, and the Field is still built with it.
                    if (StringUtils.isBlank(label)) {
                        ComposeLogger.report("Label must not be blank")
                    }
                    // Shifting left by 9 and masking with 7168 keeps only bits 1 to 3 of intValue,
                    // moved to bits 10 to 12. For example, 4 gives 2048 and 6 gives 3072.
                    FieldComponents.INSTANCE.Field(
                        ModifierFactory.Default,
                        label,
                        true,
                        node,
                        content,
                        callback,
                        composer,
                        (intValue shl 9) and 7168,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                // Case 0 returns Unit whether or not the body ran.
                Unit
            }

            // This case ignores p3 and has no shouldExecute gate, so it does its work on every
            // invocation.
            1 -> {
                val brush = capture1 as SolidColorBrush
                val switchState = capture2 as SwitchState
                val annotatedRange = capture3 as ItemKeyCallback
                val density = capture4 as DensityConverter
                val modifier = p1 as Modifier2
                val composer = p2 as Composer
                composer.startReplaceGroup(-84507373)
                val booleanValue = composer.consume(LocalCompositionKey.booleanKey) as Boolean
                val changed = composer.changedFlag(booleanValue)
                var cachedHolder = composer.rememberedValue()
                val empty = ComposeSingletons.Empty
                // The holder is recreated whenever the consumed boolean changes, so it always
                // wraps the current value.
                if (changed || cachedHolder === empty) {
                    cachedHolder = BooleanHolder(booleanValue)
                    composer.updateRememberedValue(cachedHolder)
                }
                val holder = cachedHolder as BooleanHolder
                // colorFlag is 0 only when brush.color is exactly 16L, and that alone sends the
                // code to the default branch.
                val colorFlag = if (brush.color == 16L) 0 else 1
                // The resulting modifier is this case's return value.
                val result = run {
                    // All four checks must hold. Because && stops at the first false, isChecked
                    // and the selection check are not evaluated when the local state value is
                    // false.
                    if (
                        ((composer.consume(LocalCompositionKey.stateKey) as LocalStateHolder as BooleanState).state.value as Boolean) &&
                        switchState.isChecked() &&
                        TextRangeOffset.isCollapsed(annotatedRange.selection) &&
                        colorFlag != 0
                    ) {
                        // Each branch opens its own replace group with a distinct key and closes
                        // it before yielding, so the two outcomes stay separate groups.
                        composer.startReplaceGroup(-707487962)
                        val text = annotatedRange.text
                        val offset = annotatedRange.selection
                        val range = TextRangeOffset(offset)
                        val holderChanged = composer.changedInstance(holder)
                        var textLambda = composer.rememberedValue()
                        // The SuspendDispatch is rebuilt only when the holder instance changes.
                        // Since the holder is itself replaced when the consumed boolean changes,
                        // such a change also yields a new dispatch.
                        if (holderChanged || textLambda === empty) {
                            textLambda = SuspendDispatch(holder, null, 10)
                            composer.updateRememberedValue(textLambda)
                        }
                        TextLayoutHelper.runEffect(text, range, textLambda as Function2<*, *, *>, composer)
                        // Using `or` instead of || makes all five change checks run on every pass
                        // rather than stopping at the first true. A change in any of the five
                        // inputs rebuilds Conversions.
                        val inputChanged = composer.changedInstance(holder) or
                            composer.changedInstance(density) or
                            composer.changed(annotatedRange) or
                            composer.changedInstance(switchState) or
                            composer.changed(brush)
                        var conversionsObj = composer.rememberedValue()
                        if (inputChanged || conversionsObj === empty) {
                            val conversions = Conversions(holder, density, annotatedRange, switchState, brush, 2)
                            composer.updateRememberedValue(conversions)
                            conversionsObj = conversions
                        }
                        // The cached Conversions object is passed as a one-argument function to
                        // FocusState.wrap, and the wrapped modifier becomes this branch's result.
                        val modifier2 = FocusState.wrap(modifier, conversionsObj as (Any?) -> Any?)
                        composer.endGroup(false)
                        modifier2
                    } else {
                        // The default branch keeps an empty group of its own and returns the plain
                        // default modifier.
                        composer.startReplaceGroup(-705473241)
                        composer.endGroup(false)
                        ModifierFactory.Default
                    }
                }
                // Closes the outer replace group started before the boolean was consumed, after
                // whichever inner group ran.
                composer.endGroup(false)
                result
            }

            else -> {
                // Any caseIndex other than 0 or 1 lands here, including negative values.
                val navController = capture1 as NavController
                val stateHolder = capture2 as MutableStateHolder
                val viewModel = capture3 as FavoritesViewModel
                val title = capture4 as String
                val scope = p1 as ButtonScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                // This is the same gate as case 0 but with mask 17 and value 16. For example, 16
                // or 18 gives false, while 17 gives true.
                if (composer.shouldExecute(intValue and 1, (intValue and 17) != 16)) {
                    // Both label strings are resolved before any button is built, and both later
                    // serve as keys for textAction.
                    val primaryText = y_2.I(EntityTypeRegistry.primaryLabel.value as StringResource, composer)
                    val secondaryText = y_2.I(ViewTypeRegistry.secondaryLabel.value as StringResource, composer)
                    // Both colors come from LocalColors and are only used by the second button's
                    // content.
                    val primaryColor = (composer.consume(LocalColors.key) as AppColors).primary
                    val secondaryColor = (composer.consume(LocalColors.key) as AppColors).secondary
                    val navChanged = composer.changedInstance(navController)
                    var navAction = composer.rememberedValue()
                    val empty = ComposeSingletons.Empty
                    // The navigation action is rebuilt only when the NavController instance
                    // changes.
                    if (navChanged || navAction === empty) {
                        navAction = NavActionLambda(navController, 8)
                        composer.updateRememberedValue(navAction)
                    }
                    // All three buttons pass the same trailing arguments. Only the click action
                    // and the content differ: cachedLambdaF here, a composable lambda next, and
                    // cachedLambdaG last.
                    ComposeButtons.button(
                        navAction as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        cachedLambdaF,
                        composer,
                        1572864,
                        62,
                    )
                    // All three checks run, and the title action is rebuilt when the state holder,
                    // the view model or the title changes.
                    val titleChanged = composer.changed(stateHolder) or composer.changedInstance(viewModel) or composer.changed(title)
                    var titleAction = composer.rememberedValue()
                    if (titleChanged || titleAction === empty) {
                        titleAction = ActionThunk(viewModel, title, stateHolder, 11)
                        composer.updateRememberedValue(titleAction)
                    }
                    // The content lambda is created on each pass around a fresh TitleContentLambda
                    // that holds the state holder and both colors.
                    ComposeButtons.button(
                        titleAction as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        ComposeLambdas.composableLambda(
                            2011569583,
                            TitleContentLambda(stateHolder, primaryColor, secondaryColor),
                            composer,
                        ),
                        composer,
                        1572864,
                        62,
                    )
                    // Because textAction captures the resolved strings, a change in either label's
                    // text, or in stateHolder, replaces it.
                    val textChanged = composer.changed(stateHolder) or composer.changed(primaryText) or composer.changed(secondaryText)
                    var textAction = composer.rememberedValue()
                    if (textChanged || textAction === empty) {
                        textAction = ActionThunk(stateHolder, primaryText, secondaryText, 10)
                        composer.updateRememberedValue(textAction)
                    }
                    ComposeButtons.button(
                        textAction as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        cachedLambdaG,
                        composer,
                        1572864,
                        62,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                // Like case 0, this case returns Unit whether the buttons were drawn or skipped.
                Unit
            }
        }
    }
}
