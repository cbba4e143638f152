package com.drarivel.thomas.application.webPing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class CLITest {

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
    String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "-cp", System.getProperty("java.class.path"), WebPing.class.getName(), url)
        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
    try {
      BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
      String line;
      while((line = out.readLine()) != null && !line.startsWith("Size: ")) {
      }
      assertTrue(line.startsWith("Size: 1234 Durration: "), line);
      OutputStream in = process.getOutputStream();
      in.write("q\n".getBytes());
      in.flush();
      StringBuffer rest = new StringBuffer();
      while((line = out.readLine()) != null) {
        rest.append(line).append('\n');
      }
      assertTrue(process.waitFor(30, TimeUnit.SECONDS));
      assertTrue(rest.toString().contains("done\n--------\nmin: "), rest.toString());
      assertEquals(1, process.exitValue());
    } finally {
      process.destroyForcibly();
      server.stop(0);
    }
  }
}
