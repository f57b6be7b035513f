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

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import runtime.Updater;

public final class DialogContentLambda implements Function2 {

    public final int kind;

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

                Composer composer = (Composer) obj;

                int intValue = (Integer) obj2;

                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {

                    ItemState itemState = this.state;

                    if (itemState instanceof LocationResultFound) {

                        composer.startReplaceGroup(-403613939);

                        int ordinal = ((LocationResultFound) itemState).status.ordinal();

                        if (ordinal != 0) {

                            if (ordinal != 1) {

                                if (ordinal != 2) {

                                    composer.startReplaceGroup(1649548181);

                                    composer.endReplaceGroup();

                                    throw new NoWhenBranchMatchedException();

                                }

                                composer.startReplaceGroup(1649556649);

                                text = y_2.I((StringResource) EntityTypeRegistry.thirdReasonText.getValue(), composer);

                                composer.endReplaceGroup();

                            } else {

                                composer.startReplaceGroup(1649553545);

                                text = y_2.I((StringResource) EntityTypeRegistry.secondReasonText.getValue(), composer);

                                composer.endReplaceGroup();

                            }

                        } else {

                            composer.startReplaceGroup(1649550537);

                            text = y_2.I((StringResource) EntityTypeRegistry.firstReasonText.getValue(), composer);

                            composer.endReplaceGroup();

                        }

                        composer.endReplaceGroup();

                    } else if (itemState instanceof ItemStateLoaded) {

                        composer.startReplaceGroup(1649560932);

                        text = y_2.I((StringResource) EntityTypeRegistry.loadedText.getValue(), composer);

                        composer.endReplaceGroup();

                    } else {

                        composer.startReplaceGroup(901282255);

                        composer.endReplaceGroup();

                        text = "Dialog should not be displayed";

                    }

                    TextComposable.draw(text, null, ((AppColors) composer.consume(LocalColors.CURRENT)).contentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer.consume(LocalTypography.CURRENT)).bodyStyle, composer, 0, 0, 131066);

                } else {

                    composer.skipToGroupEnd();

                }

                return Unit.INSTANCE;

            default:

                Composer composer2 = (Composer) obj;

                int intValue2 = (Integer) obj2;

                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {

                    ItemState itemState = this.state;

                    if (itemState instanceof LocationResultFound) {

                        composer2.startReplaceGroup(-1265920239);

                        LocationResultFound found = (LocationResultFound) itemState;

                        MutableState animatedProgress = FloatAnimations.animate(found.progress, null, null, composer2, 0, 30);

                        BoxMeasurePolicy rowPolicy = BoxFactory.measurePolicy(BoxDefaults.START, ModifierDefaultsHolder.rowAlignment, composer2, 48);

                        int hashCode = Long.hashCode(composer2.getCompositeKeyHashCode());

                        CompositionLocalMap locals = composer2.getCurrentCompositionLocalMap();

                        ModifierFactory modifierFactory = ModifierFactory.BASE;

                        Modifier2 modifier = ModifierMerger.materialize(modifierFactory, composer2);

                        ComposedModifierHolder.COMPANION.getClass();

                        ComposeNodeFactory composeNodeFactory = ComposeLayoutNode.nodeFactory;

                        composer2.startNode();

                        if (composer2.getInserting()) {

                            composer2.createNode(composeNodeFactory);

                        } else {

                            composer2.useNode();

                        }

                        LayerConfig layerConfig = ComposeLayoutNode.measurePolicySetter;

                        Updater.set(rowPolicy, layerConfig, composer2);

                        LayerConfig layerConfig2 = ComposeLayoutNode.localsSetter;

                        Updater.set(locals, layerConfig2, composer2);

                        Integer keyHash = Integer.valueOf(hashCode);

                        LayerConfig layerConfig3 = ComposeLayoutNode.keyHashSetter;

                        Updater.set(composer2, keyHash, layerConfig3);

                        Layer layer = ComposeLayoutNode.reuseHook;

                        Updater.reconcile(composer2, layer);

                        LayerConfig layerConfig4 = ComposeLayoutNode.modifierSetter;

                        Updater.set(modifier, layerConfig4, composer2);

                        String label = y_2.I(EntityTypeRegistry.getEntityType03(), composer2);

                        CompositionLocal colorKey = LocalColors.CURRENT;

                        long textColor = ((AppColors) composer2.consume(colorKey)).contentColor;

                        CompositionLocal colorKey2 = LocalTypography.CURRENT;

                        FontFamilyHolder labelStyle = ((AppTypography) composer2.consume(colorKey2)).labelStyle;

                        if (!(1.0f > 0.0d)) {

                            Preconditions.reportInvalidArgument("invalid weight; must be greater than zero");

                        }

                        TextComposable.draw(label, new WeightModifier(1.0f, true), textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer2, 0, 0, 131064);

                        MeasureRules boxPolicy = IconButtonComposable.measurePolicy(ModifierDefaultsHolder.boxAlignment, false);

                        int hashCode2 = Long.hashCode(composer2.getCompositeKeyHashCode());

                        CompositionLocalMap locals2 = composer2.getCurrentCompositionLocalMap();

                        Modifier2 modifier2 = ModifierMerger.materialize(modifierFactory, composer2);

                        composer2.startNode();

                        if (composer2.getInserting()) {

                            composer2.createNode(composeNodeFactory);

                        } else {

                            composer2.useNode();

                        }

                        Updater.set(boxPolicy, layerConfig, composer2);

                        Updater.set(locals2, layerConfig2, composer2);

                        ObjectUtils.applyConfig(hashCode2, composer2, layerConfig3, composer2, layer);

                        Updater.set(modifier2, layerConfig4, composer2);

                        long trackColor = Color2.TRANSPARENT;

                        float strokeWidth = 2;

                        Modifier2 indicatorModifier = Modifiers.size(modifierFactory, 54);

                        boolean changed = composer2.changed(animatedProgress);

                        Object remembered = composer2.rememberedValue();

                        if (changed || remembered == Composer.Companion.getEmpty()) {

                            remembered = new PageController(animatedProgress, 0);

                            composer2.updateRememberedValue(remembered);

                        }

                        ProgressIndicators.circularWithProgress((Function0) remembered, indicatorModifier, 0L, strokeWidth, trackColor, 0, 0.0f, composer2, 27696);

                        TextComposable.draw(((int) (found.progress * 100)) + "%", null, ((AppColors) composer2.consume(colorKey)).contentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppTypography) composer2.consume(colorKey2)).labelStyle, composer2, 0, 0, 131066);

                        composer2.endNode();

                        composer2.endNode();

                        composer2.endReplaceGroup();

                    } else if (itemState instanceof ItemStateLoaded) {

                        composer2.startReplaceGroup(-1264355359);

                        TextComposable.draw(y_2.I((StringResource) EntityTypeRegistry.loadedText.getValue(), composer2), null, ((AppColors) composer2.consume(LocalColors.CURRENT)).contentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262138);

                        composer2.endReplaceGroup();

                    } else {

                        composer2.startReplaceGroup(-1264101624);

                        composer2.endReplaceGroup();

                    }

                } else {

                    composer2.skipToGroupEnd();

                }

                return Unit.INSTANCE;

        }

    }
}
