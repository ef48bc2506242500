package re.anywhere.client5;

/**
 * The camera's preview size. YuvUtils takes a frame of a length it does not list as half of it.
 */
public class CameraManager {
public static int width=640, height=480;
}
