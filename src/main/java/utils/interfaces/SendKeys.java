/*
 * Declares typing the given text into an element identified by access type and name.
 */
package utils.interfaces;

public interface SendKeys {
        public void sendKeys(String accessType, String accessName, String text);
}
