package com.evernote.edam.error;

import com.evernote.thrift.TException;

/** Stand-in for the service's not-found error: the requested item does not exist. */
public class EDAMNotFoundException extends TException {

    public EDAMNotFoundException(String message) {
        super(message);
    }
}
