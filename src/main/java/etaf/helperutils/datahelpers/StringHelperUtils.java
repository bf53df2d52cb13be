/*
 * Two static string helpers: a regex extraction that looks only at the first match, and a
 * Base64-to-UTF-8 decoder.
 */
package etaf.helperutils.datahelpers;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelperUtils {

  /**
   * Gives the group of the regex's first match in the text, trimmed, or null when nothing matches.
   */
  public static String stringFetch(String text, String regex, int group) {
    // group must not be greater than the pattern's group count, or matcher.group throws. An empty
    // matched group trims to an empty string.
    Matcher matcher = Pattern.compile(regex).matcher(text);
    return matcher.find() ? matcher.group(group).trim() : null;
  }

  /**
   * Test data keep passwords Base64-encoded; this gives the plain text to type.
   */
  public static String decode(String encodedText) {
    // Text that is not valid Base64 makes the decoder throw IllegalArgumentException.
    return new String(Base64.getDecoder().decode(encodedText), StandardCharsets.UTF_8);
  }
}
