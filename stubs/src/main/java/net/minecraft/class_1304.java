// Stand-in for Minecraft's EquipmentSlot (not served).
package net.minecraft;

public enum class_1304 implements class_3542 {
    /**
     * These are declared in another order than the game's enum, so ordinals and values() order
     * differ.
     */
    field_6166("feet"), field_6169("head"), field_6171("offhand"), field_6172("legs"), field_6173("mainhand"), field_6174("chest");

    private final String name;

    class_1304(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return name;
    }
}
