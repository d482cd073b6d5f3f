// Stand-in for Minecraft's net.minecraft.client.render.entity.model.EntityModelLayer (not served): a plain replacement with only the members the mod calls.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.concurrent.*;

public class class_5601 {
    public class_5601() {
    }
}
