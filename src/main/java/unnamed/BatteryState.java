package unnamed;

/**
 * Battery information - Use isCharging() and getBatteryPercent() method to read the
 * battery information.
 */
@SuppressWarnings("UnusedDeclaration")
public final class BatteryState {
	/**
	 * DEFAULT reports full charge while not charging, so isBatteryLow() is false.
	 */
	public static final BatteryState DEFAULT = new BatteryState(false, 1.0f);

	private final boolean charging;
	private final float batteryPercent;

	BatteryState(boolean charging, float batteryPercent) {
		this.charging = charging;
		this.batteryPercent = batteryPercent;
	}

	public boolean isCharging() {
		return charging;
	}

	/**
	 * Get battery charge percentage, as a float between 0 and 1.
	 */
	public float getBatteryPercent() {
		return batteryPercent;
	}

	/**
	 * Returns true if battery is below 15% and not charging.
	 */
	public boolean isBatteryLow() {
		// The comparison is strict: exactly 0.15 is not low. While charging, the battery is never
		// reported low.
		return batteryPercent < 0.15f && !charging;
	}
}
