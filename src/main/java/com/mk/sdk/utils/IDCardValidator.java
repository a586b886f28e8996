package com.mk.sdk.utils;

/**
 * Checks a national ID number: 17 digits and a check character (0-9 or x), which must match the
 * ISO 7064 MOD 11-2 check of the digits.
 */
public class IDCardValidator {
	/**
	 * One weight for each of the first 17 digits, in order.
	 */
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CHARACTERS = "10x98765432";

	public static boolean IDCardValidate(String idCard) {
		if (idCard == null || !idCard.matches("\\d{17}[0-9xX]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
		}
		// Example: a sum of 167 gives 167 % 11 = 2, so the check character must be x or X.
		return CHECK_CHARACTERS.charAt(sum % 11) == Character.toLowerCase(idCard.charAt(17));
	}
}
