/*
 * Starts a local HTTP server that answers /software/list.xml with whatever the static list string
 * holds, and routes the program's HTTP requests to it through the http.proxyHost and
 * http.proxyPort properties. Tests assign list before each load so NetVersion reads a new
 * document. The server and the properties last for the whole class and are removed afterwards.
 */
package com.drarivel.thomas.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The version list comes from a server that the test starts, reached through the HTTP proxy
 * setting as the program's fixed URL names another host.
 */
class NetVersionTest {
  private static HttpServer server;
  /**
   * Read by the handler on every request, so a test changes the served document just by assigning
   * it.
   */
  private static String list = "";

  @BeforeAll
  static void start() throws Exception {
    // Port 0 picks a free port, which is read back below for the proxy setting.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/software/list.xml", exchange -> {
      byte[] body = list.getBytes();
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    // With the proxy set, a request for any http host arrives here, and the context matches its
    // path.
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
  }

  @AfterAll
  static void stop() {
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
    server.stop(0);
  }

  private static String entry(String name, String version) {
    return "<list>\n<program name=\"" + name + "\" version=\"" + version + "\">\n"
        + "<url>http://downloads.example/" + version + "</url>\n</program>\n</list>\n";
  }

  @Test
  void newerVersionLoads() {
    list = entry("webPing", "0.2");
    NetVersion version = NetVersion.factory("webPing", Double.valueOf(0.1));
    assertTrue(version.load());
    assertEquals(Double.valueOf(0.2), version.getVersion());
    assertEquals("http://downloads.example/0.2", version.getLocation());
  }

  @Test
  void loadBranches() {
    list = entry("webPing", "0.1");
    // The listed version equals the current 0.1, so load reports nothing newer.
    assertFalse(NetVersion.factory("webPing", Double.valueOf(0.1)).load());

    NetVersion other = NetVersion.factory("other", Double.valueOf(0.1));
    // No entry has this name, so load fails and getVersion throws instead of returning a value.
    assertFalse(other.load());
    assertThrows(IllegalStateException.class, () -> other.getVersion());

    NetVersion version = NetVersion.factory("webPing", Double.valueOf(0.0));
    assertTrue(version.load());
    // After a good load, an unparsable version makes load return false but keeps the earlier 0.1;
    // reload then fails and leaves no version, so getVersion throws.
    list = entry("webPing", "next");
    assertFalse(version.load());
    assertEquals(Double.valueOf(0.1), version.getVersion());
    assertFalse(version.reload());
    assertThrows(IllegalStateException.class, () -> version.getVersion());
  }
}
