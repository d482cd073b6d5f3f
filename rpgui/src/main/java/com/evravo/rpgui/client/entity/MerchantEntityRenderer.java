package com.evravo.rpgui.client.entity;

import com.evravo.rpgui.entity.MerchantEntity;

import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_927;

/** Renders the humanoid Merchant. */
public class MerchantEntityRenderer extends class_927<MerchantEntity, class_10055, class_591> {
    public static final class_2960 TEXTURE = class_2960.method_60655("evravo", "textures/entity/merchant.png");

    public MerchantEntityRenderer(class_5617.class_5618 ctx) {
        // 0.5 shadow radius
        super(ctx, new class_591(ctx.method_32167(class_5602.field_27577), false), 0.5F);
    }

    @Override
    public class_10055 method_55269() {
        // Returns a fresh instance on every call; nothing is cached here.
        return new class_10055();
    }

    @Override
    public class_2960 method_3885(class_10055 state) {
        // Every merchant uses the same texture whatever the state holds.
        return TEXTURE;
    }

    /**
     * The cast fails at runtime if the state is not a class_10042.
     */
    protected float method_55831(class_10017 state) {
        // delegates to the living-entity variant of the same query
        return super.method_55832((class_10042) state);
    }
}
