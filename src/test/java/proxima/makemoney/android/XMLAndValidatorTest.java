/*
 * Unit tests, with no Android runtime, of the XML helpers that read the backend's name/value
 * answers and of Validator's email and SQL-word checks.
 */
package proxima.makemoney.android;

import org.junit.Test;

import java.util.Arrays;
import java.util.Hashtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class XMLAndValidatorTest {

    @Test
    public void xmlReadsOneElementRepeatedElementsAndNameValuePairs() throws Exception {
        String message = "<DESCRIPTION>2 offers</DESCRIPTION><TITLE>A</TITLE><PAYOUT>10</PAYOUT><TITLE>B</TITLE><PAYOUT>20</PAYOUT>";
        assertEquals("2 offers", XML.parseElement("DESCRIPTION", message));
        // An empty element gives an empty string.
        assertEquals("", XML.parseElement("DESCRIPTION", "<DESCRIPTION></DESCRIPTION>"));
        assertEquals(Arrays.asList("A", "B"), XML.parseElements("TITLE", message));
        assertEquals(Arrays.asList("10", "20"), XML.parseElements("PAYOUT", message));
        // An element that is absent gives an empty list.
        assertTrue(XML.parseElements("LINK", message).isEmpty());
        // a wrapper whose name holds the element's name
        assertEquals(Arrays.asList("A", "B"), XML.parseElements("OFFER", "<OFFERS><OFFER>A</OFFER><OFFER>B</OFFER></OFFERS>"));

        // Each element name maps to its text, one entry per element.
        Hashtable<String, String> pairs = XML.parseXMLNameValues("<CUSTOMER_ID>7</CUSTOMER_ID><USC_BALANCE>0</USC_BALANCE>");
        assertEquals("7", pairs.get("CUSTOMER_ID"));
        assertEquals("0", pairs.get("USC_BALANCE"));
        assertEquals(2, pairs.size());

        assertEquals("7", XML.valueOf("CUSTOMER_ID", "<CUSTOMER_ID>7</CUSTOMER_ID>"));
        // valueOf gives null when the element is missing, as in a refusal answer.
        assertNull(XML.valueOf("CUSTOMER_ID", "<DESCRIPTION>refused</DESCRIPTION>"));
        // A true flag is written as 1.
        assertEquals("<FLAG>1</FLAG>", XML.generateXMLNameValue("FLAG", true));
    }

    @Test
    public void validatorChecksEmailsAndSqlWords() {
        // A null context is accepted and surrounding spaces are ignored; an address whose domain
        // has no dot is refused.
        assertTrue(Validator.isValidEmail(null, " jane@mail.example "));
        assertFalse(Validator.isValidEmail(null, "jane@mail"));
        assertFalse(Validator.isValidEmail(null, ""));
        // A well-formed address is still refused when it holds an SQL word.
        assertFalse(Validator.isValidEmail(null, "select x@mail.example"));
        // "fromage" begins with "from" yet passes, so "from" inside a longer word does not count;
        // "where" standing alone fails.
        assertTrue(Validator.containsNoSQL("fromage"));
        assertFalse(Validator.containsNoSQL("x where y"));
    }
}
