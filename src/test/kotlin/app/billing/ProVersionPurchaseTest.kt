package app.billing

import androidx.activity.ComponentActivity
import androidx.compose.ui.ImageComposeScene
import app.favorites.SettingsViewModel
import app.home.showScreen
import app.model.City
import app.model.SkuState
import app.prefs.PreferenceStore
import app.ui.dialog.SettingsScreen
import app.ui.nodesWithText
import app.ui.renderUntil
import app.ui.tap
import com.syleren.installProviders
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ProVersionPurchaseTest {
    private lateinit var scene: ImageComposeScene

    @After
    fun tearDown() = scene.close()

    private fun tap(text: String) {
        scene.tap(scene.renderUntil({ scene.nodesWithText(text) }) { it.isNotEmpty() }.first())
        scene.render()
    }

    @Test
    fun buyingTheProVersionStartsAPurchaseThatPlayAnswersNotBought() {
        installProviders()
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        // the quick setup has chosen a city before the settings can be opened
        runBlocking { GlobalContext.get().get<PreferenceStore>().setCity(City.SINGAPORE) }
        val viewModel = GlobalContext.get().get<SettingsViewModel>()
        scene = showScreen(600, 1600) { SettingsScreen(viewModel, viewModel, openApplicationSettings = {}) }

        tap("Buy Bus Buddy PRO to remove ads.")
        tap("Buy")

        assertTrue(ShadowLog.getLogsForTag(BillingManager.TAG).any { it.msg.startsWith("Nothing bought") })
        assertEquals(SkuState.SKU_STATE_UNPURCHASED, viewModel.purchaseState.value)
        assertTrue(scene.nodesWithText("Confirm").isEmpty())
        assertEquals(1, scene.nodesWithText("Buy Bus Buddy PRO to remove ads.").size)
    }
}
