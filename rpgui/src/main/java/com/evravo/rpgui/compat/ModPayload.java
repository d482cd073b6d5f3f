package com.evravo.rpgui.compat;

import net.minecraft.class_8710;

/** Shared payload marker. */
public interface ModPayload extends class_8710 {
}
