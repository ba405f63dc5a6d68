/*
 * Checks that CrashHandler.acquireLock reports failure when the lock file cannot be opened, and
 * that this failure leaves no lock behind. A second acquire from a new thread must then succeed.
 * The test uses the shared CrashHandler.getInstance() object for both attempts, and ContextWrapper
 * subclasses decide what openFileOutput returns.
 */
package cn.jpush.android.notification;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /** A report send that cannot open the lock file leaves the lock free for a later send from another thread. */
    @Test
    public void failedLockLeavesTheLockFree() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CrashHandler handler = CrashHandler.getInstance();
        // The wrapped context throws on every openFileOutput call, so this acquire has no lock
        // file to open and must return false.
        assertFalse(handler.acquireLock(new ContextWrapper(app) {
            @Override
            public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
                throw new FileNotFoundException(name);
            }
        }));

        File lockFile = new File(app.getFilesDir(), "crash.lock");
        // This context hands back a stream on crash.lock in the app's files directory for any name
        // asked for, so the later acquire has a real file.
        Context withLockFile = new ContextWrapper(app) {
            @Override
            public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
                return new FileOutputStream(lockFile);
            }
        };
        // The acquire runs on a separate thread, so a lock still held from the failed attempt
        // would show up there.
        FutureTask<Boolean> laterSend = new FutureTask<>(() -> {
            boolean acquired = handler.acquireLock(withLockFile);
            if (acquired) {
                // The lock is released only when it was acquired, so the test leaves no lock held
                // behind it.
                handler.releaseLock();
            }
            return acquired;
        });
        new Thread(laterSend).start();
        // get() blocks until the other thread has finished and returns its acquire result.
        assertTrue(laterSend.get());
    }
}
