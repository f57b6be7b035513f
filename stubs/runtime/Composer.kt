// Compose's Composer under the name the decompiled composables import (runtime.Composer).
package runtime

typealias Composer = androidx.compose.runtime.Composer
