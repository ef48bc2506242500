package re.anywhere.client5;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Queues shell commands in an execution file that a detached shell runs once the app's process
 * has ended, so that they outlive it.
 */
public class ExecByBatch {

private static String executionFile;

// Starts a fresh execution file in dir.
public static void GenerateExecutionFile(String dir) {
executionFile=dir+"/execution.sh";
write("", false);
}

public static void RunCommand(String command) {
write(command+"\n", true);
}

public static void RunAct(String component) {
RunCommand("am start -n "+component);
}

// The shell waits while its parent, this process, is alive, then runs the file. It is not waited
// for.
public static void RunLoop() {
try {
Runtime.getRuntime().exec(new String[]{"sh", "-c", "while kill -0 $PPID 2>/dev/null; do sleep 1; done; sh "+executionFile+" >/dev/null 2>&1"});
} catch (IOException e) {
e.printStackTrace();
}
}

private static void write(String text, boolean append) {
try {
FileWriter out = new FileWriter(executionFile, append);
out.write(text);
out.close();
} catch (IOException e) {
e.printStackTrace();
}
}
}
