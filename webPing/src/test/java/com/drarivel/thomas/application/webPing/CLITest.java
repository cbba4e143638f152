/*
 * Runs WebPing as a separate JVM on the test's class path and reads its standard output until a
 * chosen line appears. It then types q and expects exit status 1, returning what was printed from
 * that line on. One test pings a local server serving 1234 bytes; the other pings a port with no
 * listener, then gives an address with no scheme.
 */
package com.drarivel.thomas.application.webPing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class CLITest {

  private static Process start(String address) throws Exception {
    // Standard error is discarded, so it cannot fill a pipe and stall the child; only standard
    // output is read.
    return new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "-cp", System.getProperty("java.class.path"), WebPing.class.getName(), address)
        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
  }

  /** Reads up to a line with the given start, sends q, and returns the rest of the output. */
  private static String quitAfter(Process process, String start) throws Exception {
    BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
    String line;
    // The empty body only skips lines until one starts with the wanted text; line is null if
    // output ends first.
    while((line = out.readLine()) != null && !line.startsWith(start)) {
    }
    OutputStream in = process.getOutputStream();
    in.write("q\n".getBytes());
    in.flush();
    // The exit is awaited before reading on, since output still buffered in the pipe stays
    // readable after the process ends.
    assertTrue(process.waitFor(30, TimeUnit.SECONDS));
    assertEquals(1, process.exitValue());
    StringBuffer rest = new StringBuffer(line).append('\n');
    while((line = out.readLine()) != null) {
      rest.append(line).append('\n');
    }
    return rest.toString();
  }

  @Test
  void pingsUntilQ() throws Exception {
    final byte[] page = new byte[1234];
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      exchange.sendResponseHeaders(200, page.length);
      exchange.getResponseBody().write(page);
      exchange.close();
    });
    server.start();
    Process process = start("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    try {
      String rest = quitAfter(process, "Size: ");
      // The first sample line is expected to start with the 1234-byte page size; after q the
      // program prints done, a dashed line and a min figure.
      assertTrue(rest.startsWith("Size: 1234 Durration: "), rest);
      assertTrue(rest.contains("done\n--------\nmin: "), rest);
    } finally {
      process.destroyForcibly();
      server.stop(0);
    }
  }

  @Test
  void failedDownloadsAreNoSamplesAndAMalformedAddressEnds() throws Exception {
    // Binding to port 0 and closing at once yields a port with nothing listening, so every
    // download fails.
    ServerSocket socket = new ServerSocket(0);
    socket.close();
    Process process = start("http://127.0.0.1:" + socket.getLocalPort() + "/");
    try {
      String rest = quitAfter(process, "Downloading: ");
      // Failed downloads print no Size line, and the output ends with done.
      assertTrue(rest.endsWith("done\n"), rest);
      assertFalse(rest.contains("Size: "), rest);
    } finally {
      process.destroyForcibly();
    }
    // Without a scheme the address is malformed, and the program is expected to exit by itself
    // with status 0, without q.
    process = start("www.example.com");
    try {
      assertTrue(process.waitFor(30, TimeUnit.SECONDS));
      assertEquals(0, process.exitValue());
    } finally {
      process.destroyForcibly();
    }
  }
}
