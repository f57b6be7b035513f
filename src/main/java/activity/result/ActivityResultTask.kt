/*
 * Turns one of three deferred result deliveries into a Runnable, with the direction code choosing
 * the path: 0 hands the payload to a delegate's install-result handler, 1 dispatches it to an
 * ActivityResultRegistry as a plain result, and any other value reports a failed intent-sender
 * launch to the registry. Each branch casts wrapper and payload to the types it expects, so a
 * mismatched pair only fails, with a ClassCastException, when run is called.
 */
package activity.result

import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResultRegistry
import app.delegates.TaggedDelegate
import result.ActivityResultData
import java.io.Serializable

internal class ActivityResultTask(
    @JvmField val wrapper: Any,
    @JvmField val index: Int,
    @JvmField val direction: Int,
    @JvmField val payload: Any
) : Runnable {
    override fun run() {
        when (direction) {
            0 -> ((wrapper as DelegateHolder).delegate as TaggedDelegate).onInstallResult(
                index,
                payload
            )
            
            1 -> {
                val activitResultRegistry = wrapper as ActivityResultRegistry
                activitResultRegistry.dispatchResult(
                    index,
                    (payload as ActivityResultData).value as Serializable
                )
            }
            
            else -> {
                val activityResultRegistry = wrapper as ActivityResultRegistry
                val ex = payload as IntentSender.SendIntentException
                // Result code 0 equals Activity.RESULT_CANCELED, and the exception rides in the
                // intent under the intent-sender contract's action and extra keys, so the
                // registered callback sees a cancelled result that carries the exception.
                activityResultRegistry.dispatchResult(
                    index,
                    0,
                    Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra(
                            "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                            ex
                        )
                )
            }
        }
    }
}
