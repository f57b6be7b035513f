/*
 * Dispatches on kind. Kind 0 treats its argument as a URL string and opens it with an ACTION_VIEW
 * intent. Any other kind treats the argument as a ReviewInfo and launches the in-app review flow
 * through the activity's review manager, logging whether the flow task succeeded. Every path
 * returns Unit, so it can be handed to callbacks that expect a Function1.
 */
package app.access

import android.content.Intent
import android.net.Uri
import android.util.Log

import com.google.android.play.core.review.ReviewInfo
import com.syleren.activity.MainActivity

class ActionLauncher(val activity: MainActivity, val kind: Int) : Function1<Any, Any?>{
    override fun invoke(arg: Any): Any {
        when (kind) {
            0->{ val url = arg as String
                Log.d("sg-bus-buddy:::", "Opening web page: $url")
                val webPage = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, webPage)
                // resolveActivity returns null when no installed app handles the intent, and the
                // page is then skipped without starting anything.
                if (intent.resolveActivity(activity.packageManager) != null) activity.startActivity(intent)  }
            else->{
                val reviewInfo = arg as ReviewInfo
                val reviewManager = activity.reviewManager.value
                reviewManager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener { task ->
                    if(task.isSuccessful)
                    { Log.d("sg-bus-buddy:::", "In-app review flow completed") }
                    else {
                        Log.d("sg-bus-buddy:::", "In-app review flow failed")
                    } }
            }
        }

        return Unit
    }
}
