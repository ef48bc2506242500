/*
 * Checks getip against the JVM's own view of the network. The local list must hold every
 * non-loopback address of every interface, joined by the given separator. The external lookups
 * must reach an IpServer on loopback through the proxy properties, or give a fixed message when no
 * server answers.
 */
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import re.anywhere.client5.getip;

// In the default package, beside the stand-in in stubs/. The surefire run resolves no names
// (jdk.net.hosts.file=/dev/null), so the address servers' names can't be reached.
public class GetipTest {

  /**
   * Clears the proxy settings after every test, so the other tests' lookups are not routed to a
   * stopped server.
   */
  @After
  public void noProxy() {
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
  }

  @Test
  public void listsLocalAddresses() throws Exception {
    List<String> expected = new ArrayList<>();
    for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces()))
      for (InetAddress address : Collections.list(nic.getInetAddresses()))
        if (!address.isLoopbackAddress()) expected.add(address.getHostAddress());
    assertEquals(String.join(", ", expected), getip.getLocalIpAddress(", "));
  }

  @Test
  public void asksTheAddressServers() throws Exception {
    // Port 0 lets the system pick a free port, which is read back through getAddress.
    HttpServer server = IpServer.start(0);
    try {
      System.setProperty("http.proxyHost", "127.0.0.1");
      System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
      assertEquals("127.0.0.1", getip.getextip(","));
      // The combined list is expected as the local list, then the separator, then the external
      // address.
      assertEquals(getip.getLocalIpAddress(";") + ";127.0.0.1", getip.getAllIpAddress(";"));
    } finally {
      server.stop(0);
    }
  }

  @Test
  public void unreachableServersGiveNoAddress() {
    assertTrue(getip.geturl("http://ip-mirror.example/ip/").contains("ip-mirror.example"));
    assertEquals("(no external IP?)", getip.getextip(","));
  }
}
