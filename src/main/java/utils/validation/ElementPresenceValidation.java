/*
 * Asserts whether an element becomes displayed within a wait limit. It calls
 * Waits.waitForElementToDisplay and treats Selenium's TimeoutException as "not displayed". Both
 * overloads follow the same logic: one fixes the limit at 10 and the other takes it from the
 * caller.
 */
package utils.validation;

import java.lang.invoke.MethodHandles;

import org.junit.jupiter.api.Assertions;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.element.GetElementUsingBy;
import utils.element.Waits;

public class ElementPresenceValidation{
    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
    private WebDriver driver;
    private GetElementUsingBy by;

    public ElementPresenceValidation(WebDriver driver){
        this.driver = driver;
        by = new GetElementUsingBy(driver);
    }

    //waiting 10 seconds for element to be visible
    public void isElementPresent(String attribute, String attributeValue, boolean ElementPresent){
        Waits wait = new Waits(driver);
        // In the positive case a timeout becomes a JUnit failure naming the attribute and value.
        // Any other exception from the wait propagates unchanged.
        if (ElementPresent){
            try {
                wait.waitForElementToDisplay(attribute, attributeValue,10);
            }
            catch (TimeoutException e){
                Assertions.assertTrue(false,"Element with attribute = @" + attribute + "=\"" + attributeValue + "\" is not present");
            }
        }
        else{
            // The negative case inverts the logic. Reaching the assertion means the element was
            // displayed, so the test fails, while a timeout is the passing outcome and is
            // swallowed.
            try{
                wait.waitForElementToDisplay(attribute,attributeValue,10);
                // The assertion error is not a TimeoutException, so the empty catch below does not
                // absorb it.
                Assertions.assertTrue(false, "Element with attribute = @"+ attribute+ "=\""+ attributeValue+"\" is present "  );
            }
            catch (TimeoutException e){
            }
        }
    }
    //waiting given time for element to be visible
    public void isElementPresent(String attribute, String attributeValue, boolean testcase, int waitTime){
        // The flow matches the fixed-limit overload. A negative check with waitTime 30 blocks for
        // the whole limit of 30 before it passes.
        Waits wait = new Waits(driver);
        if (testcase){
           try {
               wait.waitForElementToDisplay(attribute,attributeValue,waitTime);
           }catch (TimeoutException e){
               Assertions.assertTrue(false, "Element with attribute = @" + attribute + "=\"" + attributeValue + "\" is not present");
           }
        }
        else{
            try{
                wait.waitForElementToDisplay(attribute,attributeValue,waitTime);
                Assertions.assertTrue(false, "Element with attribute = @" + attribute + "=\"" + attributeValue + "\" is present");
            }
            catch (TimeoutException e){
            }
        }
    }
}
