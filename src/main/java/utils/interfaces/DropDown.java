/*
 * Declares three dropdown actions: selecting one option matched through an optionBy mode,
 * deselecting one option the same way, and clearing every selected option.
 */
package utils.interfaces;

public interface DropDown {
        public void selectOptionFromDropDown(String accessType, String optionBy, String option, String accessName);
        public void deSelectOptionFromDropDown(String accessType, String optionBy, String option, String accessName);
        public void deSelectAllOptionInDropDown(String accessType, String accessName);
}
