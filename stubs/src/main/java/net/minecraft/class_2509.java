// Stand-in for Minecraft's NbtOps (class_2509; Minecraft is not downloadable): a small working replacement written from the mod's callers.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** DynamicOps over NBT: maps are compounds, lists are class_2499, booleans are bytes. */
public class class_2509 implements DynamicOps<class_2520> {
    /** INSTANCE */
    public static final class_2509 field_11560 = new class_2509();

    private class_2509() {
    }

    @Override
    public class_2520 createInt(int value) {
        return new class_2497(value);
    }

    @Override
    public class_2520 createLong(long value) {
        return new class_2503(value);
    }

    @Override
    public class_2520 createDouble(double value) {
        return new class_2489(value);
    }

    @Override
    public class_2520 createBoolean(boolean value) {
        return new class_2481((byte) (value ? 1 : 0));
    }

    @Override
    public class_2520 createString(String value) {
        return new class_2519(value);
    }

    @Override
    public class_2520 createList(List<class_2520> elements) {
        class_2499 list = new class_2499();
        list.addAll(elements);
        return list;
    }

    @Override
    public class_2520 createMap(Map<String, class_2520> entries) {
        class_2487 compound = new class_2487();
        entries.forEach(compound::method_10566);
        return compound;
    }

    @Override
    public DataResult<Number> getNumberValue(class_2520 input) {
        if (input instanceof class_2481 value) {
            return DataResult.success(value.value());
        }
        if (input instanceof class_2497 value) {
            return DataResult.success(value.value());
        }
        if (input instanceof class_2503 value) {
            return DataResult.success(value.value());
        }
        if (input instanceof class_2489 value) {
            return DataResult.success(value.value());
        }
        return DataResult.error("Not a number: " + input);
    }

    /**
     * Nonzero is tested with intValue, so an int 256 reads as true; DynamicOps' default
     * getBooleanValue tests byteValue, which gives false for 256.
     */
    @Override
    public DataResult<Boolean> getBooleanValue(class_2520 input) {
        return getNumberValue(input).map(number -> number.intValue() != 0)
                .mapError(error -> "Not a boolean: " + input);
    }

    @Override
    public DataResult<String> getStringValue(class_2520 input) {
        return input instanceof class_2519 value ? DataResult.success(value.value())
                : DataResult.error("Not a string: " + input);
    }

    @Override
    public DataResult<List<class_2520>> getList(class_2520 input) {
        return input instanceof class_2499 list ? DataResult.success(Collections.unmodifiableList(list))
                : DataResult.error("Not a list: " + input);
    }

    @Override
    public DataResult<Map<String, class_2520>> getMap(class_2520 input) {
        if (!(input instanceof class_2487 compound)) {
            return DataResult.error("Not a map: " + input);
        }
        Map<String, class_2520> entries = new LinkedHashMap<>();
        for (String key : compound.getKeys()) {
            entries.put(key, compound.method_10580(key));
        }
        return DataResult.success(entries);
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
