package app.modules

import app.billing.BillingManager
import app.remoteconfig.AppConfig
import app.services.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The app's clients of outside services: remote config, analytics and Play Billing's products. */
object ClientModule {
    @JvmField
    val module = module {
        single { AppConfig() }
        single { Analytics() }
        // createdAtStart builds BillingManager when Koin starts rather than on first get.
        // SupervisorJob keeps one failed child from cancelling the scope's other work.
        single(createdAtStart = true) { BillingManager(androidContext(), CoroutineScope(SupervisorJob() + Dispatchers.Default)) }
    }
}
