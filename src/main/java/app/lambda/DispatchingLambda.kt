/*
 * Packs many unrelated behaviours into one Function2 whose fixed index picks the branch on each
 * call. The branches fall into groups: saver steps that take a SaverScope, composable bodies that
 * take a Composer and changed flags, Koin definitions that build a Room database and return its
 * DAOs, and factories for a DataStore, serializers and an evaluator handle. Each branch casts p1
 * and p2 to the types it expects, so a caller that passes anything else gets a ClassCastException.
 * Any index above 28 falls through to saving a SaveableStateHolderImpl.
 */
package app.lambda

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import components.CommonComponents
import database.BusMigration
import valritor.modules.RoomDatabaseProvider
import evaluation.EvaluatorHandle
import app.core.ExpressionEvaluator
import talritix.ui.TalriTixScreens
import app.favorites2.RouteStop
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.parametrizedSerializerOrNull
import kotlinx.serialization.internal.serializersForParameters
import kotlinx.serialization.modules.EmptySerializersModule
import app.editor.pager.EdgeAlignment
import app.dispatch.ClipModifier
import org.jetbrains.compose.resources.stringResource
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope
import app.strings.EntityTypeRegistry
import resources.SecondaryStrings
import app.route.ui.RouteScreenKt
import state.EvaluationState
import storage.DataStorePathProducer
import textstyle.StyleMode
import textstyle.StyleToken
import textstyle.StyledValue
import typeinfo.ClassifierProvider
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * The index is set once at construction, and every invoke on the instance runs that same branch.
 */
class DispatchingLambda(val index: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is discarded, and only index decides the behaviour.
     */
    constructor(unused: Int, index: Int) : this(index)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (index) {
            0 -> {
                val scope = p1 as SaverScope
                // Produces a two-element list: the raw value first, then the saved form of a
                // ScopedNode built from the node's index, so that the nested node goes through its
                // own saver.
                val node = p2 as ScopedValue
                arrayListOf(
                    node.value,
                    LabelableExpression.save(
                        ScopedNode(node.index),
                        Savers.scopedNodeSaver,
                        scope
                    )
                )
            }

            1 -> {
                (p2 as ScopedNode).value
            }

            2 -> {
                (p2 as StyleToken).value
            }

            3 -> {
                val scope = p1 as SaverScope
                val node = p2 as StyledValue
                // Element 0 holds the StyleMode as it comes back from its own saver, and element 1
                // holds the extra value unchanged.
                arrayListOf(
                    LabelableExpression.save(
                        StyleMode(node.mode),
                        Savers.styleModeSaver,
                        scope
                    ),
                    node.extra
                )
            }

            4 -> {
                (p2 as StyleMode).value
            }

            5 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // Only the low two bits of changed are tested. With changed = 2, the expression
                // changed and 3 is 2, so the first argument is false and the composer may skip the
                // body. With 0 or 1 the first argument is true, and the body is emitted. The same
                // test guards every composable branch below.
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    Text(
                        text = stringResource(EntityTypeRegistry.headerTitle).uppercase(),
                        color = MaterialTheme.colorScheme.a,
                        fontWeight = FontWeight.I,
                        style = MaterialTheme.typography.k
                    )
                } else {
                    // The group that was skipped must still be closed so that the composer's slot
                    // table stays aligned.
                    composer.skipToGroupEnd()
                }
                Unit
            }

            6 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    Text(
                        text = stringResource(EntityTypeRegistry.bodyText),
                        color = MaterialTheme.colorScheme.q,
                        style = MaterialTheme.typography.j
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            7 -> {
                // The Context is resolved from Koin's global container, so Koin must be started
                // before this runs.
                val context = GlobalContext.get().get<Context>()
                val absolutePath = context.getDatabasePath("bus_database").absolutePath
                // The database file lives in the app's standard database directory under the name
                // bus_database.
                val builder = Room.databaseBuilder<ValriTorRoomDatabase>(
                    context,
                    absolutePath,
                    RoomDatabaseProvider
                )
                builder.t = ActivityResultData(15)
                // Room runs queries on the IO dispatcher rather than the caller's thread.
                builder.setQueryCoroutineContext(Dispatchers.IO)
                // Each migration goes straight to version 15. Paths start from version 1 and from
                // each version 6 through 14, and the third argument is distinct for each
                // migration.
                builder.addMigrations(
                    BusMigration(1, 15, 1),
                    BusMigration(6, 15, 2),
                    BusMigration(7, 15, 3),
                    BusMigration(8, 15, 4),
                    BusMigration(9, 15, 5),
                    BusMigration(10, 15, 6),
                    BusMigration(11, 15, 7),
                    BusMigration(12, 15, 8),
                    BusMigration(13, 15, 9),
                    BusMigration(14, 15, 0)
                )
                // build() comes last because migrations and settings registered after it would not
                // apply to the returned database.
                builder.build()
            }

            8 -> {
                val scope = p1 as Scope
                // Each DAO branch resolves ValriTorRoomDatabase from the Koin scope, so that type
                // must be resolvable there. Branches 8 to 11 differ only in which DAO they return.
                scope.get<ValriTorRoomDatabase>()
                    .busStopDao()
            }

            9 -> {
                val scope = p1 as Scope
                scope.get<ValriTorRoomDatabase>()
                    .busServiceDao()
            }

            10 -> {
                val scope = p1 as Scope
                scope.get<ValriTorRoomDatabase>()
                    .favoritesDao()
            }

            11 -> {
                val scope = p1 as Scope
                scope.get<ValriTorRoomDatabase>()
                    .routeDao()
            }

            12 -> {
                // Returns a new EdgeAlignment on every call, and both arguments are ignored.
                EdgeAlignment()
            }

            13 -> {
                val composer = p1 as Composer
                // The screen is invoked with fixed changed flags that pass through
                // updateChangedFlags, and p2 is not read.
                RouteScreenKt.RouteScreen(updateChangedFlags(7), composer)
                Unit
            }

            14 -> {
                val composer = p1 as Composer
                // This works like branch 13, with flag value 1 and the TalriTix overview screen.
                TalriTixScreens.Overview(updateChangedFlags(1), composer)
                Unit
            }

            15 -> {
                val composer = p1 as Composer
                TalriTixScreens.Details(updateChangedFlags(1), composer)
                Unit
            }

            16 -> {
                // DataStore allows only one active instance per file. The file comes from
                // DataStorePathProducer(5), which the factory calls when it needs the path.
                PreferenceDataStoreFactory.createWithPath(
                    produceFile = DataStorePathProducer(5)
                )
            }

            17 -> {
                @Suppress("UNCHECKED_CAST")
                val kClass = p1 as KClass<Any>
                @Suppress("UNCHECKED_CAST")
                val types = p2 as List<KType>
                // Finds a serializer for each type argument from an empty module. The !! turns a
                // null result into a NullPointerException instead of a missing serializer.
                val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
                // Yields null when the class has no serializer for these arguments, so callers
                // must handle a null result.
                kClass.parametrizedSerializerOrNull(serializers, ClassifierProvider(1, types))
            }

            18 -> {
                @Suppress("UNCHECKED_CAST")
                val kClass = p1 as KClass<Any>
                @Suppress("UNCHECKED_CAST")
                val types = p2 as List<KType>
                // This is the same lookup as branch 17, but with ClassifierProvider(2, types).
                val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
                val serializer: KSerializer<out Any>? =
                    kClass.parametrizedSerializerOrNull(serializers, ClassifierProvider(2, types))
                // A serializer that was found is wrapped so that it also accepts null values,
                // while a missing serializer stays null.
                serializer?.nullable
            }

            19 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    Text(
                        text = stringResource(EntityTypeRegistry.label)
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            20 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    // The label is clipped and held to one line, unlike the plain label in branch
                    // 19.
                    Text(
                        text = stringResource(EntityTypeRegistry.label),
                        modifier = ClipModifier.clip(Modifier, 0.0f, 63),
                        maxLines = 1
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            21 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    Icon(
                        imageVector = Icons.Filled.Clear,
                        contentDescription = stringResource(EntityTypeRegistry.clearAction)
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            22 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    Icon(
                        imageVector = Icons.Outlined.Edit,
                        contentDescription = stringResource(EntityTypeRegistry.editAction)
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            23 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    // Branches 23 and 24 are identical and both emit the shared loading
                    // placeholder.
                    CommonComponents.LoadingContent(0, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            24 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    CommonComponents.LoadingContent(0, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            25 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    // Emits the shared empty-state placeholder when the guard lets the body run.
                    CommonComponents.EmptyContent(0, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            26 -> {
                val favoriteItem = p2 as RouteStop
                // Returns the item's own key, and p1 is ignored.
                favoriteItem.itemKey()
            }

            27 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    Text(
                        text = stringResource(SecondaryStrings.caption),
                        color = MaterialTheme.colorScheme.q,
                        style = MaterialTheme.typography.i
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            28 -> {
                // Wraps a new ExpressionEvaluator, built from the given coroutine context and
                // evaluation state, in an EvaluatorHandle on every call.
                EvaluatorHandle(ExpressionEvaluator(p1 as CoroutineContext, p2 as EvaluationState))
            }

            else -> {
                // Saves every registry's state, dropping keys whose saved state is empty.
                val holder = p2 as SaveableStateHolderImpl
                // Entries are updated in place, so keys from registries that no longer hold data
                // are removed rather than left stale.
                val savedStates = holder.savedStates
                holder.registries.forEach { key, registry ->
                    val savedData = registry.performSave()
                    // For example, with two registries where only the first saves data, the map
                    // ends with one key, and the second key is removed if it was present.
                    if (savedData.isEmpty()) {
                        savedStates.remove(key)
                    } else {
                        savedStates[key] = savedData
                    }
                }
                // Returning null when nothing was saved lets the caller store no entry at all
                // instead of an empty map.
                if (savedStates.isEmpty()) null else savedStates
            }
        }
    }
}
