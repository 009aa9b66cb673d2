package x1125io.initdlight;

/*
 * RunCommand runs its arguments as a command line through ProcessRunner
 *     and prints what was collected and the exit code.
 */

class RunCommand
{

        public static void main (String[] args) {
                ProcessRunner runner = new ProcessRunner();
                int code = runner.Run(args);
                System.out.println("stdout:\n" + runner.getStdout());
                System.out.println("stderr:\n" + runner.getStderr());
                System.out.println("exit code: " + code);
            }
    }
