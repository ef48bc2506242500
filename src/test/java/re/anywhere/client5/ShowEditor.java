package re.anywhere.client5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: opens the launcher screen under Robolectric, Android's stand-in here, and prints what
 * it shows. Run by the README's start command; the test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowEditor {

  @Test
  public void show() {
    config editor = Robolectric.buildActivity(config.class).setup().get();
    System.out.println("[" + editor.savebutton.getText() + "] [" + editor.quitbutton.getText() + "]");
    System.out.println(editor.editbox.getText());
  }
}
