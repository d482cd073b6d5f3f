// Stand-in for Minecraft's net.minecraft.util.collection.DefaultedList (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_2371<E> extends java.util.ArrayList<E> {
    public class_2371() {
    }
}
