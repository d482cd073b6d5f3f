/*
 * Has no fields, so CODEC is built by class_9139.method_56431 from a single instance made at class
 * load, and method_56479 returns ID to identify the payload.
 */
package com.evravo.rpgui.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Request to respec the skill tree. Carries no data. */
public record SkillTreeRespecPayload() implements class_8710 {

    public static final class_8710.class_9154<SkillTreeRespecPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("evravo", "skill_tree_respec"));

    public static final class_9139<ByteBuf, SkillTreeRespecPayload> CODEC = class_9139.method_56431(new SkillTreeRespecPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
