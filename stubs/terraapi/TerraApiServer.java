// Stand-in for the Terra API (a server that can't be had here): an HTTP server on 127.0.0.1 that
// takes the data posts of SamsungHealthStoreManager.postDataToTerra, answers 400 to a post that
// isn't JSON or lacks what a post must carry, and keeps each post it accepts for its caller.
package terraapi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TerraApiServer implements AutoCloseable {

  /** One accepted post: its type, reference, scheduler flag, developer id and data (as JSON). */
  public record Post(String type, String reference, boolean triggeredByScheduler, String devId, String data) {}

  private final HttpServer server;
  private final List<Post> posts = new CopyOnWriteArrayList<>();

  public TerraApiServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public List<Post> posts() {
    return posts;
  }

  @Override
  public void close() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    Post post = read(exchange, body);
    if (post != null) {
      posts.add(post);
    }
    exchange.sendResponseHeaders(post != null ? 201 : 400, -1);
    exchange.close();
  }

  private static Post read(HttpExchange exchange, String body) {
    String devId = exchange.getRequestHeaders().getFirst("dev-id");
    if (!"POST".equals(exchange.getRequestMethod()) || devId == null || devId.isBlank()) {
      return null;
    }
    try {
      JsonObject post = JsonParser.parseString(body).getAsJsonObject();
      if (!post.has("data") || !post.getAsJsonPrimitive("triggered_by_scheduler").isBoolean()) {
        return null;
      }
      return new Post(
          post.getAsJsonPrimitive("type").getAsString(),
          post.getAsJsonPrimitive("reference").getAsString(),
          post.get("triggered_by_scheduler").getAsBoolean(),
          devId,
          post.get("data").toString());
    } catch (RuntimeException notAPost) {
      return null;
    }
  }
}
