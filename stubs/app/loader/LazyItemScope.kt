// Compose foundation's LazyItemScope under the name the decompiled list rows import (app.loader.LazyItemScope).
package app.loader

typealias LazyItemScope = androidx.compose.foundation.lazy.LazyItemScope
