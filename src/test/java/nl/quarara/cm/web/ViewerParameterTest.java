/*
 * Unit tests for ViewerParameter covering the encode round trip, reading the plain
 * SEPERATOR-joined form, refusal of bad input, language mapping, the derived host-user id and
 * password masking in toString.
 */
package nl.quarara.cm.web;

import static org.junit.Assert.*;

import nl.quarara.util.http.CorruptParameterException;

import org.junit.Test;

public class ViewerParameterTest {

	/**
	 * Unencoded field string; the tests expect its leading 2 to be the action and 64 to be the
	 * type.
	 */
	private static final String PLAIN = "2|jdoe|u17|secret|DOC-9|2|false|64|true|cmhost|LIB1|en";

	@Test
	public void encodeThenDecodeRestoresEveryField() throws Exception {
		ViewerParameter p = new ViewerParameter(ViewerParameter.ACTION_ANNOTATIONS, "DOC-9", 3
			, ViewerParameter.TYPE_NOTE, "cmhost", "LIB1", "u17", "sécret", "jdoe");
		p.setEditAnnotations(false);
		p.setToPrintOrNotToPrint(false);
		p.setLanguage("fr");

		String encoded = p.encode();
		// encode() uses unpadded url-safe base64, so only letters, digits, '-' and '_' may appear.
		assertTrue(encoded, encoded.matches("[A-Za-z0-9_-]+"));

		ViewerParameter d = new ViewerParameter(encoded);
		// Comparing the whole field string checks every field at once, including the non-ASCII
		// password through UTF-8.
		assertEquals(p.getEncodeData(), d.getEncodeData());
		assertEquals(ViewerParameter.ACTION_ANNOTATIONS, d.getAction());
		assertEquals("sécret", d.getPassword());
		assertFalse(d.isToPrintOrNotToPrint());
		assertEquals("frensh", d.getLanguage());
	}

	@Test
	public void plainFormIsReadByTheAlternativeDecoding() throws Exception {
		ViewerParameter d = new ViewerParameter(PLAIN);
		// The expected string differs only in the language, where "en" becomes "english".
		assertEquals(PLAIN.replace("|en", "|english"), d.getEncodeData());
		assertEquals(64, d.getType());
		assertEquals("LIB1", d.getCMLibrary());
	}

	@Test
	public void unreadableOrIllegalStringsAreRefused() {
		CorruptParameterException e = assertThrows(CorruptParameterException.class
			, () -> new ViewerParameter(PLAIN.replaceFirst("2", "7")));
		assertEquals("action parameter has illegal value:7", e.getMessage());

		assertThrows(CorruptParameterException.class
			, () -> new ViewerParameter(PLAIN.replace("DOC-9|2", "DOC-9|two")));
		assertThrows(Exception.class, () -> new ViewerParameter("abcd"));
	}

	@Test
	public void languageMappingSurvivesRoundTrip() throws Exception {
		// Each pair is the input language and the name the class is expected to store.
		String[][] cases = {{"NL", "dutch"}, {"Dutch", "dutch"}, {"en-GB", "english"}
			, {"du", "german"}, {"fr", "frensh"}, {"es", "spanish"}, {" It ", "it"}};
		for(String[] c : cases){
			ViewerParameter p = new ViewerParameter("DOC-9", "u17", "secret", "jdoe");
			p.setLanguage(c[0]);
			assertEquals(c[1], p.getLanguage());
			assertEquals(c[1], new ViewerParameter(p.encode()).getLanguage());
		}
	}

	@Test
	public void hostUserIdFollowsHostAndUserAndPasswordIsMasked() {
		ViewerParameter p = new ViewerParameter("DOC-9", "cmhost", "LIB1", "u17", "secret", "jdoe");
		assertEquals("cmhost_u17", p.getHostUserId());
		p.setCMHost("other");
		p.setUserId("u18");
		assertEquals("other_u18", p.getHostUserId());

		assertTrue(p.toString().contains("password\t=**********"));
		assertFalse(p.toString().contains("secret"));
	}
}
