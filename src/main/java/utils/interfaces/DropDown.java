package utils.interfaces;

/**
 * Selects or deselects dropdown options located by a locator type and value.
 */
public interface DropDown {
        public void selectOptionFromDropDown(String byElement, String elementNameLocator, String type, String option);
        public void deSelectOptionFromDropDown(String byElement, String elementNameLocator, String type, String option);
        public void deSelectAllOptionInDropDown(String accessType, String byElement);
}
