/*
 * Declares a mouse-hover action that takes an attribute string and a name string.
 */
package utils.interfaces;

public interface MouseHover {
        public void mouseHover(String attribute, String name);
}
