// Stand-in for Minecraft's Formatting (not served): the colours and styles the mod names.
package net.minecraft;

public enum class_124 {
    field_1054(0xFFFF55), field_1060(0x55FF55), field_1061(0xFF5555), field_1062(0x00AAAA), field_1063(0x555555),
    field_1064(0xAA00AA), field_1065(0xFFAA00), field_1067(null), field_1068(0xFFFFFF), field_1075(0x55FFFF),
    field_1076(0xFF55FF), field_1077(0x00AA00), field_1078(0x5555FF), field_1079(0xAA0000), field_1080(0xAAAAAA);

    private final Integer color;

    class_124(Integer color) {
        this.color = color;
    }

    public Integer color() {
        return color;
    }
}
