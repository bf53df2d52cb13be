package utils.element.sendkey;

import java.lang.invoke.MethodHandles;

import org.openqa.selenium.By;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.element.Formatters;
import utils.element.GetElementUsingBy;
import utils.element.Waits;
import utils.interfaces.SendKeys;

/**
 * Writes the value with a script instead of keystrokes, so no key events are sent to the page.
 */
public class JavaScriptSendKeys implements SendKeys {

    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private WebDriver driver;
    private GetElementUsingBy by;
    private Formatters formatter;
    private Waits waitObject;

    public JavaScriptSendKeys(WebDriver driver) {
        this.driver = driver;
        by = new GetElementUsingBy(driver);
        formatter = new Formatters(driver);
        waitObject = new Waits(driver);
    }

    /**
     * This method enter the text mentioned inside the DOM element
     *
     * @param attribute      - refers to how you are locating the element. For Ex: className, tagName, class etc.
     * @param attributeValue - refers to the value of that attribute like if attribute is id, then id value
     * @param inputText      - text to input in the element
     */
    @Override
    public void sendKeys(String attribute, String attributeValue, String inputText) {

        try {
            By byObject = by.attributes(attribute, attributeValue);
            // The element must be displayed, not just present, before it is looked up.
            waitObject.waitForElementToDisplay(attribute, attributeValue, 15);

            WebElement element = driver.findElement(byObject);

            formatter.scrollIntoView(element);
            formatter.highlightElementInControl(element, "GreenYellow");

            // Setting value replaces the field's current text rather than adding to it. Null
            // text is passed to the script as null.
            formatter.flashfill(element, inputText);

            LOGGER.debug("Entered " + inputText + " in " + attributeValue);

        } catch (StaleElementReferenceException e) {
            // Only a stale reference is retried, by locating the element again. There is no retry
            // count.
            sendKeys(attribute, attributeValue, inputText);
        }
    }
}
