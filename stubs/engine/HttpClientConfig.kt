// Ktor's OkHttp engine under the name DefinitionFactory's kind 25 gives it: `HttpClientConfig(config)` is the engine
// that `HttpClient(OkHttp)` creates from its configuration, `Default` the engine's factory (OkHttp).
package engine

import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.engine.okhttp.OkHttpEngine

object HttpClientConfig {
    val Default = OkHttp

    operator fun invoke(config: OkHttpConfig) = OkHttpEngine(config)
}
