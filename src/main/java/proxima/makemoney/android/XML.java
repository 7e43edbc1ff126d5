/*
 * String helpers for flat tag markup: generateXMLNameValue builds <key>value</key> text, and the
 * parse methods locate tags with indexOf and substring, without handling attributes or nesting.
 */
package proxima.makemoney.android;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.regex.Pattern;

public class XML {

	/**
	 * Each pass takes the name between the first < and >, reads the value up to the matching close
	 * tag, then cuts everything through that tag. "<a>1</a><b>2</b>" gives {a=1, b=2}; a repeated
	 * name keeps its last value, and a missing close tag makes substring throw.
	 */
	public static Hashtable<String, String> parseXMLNameValues(String message) {

		Hashtable<String, String> parsedMessage = new Hashtable<String, String>();

		while (message.length() != 0 && message.contains("<")
				&& message.contains(">") && message.contains("</")) {

			int startTagPosition = message.indexOf("<") + 1;
			int endTagPosition = message.indexOf(">");

			String prefix = message.substring(startTagPosition, endTagPosition);

			startTagPosition = endTagPosition + 1;
			endTagPosition = message.indexOf("</" + prefix + ">");

			String value = message.substring(startTagPosition, endTagPosition);

			parsedMessage.put(prefix, value);

			endTagPosition += ("</" + prefix + ">").length();

			message = message.substring(endTagPosition);

		}

		return parsedMessage;

	}

	public static ArrayList<String> parseElements(String prefix,
			String message) throws Exception {
		ArrayList<String> list = new ArrayList<String>();
		while (message.length() != 0 && message.contains("<" + prefix + ">")
				&& message.contains("</" + prefix + ">")) {
			int indexOfTag = message.indexOf("<" + prefix + ">");
			// +2 skips < and >, and +3 below skips </ and >; with prefix item,
			// "<item>x</item><item>y</item>" yields [x, y].
			int startPosition = indexOfTag + prefix.length() + 2;

			int endPosition = message.indexOf("</" + prefix + ">");

			String extractedMessage = message.substring(startPosition,
					endPosition);
			endPosition += prefix.length() + 3;
			message = message.substring(endPosition);
			list.add(extractedMessage);
			System.out.println("prefix:" + extractedMessage);
		}

		return list;
	}

	public static String parseElement(String prefix, String message)
			throws Exception {
		// Reads only the first occurrence; if the tag is absent, indexOf returns -1 and substring
		// throws.
		int indexOfTag = message.indexOf("<" + prefix + ">");
		int startPosition = indexOfTag + prefix.length() + 2;

		int endPosition = message.indexOf("</" + prefix + ">");

		String extractedMessage = message.substring(startPosition, endPosition);
		return extractedMessage;
	}

	public static int countInstancesOf(String needle, String haystack) {
		if (needle == null || haystack == null || needle.length() == 0
				|| haystack.length() == 0) {
			return 0; // Just to prevent infinite loop
		}

		int count = 0;
		// Each pass deletes the first match, which can join neighbours into a new one: needle ab
		// in aabb counts 2. Pattern.quote keeps regex characters literal.
		while (haystack.contains(needle)) {
			haystack = haystack.replaceFirst(Pattern.quote(needle), "");
			count++;
		}

		return count;
	}

	public static String generateXMLNameValue(String key, String value) {

		return "<" + key + ">" + value + "</" + key + ">";
	}

	public static String generateXMLNameValue(String key, boolean value) {

		if (value) {
			// A boolean is written as 1 or 0.
			return "<" + key + ">" + 1 + "</" + key + ">";
		}
		return "<" + key + ">" + 0 + "</" + key + ">";
	}

	public static String generateXMLNameValue(String key, int value) {

		return "<" + key + ">" + value + "</" + key + ">";
	}

	public static String generateXMLNameValue(String key, long value) {

		return "<" + key + ">" + value + "</" + key + ">";
	}

	public static String valueOf(String tag, String incomingMessage) {
		String valueMessage = incomingMessage.toString();
		String s = null;
		// Unlike parseElement, a missing or misordered tag yields null; a null incomingMessage
		// still throws, because toString runs outside the try.
		try {
			int startTagPosition = valueMessage.indexOf("<" + tag + ">")
					+ tag.length() + 2;
			int endTagPosition = valueMessage.indexOf("</" + tag + ">");

			s = valueMessage.substring(startTagPosition, endTagPosition);
		} catch (Exception e) {
		}
		return s;
	}

}
