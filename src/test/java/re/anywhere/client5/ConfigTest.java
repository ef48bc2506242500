/*
 * Drives the config editor activity under Robolectric. Each test builds it through setup and may
 * first seed robot.conf in the external storage directory. It then checks what the edit box and
 * save button show, what saving writes and starts, and what quitting leaves in execution.sh under
 * the app's files directory. A killed process is the sign that a save or quit ran to its end.
 */
package re.anywhere.client5;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

  private File external() {
    return new File(Environment.getExternalStorageDirectory(), "robot.conf");
  }

  private config open() {
    return Robolectric.buildActivity(config.class).setup().get();
  }

  private boolean killed() {
    return ShadowProcess.wasKilled(android.os.Process.myPid());
  }

  /**
   * Quits through the first menu item or the quit button; either one must kill the process before
   * the queued commands are read back.
   */
  private String quitBy(boolean menu) throws Exception {
    config editor = open();
    if (menu) shadowOf(editor).clickMenuItem(0);
    else editor.quitbutton.performClick();
    assertTrue(killed());
    return new String(Files.readAllBytes(new File(editor.getFilesDir(), "execution.sh").toPath()));
  }

  @Test
  public void firstRunShowsTemplate() {
    config editor = open();
    assertTrue(editor.editbox.getText().toString().startsWith("www.project-site.example/wiki/\n"));
    // With no external copy, the label names the private path instead.
    assertEquals("CLICK HERE TO SAVE (/data/data/re.anywhere.client5/robot.conf) AND RUN", editor.savebutton.getText().toString());
  }

  @Test
  public void showsExternalCopyWithoutNullLines() throws Exception {
    // The lone null line is expected to vanish, and each kept line to end with a newline.
    Files.write(external().toPath(), "id=robot7\nnull\nserver1=10.0.0.1".getBytes());
    config editor = open();
    assertEquals("id=robot7\nserver1=10.0.0.1\n", editor.editbox.getText().toString());
    assertEquals("CLICK HERE TO SAVE (" + external() + ") AND RUN", editor.savebutton.getText().toString());
  }

  @Test
  public void saveWritesBothCopiesAndStartsClient() throws Exception {
    config editor = open();
    File privateCopy = File.createTempFile("robot", ".conf");
    // Points the private copy at a writable temp file; with the default path the save fails, as
    // saveStopsWhenPrivateCopyFails shows.
    editor.configFileName2 = privateCopy.getPath();
    editor.editbox.setText("id=edited\n");
    editor.savebutton.performClick();
    assertEquals("id=edited\n", new String(Files.readAllBytes(external().toPath())));
    assertEquals("id=edited\n", new String(Files.readAllBytes(privateCopy.toPath())));
    assertEquals(RobotClient.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    assertTrue(killed());
  }

  @Test
  public void saveStopsWhenPrivateCopyFails() {
    config editor = open();
    editor.savebutton.performClick();
    assertNull(shadowOf(editor).getNextStartedActivity());
    assertFalse(killed());
  }

  @Test
  public void quitOnFirstRunQueuesClientStart() throws Exception {
    String batch = quitBy(false);
    assertTrue(batch.startsWith("chmod 755 /"));
    // On a first run the queued commands end by starting RobotClient, named as package/class.
    assertTrue(batch.endsWith("\nam start -n re.anywhere.client5/re.anywhere.client5.RobotClient\n"));
  }

  @Test
  public void quitFromMenuWithConfigQueuesNoStart() throws Exception {
    Files.write(external().toPath(), "id=robot7\n".getBytes());
    String batch = quitBy(true);
    assertTrue(batch.startsWith("chmod 755 /"));
    assertFalse(batch.contains("am start"));
  }
}
