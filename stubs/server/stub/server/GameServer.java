/*
 * Stand-in for the game's server, which can't be had here: a MockWebServer on loopback that answers
 * what HttpManager posts with {code, msg, data} JSON and keeps every request it gets. start() points
 * HttpManager at it through the system property baseUrl, so it runs before HttpManager is loaded.
 */
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class GameServer extends Dispatcher {

    private static GameServer instance;

    private final MockWebServer server = new MockWebServer();
    private volatile String nextAnswer;

    public static synchronized GameServer start() throws IOException {
        if (instance == null) {
            instance = new GameServer();
            instance.server.setDispatcher(instance);
            instance.server.start(InetAddress.getLoopbackAddress(), 0);
            System.setProperty("baseUrl", "http://" + instance.server.getHostName() + ":" + instance.server.getPort());
        }
        while (instance.take(50) != null) {
            // drops what earlier tests left unread
        }
        return instance;
    }

    /** The next request gets this code and message, with data {needLoad} or, when null, no data. */
    public void answerNext(int code, String msg, Boolean needLoad) {
        nextAnswer = answer(code, msg, needLoad);
    }

    /** The next request gets this body as it is. */
    public void answerNext(String body) {
        nextAnswer = body;
    }

    /** The next request that arrived, or null when none came within the time. */
    public RecordedRequest take(long millis) {
        try {
            return server.takeRequest(millis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String answer = nextAnswer;
        nextAnswer = null;
        if (answer == null) {
            JsonObject body = body(request);
            answer = answer(0, "success", body.has("androidId") && body.has("appId"));
        }
        return new MockResponse().setBody(answer);
    }

    public static JsonObject body(RecordedRequest request) {
        return JsonParser.parseString(request.getBody().clone().readUtf8()).getAsJsonObject();
    }

    private static String answer(int code, String msg, Boolean needLoad) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        if (needLoad != null) {
            JsonObject data = new JsonObject();
            data.addProperty("needLoad", needLoad);
            answer.add("data", data);
        }
        return answer.toString();
    }
}
