package com.evernote.edam.type;

/** Stand-in for the service's tag; the parent tag guid may be null. */
public class Tag {

    public String guid;
    public String name;
    public String parentGuid;
}
