// Stand-in for Minecraft's DensityFunction (not served).
package net.minecraft;

public interface class_6910 {
    double method_40464(class_6910.class_6912 pos);

    interface class_6912 {
        int blockX();

        int blockY();

        int blockZ();
    }

    record class_6914(int blockX, int blockY, int blockZ) implements class_6910.class_6912 {
    }
}
