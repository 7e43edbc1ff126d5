/*
 * Checks e-mail and name input: each returns true only for non-empty text that matches its regex
 * and contains no SQL keyword followed by a space.
 */
package proxima.makemoney.android;

import android.app.Activity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {

	public static boolean isValidEmail(Activity act, String email) {
		if (email == null || email.length() == 0)
			return false;

		Pattern p = Pattern.compile(".+@.+\\.[a-z]+");

		Matcher m = p.matcher(email.trim());

		if (m.matches() && containsNoSQL(email)) {

			return true;
		}

		else {
			return false;
		}
	}

	public static boolean isValidName(Activity act, String name) {
		if (name == null || name.length() == 0)
			return false;

		Pattern p = Pattern.compile("[a-zA-Z ]+");

		Matcher m = p.matcher(name);

		if (m.matches() && containsNoSQL(name)) {
			return true;
		}

		else {
			return false;
		}
	}

	public static boolean containsNoSQL(String input) {
		input = input.toUpperCase();
		// Uppercasing first makes the check ignore case: select x becomes SELECT X and is
		// rejected.
		if (input.contains("SELECT ") || input.contains("UPDATE ")
				|| input.contains("INSERT ") || input.contains("DELETE ")
				|| input.contains("WHERE ") || input.contains("FROM ")) {
			return false;
		}

		return true;
	}

}
