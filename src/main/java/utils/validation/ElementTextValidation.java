/*
 * Asserts an element's text against an expected string, either exactly or as a case-insensitive
 * substring. Each check waits for Ajax and for JavaScript/jQuery through Waits. It then waits for
 * the element to be present in the DOM through the locator helper's wait. Finally it reads getText
 * and fails through JUnit when the result disagrees with the condition flag.
 */
package utils.validation;

import java.lang.invoke.MethodHandles;

import org.junit.jupiter.api.Assertions;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.element.GetElementUsingBy;
import utils.element.Waits;

public class ElementTextValidation {
    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
    private WebDriver driver;
    private GetElementUsingBy by;

    public ElementTextValidation(WebDriver driver){
        this.driver = driver;
        by = new GetElementUsingBy(driver);
    }


    /**
     * Comparison is exact and case-sensitive. Expected "Save" against the text "save " fails when
     * condition is true and passes when it is false.
     */
    public void isElementTextMatching(String attribute, String attributeValue, String expectedText, boolean condition){
        Waits wait = new Waits(driver);
        wait.waitForAjaxCall();
        wait.waitForJSandJQueryToLoad();

        // Only presence is awaited. Selenium's getText returns rendered text, so a present but
        // hidden element reads as empty text.
        WebElement element = this.by.getWait().until(ExpectedConditions.presenceOfElementLocated(by.attributes(attribute, attributeValue)));

        if (condition){
            if (!expectedText.equals(element.getText())){
                Assertions.assertTrue(false,"Getting text \"" + element.getText()+"\" instead of \"" + expectedText+"\"" );
            }
        }

        else{
            if (expectedText.equals(element.getText())){
                Assertions.assertTrue(false,"Actual Text \"" + element.getText() + "\" is matching \"" + expectedText + "\"");
            }
        }

    }


    /**
     * Both sides are lowercased before contains is applied. Expected "LOG" therefore matches the
     * text "Please Login", and with condition false that same pair fails the test.
     */
    public void isElementTextMatchingPartially(String attribute, String attributeValue, String expectedText, boolean condition){
        Waits wait = new Waits(driver);
        wait.waitForAjaxCall();
        wait.waitForJSandJQueryToLoad();

        WebElement element = this.by.getWait().until(ExpectedConditions.presenceOfElementLocated(by.attributes(attribute, attributeValue)));

        if (condition){
            if (!element.getText().toLowerCase().contains(expectedText.toLowerCase())){
                Assertions.assertTrue(false,"element text \"" + element.getText()+"\" does not contain \"" + expectedText+"\"");
            }
        }

        else{
            if (element.getText().toLowerCase().contains(expectedText.toLowerCase())){
                Assertions.assertTrue(false,"element text \"" + element.getText() + "\" does contain \"" + expectedText + "\"");
            }
        }

    }

}
