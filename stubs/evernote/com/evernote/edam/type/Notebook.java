package com.evernote.edam.type;

/** Stand-in for the service's notebook. */
public class Notebook {

    public String guid;
    public String name;
}
