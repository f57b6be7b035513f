// Stand-in for androidx.activity's ComponentActivity (Google's repository can't be reached here):
// an Activity that owns a Lifecycle and a ViewModelStore, and hands activity results and permission
// results to the callbacks registered with registerForActivityResult. Back goes to the handlers of its
// NavigationEventDispatcher (Compose's BackHandler), and finishes the activity when none takes it.
package androidx.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigationevent.DirectNavigationEventInput
import androidx.navigationevent.NavigationEventDispatcher
import androidx.navigationevent.NavigationEventDispatcherOwner
import androidx.navigationevent.OnBackCompletedFallback

open class ComponentActivity : Activity(), LifecycleOwner, ViewModelStoreOwner, NavigationEventDispatcherOwner {
    /**
     * Built with createUnsafe, so it has no main-thread check, unlike androidx's
     * ComponentActivity, whose LifecycleRegistry requires the main thread.
     */
    private val registry = LifecycleRegistry.createUnsafe(this)
    override val lifecycle: Lifecycle get() = registry
    override val viewModelStore = ViewModelStore()
    override val navigationEventDispatcher = NavigationEventDispatcher(OnBackCompletedFallback { finish() })
    private val back = DirectNavigationEventInput().also(navigationEventDispatcher::addInput)

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = back.backCompleted()
    private val pending = mutableMapOf<Int, (Int, Intent?, Array<out String>?, IntArray?) -> Unit>()

    fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<in O>
    ): ActivityResultLauncher<I> {
        // Codes count up from 0xA000 by registration count, and registering after onStart is
        // allowed. androidx draws random codes instead and throws IllegalStateException for a
        // LifecycleOwner at STARTED or later.
        val requestCode = 0xA000 + pending.size
        // The callback gets the result at once in any lifecycle state, whereas androidx holds it
        // until the activity is started.
        pending[requestCode] = { resultCode, data, permissions, grants ->
            callback.onActivityResult(
                if (permissions != null) contract.parseResult(Activity.RESULT_OK,
                    Intent().putExtra(ActivityResultContracts.EXTRA_PERMISSIONS, permissions)
                        .putExtra(ActivityResultContracts.EXTRA_GRANT_RESULTS, grants))
                else contract.parseResult(resultCode, data)
            )
        }
        return object : ActivityResultLauncher<I>() {
            override fun launch(input: I) {
                val intent = contract.createIntent(this@ComponentActivity, input)
                val permissions = intent.getStringArrayExtra(ActivityResultContracts.EXTRA_PERMISSIONS)
                if (intent.action == ActivityResultContracts.ACTION_REQUEST_PERMISSIONS && permissions != null)
                    requestPermissions(permissions, requestCode)
                else startActivityForResult(intent, requestCode)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        pending[requestCode]?.invoke(resultCode, data, null, null) ?: super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        pending[requestCode]?.invoke(Activity.RESULT_OK, null, permissions, grantResults)
            ?: super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        if (!isChangingConfigurations) viewModelStore.clear()
        super.onDestroy()
    }
}
