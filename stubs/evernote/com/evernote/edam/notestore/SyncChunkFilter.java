package com.evernote.edam.notestore;

/**
 * Stand-in for the service's sync chunk filter: what a sync chunk holds (notes, the notes'
 * resources, notebooks, tags, expunged guids). A flag never set stays null and is not sent.
 */
public class SyncChunkFilter {
    private Boolean includeNotes;
    private Boolean includeNoteResources;
    private Boolean includeNotebooks;
    private Boolean includeTags;
    private Boolean includeExpunged;

    public void setIncludeNotes(boolean includeNotes) {
        this.includeNotes = includeNotes;
    }

    public void setIncludeNoteResources(boolean includeNoteResources) {
        this.includeNoteResources = includeNoteResources;
    }

    public void setIncludeNotebooks(boolean includeNotebooks) {
        this.includeNotebooks = includeNotebooks;
    }

    public void setIncludeTags(boolean includeTags) {
        this.includeTags = includeTags;
    }

    public void setIncludeExpunged(boolean includeExpunged) {
        this.includeExpunged = includeExpunged;
    }
}
