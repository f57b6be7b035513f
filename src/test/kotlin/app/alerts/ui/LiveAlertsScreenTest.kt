package app.alerts.ui

import android.Manifest
import android.app.AlarmManager
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.composeScene
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.semantics.SemanticsNode
import app.busdata.TableDao
import app.ui.enabledNodeShowing
import app.ui.nodesShowing
import app.ui.settle
import app.ui.shownTexts
import app.ui.tap
import com.syleren.activity.MainActivity
import com.syleren.answerRequests
import com.syleren.installProviders
import com.syleren.singaporebusdata.ValriTorRoomDatabase
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LiveAlertsScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each read sees the alarms scheduled at that moment.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)!!)
    private lateinit var scene: ImageComposeScene

    @Before
    fun setUp() {
        installProviders()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // LTA DataMall's arrivals: bus 7's next one in four minutes
        val arrival = OffsetDateTime.now(ZoneOffset.ofHours(8)).plusMinutes(4).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        // This builds one NextBus object. NextBus2 and NextBus3 get an empty EstimatedArrival, so
        // only one bus has a time.
        val next = { at: Any -> """{"OriginCode":"","DestinationCode":"","Monitored":1,"VisitNumber":"1","EstimatedArrival":"$at","Latitude":"0","Longitude":"0","Load":"SEA","Feature":"","Type":"SD"}""" }
        // Every request is answered with this body, whatever its URL.
        answerRequests { """{"Services":[{"ServiceNo":"7","Operator":"SBST","NextBus":${next(arrival)},"NextBus2":${next("")},"NextBus3":${next("")}}]}""" }
    }

    /** The database's favourite buses, as the quick setup or the stop's star keeps them. */
    private fun favourite(row: String) = runBlocking {
        // The row is raw SQL values in the table's column order.
        TableDao(GlobalContext.get().get<ValriTorRoomDatabase>(), "favorite_buses").insertAll(listOf("INSERT INTO favorite_buses VALUES $row"))
    }

    /** What shows [text] (enabled) once the screen has loaded. */
    private fun shown(text: String): SemanticsNode = checkNotNull(scene.enabledNodeShowing(text)) { "no \"$text\" in ${scene.shownTexts()}" }

    /**
     * Each tap settles the scene, so the next text is looked up on the updated screen.
     */
    private fun tap(text: String) {
        scene.tap(shown(text))
        scene.settle()
    }

    @Test
    fun aLiveAlertSetForABusAtAStopArmsItsMinuteUntilRemoved() {
        // The favourite is stored before the activity starts, so home has it once the quick setup
        // ends.
        favourite("('01011', '0SGB', '', -1, 1000)")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        scene = activity.get().composeScene!!
        // The quick setup, home's favourite stop, and its bus 7's bell
        listOf("Confirm Selection", "Location permission", "Download City", "OK", "Opp Bras Basah Cplx", "Live alerts").forEach(::tap)

        // Exact alarms refused (Robolectric's default): the screen asks for them; allowed, the alert's sheet opens on return
        tap("Okay")
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(activity.get()).nextStartedActivity.action)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // Pause and resume mimic coming back from the settings screen, when the permission is
        // checked again.
        activity.pause().resume()
        scene.settle()
        // Two hours on from now (not the current minute, whose alarm the scheduler moves a minute on), at half past
        val hour = (LocalTime.now().hour + 2) % 24
        listOf("$hour hours", "30 minutes", "Set").forEach(::tap)

        // Listed with the weekdays alerts run on, its minute's alarm armed
        shown("Mon, Tue, Wed, Thu, Fri, Sat")
        // The listed time is zero-padded, e.g. hour 1 shows "01:30".
        shown("%02d:30".format(hour))
        // The single alarm's trigger is read in the default time zone and compared as minute of
        // day, e.g. hour 14 gives 14 * 60 + 30 = 870.
        val at = Calendar.getInstance().apply { timeInMillis = alarms.scheduledAlarms.single().triggerAtTime }
        assertEquals(hour * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE))

        tap("Delete live alert")
        shown("No live alerts set")
        // Deleting the alert also cancels its alarm.
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun theNotificationsDeepLinkListsTheAlertsSet() {
        favourite("('01011', '7', '', 480, 1000)")
        // The deep link opens straight on the list of set alerts; the timing picker must not show.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("busbuddy://live-alerts"))
        scene = Robolectric.buildActivity(MainActivity::class.java, link).setup().get().composeScene!!

        shown("08:00")
        assertTrue(scene.nodesShowing("Select live alerts timings").isEmpty())
    }
}
