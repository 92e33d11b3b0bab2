package com.evernote.edam.error;

import com.evernote.thrift.TException;

/** Stand-in for the service's user error (bad or expired credentials). */
public class EDAMUserException extends TException {

    public final EDAMErrorCode errorCode;

    public EDAMUserException(EDAMErrorCode code) {
        super("user error: " + code);
        this.errorCode = code;
    }
}
