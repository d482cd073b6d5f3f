// Stand-in for Minecraft's net.minecraft.screen.ScreenHandler (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public abstract class class_1703 {
    public class_2371 field_7761;
    public class_1703() {
    }
}
