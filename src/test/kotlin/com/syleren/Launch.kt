package com.syleren

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.composeScene
import androidx.activity.compose.render
import app.ui.scrollTo
import app.ui.settle
import app.ui.shownTexts
import app.ui.tap
import app.ui.type
import com.syleren.activity.MainActivity
import hosts.StandInServer
import java.net.URI
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowAlarmManager
import kotlin.system.exitProcess

/**
 * Starts the program: boots Robolectric, launches MainActivity and prints where its screen was drawn. Then it takes the
 * steps given as arguments, in order, as a user's hands, and after each one writes the screen it led to as a numbered PNG:
 * `tap:TEXT` taps what shows TEXT or is described by it (scrolling lists to find it; `tap:Allow` and `tap:'Don't allow'`
 * answer a permission request), `type:TEXT` types into the focused field, `back` presses back, `location:LAT,LNG` sets
 * where the device is, `wait:SECONDS` lets the device's clock run, `link:URI` opens a deep link as Android delivers it,
 * `exactalarms:on|off` allows or refuses the app's exact alarms on the system page and comes back to the app. The activities
 * a step starts are printed after it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class Launch {
    /** The task's activities, the one shown last. */
    private val task = ArrayDeque<ActivityController<MainActivity>>()
    /**
     * The request last answered; Robolectric keeps reporting it, so it must not count as pending
     * again.
     */
    private var answered: ShadowActivity.PermissionsRequest? = null
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun launch() {
        // Before the activity, so Firebase's init provider has run when the app first uses
        // Firebase.
        installProviders()
        installBrowser()
        task += Robolectric.buildActivity(MainActivity::class.java).setup()
        println("MainActivity's screen: " + show("MainActivity"))
        // main joins the arguments with newlines; blank lines are dropped, so no arguments means
        // no steps.
        System.getProperty(STEPS).orEmpty().split('\n').filter(String::isNotEmpty).forEachIndexed { i, step ->
            if (task.isEmpty()) error("the app is closed: nothing takes '$step'")
            take(step.substringBefore(':'), step.substringAfter(':', ""))
            // The PNG is named by the two-digit step number and the step, with runs of characters
            // other than word characters, dots, commas and dashes turned into "_": "3. tap:Bus
            // stops" writes "03-tap_Bus_stops".
            println("${i + 1}. $step: " + (if (task.isEmpty()) "the app closed" else show("%02d-%s".format(i + 1, step.replace(Regex("[^\\w.,-]+"), "_")))))
            // nextStartedActivity consumes each started intent and returns null when none remain,
            // which ends the sequence.
            task.lastOrNull()?.let { c -> generateSequence { shadowOf(c.get()).nextStartedActivity }.forEach { println("   started ${it.action} ${it.dataString ?: it.component?.className}") } }
        }
    }

    private fun take(action: String, value: String) {
        val activity = task.last().get()
        val scene = activity.composeScene!!
        when (action) {
            "tap" -> if (!answerPermissions(activity, value)) scene.tap(scene.scrollTo(value) ?: error("nothing shows '$value'; the screen shows ${scene.shownTexts()}"))
            "type" -> check(scene.type(value)) { "no field has the focus" }
            "back" -> {
                @Suppress("DEPRECATION") activity.onBackPressed()
                // When back finishes the activity it is torn down and the one below comes back;
                // the last one leaving empties the task, which closes the app.
                if (activity.isFinishing) task.removeLast().pause().stop().destroy().also { task.lastOrNull()?.restart()?.resume() }
            }
            "location" -> value.split(',').map(String::toDouble).let { (lat, lng) -> setLocation(lat, lng) }
            "link" -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(value)).addCategory(Intent.CATEGORY_BROWSABLE)
                // The link is resolved as Android would, by the first activity that can view it as
                // browsable.
                val target = app.packageManager.queryIntentActivities(intent, 0).firstOrNull()?.activityInfo ?: error("no activity opens $value")
                check(target.name == MainActivity::class.java.name) { "$value opens ${target.name}" }
                // The current activity goes to the background, as a new one covers it.
                task.last().pause().stop()
                task += Robolectric.buildActivity(MainActivity::class.java, intent.setClassName(target.packageName, target.name)).setup()
            }
            "wait" -> shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(value.toLong()))
            "exactalarms" -> { ShadowAlarmManager.setCanScheduleExactAlarms(value == "on"); task.last().pause().resume() }
            else -> check(deviceStep(scene, action, value)) { "unknown step '$action' (tap:TEXT, type:TEXT, back, location:LAT,LNG, wait:SECONDS, link:URI, exactalarms:on|off, nfc:on|off, card:FILE, doubletap:TEXT, alarms)" }
        }
    }

    /** Answers the permission request on screen, as its dialog's buttons do; false when none is asked or [button] is not one of them. */
    private fun answerPermissions(activity: MainActivity, button: String): Boolean {
        // An identity check skips a request already answered.
        val request = shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered } ?: return false
        // The labels of Android's permission dialog buttons.
        val granted = when (button) {
            "Allow", "While using the app", "Only this time" -> true
            "Don't allow", "Deny" -> false
            else -> return false
        }
        val permissions = request.requestedPermissions
        if (granted) shadowOf(app).grantPermissions(*permissions) else shadowOf(app).denyPermissions(*permissions)
        answered = request
        task.last().pause() // the system's dialog covers the activity while it asks; answered, the activity resumes
        activity.onRequestPermissionsResult(request.requestCode, permissions,
            IntArray(permissions.size) { if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
        task.last().resume()
        return true
    }

    /** Lets the top activity's screen settle and writes it as [name].png; its path, and the permission request it shows. */
    private fun show(name: String): String {
        val activity = task.last().get()
        // An activity without a compose scene counts as settled.
        val settled = activity.composeScene?.settle() ?: true
        val request = shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }
        return activity.render(name)!!.absolutePath + (if (settled) "" else " (still moving)") +
            (request?.let { " — asks for " + it.requestedPermissions.joinToString { p -> p.removePrefix("android.permission.") } + ": tap:Allow or tap:'Don't allow'" } ?: "")
    }

    companion object {
        private const val STEPS = "launch.steps"

        @JvmStatic
        fun main(args: Array<String>) {
            // JUnitCore passes the test no arguments, so the steps travel in a system property.
            System.setProperty(STEPS, args.joinToString("\n"))
            // The stand-in hosts answer the app's requests when the setting names this machine (port 0: any free one).
            val server = System.getProperty("busbuddy.server")?.let(::URI)?.takeIf { it.host == "localhost" }?.let { StandInServer.start(maxOf(it.port, 0)) }
            // The property is rewritten with the server's real address so the app reaches it.
            server?.let { System.setProperty("busbuddy.server", it.address); println("The app's hosts are answered at ${it.address}") }
            val result = JUnitCore.runClasses(Launch::class.java)
            // error() and check() throw IllegalStateException, whose message is the step's own
            // explanation; anything else prints its full trace.
            result.failures.forEach { println(if (it.exception is IllegalStateException) it.message else it.trace) }
            server?.close()
            // exitProcess also ends any threads left running.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
