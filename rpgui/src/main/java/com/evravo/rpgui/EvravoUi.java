/*
 * The mod's common entry point: when the loader calls onInitialize, it runs the init method of
 * each content, progression, RPG, world and diagnostic system in the listed order, then logs one
 * line. MOD_ID is the namespace other files use to build their identifiers.
 */
package com.evravo.rpgui;

import com.evravo.rpgui.content.ModContent;
import com.evravo.rpgui.content.ModSounds;
import com.evravo.rpgui.entity.MerchantSpawner;
import com.evravo.rpgui.entity.ModEntities;
import com.evravo.rpgui.progress.ProgressSystem;
import com.evravo.rpgui.progress.requirement.ServerEquipmentValidator;
import com.evravo.rpgui.quest.QuestSystem;
import com.evravo.rpgui.rpg.CharacterLevelSystem;
import com.evravo.rpgui.rpg.ailment.AilmentSystem;
import com.evravo.rpgui.rpg.boss.BossSystem;
import com.evravo.rpgui.rpg.mob.MobLevelSystem;
import com.evravo.rpgui.rpg.rune.RuneSystem;
import com.evravo.rpgui.rpg.shop.ShopSystem;
import com.evravo.rpgui.rpg.spell.SpellCastingSystem;
import com.evravo.rpgui.skilltree.SkillTreeInitializer;
import com.evravo.rpgui.skilltree.SkillTreeSystem;
import com.evravo.rpgui.world.arena.ArenaSystem;
import com.evravo.rpgui.world.grace.GraceSystem;
import com.evravo.rpgui.world.intro.IntroSystem;
import com.evravo.rpgui.world.structure.StructureSystem;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EvravoUi implements ModInitializer {

    public static final String MOD_ID = "evravo";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // The calls run once each, from top to bottom. Moving a call changes which systems are
        // already set up when each later init runs.
        ModContent.init();
        ModSounds.init();
        QuestSystem.init();
        ProgressSystem.init();
        ServerEquipmentValidator.init();
        SkillTreeInitializer.init();
        SkillTreeSystem.init();
        CharacterLevelSystem.init();
        SpellCastingSystem.init();
        MobLevelSystem.init();
        RuneSystem.init();
        AilmentSystem.init();
        ModEntities.init();
        ShopSystem.init();
        GraceSystem.init();
        MerchantSpawner.init();
        BossSystem.init();
        StructureSystem.init();
        ArenaSystem.init();
        IntroSystem.init();
        TerrainProbe.init();
        // This line runs only after every init above returns; an exception from any of them skips
        // it.
        LOGGER.info("EvraVo RPG loaded");
    }
}
