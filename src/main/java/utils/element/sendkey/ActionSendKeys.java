package utils.element.sendkey;

import java.lang.invoke.MethodHandles;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.element.Formatters;
import utils.element.GetElementUsingBy;
import utils.element.Waits;
import utils.interfaces.SendKeys;

/**
 * Types text through the Actions API, moving the pointer to the element and clicking it first so
 * the keystrokes go to that element.
 */
public class ActionSendKeys implements SendKeys {

    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private WebDriver driver;
    private GetElementUsingBy by;
    private Formatters formatter;
    private Waits waitObject;

    public ActionSendKeys(WebDriver driver) {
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
            // displayed; 15 is passed on to Waits as the timeout.
            waitObject.waitForElementToDisplay(attribute, attributeValue, 15);

            WebElement element = driver.findElement(byObject);

            formatter.scrollIntoView(element);
            formatter.highlightElementInControl(element, "GreenYellow");

            Actions actions = new Actions(driver);
            // The chain runs in order when perform() is called: move, click to focus, then type
            // the text.
            actions.moveToElement(element).click().sendKeys(inputText).build().perform();

            LOGGER.debug("Entered " + inputText + " in " + attributeValue);

        } catch (StaleElementReferenceException e) {
            // A stale reference restarts the whole call from locating the element with the same
            // arguments. Other exceptions reach the caller.
            sendKeys(attribute, attributeValue, inputText);
        }
    }

    /**
     * This method press the Keys constant from Selenium WebDriver
     *
     * @param attribute      - refers to how you are locating the element. For Ex: id, tagName, class etc.
     * @param attributeValue - refers to the value of that attribute like if attribute is id, then id value
     * @param key            - Keys.BACK_SPACE, Keys.TAB, Keys.ENTER etc
     */
    public void enterKeys(String attribute, Keys key, String attributeValue) {

        try {
            By byObject = by.attributes(attribute, attributeValue);
            waitObject.waitForElementToDisplay(attribute, attributeValue, 15);

            WebElement element = driver.findElement(byObject);
            Actions actions = new Actions(driver);

            actions.moveToElement(element);
            actions.click();
            // The move and click are performed first, so a key that redraws the element or leaves
            // the page is pressed last and only once.
            actions.build().perform();
            element.sendKeys(key);

            LOGGER.debug("Pressed " + key.toString() + " in " + attributeValue);
        } catch (StaleElementReferenceException e) {
            // Only a stale reference is retried, by locating the element again; any other
            // exception reaches the caller.
            enterKeys(attribute, key, attributeValue);
        }
    }


}
