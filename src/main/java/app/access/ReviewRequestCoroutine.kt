/*
 * Kind 0 runs LocationSource kind 4 on the IO dispatcher and publishes its Boolean to
 * backgroundCheckState. Other kinds run DataPollLambda on IO first and then request review info.
 * On success, the info goes on the main thread to a TaskCallbackWrapper built around
 * ActionLauncher kind 1, which launches the review flow.
 */
package app.access

import adapters.TaskCallbackWrapper

import app.buses.ui.LocationSource

import app.coroutines.steps.DataPollLambda

import android.util.Log

import com.google.android.gms.tasks.TaskExecutors
import com.syleren.activity.MainActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class ReviewRequestCoroutine(val activity: MainActivity, val kind: Int) {
    suspend fun run(){
        when (kind) {
        0->{
            val result = withContext(Dispatchers.IO) { LocationSource(activity, 4).run() as Boolean }
            // update replaces the state with result whatever the previous value was.
            activity.backgroundCheckState.update { result }
        }
        else->{
            // withContext suspends until this step finishes, so the review request always starts
            // after it.
            withContext(Dispatchers.IO) { DataPollLambda(2, 1).run() }
            Log.d("sg-bus-buddy:::", "Requesting in-app review now")
            activity.reviewManager.value.requestReviewFlow().addOnSuccessListener(
                TaskExecutors.MAIN_THREAD, TaskCallbackWrapper(ActionLauncher(activity, 1), 10)
            )
        }
    }
    }
}
