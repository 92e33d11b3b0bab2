package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the note service: the account described by a JSON file, whose image
 * files lie beside it (see sample/account.json), and the answers computed from it.
 */
final class Account {

    private static final Gson gson = new Gson();

    String userName;
    /** Entries per sync chunk; 0 or absent: all in one chunk. */
    int chunkSize;
    /** Requests served before every further one is refused as rate limited; absent: no limit. */
    Integer requestBudget;
    /** The wait, in seconds, that a rate-limited answer asks for. */
    int rateLimitSeconds;
    List<Notebook> notebooks = new ArrayList<>();
    List<Tag> tags = new ArrayList<>();
    List<Note> notes = new ArrayList<>();
    List<Expunged> expungedNotes = new ArrayList<>();
    List<Expunged> expungedNotebooks = new ArrayList<>();
    List<Expunged> expungedTags = new ArrayList<>();

    /** Folder of the image files. */
    transient File folder;

    static final class Notebook {
        String guid;
        String name;
        int usn;
    }

    static final class Tag {
        String guid;
        String name;
        String parentGuid;
        int usn;
    }

    static final class Note {
        String guid;
        String title;
        String notebookGuid;
        List<String> tagGuids;
        long created;
        long updated;
        long deleted;
        int usn;
        List<Resource> resources;
    }

    static final class Resource {
        String guid;
        String mime;
        /** File name, relative to the account file's folder. */
        String file;
        JsonObject attributes;
    }

    static final class Expunged {
        String guid;
        int usn;
    }

    /** A changed or expunged item in change-number order: list is the chunk list it goes in. */
    private record Entry(int usn, String list, JsonElement value) {
    }

    static Account read(File file) throws IOException {
        final Account account = gson.fromJson(Files.readString(file.toPath(), StandardCharsets.UTF_8), Account.class);
        account.folder = file.getAbsoluteFile().getParentFile();
        return account;
    }

    /** The highest change number in the account. */
    int updateCount() {
        int count = 0;
        for (Entry entry : entries(true, true, true, false, true)) {
            count = Math.max(count, entry.usn);
        }
        return count;
    }

    JsonObject syncState() {
        final JsonObject state = new JsonObject();
        state.addProperty("updateCount", updateCount());
        return state;
    }

    /**
     * The entries above afterUSN of the kinds the filter asks for, in change-number order, at most
     * chunkSize of them. chunkHighUSN is the last one's number, or the update count when none is left.
     */
    JsonObject chunk(int afterUSN, JsonObject filter) throws IOException {
        final List<Entry> wanted = new ArrayList<>();
        for (Entry entry : entries(flag(filter, "includeNotebooks"), flag(filter, "includeTags"),
                flag(filter, "includeNotes"), flag(filter, "includeNoteResources"), flag(filter, "includeExpunged"))) {
            if (entry.usn > afterUSN) {
                wanted.add(entry);
            }
        }
        wanted.sort(Comparator.comparingInt(Entry::usn));
        final List<Entry> taken = chunkSize > 0 && wanted.size() > chunkSize ? wanted.subList(0, chunkSize) : wanted;

        final JsonObject chunk = new JsonObject();
        final int updateCount = updateCount();
        chunk.addProperty("updateCount", updateCount);
        // The service leaves chunkHighUSN unset when the chunk is empty; here it is the update
        // count.
        chunk.addProperty("chunkHighUSN", taken.isEmpty() ? updateCount : taken.get(taken.size() - 1).usn);
        for (Entry entry : taken) {
            if (!chunk.has(entry.list)) {
                chunk.add(entry.list, new JsonArray());
            }
            chunk.getAsJsonArray(entry.list).add(entry.value);
        }
        return chunk;
    }

    JsonArray listNotebooks() {
        final JsonArray list = new JsonArray();
        for (Notebook notebook : notebooks) {
            list.add(notebookJson(notebook));
        }
        return list;
    }

    /** The resource with its bytes and attributes, or null when there is no such resource. */
    JsonObject resource(String guid) throws IOException {
        // Data always comes back, and attributes when given, whatever flags the call sends; the
        // service honours them.
        for (Note note : notes) {
            for (Resource resource : resourcesOf(note)) {
                if (resource.guid.equals(guid)) {
                    final JsonObject json = resourceJson(note, resource);
                    final JsonObject data = new JsonObject();
                    data.add("body", gson.toJsonTree(Files.readAllBytes(file(resource).toPath())));
                    json.add("data", data);
                    if (resource.attributes != null) {
                        json.add("attributes", resource.attributes);
                    }
                    return json;
                }
            }
        }
        return null;
    }

    /** The image of a resource, or null when there is no such resource or it is not an image. */
    BufferedImage image(String guid) throws IOException {
        for (Note note : notes) {
            for (Resource resource : resourcesOf(note)) {
                if (resource.guid.equals(guid)) {
                    return ImageIO.read(file(resource));
                }
            }
        }
        return null;
    }

    private List<Entry> entries(boolean withNotebooks, boolean withTags, boolean withNotes, boolean withResources,
            boolean withExpunged) {
        final List<Entry> entries = new ArrayList<>();
        if (withNotebooks) {
            for (Notebook notebook : notebooks) {
                entries.add(new Entry(notebook.usn, "notebooks", notebookJson(notebook)));
            }
        }
        if (withTags) {
            for (Tag tag : tags) {
                final JsonObject json = new JsonObject();
                json.addProperty("guid", tag.guid);
                json.addProperty("name", tag.name);
                json.addProperty("parentGuid", tag.parentGuid);
                entries.add(new Entry(tag.usn, "tags", json));
            }
        }
        if (withNotes) {
            for (Note note : notes) {
                entries.add(new Entry(note.usn, "notes", noteJson(note, withResources)));
            }
        }
        if (withExpunged) {
            for (Expunged expunged : expungedNotes) {
                entries.add(new Entry(expunged.usn, "expungedNotes", gson.toJsonTree(expunged.guid)));
            }
            for (Expunged expunged : expungedNotebooks) {
                entries.add(new Entry(expunged.usn, "expungedNotebooks", gson.toJsonTree(expunged.guid)));
            }
            for (Expunged expunged : expungedTags) {
                entries.add(new Entry(expunged.usn, "expungedTags", gson.toJsonTree(expunged.guid)));
            }
        }
        return entries;
    }

    private static JsonObject notebookJson(Notebook notebook) {
        final JsonObject json = new JsonObject();
        json.addProperty("guid", notebook.guid);
        json.addProperty("name", notebook.name);
        return json;
    }

    private JsonObject noteJson(Note note, boolean withResources) {
        final JsonObject json = new JsonObject();
        json.addProperty("guid", note.guid);
        json.addProperty("title", note.title);
        json.addProperty("created", note.created);
        json.addProperty("updated", note.updated);
        json.addProperty("deleted", note.deleted);
        json.addProperty("notebookGuid", note.notebookGuid);
        if (note.tagGuids != null) {
            json.add("tagGuids", gson.toJsonTree(note.tagGuids));
        }
        if (withResources && !resourcesOf(note).isEmpty()) {
            final JsonArray resources = new JsonArray();
            for (Resource resource : resourcesOf(note)) {
                resources.add(resourceJson(note, resource));
            }
            json.add("resources", resources);
        }
        return json;
    }

    /** A resource without its bytes; width and height come from the image file (0 when not an image). */
    private JsonObject resourceJson(Note note, Resource resource) {
        final JsonObject json = new JsonObject();
        json.addProperty("guid", resource.guid);
        json.addProperty("noteGuid", note.guid);
        json.addProperty("mime", resource.mime);
        BufferedImage image = null;
        try {
            image = ImageIO.read(file(resource));
        } catch (IOException e) {
            // not an image, or unreadable: no size
        }
        json.addProperty("width", image == null ? 0 : image.getWidth());
        json.addProperty("height", image == null ? 0 : image.getHeight());
        return json;
    }

    private static List<Resource> resourcesOf(Note note) {
        return note.resources == null ? List.of() : note.resources;
    }

    private File file(Resource resource) {
        return new File(folder, resource.file);
    }

    private static boolean flag(JsonObject filter, String name) {
        return filter != null && filter.has(name) && filter.get(name).getAsBoolean();
    }
}
