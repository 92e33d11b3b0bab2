package com.evernote.edam.type;

/** Stand-in for the service's resource data: the file's bytes. */
public class Data {

    public byte[] body;
}
