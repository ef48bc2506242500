package re.anywhere.client5;

import android.app.Activity;

/**
 * The robot's on-board client, started by the editor after a save or on a first run.
 */
public class RobotClient extends Activity {

// robot.conf on external storage; config's onCreate replaces it with Environment's path.
public static String configFileName="/sdcard/robot.conf";
}
