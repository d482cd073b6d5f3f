// Stand-in for Minecraft's ArmorMaterial (not served).
package net.minecraft;

import java.util.Map;

public record class_1741(int comp_2299, Map<class_8051, Integer> comp_2300, int comp_2301, class_6880<class_3414> comp_2302,
                         float comp_2303, float comp_2304, class_6862<class_1792> comp_2305, class_5321<class_10394> comp_2306) {
}
