/*
 * Implements one two-argument function whose `kind`, fixed at construction, picks what `invoke`
 * does. Most kinds take a `Composer` and an `Int` of change flags and emit Compose text, an icon
 * or a preview. The other kinds build a `MapDownloader` from a `DefinitionScope`, compare two
 * pairs, fail a pending DataStore update, read a character at an index, or save an
 * `AnnotatedText`. The composable kinds share one shape: ask the composer whether to run from the
 * low bits of the flags, draw with colors and styles from `LocalColors` and `LocalTypography`, or
 * else skip to the group end. Three icons are built lazily into static fields the first time they
 * are drawn and reused after that.
 */
package app.torvitia.ui

import app.bus2.BusNumberComposables
import busstop.BusStopHeader
import com.google.android.gms.internal.play_billing.y_2
import config.AppConfig
import datastore.DataStoreScope
import app.maps.MapDownloader
import drawables.CountUpdateLambda
import font.FontStyleSpec
import graphics.Color2
import graphics.SolidColorBrush
import app.database.update.GridRenderer
import injection.DefinitionScope
import injectionparams.ParametersHolder
import layout.Modifiers
import matching.TextHolder
import material.AppColors
import material.AppTypography
import material.IconComposable
import material.LocalColors
import material.LocalTypography
import material.TextComposable
import app.runner.ModifierFactory
import parsing.Interpreter
import util.marker.VectorDsl
import app.prefs.PreferenceStore
import previews.PreviewComposables
import resource.StringResource
import runtime.ComposeRuntime
import runtime.Composer
import samples.SampleComposables
import saving.Resolver
import searchicon.Awaiter
import settingsicon.VectorIcons
import app.strings.EntityTypeRegistry
import app.strings.ProviderRegistry
import app.strings.ViewTypeRegistry
import app.lambda.AnnotatedText
import textsaver.LabelableExpression
import util.ListUtils
import vector.EmptyPathData
import vector.VectorBuilder
import vectorpath.PathBuilder
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.jvm.functions.Function2

/**
 * Shared two-argument function whose behaviour is selected by [kind]:
 * composable slot contents, a dependency factory, a comparator, a datastore
 * failure handler, character accessors and a saver.
 */
class PreviewContentLambda(val kind: Int) : Function2<Any?, Any?, Any?> {

    // The first argument is ignored; only the second selects the behaviour.
    constructor(ignored: Int, kind: Int) : this(kind)

    /**
     * Kinds 0 to 9 call methods that return nothing, so their branches return `Unit` explicitly.
     * Several kinds share a handler: 16, 17 and 27 emit nothing, 21 and 24 share one sample
     * preview, and 22 and 26 share another. Any kind outside 0..28, including a negative one,
     * falls to the else branch and is treated as a save request. A new kind therefore needs its
     * own branch before else. Each handler casts its arguments, so wrong argument types for a kind
     * throw `ClassCastException`.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> { updateAvailableContent(p1, p2); Unit }
        1 -> { downloadDescriptionContent(p1, p2); Unit }
        2 -> { searchIconContent(p1, p2); Unit }
        3 -> { settingsIconContent(p1, p2); Unit }
        4 -> { headerTextContent(p1, p2); Unit }
        5 -> { entityIconContent(p1, p2); Unit }
        6 -> { menuIconContent(p1, p2); Unit }
        7 -> { infoIconContent(p1, p2); Unit }
        8 -> { infoTitleContent(p1, p2); Unit }
        9 -> { warningTextContent(p1, p2); Unit }
        10 -> createMapDownloader(p1, p2)
        11 -> busNumberPreviewContent(p1, p2)
        12 -> compareByRank(p1, p2)
        13 -> failPendingUpdate(p1, p2)
        14 -> charInSequence(p1, p2)
        15 -> charInHolder(p1, p2)
        16 -> emptyContent(p1, p2)
        17 -> emptyContent(p1, p2)
        18 -> busStopHeaderContent(p1, p2)
        19 -> busStopLoadingContent(p1, p2)
        20 -> ignoreFlag(p1, p2)
        21 -> samplePreviewContent(p1, p2)
        22 -> sampleListPreviewContent(p1, p2)
        23 -> screenPreviewContent(p1, p2)
        24 -> samplePreviewContent(p1, p2)
        25 -> dialogPreviewContent(p1, p2)
        26 -> sampleListPreviewContent(p1, p2)
        27 -> emptyContent(p1, p2)
        28 -> actionLabelContent(p1, p2)
        else -> {
            // Saves an entry as [key, saved content]
            val values = arrayOfNulls<Any>(2)
            // `p1` must be the `Resolver` that `LabelableExpression.save` receives alongside its
            // saver, and `p2` must be an `AnnotatedText`, or the casts throw. Code that reads the
            // resulting list must expect the key at index 0 and the saved content at index 1.
            val scope = p1 as Resolver
            val entry = p2 as AnnotatedText
            values[0] = entry.key
            // Only `entry.content` goes through the saver; `entry.key` is stored in the list as it
            // is.
            values[1] = LabelableExpression.save(entry.content, LabelableExpression.saver, scope)
            ListUtils.listOf(values)
        }
    }

    /**
     * Draws a fixed title in the theme content color and title style. `flags and 1` takes bit 0,
     * and `(flags and 3) != 2` tests the low two bits. Flags 2 gives (0, false) and flags 3 gives
     * (1, true). When `shouldExecute` refuses, `skipToGroupEnd` must run so the composer stays in
     * step with the group this slot was called in.
     */
    private fun updateAvailableContent(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val flags = p2 as Int
        // `LocalColors` and `LocalTypography` are read through `consume` only inside this branch,
        // so a skipped call reads no composition locals.
        if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
            TextComposable.text(
                "Update Available", null, (composer.consume(LocalColors.local) as AppColors).contentColor, 0L, null, 0L,
                null, 0L, 0, false, 0, 0, (composer.consume(LocalTypography.local) as AppTypography).titleStyle,
                composer, 6, 0, 131066
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Same execute-or-skip shape as `updateAvailableContent`, but it shows a fixed description
     * string in the label style instead of the title style.
     */
    private fun downloadDescriptionContent(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val flags = p2 as Int
        if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
            TextComposable.text(
                "Download new bus routes and bus stops data.", null,
                (composer.consume(LocalColors.local) as AppColors).contentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                (composer.consume(LocalTypography.local) as AppTypography).labelStyle, composer, 6, 0, 131066
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Shows the search icon tinted with the theme content color. The icon's description comes from
     * `y_2.I` applied to a `ViewTypeRegistry` resource and the composer.
     */
    private fun searchIconContent(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val flags = p2 as Int
        if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
            // Built once and cached
            var icon = Awaiter.searchIcon
            // A null field means the icon has not been built yet. Once it is stored, later calls
            // skip every path step below and reuse the same object.
            if (icon == null) {
                // The builder is named `Outlined.Search`, with 24 for both size and viewport in
                // each dimension. Each drawing command below is appended to `path` in order, so
                // reordering them changes the outline.
                val builder = VectorBuilder("Outlined.Search", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val defaultPath = EmptyPathData.empty
                val fill = SolidColorBrush(Color2.black)
                val path = PathBuilder(2)
                path.moveTo(15.5f, 14.0f)
                path.horizontalLineToRelative(-0.79f)
                path.lineToRelative(-0.28f, -0.27f)
                path.curveTo(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
                path.curveTo(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
                path.reflectiveCurveTo(3.0f, 5.91f, 3.0f, 9.5f)
                path.reflectiveCurveTo(5.91f, 16.0f, 9.5f, 16.0f)
                path.curveToRelative(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
                path.lineToRelative(0.27f, 0.28f)
                path.verticalLineToRelative(0.79f)
                path.lineToRelative(5.0f, 4.99f)
                path.lineTo(20.49f, 19.0f)
                path.lineToRelative(-4.99f, -5.0f)
                // This `close` ends the first of two subpaths. The second starts at the next
                // `moveTo`, and both go into one path with the same fill.
                path.close()
                path.moveTo(9.5f, 14.0f)
                path.curveTo(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
                path.reflectiveCurveTo(7.01f, 5.0f, 9.5f, 5.0f)
                path.reflectiveCurveTo(14.0f, 7.01f, 14.0f, 9.5f)
                path.reflectiveCurveTo(11.99f, 14.0f, 9.5f, 14.0f)
                path.close()
                // All nodes are added as one path with a solid black fill.
                VectorBuilder.addPath(builder, path.nodes, fill)
                // The icon is stored only after `build` returns, so if building throws, the field
                // stays null and the next call tries again.
                icon = builder.build()
                Awaiter.searchIcon = icon
            }
            // The third argument is null here, while `settingsIconContent` passes a size modifier
            // in that position.
            IconComposable.icon(
                icon, y_2.I(ViewTypeRegistry.getViewType07(), composer), null,
                (composer.consume(LocalColors.local) as AppColors).contentColor, composer, 0, 4
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun settingsIconContent(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val flags = p2 as Int
        // Same lazy build as the search icon, but cached in `VectorIcons.settingsIcon`.
        if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
            // Built once and cached
            var icon = VectorIcons.settingsIcon
            if (icon == null) {
                val builder = VectorBuilder("Outlined.Settings", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val defaultPath = EmptyPathData.empty
                val fill = SolidColorBrush(Color2.black)
                // This path starts with `VectorDsl.pathStartingAt` at the first point, instead of
                // a `PathBuilder` followed by `moveTo` as in the other two icons.
                val path = VectorDsl.pathStartingAt(19.43f, 12.98f)
                path.curveToRelative(0.04f, -0.32f, 0.07f, -0.64f, 0.07f, -0.98f)
                path.curveToRelative(0.0f, -0.34f, -0.03f, -0.66f, -0.07f, -0.98f)
                path.lineToRelative(2.11f, -1.65f)
                path.curveToRelative(0.19f, -0.15f, 0.24f, -0.42f, 0.12f, -0.64f)
                path.lineToRelative(-2.0f, -3.46f)
                path.curveToRelative(-0.09f, -0.16f, -0.26f, -0.25f, -0.44f, -0.25f)
                path.curveToRelative(-0.06f, 0.0f, -0.12f, 0.01f, -0.17f, 0.03f)
                path.lineToRelative(-2.49f, 1.0f)
                path.curveToRelative(-0.52f, -0.4f, -1.08f, -0.73f, -1.69f, -0.98f)
                path.lineToRelative(-0.38f, -2.65f)
                path.curveTo(14.46f, 2.18f, 14.25f, 2.0f, 14.0f, 2.0f)
                path.horizontalLineToRelative(-4.0f)
                path.curveToRelative(-0.25f, 0.0f, -0.46f, 0.18f, -0.49f, 0.42f)
                path.lineToRelative(-0.38f, 2.65f)
                path.curveToRelative(-0.61f, 0.25f, -1.17f, 0.59f, -1.69f, 0.98f)
                path.lineToRelative(-2.49f, -1.0f)
                path.curveToRelative(-0.06f, -0.02f, -0.12f, -0.03f, -0.18f, -0.03f)
                path.curveToRelative(-0.17f, 0.0f, -0.34f, 0.09f, -0.43f, 0.25f)
                path.lineToRelative(-2.0f, 3.46f)
                path.curveToRelative(-0.13f, 0.22f, -0.07f, 0.49f, 0.12f, 0.64f)
                path.lineToRelative(2.11f, 1.65f)
                path.curveToRelative(-0.04f, 0.32f, -0.07f, 0.65f, -0.07f, 0.98f)
                path.curveToRelative(0.0f, 0.33f, 0.03f, 0.66f, 0.07f, 0.98f)
                path.lineToRelative(-2.11f, 1.65f)
                path.curveToRelative(-0.19f, 0.15f, -0.24f, 0.42f, -0.12f, 0.64f)
                path.lineToRelative(2.0f, 3.46f)
                path.curveToRelative(0.09f, 0.16f, 0.26f, 0.25f, 0.44f, 0.25f)
                path.curveToRelative(0.06f, 0.0f, 0.12f, -0.01f, 0.17f, -0.03f)
                path.lineToRelative(2.49f, -1.0f)
                path.curveToRelative(0.52f, 0.4f, 1.08f, 0.73f, 1.69f, 0.98f)
                path.lineToRelative(0.38f, 2.65f)
                path.curveToRelative(0.03f, 0.24f, 0.24f, 0.42f, 0.49f, 0.42f)
                path.horizontalLineToRelative(4.0f)
                path.curveToRelative(0.25f, 0.0f, 0.46f, -0.18f, 0.49f, -0.42f)
                path.lineToRelative(0.38f, -2.65f)
                path.curveToRelative(0.61f, -0.25f, 1.17f, -0.59f, 1.69f, -0.98f)
                path.lineToRelative(2.49f, 1.0f)
                path.curveToRelative(0.06f, 0.02f, 0.12f, 0.03f, 0.18f, 0.03f)
                path.curveToRelative(0.17f, 0.0f, 0.34f, -0.09f, 0.43f, -0.25f)
                path.lineToRelative(2.0f, -3.46f)
                path.curveToRelative(0.12f, -0.22f, 0.07f, -0.49f, -0.12f, -0.64f)
                path.lineToRelative(-2.11f, -1.65f)
                // The settings path holds four closed subpaths, each begun by the `moveTo` after a
                // `close`. All of them share the black fill given to `addPath`.
                path.close()
                path.moveTo(17.45f, 11.27f)
                path.curveToRelative(0.04f, 0.31f, 0.05f, 0.52f, 0.05f, 0.73f)
                path.curveToRelative(0.0f, 0.21f, -0.02f, 0.43f, -0.05f, 0.73f)
                path.lineToRelative(-0.14f, 1.13f)
                path.lineToRelative(0.89f, 0.7f)
                path.lineToRelative(1.08f, 0.84f)
                path.lineToRelative(-0.7f, 1.21f)
                path.lineToRelative(-1.27f, -0.51f)
                path.lineToRelative(-1.04f, -0.42f)
                path.lineToRelative(-0.9f, 0.68f)
                path.curveToRelative(-0.43f, 0.32f, -0.84f, 0.56f, -1.25f, 0.73f)
                path.lineToRelative(-1.06f, 0.43f)
                path.lineToRelative(-0.16f, 1.13f)
                path.lineToRelative(-0.2f, 1.35f)
                path.horizontalLineToRelative(-1.4f)
                path.lineToRelative(-0.19f, -1.35f)
                path.lineToRelative(-0.16f, -1.13f)
                path.lineToRelative(-1.06f, -0.43f)
                path.curveToRelative(-0.43f, -0.18f, -0.83f, -0.41f, -1.23f, -0.71f)
                path.lineToRelative(-0.91f, -0.7f)
                path.lineToRelative(-1.06f, 0.43f)
                path.lineToRelative(-1.27f, 0.51f)
                path.lineToRelative(-0.7f, -1.21f)
                path.lineToRelative(1.08f, -0.84f)
                path.lineToRelative(0.89f, -0.7f)
                path.lineToRelative(-0.14f, -1.13f)
                path.curveToRelative(-0.03f, -0.31f, -0.05f, -0.54f, -0.05f, -0.74f)
                path.reflectiveCurveToRelative(0.02f, -0.43f, 0.05f, -0.73f)
                path.lineToRelative(0.14f, -1.13f)
                path.lineToRelative(-0.89f, -0.7f)
                path.lineToRelative(-1.08f, -0.84f)
                path.lineToRelative(0.7f, -1.21f)
                path.lineToRelative(1.27f, 0.51f)
                path.lineToRelative(1.04f, 0.42f)
                path.lineToRelative(0.9f, -0.68f)
                path.curveToRelative(0.43f, -0.32f, 0.84f, -0.56f, 1.25f, -0.73f)
                path.lineToRelative(1.06f, -0.43f)
                path.lineToRelative(0.16f, -1.13f)
                path.lineToRelative(0.2f, -1.35f)
                path.horizontalLineToRelative(1.39f)
                path.lineToRelative(0.19f, 1.35f)
                path.lineToRelative(0.16f, 1.13f)
                path.lineToRelative(1.06f, 0.43f)
                path.curveToRelative(0.43f, 0.18f, 0.83f, 0.41f, 1.23f, 0.71f)
                path.lineToRelative(0.91f, 0.7f)
                path.lineToRelative(1.06f, -0.43f)
                path.lineToRelative(1.27f, -0.51f)
                path.lineToRelative(0.7f, 1.21f)
                path.lineToRelative(-1.07f, 0.85f)
                path.lineToRelative(-0.89f, 0.7f)
                path.lineToRelative(0.14f, 1.13f)
                path.close()
                path.moveTo(12.0f, 8.0f)
                path.curveToRelative(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f)
                path.reflectiveCurveToRelative(1.79f, 4.0f, 4.0f, 4.0f)
                path.reflectiveCurveToRelative(4.0f, -1.79f, 4.0f, -4.0f)
                path.reflectiveCurveToRelative(-1.79f, -4.0f, -4.0f, -4.0f)
                path.close()
                path.moveTo(12.0f, 14.0f)
                path.curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                path.reflectiveCurveToRelative(0.9f, -2.0f, 2.0f, -2.0f)
                path.reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f)
                path.reflectiveCurveToRelative(-0.9f, 2.0f, -2.0f, 2.0f)
                path.close()
                // As with the other icons, the whole node list becomes a single path before
                // `build`. The result is cached only once `build` has returned.
                VectorBuilder.addPath(builder, path.nodes, fill)
                icon = builder.build()
                VectorIcons.settingsIcon = icon
            }
            val description = y_2.I(ViewTypeRegistry.getViewType07(), composer)
            val tint = (composer.consume(LocalColors.local) as AppColors).contentColor
            // The modifier is `Modifiers.size(ModifierFactory.base, 24)`, the only icon in this
            // class given an explicit size. The flag value passed alongside differs from the other
            // icon calls here.
            IconComposable.icon(icon, description, Modifiers.size(ModifierFactory.base, 24), tint, composer, 384, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Shows the header label from `EntityTypeRegistry.headerLabel` in the caption style. Its color
     * argument is `0L`, so unlike most text slots here no color is taken from `LocalColors`.
     */
    private fun headerTextContent(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val flags = p2 as Int
        if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
            TextComposable.text(
                y_2.I(EntityTypeRegistry.headerLabel.value as StringResource, composer), null, 0L, 0L, null, 0L, null,
                0L, 0, false, 0, 0, (composer.consume(LocalTypography.local) as AppTypography).captionStyle, composer,
                0, 0, 131070
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * The icon comes from `CountUpdateLambda.icon()` and its description from an
     * `EntityTypeRegistry` resource. The tint is the theme content color.
     */
    private fun entityIconContent(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val flags = p2 as Int
        if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
            IconComposable.icon(
                CountUpdateLambda.icon(), y_2.I(EntityTypeRegistry.getEntityType04(), composer), null,
                (composer.consume(LocalColors.local) as AppColors).contentColor, composer, 0, 4
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Same icon shape, with the image taken from `y_2.v()` and the description resource from
     * `ViewTypeRegistry.getIconDescription`.
     */
    private fun menuIconContent(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val flags = p2 as Int
        if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
            IconComposable.icon(
                y_2.v(), y_2.I(ViewTypeRegistry.getIconDescription(), composer), null,
                (composer.consume(LocalColors.local) as AppColors).contentColor, composer, 0, 4
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun infoIconContent(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val flags = p2 as Int
        if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
            // Built once and cached
            var icon = GridRenderer.infoIcon
            if (icon == null) {
                // `Outlined.Info` is built from four closed subpaths, with the same builder
                // settings and black fill as the search icon.
                val builder = VectorBuilder("Outlined.Info", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val defaultPath = EmptyPathData.empty
                val fill = SolidColorBrush(Color2.black)
                val path = PathBuilder(2)
                path.moveTo(11.0f, 7.0f)
                path.horizontalLineToRelative(2.0f)
                path.verticalLineToRelative(2.0f)
                path.horizontalLineToRelative(-2.0f)
                path.close()
                path.moveTo(11.0f, 11.0f)
                path.horizontalLineToRelative(2.0f)
                path.verticalLineToRelative(6.0f)
                path.horizontalLineToRelative(-2.0f)
                path.close()
                path.moveTo(12.0f, 2.0f)
                path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                path.close()
                path.moveTo(12.0f, 20.0f)
                path.curveToRelative(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
                path.reflectiveCurveToRelative(3.59f, -8.0f, 8.0f, -8.0f)
                path.reflectiveCurveToRelative(8.0f, 3.59f, 8.0f, 8.0f)
                path.reflectiveCurveToRelative(-3.59f, 8.0f, -8.0f, 8.0f)
                path.close()
                VectorBuilder.addPath(builder, path.nodes, fill)
                icon = builder.build()
                GridRenderer.infoIcon = icon
            }
            // The tint is `0L` here, while the other icons pass the theme content color. The label
            // resource is the same one `infoTitleContent` shows as text.
            IconComposable.icon(
                icon, y_2.I(ProviderRegistry.infoLabel.value as StringResource, composer), null, 0L, composer, 0, 12
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Title text that shares `ProviderRegistry.infoLabel` with the info icon. The label's value
     * must be a `StringResource`, or the cast throws.
     */
    private fun infoTitleContent(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val flags = p2 as Int
        if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
            TextComposable.text(
                y_2.I(ProviderRegistry.infoLabel.value as StringResource, composer), null,
                (composer.consume(LocalColors.local) as AppColors).contentColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                (composer.consume(LocalTypography.local) as AppTypography).titleStyle, composer, 0, 0, 131066
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Warning text drawn with the theme's `errorColor` and the label style. It is the only slot in
     * this class that uses that color.
     */
    private fun warningTextContent(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val flags = p2 as Int
        if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
            TextComposable.text(
                y_2.I(ProviderRegistry.warningLabel.value as StringResource, composer), null,
                (composer.consume(LocalColors.local) as AppColors).errorColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                (composer.consume(LocalTypography.local) as AppTypography).labelStyle, composer, 0, 0, 131066
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Dependency factory that fetches `AppConfig` and `PreferenceStore` from the definition scope,
     * with no qualifier and no parameters. It passes them to a new `MapDownloader` on each call.
     * The `ParametersHolder` cast only checks the type; none of its values are read.
     */
    private fun createMapDownloader(p1: Any?, p2: Any?): Any {
        val definitionScope = p1 as DefinitionScope
        p2 as ParametersHolder
        return MapDownloader(
            definitionScope.get(AppConfig::class, null, null) as AppConfig,
            definitionScope.get(PreferenceStore::class, null, null) as PreferenceStore
        )
    }

    /**
     * Ignores the incoming flags and calls the preview with
     * `ComposeRuntime.updateChangedFlags(1)`. There is no execute-or-skip check in this slot, and
     * the same holds for both `BusStopHeader` kinds below.
     */
    private fun busNumberPreviewContent(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        p2 as Int
        BusNumberComposables.busNumberPreview(ComposeRuntime.updateChangedFlags(1), composer)
        return Unit
    }

    /**
     * Comparator over pairs whose first element is a String. Each first element is evaluated by
     * `Interpreter`, and the difference is returned, so a negative result puts the first pair
     * earlier. For example, values 2 and 5 give -3. The second elements play no part, and a
     * non-String first element throws on the cast.
     */
    private fun compareByRank(p1: Any?, p2: Any?): Any {
        val first = p1 as Pair<*, *>
        val second = p2 as Pair<*, *>
        return Interpreter.evaluate(first.first as String) - Interpreter.evaluate(second.first as String)
    }

    /**
     * Fails the scope's pending `ack` with the given cause. When the cause is null, a new
     * `CancellationException` with a fixed message is used instead, so `ack` is still completed
     * exceptionally.
     */
    private fun failPendingUpdate(p1: Any?, p2: Any?): Any {
        val message = p1 as DataStoreScope
        val cause = p2 as Throwable?
        message.ack.completeExceptionally(
            cause ?: CancellationException("DataStore scope was cancelled before updateData could complete")
        )
        return Unit
    }

    /**
     * Character accessor whose index must lie in 0 until the sequence length, otherwise the read
     * throws. The `Char` is returned boxed as `Any`.
     */
    private fun charInSequence(p1: Any?, p2: Any?): Any {
        val sequence = p1 as CharSequence
        val index = p2 as Int
        return sequence[index]
    }

    /**
     * Works like `charInSequence`, but reads from `holder.text`, with the same index bounds.
     */
    private fun charInHolder(p1: Any?, p2: Any?): Any {
        val holder = p1 as TextHolder
        val index = p2 as Int
        return holder.text[index]
    }

    /**
     * Emits nothing, but still keeps the execute-or-skip contract by calling `skipToGroupEnd` when
     * `shouldExecute` refuses. Kinds 16, 17 and 27 therefore act as empty slots.
     */
    private fun emptyContent(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        val flags = p2 as Int
        if (!composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Renders the `BusStopHeader` header preview, handing it `updateChangedFlags(1)` rather than
     * the caller's flags.
     */
    private fun busStopHeaderContent(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        p2 as Int
        BusStopHeader.headerPreview(ComposeRuntime.updateChangedFlags(1), composer)
        return Unit
    }

    private fun busStopLoadingContent(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        p2 as Int
        // The loading preview receives `updateChangedFlags(7)`, where the header preview receives
        // 1.
        BusStopHeader.loadingPreview(ComposeRuntime.updateChangedFlags(7), composer)
        return Unit
    }

    /**
     * Takes a String and a Boolean and does nothing with them. The casts still throw if other
     * types arrive.
     */
    private fun ignoreFlag(p1: Any?, p2: Any?): Any {
        p1 as String
        p2 as Boolean
        return Unit
    }

    /**
     * When `shouldExecute` allows, delegates to `SampleComposables.previewSample` with 0 as its
     * changed argument. Kinds 21 and 24 both land here.
     */
    private fun samplePreviewContent(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        val flags = p2 as Int
        if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
            SampleComposables.previewSample(0, composer)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kinds 22 and 26 both land here, delegating to `previewSampleList` in the same way.
     */
    private fun sampleListPreviewContent(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        val flags = p2 as Int
        if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
            SampleComposables.previewSampleList(0, composer)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Passes null as the first argument to `screenPreview` and 0 as the last one.
     */
    private fun screenPreviewContent(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        val flags = p2 as Int
        if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
            PreviewComposables.screenPreview(null, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * `dialogPreview` receives the same null first argument and 0 last argument as
     * `screenPreview`.
     */
    private fun dialogPreviewContent(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        val flags = p2 as Int
        if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
            PreviewComposables.dialogPreview(null, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun actionLabelContent(p1: Any?, p2: Any?): Any {
        val composer = p1 as Composer
        val flags = p2 as Int
        if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
            val label = y_2.I(ViewTypeRegistry.getButtonLabel(), composer).uppercase(Locale.ROOT)
            // This label is the only text here with an explicit bold weight and the theme's
            // primary color. The flag and mask values passed with it also differ from the other
            // text calls.
            val weight = FontStyleSpec.bold
            TextComposable.text(
                label, null, (composer.consume(LocalColors.local) as AppColors).primaryColor, 0L, weight, 0L, null, 0L,
                0, false, 0, 0, (composer.consume(LocalTypography.local) as AppTypography).labelStyle, composer,
                1572864, 0, 131002
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
