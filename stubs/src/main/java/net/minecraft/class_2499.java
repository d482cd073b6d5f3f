// Stand-in for Minecraft's NbtList (class_2499; Minecraft is not downloadable): a small working replacement written from the mod's callers.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

/** A mutable list of elements (element types may be mixed). */
public final class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> elements = new ArrayList<>();

    @Override
    public class_2520 get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public class_2520 set(int index, class_2520 element) {
        return elements.set(index, Objects.requireNonNull(element, "element"));
    }

    @Override
    public void add(int index, class_2520 element) {
        elements.add(index, Objects.requireNonNull(element, "element"));
    }

    @Override
    public class_2520 remove(int index) {
        return elements.remove(index);
    }

    @Override
    public byte getType() {
        return LIST_TYPE;
    }

    /** Count, then each element as type id + payload. */
    @Override
    public void write(DataOutput output) throws IOException {
        output.writeInt(elements.size());
        for (class_2520 element : elements) {
            output.writeByte(element.getType());
            element.write(output);
        }
    }

    @Override
    public String toString() {
        StringJoiner joiner = new StringJoiner(",", "[", "]");
        for (class_2520 element : elements) {
            joiner.add(element.toString());
        }
        return joiner.toString();
    }
}
