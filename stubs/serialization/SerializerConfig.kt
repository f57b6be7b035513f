// Stand-in for the library lambda that DefinitionFactory's kind 25 sets as the OkHttp engine's client configuration
// (its kind 13): OkHttpConfig's own default, no redirects followed (Ktor follows them) and retries on connection failure.
package serialization

import okhttp3.OkHttpClient

class SerializerConfig(val kind: Int) : (OkHttpClient.Builder) -> Unit {
    override fun invoke(builder: OkHttpClient.Builder) {
        builder.followRedirects(false).followSslRedirects(false).retryOnConnectionFailure(true)
    }
}
