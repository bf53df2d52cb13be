/*
 * Declares a single click action on an element identified by access type and name.
 */
package utils.interfaces;

public interface Clicks {
        public void click(String accessType, String accessName);
}
