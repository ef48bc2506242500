package re.anywhere.client5;

import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Test;

public class YuvUtilsTest {

  // Random bytes, so each output byte tells where it came from.
  private static byte[] frame(int length) {
    byte[] data = new byte[length];
    new Random(length).nextBytes(data);
    return data;
  }

  // The rule: every other luma sample of every other row, then every other chroma pair of the
  // chroma rows of the given parity. Odd sizes drop the last row, column or pair that has no room.
  private static byte[] halve(byte[] in, int w, int h, int parity) {
    byte[] out = new byte[in.length / 4];
    int k = 0;
    for (int y = 0; y < h / 2 * 2; y += 2)
      for (int x = 0; x < w / 2 * 2; x += 2) out[k++] = in[y * w + x];
    for (int row = parity; row < h / 4 * 2; row += 2)
      for (int x = 0; x < w / 4 * 4; x += 4) {
        out[k++] = in[w * h + row * (w / 2 * 2) + x];
        out[k++] = in[w * h + row * (w / 2 * 2) + x + 1];
      }
    return out;
  }

  @Test
  public void downscalesByTwoFourAndEight() {
    byte[] data = frame(38016);
    byte[] half = halve(data, 176, 144, 1), quarter = halve(half, 88, 72, 0);
    assertArrayEquals(halve(data, 176, 144, 0), YuvUtils.halvedata(data, true));
    assertArrayEquals(quarter, YuvUtils.quarterdata(data, true));
    assertArrayEquals(halve(quarter, 44, 36, 0), YuvUtils.octidata(data, true));
    assertEquals(594, YuvUtils.octidata(data, true).length);
  }

  @Test
  public void readsListedAndFallbackSizes() {
    byte[] small = frame(2376), camera = frame(115200);
    assertArrayEquals(halve(small, 44, 36, 0), YuvUtils.halvedata(small, true));
    assertArrayEquals(halve(camera, 320, 240, 0), YuvUtils.halvedata(camera, true));
    // widths that aren't multiples of 4 and odd chroma row counts; an odd height flips the parity
    byte[] tiny = frame(594), narrow = frame(900);
    assertArrayEquals(halve(tiny, 22, 18, 0), YuvUtils.halvedata(tiny, true));
    assertArrayEquals(halve(halve(tiny, 22, 18, 1), 11, 9, 1), YuvUtils.quarterdata(tiny, true));
    byte[] narrowQuarter = halve(halve(narrow, 30, 20, 1), 15, 10, 0);
    assertArrayEquals(halve(narrowQuarter, 7, 5, 1), YuvUtils.octidata(narrow, true));
  }

  @Test
  public void greyscaleBlanksAllChroma() {
    byte[] data = frame(38016);
    YuvUtils.quarterdata(data, true);
    YuvUtils.octidata(data, true);
    byte[] expected = halve(data, 176, 144, 0);
    java.util.Arrays.fill(expected, 6336, 9504, (byte) 0);
    YuvUtils.halvedata(data, true);
    assertArrayEquals(expected, YuvUtils.halvedata(data, false));
    assertEquals(0, YuvUtils.quarterdata(data, false)[2375]);
    assertEquals(0, YuvUtils.octidata(data, false)[593]);
  }
}
