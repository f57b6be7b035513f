package app.session2

import sync.SuspendFlag
import subscription.Subscriber

data class Dependency(val mutex: SuspendFlag, var subscriber: Subscriber? = null)
