package com.evravo.rpgui.content;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/** Custom sound events for the intro, cutscenes and intro voice-over. */
public final class ModSounds {
	/** Intro music. */
	public static final class_3414 INTRO_SCORE = register("music.intro");
	/** Cutscene stinger. */
	public static final class_3414 CUT_STINGER = register("cutscene.stinger");
	/** Cutscene title swell. */
	public static final class_3414 TITLE_SWELL = register("cutscene.title");

	/** The intro voice-over lines, indexed 1..6 (index 0 unused). */
	public static final class_3414[] INTRO_NARRATION = {
			null,
			register("vo.intro.1"),
			register("vo.intro.2"),
			register("vo.intro.3"),
			register("vo.intro.4"),
			register("vo.intro.5"),
			register("vo.intro.6"),
	};

	private ModSounds() {}

	/** Touches the class so its sound fields register. */
	public static void init() {
	}

	/**
	 * Called only from static field initialisers, so each sound registers once, when the class
	 * first loads. Calling init() is enough to trigger that.
	 */
	private static class_3414 register(String path) {
		class_2960 id = class_2960.method_60655("evravo", path);
		// The registry id and the sound event share one id, e.g. "vo.intro.3" becomes
		// evravo:vo.intro.3.
		return class_2378.method_10230(class_7923.field_41172, id,
				class_3414.method_47908(id));
	}
}
