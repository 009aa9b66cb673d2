/*
 * Runs an external command as a child process and keeps its standard output and standard error as
 * text, read afterwards through the getters. Each Run overwrites both fields, so the getters
 * reflect only the latest call.
 */
package x1125io.initdlight;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/*
 * ProcessRunner is a utility class for running command line tools
 *     in a child process and collecting their output.
 */

class ProcessRunner
{

        /**
         * Null when the process could not be started, since Run clears it before exec.
         */
        private String stdout;
        private String stderr;

        /**
         * Returns the child's exit code, or 1 when starting or waiting fails, with stderr then
         * holding the exception message.
         */
        int Run (String[] cmdarray) {
                int result = 1;
                this.stdout = null;
                try {
                    Process p = Runtime.getRuntime().exec(cmdarray);
                    // Stderr is read on its own thread while stdout is read here.
                    String[] err = new String[1];
                    // Draining both pipes at once keeps the child from stalling on a full buffer
                    // of the unread stream.
                    Thread errReader = new Thread(() -> err[0] = getProcessStreamAsString(p.getErrorStream()));
                    errReader.start();
                    this.stdout = getProcessStreamAsString(p.getInputStream());
                    // Joining first makes err[0] complete and visible here.
                    errReader.join();
                    this.stderr = err[0];
                    result = p.waitFor();
                } catch (IOException ex) {
                    this.stderr = ex.getMessage();
                } catch (InterruptedException ex) {
                    this.stderr = ex.getMessage();
                    // Restores the interrupt flag for the caller.
                    Thread.currentThread().interrupt();
                }
                return result;
            }

        String getStdout() { return this.stdout; }
        String getStderr() { return this.stderr; }

        private String getProcessStreamAsString(InputStream is){
                InputStreamReader isr = new InputStreamReader(is);
                StringBuilder isb = new StringBuilder();
                try (BufferedReader ibr = new BufferedReader(isr)) {
                    String line;
                    // readLine drops line endings and each line gets "\n", so "a\r\nb" becomes
                    // "a\nb\n".
                    while( (line = ibr.readLine()) != null) {
            isb.append(line).append("\n");
          }
                } catch (IOException ex) {
            // On a read error the message replaces any text already collected.
            return ex.getMessage();
        }
        return isb.toString();
            }
    }
