// Stand-in for Minecraft's net.minecraft.client.resource.language.I18n (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_1074 {
    public static String method_4662(String a0, Object... a1) {
        return null;
    }
    public class_1074() {
    }
}
