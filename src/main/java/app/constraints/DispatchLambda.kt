/*
 * Packs many single-argument callbacks into one Function1 whose integer selector, fixed at
 * construction, chooses which branch of invoke runs. Every branch first casts the argument to the
 * type it expects, so handing an instance the wrong kind of argument throws ClassCastException.
 * Branch 13 configures a JSON setup and itself builds instances with selectors 14 to 18, passing
 * them to the serializer builders as default deserializer providers, so those selectors are
 * reached through the builders rather than called directly. Other branches read composition
 * locals, derive list item keys, unwrap Contexts or answer focus checks, and the only state is the
 * immutable selector, so calls share nothing.
 */
package app.constraints

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import app.api.ApiAlpha
import app.api.ApiBeta
import app.api.ApiDelta
import app.api.ApiEpsilon
import app.api.ApiEta
import app.api.ApiG
import app.api.ApiGamma
import app.api.ApiIota
import app.api.ApiKappa
import app.api.ApiLambdaRoot
import app.api.ApiN
import app.api.ApiR
import app.api.ApiTheta
import app.api.ApiV
import app.api.ApiVariantRoot
import app.api.ApiW
import app.api.ApiZeta
import app.api.ContinuationHelper
import app.api.Conversions
import app.api.RouteState
import app.appset.ServiceHolder
import app.compat.PhoneDevice
import app.compat.TvDevice
import app.compose.ComposeRuntime
import app.compose.CompositionRef2
import app.compose.locals.LocalCompositionKey
import app.compose.locals.LocalsHolder
import app.di.KoinApp
import app.di.SerializerConfig
import app.dispatch.DispatchInfo
import app.dispatch.ProviderInfo
import app.dispatch.ProviderInfoKey
import app.dispatch.ValueHolder
import app.draw.DrawScope
import app.events.EventAction
import app.events.EventFilter
import app.events.EventGroup
import app.events.EventLeaf
import app.events.EventMeta
import app.events.EventPayload
import app.events.EventRoot
import app.events.EventSink
import app.events.EventSource
import app.events.EventTag
import app.events.EventTimer
import app.events.EventTrigger
import app.events.EventWindow
import app.events.ObjectInstance
import app.events.ValueOps
import app.ext.ExtBlock
import app.ext.ExtConfig
import app.ext.ExtItem
import app.ext.ExtRoot
import app.flow.FlowCollector
import app.focus.FocusState
import app.geometry.PackedOffset
import app.json.JsonConfig
import app.layout.PlacementScope
import app.list.ItemKey
import app.list.LazyItemScope
import app.logs.LabelableExpression
import app.logs.LogBatch
import app.logs.LogCounter
import app.logs.LogEntry
import app.logs.LogGauge
import app.logs.LogHistogram
import app.logs.LogLevel
import app.logs.LogMeta
import app.logs.LogRecord
import app.logs.LogRoot
import app.logs.LogScope
import app.logs.LogSink
import app.logs.LogSpan
import app.logs.LogTag
import app.logs.LogTimer
import app.logs.LogTrace
import app.model.Account
import app.model.Device
import app.model.Profile
import app.model.RootModel
import app.model.Session
import app.model.Setting
import app.model.Token
import app.prefs.DefaultPreference
import app.prefs.ModifierNode
import app.prefs.PreferenceKeys
import app.serial.SerializerRef
import app.ui.Element
import app.util.ListUtils
import app.view.ComponentState
import app.view.ViewState
import app.vm.InitializerScope

// Several small lambdas merged into one class; the selector picks the body.
class DispatchLambda(val selector: Int) : Function1<Any?, Any?> {
    /**
     * Dispatches on selector alone; arg is untyped here, so each branch does its own type check.
     * Any selector outside 0 to 28, negatives included, falls through to the last branch.
     */
    override fun invoke(arg: Any?): Any? {
        when (selector) {
            0 -> {
                // Uses the runtime class, so a subclass of Element reports its own simple name
                // rather than Element.
                val property = arg as Element
                return property.javaClass.simpleName
            }

            1 -> {
                // The passed scope only has its type checked; the key is built from measuring
                // LazyItemScope.DEFAULT, never from the argument.
                arg as LazyItemScope
                val c = ListUtils.measure(LazyItemScope.DEFAULT)
                return ItemKey(c)
            }

            2 -> {
                // Same body as selector 1: type check on the scope, key from the default scope.
                arg as LazyItemScope
                val c = ListUtils.measure(LazyItemScope.DEFAULT)
                return ItemKey(c)
            }

            3 -> {
                // Same body as selector 1.
                arg as LazyItemScope
                val c = ListUtils.measure(LazyItemScope.DEFAULT)
                return ItemKey(c)
            }

            4 -> {
                // Same body as selector 1.
                arg as LazyItemScope
                val c = ListUtils.measure(LazyItemScope.DEFAULT)
                return ItemKey(c)
            }

            5 -> {
                // Same body as selector 1.
                arg as LazyItemScope
                val c = ListUtils.measure(LazyItemScope.DEFAULT)
                return ItemKey(c)
            }

            6 -> {
                // Only the cast runs, so the argument is validated but otherwise ignored and the
                // result is Unit.
                arg as String
                return Unit
            }

            7 -> {
                // Drawing is delegated entirely to the scope; the callback adds nothing before or
                // after it.
                arg as DrawScope
                arg.draw()
                return Unit
            }

            8 -> {
                // Type check only; no placement is performed here.
                arg as PlacementScope
                return Unit
            }

            9 -> {
                // A boxed Long passes; an Int or any other number throws, since the cast does not
                // convert.
                arg as Long
                return Unit
            }

            10 -> {
                arg as CompositionRef2
                // Both the context and the flow collector are cast to non-null types, so a
                // composition missing either local throws here, before the provider info is looked
                // at.
                val context = ComposeRuntime.readLocal(arg, LocalsHolder.context) as Context
                val flowCollector =
                    ComposeRuntime.readLocal(
                        arg,
                        LocalCompositionKey.flowCollector
                    ) as FlowCollector
                // No provider info in scope means no result.
                return (ComposeRuntime.readLocal(arg, ProviderInfoKey) as ProviderInfo?)
                    ?.let { providerInfo ->
                        DispatchInfo(
                            context,
                            flowCollector,
                            providerInfo.dispatchInfoInternal,
                            providerInfo.dispatchInfo
                        )
                    }
            }

            11 -> {
                // The node is changed in place by storing the default preference under the default
                // key, and the caller only gets Unit back.
                arg as ModifierNode
                val preference = DefaultPreference.DEFAULT
                val key = PreferenceKeys.DEFAULT
                arg.put(key, preference)
                return Unit
            }

            12 -> {
                // A boxed Int is unwrapped by the cast and wrapped in a new ValueHolder on each
                // call; a Long argument throws instead of converting.
                arg as Int
                return ValueHolder(arg)
            }

            13 -> {
                arg as JsonConfig
                // These three flags are set on the passed config directly and do not depend on the
                // serializer module assembled below.
                arg.encodeDefaults = true
                arg.ignoreUnknownKeys = true
                arg.isLenient = true
                // Collects the polymorphic serializers of every hierarchy into one module.
                val modules = KoinApp(0)

                // Every hierarchy below follows the same order: create a builder for the base
                // class, add one serializer per subclass, optionally set a default provider, then
                // register into modules.
                val rootModelClass = RootModel::class
                val rootModelBuilder = ServiceHolder(rootModelClass)
                rootModelBuilder.addSerializer(Session::class, Session.serializer())
                rootModelBuilder.addSerializer(Profile::class, Profile.serializer())
                rootModelBuilder.addSerializer(Device::class, Device.serializer())
                rootModelBuilder.addSerializer(Account::class, Account.serializer())
                rootModelBuilder.addSerializer(Setting::class, Setting.serializer())
                rootModelBuilder.addSerializer(Token::class, Token.serializer())
                // Whatever string the builder passes, selector 14 returns Profile.serializer(), so
                // this hierarchy's default resolves to Profile.
                val function1 = DispatchLambda(14)
                rootModelBuilder.setDefaultDeserializerProvider(function1)
                rootModelBuilder.registerSerializers(modules)
                val extRootClass = ExtRoot::class
                val extRootBuilder = ServiceHolder(extRootClass)
                extRootBuilder.addSerializer(ExtItem::class, ExtItem.serializer())
                extRootBuilder.addSerializer(ExtBlock::class, ExtBlock.serializer())
                // Selector 15 returns ExtConfig.serializer() regardless of its string argument.
                val function2 = DispatchLambda(15)
                extRootBuilder.setDefaultDeserializerProvider(function2)
                extRootBuilder.registerSerializers(modules)
                val logRootClass = LogRoot::class
                val logRootBuilder = ServiceHolder(logRootClass)
                logRootBuilder.addSerializer(LogEntry::class, LogEntry.serializer())
                logRootBuilder.addSerializer(LogBatch::class, LogBatch.serializer())
                logRootBuilder.addSerializer(LogLevel::class, LogLevel.serializer())
                logRootBuilder.addSerializer(LogTag::class, LogTag.serializer())
                logRootBuilder.addSerializer(LogMeta::class, LogMeta.serializer())
                logRootBuilder.addSerializer(
                    LabelableExpression::class,
                    LabelableExpression.serializer()
                )
                logRootBuilder.addSerializer(LogSpan::class, LogSpan.serializer())
                logRootBuilder.addSerializer(LogSink::class, LogSink.serializer())
                logRootBuilder.addSerializer(LogCounter::class, LogCounter.serializer())
                logRootBuilder.addSerializer(LogGauge::class, LogGauge.serializer())
                logRootBuilder.addSerializer(
                    LogHistogram::class,
                    LogHistogram.serializer()
                )
                logRootBuilder.addSerializer(LogTimer::class, LogTimer.serializer())
                logRootBuilder.addSerializer(LogTrace::class, LogTrace.serializer())
                logRootBuilder.addSerializer(LogScope::class, LogScope.serializer())
                // Selector 16 returns LogRecord.serializer() regardless of its string argument.
                val function3 = DispatchLambda(16)
                logRootBuilder.setDefaultDeserializerProvider(function3)
                logRootBuilder.registerSerializers(modules)
                val eventRootClass = EventRoot::class
                val eventRootBuilder = ServiceHolder(eventRootClass)
                eventRootBuilder.addSerializer(EventAction::class, EventAction.serializer())
                eventRootBuilder.addSerializer(
                    ObjectInstance::class,
                    ObjectInstance.serializer()
                )
                eventRootBuilder.addSerializer(
                    EventPayload::class,
                    EventPayload.serializer()
                )
                eventRootBuilder.addSerializer(EventMeta::class, EventMeta.serializer())
                // Selector 17 returns EventTag.serializer() regardless of its string argument.
                val function4 = DispatchLambda(17)
                eventRootBuilder.setDefaultDeserializerProvider(function4)
                eventRootBuilder.registerSerializers(modules)
                val valueOpsClass = ValueOps::class
                val valueOpsBuilder = ServiceHolder(valueOpsClass)
                valueOpsBuilder.addSerializer(
                    EventTrigger::class,
                    EventTrigger.serializer()
                )
                valueOpsBuilder.addSerializer(EventSource::class, EventSource.serializer())
                valueOpsBuilder.addSerializer(EventFilter::class, EventFilter.serializer())
                valueOpsBuilder.addSerializer(EventSink::class, EventSink.serializer())
                valueOpsBuilder.addSerializer(EventWindow::class, EventWindow.serializer())
                valueOpsBuilder.addSerializer(EventTimer::class, EventTimer.serializer())
                valueOpsBuilder.addSerializer(EventGroup::class, EventGroup.serializer())
                // Selector 18 returns EventLeaf.serializer() regardless of its string argument.
                val function5 = DispatchLambda(18)
                valueOpsBuilder.setDefaultDeserializerProvider(function5)
                valueOpsBuilder.registerSerializers(modules)
                // The remaining six builders, from here through ApiDelta, never call
                // setDefaultDeserializerProvider; only the first five hierarchies get one.
                val apiLambdaRootClass = ApiLambdaRoot::class
                val apiLambdaRootBuilder = ServiceHolder(apiLambdaRootClass)
                apiLambdaRootBuilder.addSerializer(ApiIota::class, ApiIota.serializer())
                apiLambdaRootBuilder.addSerializer(ApiKappa::class, ApiKappa.serializer())
                apiLambdaRootBuilder.registerSerializers(modules)
                val routeStateClass = RouteState::class
                val routeStateBuilder = ServiceHolder(routeStateClass)
                routeStateBuilder.addSerializer(ApiW::class, ApiW.serializer())
                routeStateBuilder.addSerializer(ApiR::class, ApiR.serializer())
                routeStateBuilder.registerSerializers(modules)
                val apiVariantRootClass = ApiVariantRoot::class
                val apiVariantRootBuilder = ServiceHolder(apiVariantRootClass)
                apiVariantRootBuilder.addSerializer(
                    ContinuationHelper::class,
                    ContinuationHelper.serializer()
                )
                apiVariantRootBuilder.addSerializer(ApiN::class, ApiN.serializer())
                apiVariantRootBuilder.addSerializer(ApiV::class, ApiV.serializer())
                apiVariantRootBuilder.registerSerializers(modules)
                val apiGClass = ApiG::class
                val apiGBuilder = ServiceHolder(apiGClass)
                apiGBuilder.addSerializer(ApiEpsilon::class, ApiEpsilon.serializer())
                apiGBuilder.addSerializer(ApiBeta::class, ApiBeta.serializer())
                apiGBuilder.registerSerializers(modules)
                val apiZetaClass = ApiZeta::class
                val apiZetaBuilder = ServiceHolder(apiZetaClass)
                apiZetaBuilder.addSerializer(ApiEta::class, ApiEta.serializer())
                apiZetaBuilder.addSerializer(
                    Conversions::class,
                    Conversions.serializer()
                )
                apiZetaBuilder.addSerializer(ApiTheta::class, ApiTheta.serializer())
                apiZetaBuilder.registerSerializers(modules)
                val apiDeltaClass = ApiDelta::class
                val apiDeltaBuilder = ServiceHolder(apiDeltaClass)
                apiDeltaBuilder.addSerializer(ApiGamma::class, ApiGamma.serializer())
                apiDeltaBuilder.addSerializer(ApiAlpha::class, ApiAlpha.serializer())
                apiDeltaBuilder.registerSerializers(modules)
                // Built only after all eleven registerSerializers calls, so the module parts of
                // modules are read once every hierarchy has been added to it.
                arg.serializersModule =
                    SerializerConfig(
                        modules.primary,
                        modules.secondary,
                        modules.tertiary,
                        modules.instance,
                        modules.isolatedCache,
                        false
                    )
                return Unit
            }

            14 -> {
                // The string is cast but never read, so the returned serializer is the same for
                // every input.
                arg as String
                return Profile.serializer() as SerializerRef
            }

            15 -> {
                // Constant result: ExtConfig's serializer for any string.
                arg as String
                return ExtConfig.serializer() as SerializerRef
            }

            16 -> {
                // Constant result: LogRecord's serializer for any string.
                arg as String
                return LogRecord.serializer() as SerializerRef
            }

            17 -> {
                // Constant result: EventTag's serializer for any string.
                arg as String
                return EventTag.serializer() as SerializerRef
            }

            18 -> {
                // Constant result: EventLeaf's serializer for any string.
                arg as String
                return EventLeaf.serializer() as SerializerRef
            }

            19 -> {
                arg as CompositionRef2
                val contextLocal = LocalsHolder.context
                // Returns TvDevice.instance when the package manager reports the leanback feature,
                // which Android TV devices declare, and PhoneDevice.instance otherwise; a missing
                // context local makes the non-null cast throw.
                return if ((ComposeRuntime.readLocal(
                        arg,
                        contextLocal
                    ) as Context).packageManager.hasSystemFeature("android.software.leanback")
                ) TvDevice.instance else PhoneDevice.instance
            }

            20 -> {
                // Type check only; the offset value is not used.
                arg as PackedOffset
                return Unit
            }

            21 -> {
                // Every FocusState gives true; the state is never inspected.
                arg as FocusState
                return true
            }

            22 -> {
                // Type check only, as in selector 9.
                arg as Long
                return Unit
            }

            23 -> {
                // Returns false only for a non-null state whose type is 2; null gives true, as
                // does any other type, so type 0 gives true and type 2 gives false.
                arg as FocusState?
                return !(arg != null && arg.type == 2)
            }

            24 -> {
                // Unwraps one layer: any ContextWrapper, which includes Activity and Application,
                // yields its base context, and any other Context yields null, so repeated calls
                // walk a wrapper chain until null.
                arg as Context
                return if (arg is ContextWrapper) arg.baseContext else null
            }

            25 -> {
                // Same one-layer unwrap as selector 24.
                arg as Context
                return if (arg is ContextWrapper) arg.baseContext else null
            }

            26 -> {
                // The initializer scope is not read; every call builds a fresh ViewState, so no
                // instance is shared between callers.
                arg as InitializerScope
                return ViewState()
            }

            27 -> {
                arg as Context
                // Same result as selectors 24 and 25, reached through a safe cast instead of an is
                // check.
                val contextWrapper = arg as? ContextWrapper
                return if (contextWrapper != null) contextWrapper.baseContext else null
            }

            28 -> {
                arg as Context
                // Returns the context itself only when it is an Activity; any other Context,
                // including a wrapper around an Activity, gives null, so a caller must unwrap
                // first to find an enclosing Activity.
                return if (arg is Activity) arg as? Activity else null
            }

            else -> {
                // Catch-all for every selector not matched above; it assumes a ComponentState
                // argument and returns its owner.
                arg as ComponentState
                return arg.owner
            }
        }
    }
}
