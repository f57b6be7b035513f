package com.syleren

import androidx.activity.compose.render
import com.syleren.activity.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import kotlin.system.exitProcess

/** Starts the program: boots Robolectric, launches MainActivity and prints where its screen was drawn. */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun launch() {
        installProviders()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("MainActivity's screen: " + activity.render()!!.absolutePath)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Launch::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
