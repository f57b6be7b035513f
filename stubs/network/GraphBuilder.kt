// Ktor's client configuration (HttpClientConfig) for its OkHttp engine, under the name di/bootstrap/DefinitionFactory.kt's
// kind 25 builds the HTTP client with.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package network

typealias GraphBuilder = io.ktor.client.HttpClientConfig<io.ktor.client.engine.okhttp.OkHttpConfig>

/** The engine's configuration block that the configuration keeps (internal to Ktor). */
internal val GraphBuilder.engineBlock get() = engineConfig
