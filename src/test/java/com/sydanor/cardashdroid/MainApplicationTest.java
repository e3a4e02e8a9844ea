/*
 * Tests of MainApplication as Robolectric creates it for each test. The first checks the objects
 * placed in its fields and the weather job it schedules. The second swaps the handler it chains to
 * by reflection and feeds errors to the default uncaught exception handler the application
 * installed, recording which ones pass through.
 */
package com.sydanor.cardashdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.evernote.android.job.JobManager;
import com.sydanor.cardashdroid.control.DayNightAlarmScheduler;
import com.sydanor.cardashdroid.weather.OpenWeatherKeyLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startsWithItsGraphAndSchedulesTheWeatherJob() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

        assertTrue(app.settingsStore instanceof DayNightAlarmScheduler);
        assertTrue(app.appInitializer instanceof OpenWeatherKeyLoader);
        assertNotNull(app.activityInjector);
        assertNotNull(app.fragmentInjector);
        assertNotNull(app.serviceInjector);
        // activityInjector() returns the injected field itself, not a new object.
        assertSame(app.activityInjector, app.activityInjector());
        // Creating the application alone schedules a job tagged "weatherJob".
        assertFalse(JobManager.instance().getAllJobRequestsForTag("weatherJob").isEmpty());
    }

    @Test
    public void crashHandlerDropsOnlyTheKnownPlayServicesErrorOffTheMainThread() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // A one-element array, so the lambda can store what reaches it in a local.
        final Throwable[] forwarded = new Throwable[1];
        // the handler chained at start is replaced here by one that records what reaches it
        java.lang.reflect.Field previous = MainApplication.class.getDeclaredField("defaultCrashHandler");
        // setAccessible lets the test write the field whatever its declared access.
        previous.setAccessible(true);
        previous.set(app, (Thread.UncaughtExceptionHandler) (t, e) -> forwarded[0] = e);
        // The default handler at this point is the one the application installed at start.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

        Thread background = new Thread();
        IllegalStateException known = new IllegalStateException("Results have already been set");
        // The known error is recognised by its message together with a top frame in
        // TaskCompletionSource.setResult.
        known.setStackTrace(new StackTraceElement[]{
                new StackTraceElement("com.google.android.gms.tasks.TaskCompletionSource", "setResult", "x", 1)});
        // On a background thread the known error is dropped, so nothing reaches the chained
        // handler.
        handler.uncaughtException(background, known);
        assertEquals(null, forwarded[0]);

        // The same error on the test's own thread, which Robolectric runs as the main thread, is
        // passed on.
        handler.uncaughtException(Thread.currentThread(), known);
        assertSame(known, forwarded[0]);

        RuntimeException other = new RuntimeException("boom");
        // Any other error is passed on even from a background thread.
        handler.uncaughtException(background, other);
        assertSame(other, forwarded[0]);
    }
}
