package com.evernote.edam.error;

import com.evernote.thrift.TException;

/** Stand-in for the service's system error, with the seconds to wait when rate limited. */
public class EDAMSystemException extends TException {

    public final EDAMErrorCode errorCode;
    public final int rateLimitDuration;

    public EDAMSystemException(EDAMErrorCode code, int rateLimitDuration) {
        super("system error: " + code);
        this.errorCode = code;
        this.rateLimitDuration = rateLimitDuration;
    }
}
