package app.scheduler

import e.ah

/** Providing schedulers for executing code */
open class SchedulerProvider {

  /**
   * Both getters are open, so a subclass can return other schedulers.
   */
  open fun getMainThreadScheduler(): ah = e.a.b.a_2.a()

  open fun getIoScheduler(): ah = e.g.a_2.a()
}
