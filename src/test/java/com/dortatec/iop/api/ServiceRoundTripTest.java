/*
 * Runs one authenticated UserService call end to end against the MockWebServer that ServerRule
 * starts for the class. The test sets the token in UserConfig, enqueues an envelope, and makes the
 * call. It then inspects the request the server recorded and the parsed Response, so it checks
 * both the outgoing body and the incoming envelope.
 */
package com.dortatec.iop.api;

import static org.junit.Assert.assertEquals;

import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.params.BindPhoneParams;
import com.dortatec.iop.base.config.UserConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A service call through the Retrofit stack that IopApplication builds with ApiConfig. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRoundTripTest {
  @ClassRule public static final ServerRule api = new ServerRule();
  private static final MockWebServer server = api.server;

  @Test public void authRequiredBodyCarriesTheCurrentTokenAndTheEnvelopeIsParsed() throws Exception {
    // Set before the call because the token is read into the request body when the call is made.
    UserConfig.INSTANCE.setToken("token-42");
    // The envelope carries no data, so only status and message can be parsed.
    server.enqueue(new MockResponse().setBody("{\"code\":1,\"message\":\"绑定成功\"}"));

    Response response = ServiceProvider.instance.create(UserService.class)
        .bindPhone(new BindPhoneParams("13800138000")).toBlocking().first();

    // takeRequest blocks until the server has recorded a request and returns the oldest one.
    RecordedRequest request = server.takeRequest();
    assertEquals("POST", request.getMethod());
    // The /api prefix comes from the "api/" path that ServerRule appends to the base URL, and the
    // service's own path follows it.
    assertEquals("/api/iop/auth/update_phone", request.getPath());
    assertEquals("application/json; charset=UTF-8", request.getHeader("Content-Type"));
    JsonObject body = new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
    assertEquals("13800138000", body.get("phone").getAsString());
    // The token is not passed in BindPhoneParams, yet it shows up in the JSON body beside the
    // phone.
    assertEquals("token-42", body.get("token").getAsString());
    assertEquals(1, response.getStatus());
    assertEquals("绑定成功", response.getMessage());
  }
}
