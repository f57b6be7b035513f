package com.syleren

import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Creates the content providers that the manifest declares (Firebase's init provider), as Android does when the
 * app's process starts; Robolectric leaves them out.
 */
fun installProviders() {
    val app = RuntimeEnvironment.getApplication()
    // providers is null when the manifest declares none.
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
        @Suppress("UNCHECKED_CAST")
        Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
    }
}

/** A browser, as a phone has one: it takes the web pages (http, https) that the app opens. */
fun installBrowser() {
    val browser = ComponentName("browser", "Browser")
    shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
        // The activity must exist before a filter can be added for it.
        addActivityIfNotPresent(browser)
        // Implicit intents from startActivity only reach activities whose filter has the DEFAULT
        // category.
        addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https") })
    }
}
