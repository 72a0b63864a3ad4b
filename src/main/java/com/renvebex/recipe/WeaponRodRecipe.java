package com.renvebex.recipe;

import com.renvebex.geometry.RecipeMatcher;
import com.renvebex.item.OrbitalRod;
import com.renvebex.item.WeaponMode;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9694;

/**
 * One recipe per {@link WeaponMode}, each on a 3×3 grid checked by
 * {@link RecipeMatcher} (see {@link Serializers} for the per-mode registration).
 *
 * Output is an arsenal rod created via {@link OrbitalRod#create(WeaponMode)}
 * — Orbital Fishing Rod for {@link WeaponMode#NUKE}, Stab Shot Fishing Rod
 * for {@link WeaponMode#STAB}.
 */
public class WeaponRodRecipe extends class_1852 {

	private final WeaponMode mode;

	public WeaponRodRecipe(WeaponMode mode, class_7710 category) {
		super(category);
		this.mode = mode;
	}

	/** The weapon variant this recipe crafts. */
	public WeaponMode mode() { return mode; }

	public boolean matches(class_9694 input, class_1937 world) {
		// Only a grid that is 3 by 3 can match; other grids are rejected before any slot is read.
		if (input.method_59991() != 3 || input.method_59992() != 3) return false;
		// Each recipe accepts only its own mode's pattern, so the two recipes never both match one
		// grid.
		return toMatch(input) == expected();
	}

	public class_1799 craft(class_9694 input, class_7225.class_7874 registries) {
		return OrbitalRod.create(mode);
	}

	@Override
	public boolean method_8115(class_9694 input, class_1937 world) {
		return matches(input, world);
	}

	@Override
	public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) {
		return craft(input, registries);
	}

	@Override
	public boolean method_8113(int width, int height) {
		// Keep this in step with matches, which also requires exactly 3 by 3.
		return width == 3 && height == 3;
	}

	@Override
	public class_1799 method_8110(class_7225.class_7874 registriesLookup) {
		// Built the same way as craft, so the shown result and the crafted item agree.
		return OrbitalRod.create(mode);
	}

	@Override
	public class_1865<?> method_8119() {
		// The serializer must follow the mode, because decoding rebuilds the recipe from the
		// serializer's captured mode alone.
		return mode == WeaponMode.NUKE ? Serializers.ORBITAL : Serializers.STAB;
	}

	private RecipeMatcher.Match toMatch(class_9694 input) {
		// Each of the 9 slots becomes one of four tokens plus its count; RecipeMatcher decides
		// from these alone.
		String[] ids = new String[9];
		int[] counts = new int[9];
		for (int i = 0; i < 9; i++) {
			class_1799 stack = input.method_59984(i);
			if (stack.method_7960()) ids[i] = "empty";
			else if (stack.method_31574(class_1802.field_8626)) ids[i] = "tnt";
			// only a plain rod counts; an existing arsenal weapon does not
			else if (stack.method_31574(class_1802.field_8378) && !OrbitalRod.isWeapon(stack)) ids[i] = "rod";
			else ids[i] = "other";
			// The count is recorded for empty slots too, so counts stays index-aligned with ids.
			counts[i] = stack.method_7947();
		}
		return RecipeMatcher.match(ids, counts);
	}

	private RecipeMatcher.Match expected() {
		return mode == WeaponMode.NUKE ? RecipeMatcher.Match.ORBITAL : RecipeMatcher.Match.STAB;
	}

	/**
	 * Registration for both weapon variants. Each packet codec creates
	 * a fresh empty recipe on decode with the correct {@link WeaponMode} baked
	 * in.
	 */
	public static final class Serializers {
		private Serializers() {}

		/** Serializer for the Nuke variant. */
		public static final class_1865<WeaponRodRecipe> ORBITAL = serializerFor(WeaponMode.NUKE);

		/** Serializer for the Stab variant. */
		public static final class_1865<WeaponRodRecipe> STAB = serializerFor(WeaponMode.STAB);

		private static class_1865<WeaponRodRecipe> serializerFor(WeaponMode mode) {
			// Neither codec reads or writes any data; every decoded recipe carries only the mode
			// captured here and a fixed category.
			MapCodec<WeaponRodRecipe> codec = MapCodec.unit(() ->
					new WeaponRodRecipe(mode, class_7710.field_40251));
			class_9139<class_9129, WeaponRodRecipe> packetCodec = new class_9139<>() {
				@Override public WeaponRodRecipe decode(class_9129 buf) {
					return new WeaponRodRecipe(mode, class_7710.field_40251);
				}
				@Override public void encode(class_9129 buf, WeaponRodRecipe value) {
					// Wire format carries no per-instance state (mode is registry-time);
					// nothing to write.
				}
			};
			return new class_1865<>() {
				@Override public MapCodec<WeaponRodRecipe> method_53736() { return codec; }
				@Override public class_9139<class_9129, WeaponRodRecipe> method_56104() { return packetCodec; }
			};
		}
	}
}
