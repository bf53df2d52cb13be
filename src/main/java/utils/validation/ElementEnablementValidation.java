/*
 * Asserts that an element is enabled or disabled as a test expects. It first runs the Ajax wait
 * and then the JavaScript/jQuery wait from Waits. Next it uses the locator helper's own wait to
 * wait until the element is present in the DOM. Finally it asserts isEnabled against the
 * ElementEnabled flag.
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

public class ElementEnablementValidation {
    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
    private WebDriver driver;
    private GetElementUsingBy by;

    public ElementEnablementValidation(WebDriver driver) {
        this.driver = driver;
        by = new GetElementUsingBy(driver);
    }

    /**
     * The wait uses presenceOfElementLocated, so the element only has to exist in the DOM and need
     * not be visible. A hidden element that is present is still checked for enablement.
     */
    public void isElementEnabled(String attribute, String attributeValue, boolean ElementEnabled) {

        //Wait for Ajax and JS
        Waits waitObject = new Waits(driver);
        waitObject.waitForAjaxCall();
        waitObject.waitForJSandJQueryToLoad();

        //finding the element to be checked
        WebElement element = this.by.getWait().until(ExpectedConditions.presenceOfElementLocated(by.attributes(attribute,attributeValue)));

        //check the element status and compare with testcase

        if (ElementEnabled) {
            // With ElementEnabled true the test fails when the element is disabled; the else
            // branch fails when it is enabled.
            Assertions.assertTrue(element.isEnabled(), "\"Element with attribute = @\"" + attribute + "\"=\\\"\"" + attributeValue + "\"\\\" is not Enabled\"");
        }

        else
            Assertions.assertFalse(element.isEnabled(), "\"Element with attribute = @\"" + attribute + "\"=\\\"\"" + attributeValue + "\"\\\" is Enabled\"");

    }
}
