package com.evernote.thrift.protocol;

import com.evernote.client.conn.mobile.TAndroidHttpClient;
import com.evernote.edam.error.EDAMErrorCode;
import com.evernote.edam.error.EDAMNotFoundException;
import com.evernote.edam.error.EDAMSystemException;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.thrift.TException;
import com.evernote.thrift.transport.TTransportException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Stand-in for the service client's protocol: sends a call's arguments as JSON over the transport
 * and reads the answer {"result": ...} or {"error": {"type", "code", "rateLimitDuration",
 * "message"}}, turning an error back into the service's exception.
 */
public class TProtocol {

    private static final Gson gson = new Gson();
    private final TAndroidHttpClient transport;

    public TProtocol(TAndroidHttpClient transport) {
        this.transport = transport;
    }

    /**
     * The library's TProtocol only reads and writes Thrift fields; this stub posts a whole call as
     * JSON and maps error answers to exceptions.
     */
    public <T> T call(String name, JsonObject arguments, Type resultType) throws TException {
        final JsonObject answer;
        try {
            answer = JsonParser.parseString(transport.post(name, arguments.toString())).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new TTransportException("bad answer to " + name, e);
        }
        if (answer.has("error")) {
            final JsonObject error = answer.getAsJsonObject("error");
            final String type = error.get("type").getAsString();
            final String message = error.has("message") ? error.get("message").getAsString() : type;
            if ("user".equals(type)) {
                throw new EDAMUserException(EDAMErrorCode.valueOf(error.get("code").getAsString()));
            }
            if ("system".equals(type)) {
                final int seconds = error.has("rateLimitDuration") ? error.get("rateLimitDuration").getAsInt() : 0;
                throw new EDAMSystemException(EDAMErrorCode.valueOf(error.get("code").getAsString()), seconds);
            }
            if ("notFound".equals(type)) {
                throw new EDAMNotFoundException(message);
            }
            throw new TTransportException(message);
        }
        return gson.fromJson(answer.get("result"), resultType);
    }
}
