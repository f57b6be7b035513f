package app.strings

import app.resources.Res
import app.resources.download_cancelled
import app.resources.download_now
import app.resources.downloading_the_latest_update
import app.resources.install
import app.resources.update_downloaded

// The in-app update's snackbar texts, under the names app/favorites2/FavoriteActionCoroutine.kt reads them by
// (which string each is, is our reading of the strings the app has).
val downloadingMessage get() = Res.string.update_downloaded
/**
 * Like the line above, these are getters over Res; callers read them by these names, not by the
 * string keys.
 */
val downloadingActionLabel get() = Res.string.install
val progressMessage get() = Res.string.downloading_the_latest_update
val failedMessage get() = Res.string.download_cancelled
val failedActionLabel get() = Res.string.download_now
