// The OkHttp engine's configuration block (HttpClientConfig.engineConfig), under the name DefinitionFactory's kind 25 casts it to.
package functions

typealias ConfigBlock = (io.ktor.client.engine.okhttp.OkHttpConfig) -> Unit
