package com.renvebex.item;

/**
 * The two arsenal weapons. Each is the vanilla carrot-on-a-stick with a
 * distinct name:
 *
 * <ul>
 *   <li>{@link #NUKE} — Orbital Fishing Rod, fires the ringed nuke pattern.</li>
 *   <li>{@link #STAB} — Stab Shot Fishing Rod, fires a single column of TNT.</li>
 * </ul>
 */
public enum WeaponMode {
	/** Ringed TNT nuke. */
	NUKE("nuke", "Orbital Fishing Rod"),

	/** Single-column stab shot. */
	STAB("stab", "Stab Shot Fishing Rod");

	/**
	 * This id is what create stores on the stack and what fromId matches, so changing it leaves
	 * existing items unrecognized.
	 */
	private final String id;
	private final String displayName;

	WeaponMode(String id, String displayName) {
		this.id = id;
		this.displayName = displayName;
	}

	/** @return short transmitted id, e.g. {@code "nuke"} */
	public String id() {
		return id;
	}

	/** @return the display name shown on items, e.g. {@code "Orbital Fishing Rod"} */
	public String displayName() {
		return displayName;
	}

	/**
	 * @param id the transmitted id
	 * @return the matching mode (case-insensitive), or {@code null} if the id is unknown
	 */
	public static WeaponMode fromId(String id) {
		if (id == null) return null;
		// The match ignores case, so "NUKE" and "nuke" both resolve; null and unknown ids give
		// null.
		for (WeaponMode m : values()) if (m.id.equalsIgnoreCase(id)) return m;
		return null;
	}
}
