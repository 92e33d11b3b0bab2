package com.evernote.c.a;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Stand-in for the service client's protocol: sends a call's arguments as JSON over the transport
 * and reads the answer {"result": ...} or {"error": {"type", "code", "rateLimitDuration",
 * "message"}}, turning an error back into the service's exception.
 */
public class a_2 {

    private static final Gson gson = new Gson();
    private final com.evernote.client.a.a.b_2 transport;

    public a_2(com.evernote.client.a.a.b_2 transport) {
        this.transport = transport;
    }

    public <T> T call(String name, JsonObject arguments, Type resultType) throws com.evernote.c.e {
        final JsonObject answer;
        try {
            answer = JsonParser.parseString(transport.post(name, arguments.toString())).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new com.evernote.c.b.b_2("bad answer to " + name, e);
        }
        if (answer.has("error")) {
            final JsonObject error = answer.getAsJsonObject("error");
            final String type = error.get("type").getAsString();
            final String message = error.has("message") ? error.get("message").getAsString() : type;
            if ("user".equals(type)) {
                throw new com.evernote.b.a.d(com.evernote.b.a.a_2.valueOf(error.get("code").getAsString()));
            }
            if ("system".equals(type)) {
                final int seconds = error.has("rateLimitDuration") ? error.get("rateLimitDuration").getAsInt() : 0;
                throw new com.evernote.b.a.c(com.evernote.b.a.a_2.valueOf(error.get("code").getAsString()), seconds);
            }
            if ("notFound".equals(type)) {
                throw new com.evernote.b.a.b_2(message);
            }
            throw new com.evernote.c.b.b_2(message);
        }
        return gson.fromJson(answer.get("result"), resultType);
    }
}
