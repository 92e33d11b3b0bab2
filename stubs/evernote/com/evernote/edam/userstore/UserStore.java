package com.evernote.edam.userstore;

import com.evernote.edam.error.EDAMSystemException;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.type.User;
import com.evernote.thrift.TException;
import com.evernote.thrift.protocol.TProtocol;
import com.google.gson.JsonObject;

/** Stand-in for the service's user store. */
public class UserStore {

    /** Stand-in for the user store client: the signed-in user. */
    public static class Client {

        private final TProtocol protocol;

        public Client(TProtocol protocol) {
            this.protocol = protocol;
        }

        public User getUser(String token) throws EDAMUserException, EDAMSystemException, TException {
            final JsonObject arguments = new JsonObject();
            arguments.addProperty("token", token);
            // Sends the call as named JSON through this stub protocol, not Thrift.
            return protocol.call("getUser", arguments, User.class);
        }
    }
}
