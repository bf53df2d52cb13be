/*
 * Asserts through JUnit that a checkbox's selected state matches what a test expects. The
 * constructor builds a locator helper from the driver. The check waits for the element to display
 * with a limit of 15, turns the access type and name into a By, finds the element and compares
 * isSelected with the expected flag.
 */
package utils.validation;

import java.lang.invoke.MethodHandles;

import org.junit.jupiter.api.Assertions;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.element.GetElementUsingBy;
import utils.element.Waits;

public class CheckboxValidation {
    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
    private WebDriver driver;
    private GetElementUsingBy by;

    public CheckboxValidation(WebDriver driver){
        this.driver = driver;
        by = new GetElementUsingBy(driver);
    }
    public void isCheckboxChecked(String accessType, String accessName, boolean shouldBeChecked){
        Waits waitObject = new Waits(driver);
        waitObject.waitForElementToDisplay(accessType,accessName,15);
        By byObject = by.attributes(accessType,accessName);
        WebElement checkBox = driver.findElement(byObject);
        // Only a mismatch fails the test, with the locator in the message; a state that matches
        // returns silently.
        if(checkBox.isSelected() == false && shouldBeChecked){
            Assertions.assertTrue(false,"CheckBox ("+byObject+") is not Checked");
        }
        else if (checkBox.isSelected() == true && shouldBeChecked == false){
            Assertions.assertTrue(false,"CheckBox ("+byObject+") is Checked");
        }
    }
}
