package conditions

/** Answers whether the activity has finished setting up; MainActivity's permission callbacks implement it. */
interface ResultListener {
    /**
     * False while the activity is still setting up; true once that has finished.
     */
    fun isActivityReady(): Boolean
}
