/*
 * Renders the body of a dialog about an ItemState as a composable lambda that takes a UiComposer
 * and an Integer changed mask. Kind 0 shows one line of text picked from the state. Any other kind
 * shows one of two things: a row with a label, a circular progress indicator and a percentage, or
 * a loaded message. Both branches pass the mask's low two bits to shouldCompose and call skipGroup
 * when it declines. Every branch wraps its output in startGroup/endGroup pairs with fixed keys,
 * and each start is closed before returning or throwing, so the composer sees the same group
 * structure on each recomposition.
 */
package app.ui.dialog;

import layout.BoxDefaults;
import layout.BoxFactory;
import layout.BoxMeasurePolicy;
import layout.IconButtonComposable;
import layout.Modifiers;
import layout.WeightModifier;

import resources.StringResource;

import measure.MeasureRules;

import app.lambda.FontFamilyHolder;
import app.runner.Modifier2;
import app.runner.ModifierDefaultsHolder;
import app.runner.ModifierFactory;
import app.runner.ModifierMerger;
import app.strings.EntityTypeRegistry;
import app.util.ObjectUtils;

import animation.FloatAnimations;

import node.ComposeLayoutNode;
import node.ComposeNodeFactory;
import node.ComposedModifierHolder;
import node.Layer;
import node.LayerConfig;

import state.ItemState;
import state.ItemStateLoaded;
import state.LocationResultFound;

import graphics.Color2;

import validation.Preconditions;

import com.google.android.gms.internal.play_billing.y_2;

import material.AppColors;
import material.AppTypography;
import material.LocalColors;
import material.LocalTypography;
import material.ProgressIndicators;
import material.TextComposable;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.ColorKey;
import runtime.ComposeRuntime;
import runtime.ComposeSingletons;
import runtime.CompositionRef2;
import runtime.MutableStateHolder;
import runtime.UiComposer;

public final class DialogContentLambda implements Function2 {

    /**
     * Selects the branch in invoke: 0 for the text-only body, any other value for the progress
     * layout.
     */
    public final int kind;

    /**
     * Read on every invocation. Its runtime class (LocationResultFound, ItemStateLoaded or
     * anything else) decides what is drawn, so a new state needs a new lambda instance.
     */
    public final ItemState state;

    public DialogContentLambda(ItemState itemState, int i) {

        this.kind = i;

        this.state = itemState;

    }

    @Override

    public final Object invoke(Object obj, Object obj2) {

        String text;

        switch (this.kind) {

            case 0:

                UiComposer composer = (UiComposer) obj;

                int intValue = (Integer) obj2;

                // Bit 0 and whether the low two bits equal 2 go to shouldCompose; when it returns
                // false nothing is emitted and the existing group is skipped.
                if (composer.shouldCompose(intValue & 1, (intValue & 3) != 2)) {

                    ItemState itemState = this.state;

                    if (itemState instanceof LocationResultFound) {

                        composer.startGroup(-403613939);

                        // Status ordinals 0, 1 and 2 map to the first, second and third reason
                        // strings. Any other ordinal opens and closes its own group and then
                        // throws NoWhenBranchMatchedException, so a status constant added without
                        // a branch here makes composition fail.
                        int ordinal = ((LocationResultFound) itemState).status.ordinal();

                        if (ordinal != 0) {

                            if (ordinal != 1) {

                                if (ordinal != 2) {

                                    composer.startGroup(1649548181);

                                    composer.endGroup(false);

                                    throw new NoWhenBranchMatchedException();

                                }

                                composer.startGroup(1649556649);

                                text = y_2.I((StringResource) EntityTypeRegistry.thirdReasonText.getValue(), composer);

                                composer.endGroup(false);

                            } else {

                                composer.startGroup(1649553545);

                                text = y_2.I((StringResource) EntityTypeRegistry.secondReasonText.getValue(), composer);

                                composer.endGroup(false);

                            }

                        } else {

                            composer.startGroup(1649550537);

                            text = y_2.I((StringResource) EntityTypeRegistry.firstReasonText.getValue(), composer);

                            composer.endGroup(false);

                        }

                        // Closes the outer group opened for LocationResultFound, after the inner
                        // per-status group has already been closed; the groups must nest in this
                        // order.
                        composer.endGroup(false);

                    } else if (itemState instanceof ItemStateLoaded) {

                        composer.startGroup(1649560932);

                        text = y_2.I((StringResource) EntityTypeRegistry.loadedText.getValue(), composer);

                        composer.endGroup(false);

                    } else {

                        // States that are neither found nor loaded still open and close an empty
                        // group so the group structure stays stable, then fall back to a literal
                        // message instead of a resource.
                        composer.startGroup(901282255);

                        composer.endGroup(false);

                        text = "Dialog should not be displayed";

                    }

                    // Every non-throwing path reaches this single draw, which uses the current
                    // theme's content colour and body style; the trailing integers go to
                    // TextComposable unchanged.
                    TextComposable.draw(text, null, ((AppColors) composer.readLocal(LocalColors.CURRENT)).contentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer.readLocal(LocalTypography.CURRENT)).bodyStyle, composer, 0, 0, 131066);

                } else {

                    composer.skipGroup();

                }

                return Unit.INSTANCE;

            // Any kind other than 0 lands here, including negative values.
            default:

                UiComposer composer2 = (UiComposer) obj;

                int intValue2 = (Integer) obj2;

                if (composer2.shouldCompose(intValue2 & 1, (intValue2 & 3) != 2)) {

                    ItemState itemState = this.state;

                    if (itemState instanceof LocationResultFound) {

                        composer2.startGroup(-1265920239);

                        LocationResultFound found = (LocationResultFound) itemState;

                        // Animates towards found.progress. The returned holder feeds the
                        // remembered PageController below, while the percentage text uses
                        // found.progress directly rather than the animated value.
                        MutableStateHolder animatedProgress = FloatAnimations.animate(found.progress, null, null, composer2, 0, 30);

                        BoxMeasurePolicy rowPolicy = BoxFactory.measurePolicy(BoxDefaults.START, ModifierDefaultsHolder.rowAlignment, composer2, 48);

                        // Hash of the composer's current group key, stored on the row node through
                        // keyHashSetter.
                        int hashCode = Long.hashCode(composer2.groupKeyHash);

                        CompositionRef2 locals = composer2.currentLocals();

                        ModifierFactory modifierFactory = ModifierFactory.BASE;

                        Modifier2 modifier = ModifierMerger.materialize(modifierFactory, composer2);

                        ComposedModifierHolder.COMPANION.getClass();

                        ComposeNodeFactory composeNodeFactory = ComposeLayoutNode.nodeFactory;

                        // Emits the row node. createNode runs while the composer is inserting, and
                        // reuseNode runs otherwise. Then the measure policy, locals, key hash,
                        // reuse hook and modifier are set on the node, in that order. The inner
                        // box below repeats the same sequence, and both nodes are closed by the
                        // endGroup(true) calls at the end.
                        composer2.startNode();

                        if (composer2.isInserting) {

                            composer2.createNode(composeNodeFactory);

                        } else {

                            composer2.reuseNode();

                        }

                        LayerConfig layerConfig = ComposeLayoutNode.measurePolicySetter;

                        ComposeRuntime.setNodeProperty(rowPolicy, layerConfig, composer2);

                        LayerConfig layerConfig2 = ComposeLayoutNode.localsSetter;

                        ComposeRuntime.setNodeProperty(locals, layerConfig2, composer2);

                        Integer keyHash = Integer.valueOf(hashCode);

                        LayerConfig layerConfig3 = ComposeLayoutNode.keyHashSetter;

                        ComposeRuntime.setCompositeKey(composer2, keyHash, layerConfig3);

                        Layer layer = ComposeLayoutNode.reuseHook;

                        ComposeRuntime.applyUpdater(composer2, layer);

                        LayerConfig layerConfig4 = ComposeLayoutNode.modifierSetter;

                        ComposeRuntime.setNodeProperty(modifier, layerConfig4, composer2);

                        String label = y_2.I(EntityTypeRegistry.getEntityType03(), composer2);

                        ColorKey colorKey = LocalColors.CURRENT;

                        long textColor = ((AppColors) composer2.readLocal(colorKey)).contentColor;

                        ColorKey colorKey2 = LocalTypography.CURRENT;

                        FontFamilyHolder labelStyle = ((AppTypography) composer2.readLocal(colorKey2)).labelStyle;

                        if (!(1.0f > 0.0d)) {

                            Preconditions.reportInvalidArgument("invalid weight; must be greater than zero");

                        }

                        // The label is the only child of the row that gets a WeightModifier, here
                        // with weight 1.0 and the flag set to true.
                        TextComposable.draw(label, new WeightModifier(1.0f, true), textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer2, 0, 0, 131064);

                        MeasureRules boxPolicy = IconButtonComposable.measurePolicy(ModifierDefaultsHolder.boxAlignment, false);

                        int hashCode2 = Long.hashCode(composer2.groupKeyHash);

                        CompositionRef2 locals2 = composer2.currentLocals();

                        Modifier2 modifier2 = ModifierMerger.materialize(modifierFactory, composer2);

                        composer2.startNode();

                        if (composer2.isInserting) {

                            composer2.createNode(composeNodeFactory);

                        } else {

                            composer2.reuseNode();

                        }

                        ComposeRuntime.setNodeProperty(boxPolicy, layerConfig, composer2);

                        ComposeRuntime.setNodeProperty(locals2, layerConfig2, composer2);

                        // Takes the hash, the key setter and the reuse hook that the row node set
                        // through two separate calls.
                        ObjectUtils.applyConfig(hashCode2, composer2, layerConfig3, composer2, layer);

                        ComposeRuntime.setNodeProperty(modifier2, layerConfig4, composer2);

                        long trackColor = Color2.TRANSPARENT;

                        float strokeWidth = 2;

                        // The indicator gets a size of 54, a stroke width of 2 and a transparent
                        // track colour.
                        Modifier2 indicatorModifier = Modifiers.size(modifierFactory, 54);

                        boolean changed = composer2.hasChanged(animatedProgress);

                        Object remembered = composer2.readRemembered();

                        // The progress provider is rebuilt only when the animated holder differs
                        // from the one seen last time, or when nothing has been remembered yet
                        // (EMPTY); otherwise the same remembered instance is passed to the
                        // indicator.
                        if (changed || remembered == ComposeSingletons.EMPTY) {

                            remembered = new PageController(animatedProgress, 0);

                            composer2.updateRemembered(remembered);

                        }

                        ProgressIndicators.circularWithProgress((Function0) remembered, indicatorModifier, 0L, strokeWidth, trackColor, 0, 0.0f, composer2, 27696);

                        // The cast truncates rather than rounds. For example, progress 0.456 gives
                        // (int) 45.6 = 45, shown as "45%", and 0.999 shows "99%".
                        TextComposable.draw(((int) (found.progress * 100)) + "%", null, ((AppColors) composer2.readLocal(colorKey)).contentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer2.readLocal(colorKey2)).labelStyle, composer2, 0, 0, 131066);

                        // The two endGroup(true) calls close the inner box node and then the row
                        // node, the reverse of their startNode order. The endGroup(false) after
                        // them closes the found-state group.
                        composer2.endGroup(true);

                        composer2.endGroup(true);

                        composer2.endGroup(false);

                    } else if (itemState instanceof ItemStateLoaded) {

                        composer2.startGroup(-1264355359);

                        // In this branch the loaded text is drawn with a null style argument,
                        // unlike kind 0, which passes the body style.
                        TextComposable.draw(y_2.I((StringResource) EntityTypeRegistry.loadedText.getValue(), composer2), null, ((AppColors) composer2.readLocal(LocalColors.CURRENT)).contentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262138);

                        composer2.endGroup(false);

                    } else {

                        // Other states emit an empty group and draw nothing at all in this
                        // variant.
                        composer2.startGroup(-1264101624);

                        composer2.endGroup(false);

                    }

                } else {

                    composer2.skipGroup();

                }

                return Unit.INSTANCE;

        }

    }
}
