// Compose Multiplatform resources' getString under the R8 name the decompiled callers use (`y_2.w`).
package com.google.android.gms.internal.play_billing

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

object y_2 {
    suspend fun w(resource: StringResource): String = getString(resource)
}
