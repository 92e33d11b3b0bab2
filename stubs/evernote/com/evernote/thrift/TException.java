package com.evernote.thrift;

/** Stand-in for the service client's base exception: every failure of a service call is one. */
public class TException extends Exception {

    public TException(String message) {
        super(message);
    }

    public TException(String message, Throwable cause) {
        super(message, cause);
    }
}
