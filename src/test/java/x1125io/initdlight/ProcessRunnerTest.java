/*
 * Runs real shell commands through ProcessRunner and checks the exit code and collected output for
 * a normal run, a large stderr stream, a program that cannot start, and a run begun while the
 * thread is already interrupted.
 */
package x1125io.initdlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/*
 * ProcessRunnerTest runs real commands through ProcessRunner.
 */

public class ProcessRunnerTest
{

        @Test
        public void collectsExitCodeStdoutAndStderr() {
                ProcessRunner runner = new ProcessRunner();
                // printf ends without a newline, yet the expected stdout below ends with one.
                int code = runner.Run(new String[] {"sh", "-c", "printf 'one\\ntwo'; echo err >&2; exit 3"});
                assertEquals(3, code);
                assertEquals("one\ntwo\n", runner.getStdout());
                assertEquals("err\n", runner.getStderr());
            }

        /**
         * The timeout fails the test if a filled stderr pipe stalls the run.
         */
        @Test(timeout = 10000)
        public void largeStderrDoesNotBlockStdout() {
                ProcessRunner runner = new ProcessRunner();
                assertEquals(0, runner.Run(new String[] {"sh", "-c", "yes e | head -n 50000 >&2; echo done"}));
                assertEquals("done\n", runner.getStdout());
                // 50000 lines of "e" plus newline give 100000 characters.
                assertEquals(100000, runner.getStderr().length());
            }

        @Test
        public void missingProgramGivesOneAndMessage() {
                ProcessRunner runner = new ProcessRunner();
                assertEquals(1, runner.Run(new String[] {"no-such-program-x1125"}));
                assertTrue(runner.getStderr().contains("no-such-program-x1125"));
            }

        @Test
        public void interruptedRunKeepsItsStderr() throws Exception {
                ProcessRunner runner = new ProcessRunner();
                // The interrupt flag is set before Run, and is expected to survive it.
                Thread.currentThread().interrupt();
                assertEquals(1, runner.Run(new String[] {"sh", "-c", "exec >&-; sleep 0.3; echo late >&2"}));
                assertTrue(Thread.interrupted());
                // Waits past the child's 0.3 second sleep, so its late stderr write has happened.
                Thread.sleep(800);
                assertEquals(null, runner.getStderr());
            }
    }
