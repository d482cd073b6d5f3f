// Stand-in for Minecraft's NoiseRouter (not served): the three density functions the mod reads.
package net.minecraft;

public record class_6953(class_6910 comp_423, class_6910 comp_424, class_6910 comp_484) {
}
