package utils.validation;

import java.lang.invoke.MethodHandles;
import java.util.List;

import org.junit.jupiter.api.Assertions;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.element.GetElementUsingBy;
import utils.element.Waits;

/**
 * Assertion helpers that fail the current JUnit test when a radio button's selected state differs
 * from the expected state.
 */
public class RadioButtonValueValidation {

    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
    private WebDriver driver;
    private GetElementUsingBy by;

    public RadioButtonValueValidation(WebDriver driver) {
        this.driver = driver;
        by = new GetElementUsingBy(driver);
    }

    /**
     * Checks if the passed in Radio Button locator element is selected matches the expectation
     *
     * @param accessType is the type of attribute used to identify the element.  Can be name, id, xpath or cssSelector
     * @param accessName is the name of the element to be used in access type
     * @param shouldBeSelected true or false.  True means tested element should be selected and false means tested element should not be selected.
     */
    public void isRadioButtonSelected(String accessType, String accessName, boolean shouldBeSelected) {

        Waits waitObject = new Waits(driver);
        waitObject.waitForElementToDisplay(accessType, accessName, 15);

        By byObject = by.attributes(accessType, accessName);
        // When the locator matches several elements, only the first one is checked.
        WebElement radioButton = driver.findElement(byObject);

        // check if expectation matches the actual
        if ((!radioButton.isSelected() && shouldBeSelected)) {
            // Fails only on a mismatch; when the actual state equals shouldBeSelected, the method
            // returns without asserting.
            Assertions.assertTrue(false, "Radio Button (" + byObject + ") is not Selected but expected is it should be Selected ");
        } else if ((radioButton.isSelected() && !shouldBeSelected)) {
            Assertions.assertTrue(false, "Radio Button  (" + byObject + ") is Selected but expected is it should not be Selected");
        }

    }

    /**
     * Checks a group of Radio Buttons for the correct radio button included within the group, and verifies that the selected value matches the expectation
     *
     * @param attribute     is the type of attribute used to identify the element.  Can be name or xpath
     * @param selectionType is the method used when checking the group of radio buttons to locate the correct radio button.  Valid values here are "value" or "text".
     * @param option        is the value of the checked radio button
     * @param attributeValue is the value of the attribute indetifier for the parameter attribute.
     * @param shouldBeSelected is the expectation of whether the matching radio button is selected
     */

    public void isOptionFromRadioButtonGroupSelected(String attribute, String selectionType, String option, String attributeValue, boolean shouldBeSelected) {

        Waits waitObject = new Waits(driver);
        waitObject.waitForElementToDisplay(attribute, attributeValue, 15);

        By byObject = by.attributes(attribute, attributeValue);
        // The locator must match every button in the group, not a single button, for the option
        // search to work.
        List<WebElement> radioButtonGroup = driver.findElements(byObject);

        // If no button in the group matches option, no assertion runs and the check passes.
        for (WebElement rb : radioButtonGroup) {
            // Any selectionType other than "value" falls through to an exact match on the
            // element's visible text.
            if (selectionType.equals("value")) {
                if (rb.getAttribute("value").equals(option)) {
                    if (!rb.isSelected() && shouldBeSelected) {
                        Assertions.assertTrue(false, "Radio Button: By." + attribute + ":" + attributeValue + " is not selected with option " + option);
                    } else if (rb.isSelected() && !shouldBeSelected) {
                        Assertions.assertTrue(false, "Radio Button: By." + attribute + ":" + attributeValue + "  is selected with option " + option);
                    }
                    // Only the first matching button is checked; later buttons with the same value
                    // are ignored.
                    break;
                }
            } else {
                if (rb.getText().equals(option)) {
                    if (!rb.isSelected() && shouldBeSelected) {
                        Assertions.assertTrue(false, "Radio Button: By." + attribute + ":" + attributeValue + " is not selected with text " + option);
                    } else if (rb.isSelected() && !shouldBeSelected){
                        Assertions.assertTrue(false, "Radio Button: By." + attribute + ":" + attributeValue + " is selected with text " + option);
                    }
                    break;
                }
            }
        }
    }
}
