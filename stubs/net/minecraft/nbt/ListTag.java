// Stand-in for Minecraft 1.21.1's list tag.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Mixed element types are accepted here; Minecraft's list tag refuses them.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() {
        return TAG_LIST;
    }

    /** The type id of the elements; 0 for an empty list. */
    public byte getElementType() {
        return isEmpty() ? 0 : get(0).getId();
    }

    public String getString(int index) {
        return get(index) instanceof StringTag tag ? tag.value() : "";
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(tag -> copy.add(tag.copy()));
        return copy;
    }
}
