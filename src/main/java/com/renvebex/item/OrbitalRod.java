package com.renvebex.item;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * The arsenal item: a renamed Carrot on a Stick, one variant per
 * {@link WeaponMode}.
 *
 * <p>Every weapon is tagged via the custom data component carrying
 * {@code {CallOrbitalRod:1b, Weapon:"nuke"}} or
 * {@code {CallOrbitalRod:1b, Weapon:"stab"}}, so recipes can create them
 * and {@link #modeOf} can recognize them.
 */
public final class OrbitalRod {
	/** Key marking an item stack as an arsenal weapon. */
	public static final String ROD_KEY = "CallOrbitalRod";

	/** Key storing the {@link WeaponMode} id on the stack. */
	public static final String WEAPON_KEY = "Weapon";

	private OrbitalRod() {}

	/**
	 * Build a fresh arsenal stack of the given mode.
	 *
	 * @param mode       which variant to build
	 * @return an arsenal item stack ready to arm
	 */
	public static class_1799 create(WeaponMode mode) {
		class_1799 rod = new class_1799(class_1802.field_8378);

		// one below the item's maximum damage value
		rod.method_57379(class_9334.field_49629, rod.method_7936() - 1);
		rod.method_57379(class_9334.field_49631,
				class_2561.method_43470(mode.displayName()).method_27692(class_124.field_1075)
						.method_27692(class_124.field_1056));
		rod.method_57379(class_9334.field_49641, true);

		// These are the same two keys modeOf reads back; renaming either stops existing stacks
		// from being recognized.
		class_2487 tag = new class_2487();
		tag.method_10556(ROD_KEY, true);
		tag.method_10582(WEAPON_KEY, mode.id());
		rod.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
		return rod;
	}

	/**
	 * @return {@code true} iff {@code stack} is an arsenal weapon (any mode)
	 */
	public static boolean isWeapon(class_1799 stack) {
		return modeOf(stack) != null;
	}

	/**
	 * @param stack an item stack to inspect (may be empty)
	 * @return the {@link WeaponMode} if this is an arsenal weapon, else {@code null}
	 */
	public static WeaponMode modeOf(class_1799 stack) {
		// Null, empty and wrong-item stacks return null before their custom data is read.
		if (stack == null || stack.method_7960() || !stack.method_31574(class_1802.field_8378)) return null;
		class_9279 custom = stack.method_57824(class_9334.field_49628);
		if (custom == null) return null;
		class_2487 nbt = custom.method_57463();
		// The marker key must be set; a stack that has only a Weapon string is not treated as an
		// arsenal weapon.
		if (nbt == null || !nbt.method_10577(ROD_KEY)) return null;
		// A missing or unknown Weapon id yields null, so isWeapon is false for such a stack too.
		return WeaponMode.fromId(nbt.method_10558(WEAPON_KEY));
	}
}
