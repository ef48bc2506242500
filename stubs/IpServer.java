/*
 * Stand-in for the two address servers that getip asks (ip-mirror.example, project-site.example),
 * which can't be had here. An HTTP server on loopback that answers a GET of /ip/ with the caller's
 * own address, as those servers do. The code's URLs reach it through the JVM's http.proxyHost and
 * http.proxyPort settings. By hand: java stubs/IpServer.java 8080
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class IpServer {

  public static HttpServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/ip/", exchange -> {
      byte[] body = exchange.getRemoteAddress().getAddress().getHostAddress().getBytes("US-ASCII");
      exchange.sendResponseHeaders(200, body.length);
      OutputStream out = exchange.getResponseBody();
      out.write(body);
      out.close();
    });
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    System.out.println("answering /ip/ on 127.0.0.1:" + server.getAddress().getPort());
  }
}
