// Stand-in for androidx.activity.result (Google's repository can't be reached here): the launcher
// that ComponentActivity.registerForActivityResult hands back.
package androidx.activity.result

/**
 * Unlike androidx.activity, this launcher has no unregister or contract.
 */
abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)
}
