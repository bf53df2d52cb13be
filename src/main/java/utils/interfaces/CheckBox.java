/*
 * Declares checking and unchecking a checkbox identified by an access type and access name.
 */
package utils.interfaces;

public interface CheckBox{
        public void checkCheckbox(String accessType, String accessName);
        public void uncheckCheckbox(String accessType, String accessName);
}
