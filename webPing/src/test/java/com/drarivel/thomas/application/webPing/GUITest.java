/*
 * Builds WebPing's singleton and one GUI against a local server returning 1234 bytes, then drives
 * the window through its action methods and reads fields back by component name. doGo starts and
 * stops pinging, and the worker thread is polled until it ends. The interval and address tests
 * check Preferences and the .WebPing file under user.home. All tests share the one GUI and its
 * preferences, so values set in one test remain for the next.
 */
package com.drarivel.thomas.application.webPing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The window's jobs, through GUI as WebPing builds it; needs a display.
 */
class GUITest {
  private static HttpServer server;
  private static String url;
  private static GUI gui;

  @BeforeAll
  static void open() throws Exception {
    final byte[] page = new byte[1234];
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      exchange.sendResponseHeaders(200, page.length);
      exchange.getResponseBody().write(page);
      exchange.close();
    });
    server.start();
    url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    // Makes sure the home directory exists, so saving the .WebPing file there has a directory to
    // go into.
    new File(System.getProperty("user.home")).mkdirs();
    WebPing.instance();
    gui = new GUI();
  }

  @AfterAll
  static void close() {
    server.stop(0);
  }

  private static String text(String name) {
    return gui.getString(gui.find(name), "text");
  }

  /**
   * Polls up to 100 times at 100 ms, about 10 seconds, then asserts, so a condition that never
   * holds fails instead of hanging.
   */
  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for(int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
      Thread.sleep(100);
    }
    assertTrue(condition.getAsBoolean());
  }

  private static void pingAndStop(String address) throws InterruptedException {
    // Size is cleared first, so the wait below passes only on a sample from this run.
    gui.setString(gui.find("size"), "text", "");
    gui.setString(gui.find("address"), "text", address);
    // The first doGo starts pinging and relabels the button Stop; the second stops it and restores
    // Go.
    gui.doGo();
    assertEquals("Stop", text("go"));
    waitFor(() -> "1234".equals(text("size")));
    gui.doGo();
    assertEquals("Go", text("go"));
    // thread becomes null once the worker has finished, so the log checks run only after the stop
    // message can be written.
    waitFor(() -> gui.thread == null);
    assertTrue(text("log").contains("Starting ping on " + address + "\n"));
    assertTrue(text("log").endsWith("Stoping ping on " + address));
  }

  @Test
  void pingFillsTheFiguresUntilStop() throws Exception {
    pingAndStop(url);
    assertEquals("Web Ping 0.1 build 2004/12/16 22:19", text("version"));
  }

  @Test
  void mistypedAddressThenGoodOneStillPings() throws Exception {
    // An address with no scheme is expected to end the ping thread by itself; the good address
    // that follows must still ping.
    gui.setString(gui.find("address"), "text", "www.example.com");
    gui.doGo();
    waitFor(() -> gui.thread == null);
    pingAndStop(url);
  }

  @Test
  void intervalHasAFloorOfFiveSeconds() {
    // 2 seconds is below the floor, so the field is rewritten to 5 and 5000 ms is stored; 7 is
    // kept as 7000.
    gui.setString(gui.find("interval"), "text", "2");
    gui.doInterval();
    assertEquals("5", text("interval"));
    assertEquals(5000, Preferences.instance().getInterval());
    gui.setString(gui.find("interval"), "text", "7");
    gui.doInterval();
    assertEquals(7000, Preferences.instance().getInterval());
  }

  @Test
  void addressesKeepTheLastFiveNewestFirstInTheFile() throws Exception {
    Preferences prefs = Preferences.instance();
    for(int i = 1; i <= 6; i++) {
      // Six adds with room for five: host1, the oldest, drops out, and the newest comes first.
      prefs.addAddress("http://host" + i + "/");
    }
    List addresses = new ArrayList();
    for(ListIterator iter = prefs.getAddressList(); iter.hasNext(); ) {
      addresses.add(iter.next());
    }
    assertEquals(Arrays.asList("http://host6/", "http://host5/", "http://host4/", "http://host3/",
        "http://host2/"), addresses);
    File file = new File(System.getProperty("user.home"), ".WebPing").getCanonicalFile();
    // Every save closes the file again.
    for(File handle : new File("/proc/self/fd").listFiles()) {
      assertNotEquals(file, handle.getCanonicalFile());
    }
    Properties saved = new Properties();
    FileInputStream in = new FileInputStream(file);
    saved.load(in);
    in.close();
    // The file holds a count plus indexed keys address0 to address4, with the newest at index 0.
    assertEquals("5", saved.getProperty("addressCount"));
    assertEquals("http://host6/", saved.getProperty("address0"));
    assertEquals("http://host2/", saved.getProperty("address4"));
  }
}
