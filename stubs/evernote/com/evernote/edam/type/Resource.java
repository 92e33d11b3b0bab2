package com.evernote.edam.type;

/**
 * Stand-in for the service's resource (a file attached to a note): data has bytes only when fetched
 * one by one; width and height are in pixels (0 when not an image).
 */
public class Resource {

    public String guid;
    public String noteGuid;
    public Data data;
    public String mime;
    public int width;
    public int height;
    public ResourceAttributes attributes;
}
