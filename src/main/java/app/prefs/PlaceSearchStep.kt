/*
 * Turns each upstream value into exactly one emit on step, and mode picks the mapping. Mode 0
 * forwards the value under controller.startingLocationRoutePointKey, and mode 1 parses a stored
 * JSON string into a DirectionsPlace. Mode 2 forwards enableBusCardSwipeKey, defaulting to true,
 * and any other mode forwards themeModeKey. emit hands its continuation to i, which runs a
 * two-state machine in a per-mode frame: label 0 reads and forwards, and label 1 is where the
 * frame's invokeSuspend re-enters after step.emit suspended.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import places.DirectionsPlace
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class PlaceSearchStep(
    val step: FlowCollector<Any?>,
    val controller: PreferenceStore,
    val mode: Int
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) { suspendCoroutineUninterceptedOrReturn<Any?> { i(value, it) } }

	/**
	 * On re-entry from a frame, source is null; label 1 never reads source, so that does no harm.
	 */
	fun i(source: Any?, continuation: Continuation<Any?>): Any? {
		// a continuation flagged by its invokeSuspend is resumed here, any other one is wrapped in a new frame
		when (mode) {
			0 -> {
				// The sign bit marks a frame resumed through its invokeSuspend, and subtracting
				// Int.MIN_VALUE clears it. For example, 1 or Int.MIN_VALUE is -2147483647, which
				// becomes 1 again.
				val frame = if (continuation is ResumeContinuationU && (continuation.label and Int.MIN_VALUE) != 0) {
					continuation.label -= Int.MIN_VALUE
					continuation
				} else {
					ResumeContinuationU(this, continuation)
				}
				when (frame.label) {
					0 -> {
						// A fresh frame has a null result, so nothing is thrown on the first pass.
						checkResult(frame.result)
						val value: Any? = (source as Preferences).get(controller.startingLocationRoutePointKey)
						// Set before the call so a suspended emit resumes into the label-1 branch
						// rather than reading and emitting a second time.
						frame.label = 1
						// COROUTINE_SUSPENDED is passed up unchanged; otherwise control falls
						// through to return Unit.
						if ((step::emit as (Any?, Continuation<Any?>) -> Any?)(value, frame) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
					}
					// After a suspended emit finishes, this only rethrows its failure, if any.
					1 -> checkResult(frame.result)
					else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
				}
			}
			1 -> {
				val frame = if (continuation is ResumeSearchContinuationW && (continuation.label and Int.MIN_VALUE) != 0) {
					continuation.label -= Int.MIN_VALUE
					continuation
				} else {
					ResumeSearchContinuationW(this, continuation)
				}
				when (frame.label) {
					0 -> {
						checkResult(frame.result)
						val text = source as String?
						val place = if (text == null) {
							// nothing stored yet: fall back to the built-in default place
							controller.getMapRegionValue()
							DirectionsPlace.fromJson("{\"latitude\":1.311771,\"longitude\":103.7968043,\"placeId\":\"ChIJBxrDUGsa2jER-rW6EMrEkC0\",\"primaryText\":\"Sunday Folks, Holland Village\",\"secondaryText\":\"Jalan Merah Saga, Singapore\"}")
						} else {
							DirectionsPlace.fromJson(text)
						}
						frame.label = 1
						if ((step::emit as (Any?, Continuation<Any?>) -> Any?)(place, frame) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
					}
					1 -> checkResult(frame.result)
					else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
				}
			}
			2 -> {
				val frame = if (continuation is ResumeSearchContinuationX && (continuation.label and Int.MIN_VALUE) != 0) {
					continuation.label -= Int.MIN_VALUE
					continuation
				} else {
					ResumeSearchContinuationX(this, continuation)
				}
				when (frame.label) {
					0 -> {
						checkResult(frame.result)
						val value: Any? = (source as Preferences).get(controller.enableBusCardSwipeKey)
						frame.label = 1
						// A missing key, or a stored null, sends true downstream.
						if ((step::emit as (Any?, Continuation<Any?>) -> Any?)((value as Boolean?) ?: true, frame) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
					}
					1 -> checkResult(frame.result)
					else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
				}
			}
			else -> {
				// Reached for every mode other than 0, 1 and 2, negatives included.
				val frame = if (continuation is ResumeSearchContinuationY && (continuation.label and Int.MIN_VALUE) != 0) {
					continuation.label -= Int.MIN_VALUE
					continuation
				} else {
					ResumeSearchContinuationY(this, continuation)
				}
				when (frame.label) {
					0 -> {
						checkResult(frame.result)
						val value: Any? = (source as Preferences).get(controller.themeModeKey)
						frame.label = 1
						if ((step::emit as (Any?, Continuation<Any?>) -> Any?)(value, frame) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
					}
					1 -> checkResult(frame.result)
					else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
				}
			}
		}
		return Unit
	}

	// rethrows the failure a frame was resumed with, if any
	private fun checkResult(result: Any?) {
		(result as Result<*>?)?.getOrThrow()
	}
}
