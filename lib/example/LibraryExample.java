/*
 * Parses the command-line flags, prints this machine's OS details when -v raises the output level
 * to 2, and otherwise requires -c. The -c command runs through sh, and its result and captured
 * standard output are printed at level 1. Without -c it prints a usage line as a fatal error and
 * returns.
 */
import com.drarivel.thomas.lib.Args;
import com.drarivel.thomas.lib.RuntimeOS;
import com.drarivel.thomas.lib.shell.ProcessResult;
import com.drarivel.thomas.lib.shell.Shell;
import com.drarivel.thomas.lib.verbose.VerboseError;
import com.drarivel.thomas.lib.verbose.VerboseOutput;

/**
 * Runs a shell command with the library, as a caller would:
 * java -cp 002_lib/target/classes 002_lib/example/LibraryExample.java [-v] -c "command"
 */
public class LibraryExample extends RuntimeOS {

    /**
     * Runs init on construction so that getOSInfo, read on a fresh instance in main, reflects this
     * machine.
     */
    public LibraryExample() {
        init();
    }

    public static void main(String[] argv) {
        Args args = new Args(argv);
        VerboseOutput out = new VerboseOutput();
        VerboseError err = new VerboseError();

        if(args.exists("-v")) {
            out.setLevel(2);
        }
        out.println(2, new LibraryExample().getOSInfo());

        if(!args.exists("-c")) {
            err.println(VerboseError.ERROR_FATAL, "Usage: LibraryExample [-v] -c command");
            return;
        }
        // The whole command string is one argument after "sh -c", so the shell itself handles any
        // pipes, semicolons or redirections in it.
        ProcessResult result = new Shell("sh", "-c").doCommand(args.getArg("-c"));
        out.println(1, result);
        out.print(1, result.getOutputString());
    }
}
