// Stand-in for Zebra's RFID API3 for Android: the actions of an RFIDReader
// (RFIDReader.Actions), written from this app's calls.
package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the tags an inventory has read until getReadTags takes them.
 */
public class Actions {
    public final Inventory Inventory;
    public final PreFilters PreFilters = new PreFilters();

    private final List<TagData> readTags = new ArrayList<>();

    Actions(Events events) {
        Inventory = new Inventory(this, events);
    }

    /**
     * Takes up to maxTags of the buffered tags, oldest first; null when there are none.
     */
    public synchronized TagData[] getReadTags(int maxTags) {
        if (readTags.isEmpty()) {
            return null;
        }
        int count = Math.min(maxTags, readTags.size());
        TagData[] tags = new TagData[count];
        for (int i = 0; i < count; i++) {
            tags[i] = readTags.remove(0);
        }
        return tags;
    }

    synchronized void addReadTag(TagData tagData) {
        readTags.add(tagData);
    }
}
