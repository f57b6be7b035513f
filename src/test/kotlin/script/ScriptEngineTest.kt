/*
 * Tests the script interpreter's own expression nodes and runtime helpers by evaluating them on a
 * keight JSRuntime. Programs are built by hand as node trees, with constant wrapping Kotlin values
 * into ResultNode leaves, and run inside runBlocking because evaluation suspends. Results are read
 * back through runtime.toNumber, toString or variables fetched from the runtime, and error cases
 * match text in the TypeError message. The file-level suppression lets the tests reach internal
 * declarations of other modules.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package script

import app.assign.AssignExpression
import app.assign.DiscardingExpression
import app.assign.ForEachSuspendLambda
import app.assign.ResultNode
import app.assign.SequenceExpression
import app.assign.ThrowingNode
import app.assign.UnaryExprLambda
import io.github.alexzhirkevich.keight.Expression
import io.github.alexzhirkevich.keight.JSRuntime
import io.github.alexzhirkevich.keight.VariableType
import io.github.alexzhirkevich.keight.js.TypeError
import io.github.alexzhirkevich.keight.js.js
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import io.github.alexzhirkevich.keight.js.JSDateWrapper
import io.github.alexzhirkevich.keight.js.JsAny
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import io.github.alexzhirkevich.keight.js.JsArrayWrapper
import kotlinx.datetime.TimeZone as Zone
import script.runtime.AcoshFunction
import script.runtime.DateFieldLambda
import script.runtime.DispatchLambda
import script.runtime.iterate
import script.runtime.NanosDurationLambda
import script.runtime.TimestampLoader
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.ln

/** The interpreter's own nodes evaluated on keight's runtime. */
class ScriptEngineTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh runtime and variables do
     * not carry over.
     */
    private val runtime = JSRuntime(EmptyCoroutineContext)

    private fun constant(value: Any) = ResultNode(runtime.fromKotlin(value))

    @Test
    fun letAndCompoundAssignmentGiveTheSum() = runBlocking {
        // let x = 5; x += 3
        val program = SequenceExpression(
            listOf(
                AssignExpression(VariableType.Local, "x", null, constant(5), null),
                AssignExpression(null, "x", null, constant(3)) { rt, a, b -> rt.sum(a, b) },
            )
        )

        assertEquals(8.0, runtime.toNumber(program.invoke(runtime)).toDouble(), 0.0)
        assertEquals(8.0, runtime.toNumber(runtime.get("x".js)).toDouble(), 0.0)
    }

    @Test
    fun compoundAssignmentReadsTheOldValueBeforeItsRightHandSide() = runBlocking {
        // let x = 1; x += (x = 10)
        val program = SequenceExpression(
            listOf(
                AssignExpression(VariableType.Local, "x", null, constant(1), null),
                AssignExpression(null, "x", null, AssignExpression(null, "x", null, constant(10), null)) { rt, a, b -> rt.sum(a, b) },
            )
        )

        assertEquals(11.0, runtime.toNumber(program.invoke(runtime)).toDouble(), 0.0)
    }

    @Test
    fun switchComparesStrictlyAndFallsBackToDefault() = runBlocking {
        // switch ("2") { case 2: r = "number"; break; default: r = "default" }
        val switch = ForEachSuspendLambda(
            constant("2"),
            listOf(
                DiscardingExpression(constant(2)),
                AssignExpression(VariableType.Global, "r", null, constant("number"), null),
                ThrowingNode(null, 0),
                DiscardingExpression(DiscardingExpression.HANDLER),
                AssignExpression(VariableType.Global, "r", null, constant("default"), null),
            )
        )
        // "2" and 2 differ under strict comparison, so the case is skipped and the default body
        // runs.
        switch.evaluate(runtime)

        assertEquals("default", runtime.get("r".js).toString())
    }

    @Test
    fun notGivesTheNegatedTruthiness() = runBlocking {
        // 0 is falsy, so its negation prints "true"; "a" is truthy, so "false".
        assertEquals(listOf("true", "false"), listOf(constant(0), constant("a")).map { UnaryExprLambda(0, it).invoke(runtime).toString() })
    }

    @Test
    fun newOnANumberIsATypeError() {
        val error = assertThrows(TypeError::class.java) {
            runBlocking { UnaryExprLambda(4, constant(5)).invoke(runtime) }
        }
        // orEmpty turns a null message into a failed assertion rather than a NullPointerException;
        // the message is also the failure text.
        assertTrue(error.message, "'5' is not a constructor" in error.message.orEmpty())
    }

    @Test
    fun settingAPropertyOfANumberIsATypeError() {
        // (5).a = 1
        val assign = AssignExpression(null, "a", constant(5), constant(1), null)
        val error = assertThrows(TypeError::class.java) { runBlocking { assign.invoke(runtime) } }
        assertTrue(error.message, "Cannot set properties of 5" in error.message.orEmpty())
    }

    @Test
    fun acoshIsNaNBelowOneAndLnOfTwiceXForLargeX() {
        assertTrue((AcoshFunction.ACOSH(0.5) as Double).isNaN())
        // For large x, acosh(x) = ln(x + sqrt(x² − 1)) is close to ln(2x), so 1e10 gives ln(2e10)
        // within 1e-12.
        assertEquals(ln(2e10), AcoshFunction.ACOSH(1e10) as Double, 1e-12)
    }

    /**
     * Converts each Kotlin argument to a JS value, runs the dispatch variant and reads the result
     * back as a Double.
     */
    private suspend fun math(variant: Int, vararg args: Any) =
        runtime.toNumber(DispatchLambda(variant).invoke(runtime, args.map { runtime.fromKotlin(it) }) as JsAny).toDouble()

    @Test
    fun mathMaxAndMinWithoutArgumentsAreTheInfinitiesAndANaNArgumentWins() = runBlocking {
        // With no arguments variant 2 gives −Infinity and variant 3 gives +Infinity. Over 1, 3, 2
        // variant 2 gives 3, a NaN argument makes variant 3 NaN, and variant 4 on 2 and 10 gives
        // 2^10 = 1024.
        assertEquals(Double.NEGATIVE_INFINITY, math(2), 0.0)
        assertEquals(Double.POSITIVE_INFINITY, math(3), 0.0)
        assertEquals(3.0, math(2, 1, 3, 2), 0.0)
        assertTrue(math(3, 1, Double.NaN).isNaN())
        assertEquals(1024.0, math(4, 2, 10), 0.0)
    }

    @Test
    fun theOwnPropertyDescriptorOfANumberIsATypeError() {
        // The number 5 is passed where an object is required.
        val error = assertThrows(TypeError::class.java) { runBlocking { DispatchLambda(29).invoke(runtime, listOf(5.js, "a".js)) } }
        assertTrue(error.message, "5 is not a object" in error.message.orEmpty())
    }

    @Test
    fun dateGettersReadTheLocalAndTheUtcDayWithSundayAsZeroAndMonthsFromZero() = runBlocking {
        // Sunday 10 March 2024, 01:30 in Singapore: Saturday 9 March, 17:30 UTC
        val date = JSDateWrapper(LocalDateTime(2024, 3, 10, 1, 30), Zone.of("Asia/Singapore"))
        // Runs the selected field case with date as this and no arguments, returning the result as
        // text.
        suspend fun field(case: Int) = runtime.withScope(thisRef = date) { DateFieldLambda(case).invoke(it, emptyList<Any>()) }.toString()

        // Traced case by case: 10 gives local weekday 0 (Sunday), 3 UTC weekday 6 (Saturday), 9
        // local date 10, 2 UTC date 9, 23 month 2 (March, counted from zero), 21 local hour 1, 5
        // UTC hour 17.
        assertEquals(listOf("0", "6", "10", "9", "2", "1", "17"), listOf(10, 3, 9, 2, 23, 21, 5).map { field(it) })
        // Singapore is UTC+8, and the offset is UTC minus local time in minutes, hence −480.
        assertEquals("-480", field(1))
    }

    @Test
    fun iteratingAppendsAnArrayLikesElementsAndCountsThem() = runBlocking {
        // [1] gets the elements of { length: 2, 0: "a", 1: "b" }
        val target = JsArrayWrapper(mutableListOf(1.js))
        val arrayLike = runtime.makeObject(mapOf("length".js to 2.js, 0.js to "a".js, 1.js to "b".js))

        // iterate runs with target as this and appends the array-like's elements to it.
        val added = runtime.withScope(thisRef = target) { it.iterate(listOf(arrayLike)) }

        // The result is the number of elements added, 2, not the new length 3.
        assertEquals("2", added.toString())
        assertEquals(listOf("1", "a", "b"), target.value.map { it.toString() })
    }

    @Test
    fun setTimeKeepsTheMillisecondsOfTheTimestamp() = runBlocking {
        // d.setTime(1234); d.getMilliseconds()
        val date = JSDateWrapper(LocalDateTime(2020, 1, 1, 0, 0), TimeZone.UTC)
        val millis = runtime.withScope(thisRef = date) {
            // Sets the date to 1234 ms after the epoch. Only the block's last expression, the
            // milliseconds read next, becomes millis.
            TimestampLoader(it, listOf(1234.js))
            NanosDurationLambda(it, emptyList())
        }

        assertEquals(234.0, runtime.toNumber(millis as JsAny).toDouble(), 0.0)
        // 1234 ms is 1 s and 234 ms after the epoch, read in the UTC zone the date was built with.
        assertEquals(LocalDateTime(1970, 1, 1, 0, 0, 1, 234_000_000), date.value)
    }
}
