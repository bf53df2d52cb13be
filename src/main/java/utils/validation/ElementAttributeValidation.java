/*
 * Asserts that an element's attribute equals, or does not equal, an expected string. The locator
 * is built first, then the element is waited for with a limit of 15, found, and its attribute
 * read. The comparison direction comes from shouldBeMatched, and any disagreement fails the test
 * through JUnit.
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

public class ElementAttributeValidation {
    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
    private WebDriver driver;
    private GetElementUsingBy by;

    public ElementAttributeValidation(WebDriver driver){
        this.driver = driver;
        by = new GetElementUsingBy(driver);
    }

    public void verifyElementAttribute(String accessType,String accessName,String attributeName, String expectedAttributeValue, boolean shouldBeMatched){
        By byObject = by.attributes(accessType,accessName);
        Waits waitObject = new Waits(driver);
        waitObject.waitForElementToDisplay(accessType, accessName,15);
        WebElement attributeElement = driver.findElement(byObject);
        // Selenium's getAttribute can return null for an absent attribute. Because equals is
        // called on the expected value, a null actual value counts as not matching instead of
        // throwing.
        String displayedAttributeValue = attributeElement.getAttribute(attributeName);
        if(shouldBeMatched == true){
            if(!expectedAttributeValue.equals(displayedAttributeValue)){
                Assertions.assertTrue(false,"Attribue Value Not Matched \n Expected value is '" + expectedAttributeValue + "'\n Actual value is '" + displayedAttributeValue + "'");
            }
        }
        else {
            // In the negative case the test fails only on an exact, case-sensitive match: expected
            // "btn" against actual "Btn" passes.
            if(expectedAttributeValue.equals(displayedAttributeValue)){
                Assertions.assertTrue(false,"Attribute Value Matched \n Expected value '" + expectedAttributeValue + "' SHOULD NOT MATCH with \n Actual value is '" + displayedAttributeValue + "'");
            }
        }
    }

}
