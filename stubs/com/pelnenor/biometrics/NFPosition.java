package com.pelnenor.biometrics;

/**
 * Stand-in for the SDK host: finger and palm positions. Values 1 to 10 are the single fingers,
 * right thumb to right little, then left thumb to left little. The kind tells how many fingers a
 * position holds, with 5 standing for a palm.
 */
public enum NFPosition {
	UNKNOWN(0, 0),
	RIGHT_THUMB(1, 1),
	RIGHT_INDEX_FINGER(2, 1),
	RIGHT_MIDDLE_FINGER(3, 1),
	RIGHT_RING_FINGER(4, 1),
	RIGHT_LITTLE_FINGER(5, 1),
	LEFT_THUMB(6, 1),
	LEFT_INDEX_FINGER(7, 1),
	LEFT_MIDDLE_FINGER(8, 1),
	LEFT_RING_FINGER(9, 1),
	LEFT_LITTLE_FINGER(10, 1),
	UNKNOWN_TWO_FINGERS(20, 2),
	PLAIN_THUMBS(21, 2),
	RIGHT_INDEX_MIDDLE_FINGERS(22, 2),
	RIGHT_MIDDLE_RING_FINGERS(23, 2),
	RIGHT_RING_LITTLE_FINGERS(24, 2),
	LEFT_INDEX_MIDDLE_FINGERS(25, 2),
	LEFT_MIDDLE_RING_FINGERS(26, 2),
	LEFT_RING_LITTLE_FINGERS(27, 2),
	RIGHT_INDEX_LEFT_INDEX_FINGERS(28, 2),
	UNKNOWN_THREE_FINGERS(30, 3),
	RIGHT_INDEX_MIDDLE_RING_FINGERS(31, 3),
	RIGHT_MIDDLE_RING_LITTLE_FINGERS(32, 3),
	LEFT_INDEX_MIDDLE_RING_FINGERS(33, 3),
	LEFT_MIDDLE_RING_LITTLE_FINGERS(34, 3),
	UNKNOWN_FOUR_FINGERS(40, 4),
	PLAIN_RIGHT_FOUR_FINGERS(41, 4),
	PLAIN_LEFT_FOUR_FINGERS(42, 4),
	UNKNOWN_PALM(50, 5),
	RIGHT_LOWER_PALM(51, 5),
	LEFT_LOWER_PALM(52, 5),
	RIGHT_UPPER_PALM(53, 5),
	LEFT_UPPER_PALM(54, 5),
	RIGHT_WRITERS_PALM(55, 5),
	LEFT_WRITERS_PALM(56, 5);

	private final int value;
	private final int kind;

	NFPosition(int value, int kind) {
		this.value = value;
		this.kind = kind;
	}

	public static NFPosition get(int value) {
		for (NFPosition position : values()) {
			if (position.value == value)
				return position;
		}
		throw new IllegalArgumentException("value");
	}

	public boolean isSingleFinger() {
		return kind == 1;
	}

	public boolean isTwoFingers() {
		return kind == 2;
	}

	public boolean isThreeFingers() {
		return kind == 3;
	}

	public boolean isFourFingers() {
		return kind == 4;
	}

	public boolean isPalm() {
		return kind == 5;
	}
}
