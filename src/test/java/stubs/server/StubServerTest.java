package stubs.server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;

public class StubServerTest {
    private final StubServer server = StubServer.start(0);
    private int status;

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject post(String path, String session, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        if (session != null) c.setRequestProperty("sessionId", session);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        status = c.getResponseCode();
        try (InputStream in = status == 200 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    @Test
    public void registerLogInAndMessage() throws Exception {
        JsonObject user = post("/user/register", null, "{\"age\":25,\"gender\":0}").getAsJsonObject("user");
        String account = user.get("account").getAsString(), password = user.get("password").getAsString();
        JsonObject bad = post("/user/login", null, "{\"account\":\"" + account + "\",\"password\":\"x" + password + "\"}");
        assertEquals(400, status);
        assertEquals("密码错误", bad.get("msg").getAsString());
        String session = post("/user/login", null, "{\"account\":\"" + account + "\",\"password\":\"" + password + "\"}")
                .get("sessionId").getAsString();
        assertEquals(200, status);
        String other = server.addMember("小美", 1, 23, 31.2, 121.5);
        post("/msg/sendMsg", session, "{\"uid\":\"" + other + "\",\"content\":\"你好\"}");
        JsonObject list = post("/msg/getMsgList", session, "{\"uid\":\"" + other + "\"}");
        assertEquals("你好", list.getAsJsonArray("listMsg").get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(1, server.messages(other, user.get("id").getAsString()).size());
    }

    @Test
    public void verifyMobileAndIdentity() throws Exception {
        String session = post("/user/register", null, "{\"age\":25,\"gender\":0}").get("sessionId").getAsString();
        post("/user/getMobileCode", session, "{\"mobile\":\"13800000000\"}");
        assertEquals(0, post("/user/verifyMobile", session, "{\"mobile\":\"13800000000\",\"code\":\"x\"}").get("isSucceed").getAsInt());
        String code = server.mobileCode("13800000000");
        assertEquals(1, post("/user/verifyMobile", session, "{\"mobile\":\"13800000000\",\"code\":\"" + code + "\"}").get("isSucceed").getAsInt());
        assertEquals(0, post("/user/identityAuth", session, "{\"realName\":\"张三\",\"cardNo\":\"110105194912310021\"}").get("isSucceed").getAsInt());
        assertEquals(1, post("/user/identityAuth", session, "{\"realName\":\"张三\",\"cardNo\":\"11010519491231002X\"}").get("isSucceed").getAsInt());
        String id = post("/space/myInfo", session, "{}").getAsJsonObject("user").get("id").getAsString();
        assertEquals(1, server.user(id).get("isVerifyMobile").getAsInt());
    }
}
