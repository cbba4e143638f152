/*
 * Stand-in for the program's version-list server (the fixed URL in NetVersion.factory), written
 * for this project: that server can't be had here. It serves a list file that the user writes.
 * Point the program at it with Java's HTTP proxy setting:
 *   -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>
 */
package versionlist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Serves the bytes of a list file for GET /software/list.xml, and 404 for anything else.
 */
public class VersionListServer implements HttpHandler {
  private File list;

  public VersionListServer(File list) {
    this.list = list;
  }

  public void handle(HttpExchange exchange) throws IOException {
    if(exchange.getRequestMethod().equals("GET")
        && exchange.getRequestURI().getPath().equals("/software/list.xml")) {
      byte[] body = Files.readAllBytes(list.toPath());
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
    } else {
      exchange.sendResponseHeaders(404, -1);
    }
    exchange.close();
  }

  /**
   * @param args the port, and the path of the list file.
   */
  public static void main(String[] args) throws IOException {
    if(args.length != 2) {
      System.err.println("Usage: java versionlist.VersionListServer port list-file");
      System.exit(2);
    }
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
    server.createContext("/", new VersionListServer(new File(args[1])));
    server.start();
    System.out.println("Serving " + args[1] + " as /software/list.xml on port " + args[0]);
  }
}
