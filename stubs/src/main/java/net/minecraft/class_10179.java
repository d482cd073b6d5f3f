// Stand-in for Minecraft's net.minecraft.entity.conversion.EntityConversionContext (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_10179 {
    public class_10179() {
    }
}
