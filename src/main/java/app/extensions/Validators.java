package app.extensions;

import java.util.regex.Pattern;

/**
 * Input rules of the user forms (create user, profile, password reset). Null is never valid.
 */
public abstract class Validators {
   /** Longest first or last name accepted. */
   public static final int MAX_NAME_LENGTH = 50;
   public static final int MIN_PASSWORD_LENGTH = 8;
   public static final int MAX_PASSWORD_LENGTH = 64;

   /** Letters of any script (with their combining marks), spaces, hyphens, apostrophes and dots. */
   private static final Pattern NAME_CHARACTERS = Pattern.compile("[\\p{L}\\p{M}' .\\-]+");

   /** local-part@domain with at least one dot in the domain (the rule of android.util.Patterns.EMAIL_ADDRESS). */
   private static final Pattern EMAIL = Pattern.compile(
      "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

   /** A name with some non-blank text, at most {@link #MAX_NAME_LENGTH} characters once trimmed. */
   public static boolean isValidLength(String name) {
      if (name == null) {
         return false;
      }
      int length = name.trim().length();
      return length > 0 && length <= MAX_NAME_LENGTH;
   }

   public static boolean isNameGiven(String name) {
      return isValidLength(name);
   }

   /** A name made only of letters, spaces, hyphens, apostrophes and dots. */
   public static boolean isValidCharacters(String name) {
      return name != null && NAME_CHARACTERS.matcher(name.trim()).matches();
   }

   public static boolean isValidName(String name) {
      return isValidCharacters(name);
   }

   public static boolean isValidEmail(String email) {
      return email != null && EMAIL.matcher(email).matches();
   }

   /**
    * The sign-in service's strong-password rule: 8 to 64 characters, with at least three of the
    * four kinds lower-case letter, upper-case letter, digit and symbol.
    */
   public static boolean isValidPassword(String password) {
      if (password == null || password.length() < MIN_PASSWORD_LENGTH || password.length() > MAX_PASSWORD_LENGTH) {
         return false;
      }
      boolean lower = false;
      boolean upper = false;
      boolean digit = false;
      boolean symbol = false;
      for (int i = 0; i < password.length(); i++) {
         char c = password.charAt(i);
         if (Character.isLowerCase(c)) {
            lower = true;
         } else if (Character.isUpperCase(c)) {
            upper = true;
         } else if (Character.isDigit(c)) {
            digit = true;
         } else if (!Character.isWhitespace(c)) {
            symbol = true;
         }
      }
      int kinds = (lower ? 1 : 0) + (upper ? 1 : 0) + (digit ? 1 : 0) + (symbol ? 1 : 0);
      return kinds >= 3;
   }
}
