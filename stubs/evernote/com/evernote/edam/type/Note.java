package com.evernote.edam.type;

import java.util.List;

/**
 * Stand-in for the service's note: created, updated and deleted times in ms (deleted 0 while not in
 * the trash); resources null when none or not asked for.
 */
public class Note {

    public String guid;
    public String title;
    public long created;
    public long updated;
    public long deleted;
    public String notebookGuid;
    public List<String> tagGuids;
    public List<Resource> resources;
}
