/*
 * Runs real shell programs through SystemCommand, SystemCommandWrapperImpl and ProcessHelper and
 * checks the status each reports at the end of a run. The cases cover a clean exit, a non-zero
 * exit with stderr kept readable, a timeout kill, a non-blocking start followed by destroy(), a
 * destroy() from another thread during a blocking run, and a missing program. The ProcessHelper
 * cases check the returned exit code, the copy of output to a file, and draining of output too
 * large to sit unread in the pipe.
 */
package com.rallavex.rpp.commons.util.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rallavex.rpp.commons.api.SystemCommandResult;
import com.rallavex.rpp.commons.util.ProcessHelper;

import java.io.BufferedReader;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SystemCommandTest {

    /** A harmless command runs through the wrapper and its output is read back. */
    @Test
    public void wrapperRunsCommandAndReadsOutput() throws Exception {
        SystemCommandResult result = new SystemCommandWrapperImpl().executeAndGetResult(5000, "echo", "hello");
        assertEquals(SystemCommandStatus.ENDED_SUCCESS, result.getStatus());
        assertEquals("hello", new BufferedReader(result.getOutput()).readLine());
    }

    @Test
    public void failureKeepsStderrReadable() throws Exception {
        SystemCommand cmd = new SystemCommand("sh", "-c", "echo oops >&2; exit 3");
        // The boolean only reports that the command ran; the non-zero exit shows up in the status
        // instead.
        assertTrue(cmd.executeCmdArray(true, -1));
        assertEquals(SystemCommandStatus.ENDED_FAILURE, cmd.getStatus());
        assertEquals("oops", cmd.getStdErrReader().readLine());
    }

    @Test
    public void timeoutKillAndMissingProgram() {
        long start = System.currentTimeMillis();
        SystemCommand cmd = new SystemCommand("sleep 20");
        assertTrue(cmd.execute(true, 300));
        assertEquals(SystemCommandStatus.ENDED_TIMEOUT, cmd.getStatus());
        // The run ends well before the 20 seconds of the sleep, so the 300 ms timeout must kill
        // the process rather than wait for it.
        assertTrue(System.currentTimeMillis() - start < 10000);

        cmd = new SystemCommand("sleep 20");
        // Non-blocking start returns at once with the process still running, so destroy() acts on
        // a live process.
        assertTrue(cmd.execute(false, -1));
        assertEquals(SystemCommandStatus.RUNNING, cmd.getStatus());
        cmd.destroy();
        assertEquals(SystemCommandStatus.ENDED_KILLED, cmd.getStatus());

        // A program that cannot be started is reported through the status rather than as a thrown
        // exception.
        assertEquals(SystemCommandStatus.FAILED_TO_START, new SystemCommandWrapperImpl().executeBlocking("/nonexistent/program"));
    }

    /**
     * The JUnit timeout makes a destroy() that fails to end the blocking run fail the test instead
     * of hanging it.
     */
    @Test(timeout = 10000)
    public void destroyEndsABlockingRunWithoutTimeout() throws Exception {
        SystemCommand cmd = new SystemCommand("sleep 20");
        Thread runner = new Thread(() -> cmd.execute(true, -1));
        runner.start();
        while (cmd.getStatus() != SystemCommandStatus.RUNNING) Thread.sleep(10);
        cmd.destroy();
        runner.join();
        assertEquals(SystemCommandStatus.ENDED_KILLED, cmd.getStatus());
    }

    @Test
    public void processHelperCopiesOutputAndReturnsExitCode() throws Exception {
        File out = File.createTempFile("proc", ".txt");
        out.deleteOnExit();
        assertEquals(2, ProcessHelper.run(new String[] {"sh", "-c", "echo hi; exit 2"}, true, out));
        assertEquals("hi", Files.readAllLines(out.toPath()).get(0));
    }

    @Test(timeout = 20000)
    public void processHelperReadsOutputLargerThanThePipe() throws Exception {
        // seq 1 100000 writes 588895 bytes, far more than a typical 64 KiB pipe buffer, so the run
        // only finishes if the output is read while the process runs; the 20 s timeout turns a
        // stall into a failure.
        assertEquals(0, ProcessHelper.run(new String[] {"seq", "1", "100000"}, true));
    }
}
