package com.evernote.edam.notestore;

import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;
import com.evernote.edam.type.Tag;
import java.util.List;

/**
 * Stand-in for the service's sync chunk: the change number of the last entry in it, the account's
 * update count, the changed notes, notebooks and tags, and the guids of expunged ones. Lists
 * without entries are null.
 */
public class SyncChunk {

    public int chunkHighUSN;
    public int updateCount;
    public List<Note> notes;
    public List<Notebook> notebooks;
    public List<Tag> tags;
    public List<String> expungedNotes;
    public List<String> expungedNotebooks;
    public List<String> expungedTags;
}
