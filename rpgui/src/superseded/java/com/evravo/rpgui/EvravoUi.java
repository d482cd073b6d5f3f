/*
 * Mod entry point that Fabric calls once at load: it runs the static init of the quest, progress,
 * equipment-validator and two skill-tree classes in a fixed order, then logs through a logger
 * named by MOD_ID.
 */
package com.evravo.rpgui;

import com.evravo.rpgui.progress.ProgressSystem;
import com.evravo.rpgui.progress.requirement.ServerEquipmentValidator;
import com.evravo.rpgui.quest.QuestSystem;
import com.evravo.rpgui.skilltree.SkillTreeInitializer;
import com.evravo.rpgui.skilltree.SkillTreeSystem;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EvravoUi implements ModInitializer {
    public static final String MOD_ID = "evravo";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        QuestSystem.init();
        ProgressSystem.init();
        ServerEquipmentValidator.init();
        SkillTreeInitializer.init();
        SkillTreeSystem.init();
        LOGGER.info("Evravo UI loaded");
    }
}
