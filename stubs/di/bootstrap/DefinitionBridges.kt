// Koin's and Ktor's members under the names di/bootstrap/DefinitionFactory.kt calls them by.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package di.bootstrap

import io.ktor.client.engine.okhttp.OkHttpConfig
import network.engineBlock
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/** Koin's `Scope.get`: the instance of [clazz] the graph defines. */
internal fun <T> Scope.resolve(clazz: KClass<*>, qualifier: Qualifier?, parameters: ParametersDefinition?): T =
    get(clazz, qualifier, parameters)

/** The OkHttp client's configuration block (OkHttpConfig's internal `config`). */
internal var OkHttpConfig.serializer: OkHttpClient.Builder.() -> Unit
    get() = config
    set(value) { config = value }

/** OkHttpConfig's `clientCacheSize`. */
internal var OkHttpConfig.retries: Int
    get() = clientCacheSize
    set(value) { clientCacheSize = value }

/** The engine's configuration block that the client's configuration keeps (internal to Ktor). */
internal val network.GraphBuilder.engineConfig get() = engineBlock
