package com.sydanor.cardashdroid;

/**
 * Default uncaught-exception handler installed by MainApplication. It hands every crash to the
 * application, which filters known ones and forwards the rest to the previous handler.
 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final MainApplication application;

    CrashHandler(MainApplication application) {
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        application.handleUncaughtException(thread, ex);
    }
}
