/*
 * Checks the Validators rules against lists of accepted and rejected strings, with each case's
 * text as the assertion message. It covers e-mail shape, password length and character kinds, and
 * the name checks for presence, maximum length and allowed characters.
 */
package app.extensions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorsTest {

    @Test
    public void emailNeedsLocalPartAtAndDottedDomain() {
        // Accepted: a plus tag, subdomains, underscore, percent and a hyphenated domain.
        for (String ok : new String[]{"anna@example.com", "a.b+tag@mail.example.dk", "x_1%y@a-b.co"}) {
            assertTrue(ok, Validators.isValidEmail(ok));
        }
        // Each rejected case lacks one part or adds something: no @, no domain, no local part, a
        // domain with no dot, an inner space, a double @, a trailing space, or null.
        for (String bad : new String[]{"", "anna", "anna@", "@example.com", "anna@example", "an na@example.com",
                "anna@@example.com", "anna@example.com ", null}) {
            assertFalse(String.valueOf(bad), Validators.isValidEmail(bad));
        }
    }

    @Test
    public void passwordNeedsEightToSixtyFourCharsOfThreeKinds() {
        // The last case is 3 + 61 = 64 characters, the upper bound; each accepted case has at
        // least three kinds among upper case, lower case, digit and symbol.
        for (String ok : new String[]{"Abcdefg1", "abcdef1!", "ABCDEF1!", "Abcdefg!", "Aa1" + "x".repeat(61)}) {
            assertTrue(ok, Validators.isValidPassword(ok));
        }
        // too short, only two kinds, too long, missing
        for (String bad : new String[]{"Abcde1!", "abcdefg1", "ABCDEFGH!", "password", "Aa1" + "x".repeat(62), null}) {
            // Worked counts: "Abcde1!" has 7 characters, "ABCDEFGH!" has two kinds, "password" has
            // one, and 3 + 62 = 65 is one over the bound.
            assertFalse(String.valueOf(bad), Validators.isValidPassword(bad));
        }
    }

    @Test
    public void namesMustBeGivenShortEnoughAndMadeOfNameCharacters() {
        assertTrue(Validators.isNameGiven("Søren"));
        assertFalse(Validators.isNameGiven("   "));
        assertFalse(Validators.isNameGiven(null));
        // MAX_NAME_LENGTH itself passes, and one more character fails.
        assertTrue(Validators.isValidLength("x".repeat(Validators.MAX_NAME_LENGTH)));
        assertFalse(Validators.isValidLength("x".repeat(Validators.MAX_NAME_LENGTH + 1)));

        // Non-ASCII letters, hyphens, apostrophes, spaces and periods count as name characters.
        for (String ok : new String[]{"Ærø-Jensen", "O'Brien", "Anne Marie", "J. R."}) {
            assertTrue(ok, Validators.isValidName(ok));
        }
        for (String bad : new String[]{"Anna1", "anna@x", "R2-D2", ""}) {
            // A digit or @ anywhere fails, and so does the empty string.
            assertFalse(bad, Validators.isValidCharacters(bad));
        }
    }
}
