/*
 * Tests ReadConfig's static parser and getters against files in a temporary folder. ReadConfig
 * keeps its paths, map and initialized flag in statics, so reset points both paths into the folder
 * and clears the rest before each test.
 */
package re.anywhere.confedit;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReadConfigTest {

  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private File external, privateCopy;

  @Before
  public void reset() {
    external = new File(folder.getRoot(), "external.conf");
    privateCopy = new File(folder.getRoot(), "private.conf");
    ReadConfig.configFileName = external.getPath();
    ReadConfig.configFileName2 = privateCopy.getPath();
    ReadConfig.configuration.clear();
    ReadConfig.initialized = false;
  }

  @Test
  public void parsesKeyValueLines() throws Exception {
    // Server1 is found as server1 with its value trimmed. The ip key with a non-address value, the
    // comment, the line with two equals signs and the empty value are all dropped, leaving two
    // entries.
    String text = "Server1 = 10.0.0.1\nIPfix=1.2.3.4\nipbad=hello\n#comment\na=b=c\nempty=\n";
    Files.write(external.toPath(), text.getBytes());
    assertEquals(0, ReadConfig.readfile());
    assertEquals("10.0.0.1", ReadConfig.getstring("server1", "none"));
    assertEquals("1.2.3.4", ReadConfig.getstring("ipfix", "none"));
    assertFalse(ReadConfig.configuration.containsKey("ipbad"));
    assertFalse(ReadConfig.configuration.containsKey("a"));
    assertFalse(ReadConfig.configuration.containsKey("empty"));
    assertEquals(2, ReadConfig.configuration.size());
    assertEquals(text, ReadConfig.readFileAsString(external.getPath()));
  }

  @Test
  public void returnCodesAndFallback() throws Exception {
    assertEquals(-3, ReadConfig.readfile());
    Files.write(privateCopy.toPath(), "id=private\n".getBytes());
    assertEquals(0, ReadConfig.readfile());
    assertEquals("private", ReadConfig.configuration.get("id"));
    // An external path that exists but is a directory gives -3 rather than falling back to the
    // private copy.
    external.mkdir();
    assertEquals(-3, ReadConfig.readfile());
  }

  @Test
  public void gettersLoadOnFirstUseAndKeepDefaults() throws Exception {
    Files.write(external.toPath(), "flag=TRUE\nbaud=2400\nbig=99999999999\nratio=0.5\nword=yes\n".getBytes());
    assertTrue(ReadConfig.getboolean("flag", false));
    assertTrue(ReadConfig.initialized);
    assertFalse(ReadConfig.getboolean("word", true));
    assertTrue(ReadConfig.getboolean("missing", true));
    assertEquals(2400, ReadConfig.getint("baud", 7));
    // 99999999999 overflows int, so the default 7 comes back, as it does for a non-number.
    assertEquals(7, ReadConfig.getint("big", 7));
    assertEquals(7, ReadConfig.getint("word", 7));
    assertEquals(0.5, ReadConfig.getreal("ratio", 9), 0);
    assertEquals(9, ReadConfig.getreal("word", 9), 0);
    assertEquals("dflt", ReadConfig.getstring("missing", "dflt"));
  }

  @Test
  public void gettersGiveDefaultsWithoutFile() {
    // Without any file the default comes back and initialized stays false, unlike after a
    // successful load.
    assertEquals(3, ReadConfig.getint("baud", 3));
    assertFalse(ReadConfig.initialized);
  }
}
