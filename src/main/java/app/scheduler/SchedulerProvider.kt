/*
 * Supplies RxJava schedulers through open methods, so subclasses can override either one.
 */
package app.scheduler

import rx.Scheduler

/** Providing schedulers for executing code */
open class SchedulerProvider {

  /**
   * Work scheduled here runs on the Android main thread.
   */
  open fun getMainThreadScheduler(): Scheduler = rx.android.schedulers.AndroidSchedulers.mainThread()

  open fun getIoScheduler(): Scheduler = rx.schedulers.Schedulers.io()
}
