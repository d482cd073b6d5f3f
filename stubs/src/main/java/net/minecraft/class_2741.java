// Stand-in for Minecraft's Properties (not served): the block-state properties the mod names.
package net.minecraft;

public final class class_2741 {
    public static final class_2754<class_2350> field_12481 = new class_2754<>("facing", class_2350.class);
    public static final class_2754<class_2771> field_12485 = new class_2754<>("type", class_2771.class);
    public static final class_2754<class_2350.class_2351> field_12496 = new class_2754<>("axis", class_2350.class_2351.class);
    public static final class_2754<class_2760> field_12518 = new class_2754<>("half", class_2760.class);
    /**
     * Minecraft limits rotation to 0 to 15; this stub's property has no range, so any int parses.
     */
    public static final class_2758 field_12532 = new class_2758("rotation");
    public static final class_2746 field_12548 = new class_2746("lit");
    public static final class_2746 field_16561 = new class_2746("hanging");

    private class_2741() {
    }
}
