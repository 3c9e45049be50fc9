/*
 * Tests AccountValidator's static helpers with plain JUnit and no Robolectric: join and split of
 * id lists, and the three account formats, mobile number, email and lower-case name.
 */
package com.mimevel.client.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class AccountValidatorTest {

	@Test
	public void joinAndSplitRoundTrip() {
		assertEquals("7,12,30", AccountValidator.join(Arrays.asList("7", "12", "30"), ","));
		assertEquals(Arrays.asList("7", "12", "30"), AccountValidator.split("7,12,30", ","));
		// the stored default "" is no id at all
		assertTrue(AccountValidator.split("", ",").isEmpty());
		// An empty list joins to the empty string, so split and join also round-trip the case with
		// no ids.
		assertEquals("", AccountValidator.join(new ArrayList<String>(), ","));
	}

	@Test
	public void accountIsMobileEmailOrName() {
		assertTrue(AccountValidator.isMobileNumber("13812345678"));
		// An 11-digit number starting with 1 passes; ten digits or a leading 2 do not.
		assertFalse(AccountValidator.isMobileNumber("1381234567"));
		assertFalse(AccountValidator.isMobileNumber("23812345678"));

		assertTrue(AccountValidator.isEmail("li.ming@mail.example.com"));
		// An email needs both an @ and a dotted domain after it.
		assertFalse(AccountValidator.isEmail("li.ming@mail"));
		assertFalse(AccountValidator.isEmail("li.ming.example.com"));

		assertTrue(AccountValidator.isAccountName("abc123"));
		assertTrue(AccountValidator.isAccountName("abcdefghij0123456789"));
		// Names take 6 to 20 lower-case letters and digits, so 5 and 21 characters fail, as do a
		// capital letter and an underscore.
		assertFalse(AccountValidator.isAccountName("abc12"));
		assertFalse(AccountValidator.isAccountName("abcdefghij01234567890"));
		assertFalse(AccountValidator.isAccountName("Abc123"));
		assertFalse(AccountValidator.isAccountName("abc_123"));
	}
}
