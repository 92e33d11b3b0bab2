package com.evernote.edam.type;

/** Stand-in for the service's user. */
public class User {

    public String username;
}
