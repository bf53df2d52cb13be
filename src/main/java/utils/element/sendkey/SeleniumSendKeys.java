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
 * Types through WebElement.sendKeys. Existing content is not cleared first; call clearInputField
 * beforehand when a fresh value is needed.
 */
public class SeleniumSendKeys implements SendKeys {

    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private WebDriver driver;
    private GetElementUsingBy by;
    private Formatters formatter;
    private Waits waitObject;

    public SeleniumSendKeys(WebDriver driver) {
        this.driver = driver;
        by = new GetElementUsingBy(driver);
        formatter = new Formatters(driver);
        waitObject = new Waits(driver);
    }


    /**
     * This method enter the text mentioned inside the DOM element
     *
     * @param attribute      - refers to how you are locating the element. For Ex: id, tagName, class etc.
     * @param attributeValue - refers to the value of that attribute like if attribute is id, then id value
     * @param inputText      - text to input in the element
     */
    @Override
    public void sendKeys(String attribute, String attributeValue, String inputText) {

        try {
            By byObject = by.attributes(attribute, attributeValue);
            // The wait comes before findElement so the lookup runs only once the element is
            // displayed.
            waitObject.waitForElementToDisplay(attribute, attributeValue, 15);

            WebElement element = driver.findElement(byObject);

            formatter.scrollIntoView(element);
            formatter.highlightElementInControl(element, "GreenYellow");

            element.sendKeys(inputText);
            LOGGER.debug("Entered " + inputText + " in " + attributeValue);
        } catch (StaleElementReferenceException e) {
            // A stale reference restarts from locating the element with the same arguments. Other
            // exceptions reach the caller.
            sendKeys(attribute, attributeValue, inputText);
        }

    }

    /**
     * Unlike sendKeys, this neither scrolls nor highlights the element before clearing it. It
     * retries on a stale reference in the same way.
     */
    public void clearInputField(String attribute, String attributeValue) {

        try {
            By byObject = by.attributes(attribute, attributeValue);
            waitObject.waitForElementToDisplay(attribute, attributeValue, 15);

            WebElement element = driver.findElement(byObject);
            element.clear();
            LOGGER.debug("Cleared text from " + attributeValue);
        } catch (StaleElementReferenceException e) {
            clearInputField(attribute, attributeValue);
        }

    }
}
