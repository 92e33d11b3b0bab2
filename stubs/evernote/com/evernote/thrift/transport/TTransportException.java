package com.evernote.thrift.transport;

import com.evernote.thrift.TException;

/** Stand-in for the service client's transport error: the server could not be reached or answered badly. */
public class TTransportException extends TException {

    public TTransportException(String message) {
        super(message);
    }

    public TTransportException(String message, Throwable cause) {
        super(message, cause);
    }
}
