/*
 * Stores up to ten int values by field id, with bit masks recording which ids were set and two
 * flag bits per id.
 */
package unnamed;

public final class FieldFlags {
	public int presentMask = 0;
	public int valueMask = 0;
	public int rawMask = 0;

	public final int[] values = new int[10];

	public int valueAt(int fieldId) {
		return values[fieldId];
	}

	public int getSecondValue() {
		return (presentMask & 2) != 0 ? values[1] : -1;
	}

	/**
	 * Reads field 5 only; after set(5, 0, 42), valueOr(7) returns 42, otherwise 7.
	 */
	public int valueOr(int defaultValue) {
		int field = 5;
		return (presentMask & (1 << field)) != 0 ? values[field] : defaultValue;
	}

	public boolean isSet(int fieldId) {
		return (1 << fieldId & presentMask) != 0;
	}

	/**
	 * Ids of 10 or more are ignored; each call overwrites both flag bits for that id.
	 */
	public FieldFlags set(int fieldId, int flag, int value) {
		if (fieldId >= values.length) {
			return this;
		}

		int bit = 1 << fieldId;

		presentMask |= bit;

		// Bit 1 of flag updates the value mask, bit 2 the raw mask.
		if ((flag & 1) != 0) {
			valueMask |= bit;
		} else {
			valueMask &= ~bit;
		}

		if ((flag & 2) != 0) {
			rawMask |= bit;
		} else {
			rawMask &= ~bit;
		}

		values[fieldId] = value;

		return this;
	}

	public int count() {
		return Integer.bitCount(presentMask);
	}
}
