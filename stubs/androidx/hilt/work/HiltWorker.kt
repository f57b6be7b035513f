// Stand-in for androidx.hilt's @HiltWorker (Google's repository can't be reached here); here
// workers are created through Koin (app.workers.InjectingWorkerFactory), so it only marks the class.
package androidx.hilt.work

@Target(AnnotationTarget.CLASS)
annotation class HiltWorker
