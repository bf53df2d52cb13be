package utils.element.sendkey;

import base.DataUtilsBase;

import java.lang.invoke.MethodHandles;
import java.util.Objects;

import org.openqa.selenium.By;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.element.Formatters;
import utils.element.GetElementUsingBy;
import utils.element.Waits;

/**
 * EnterText is the Class to choose the mode of of entering text whether
 * regular text typing or FlashFill
 *
 */
public class EnterText {

    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private WebDriver driver;
    private String flashfill;
    private WebElement element = null;
    private Waits waits;

    /**
     * Constructor of EnterText class
     *
     * @param driver - driver used to locate and interact with elements
     */
    public EnterText(WebDriver driver) {
        this.driver = driver;
        this.waits = new Waits(driver);
        try {
            // The flag is read once, when the object is built, so later changes to
            // DataUtilsBase.flashfill do not affect this instance.
            this.flashfill = Objects.requireNonNull(DataUtilsBase.flashfill);
        } catch (NullPointerException e) {
            this.flashfill = "false";
            LOGGER.error("Considered flashfill to 'false' as no value set for FLASHFILL property at DataUtilBase initializtion");
        }
    }

    /**
     * This method determines whether the input should be in FlashFill mode or
     * Simple texy mode
     *
     * @param accessType - refers to how you are locating the element. For Ex:
     *                   id, tagName, class etc.
     * @param accessName - refers to the value of that attribute like if
     *                   attribute is id, then id value
     * @param inputText  - text to input in the element
     */
    public void enterText(String accessType, String inputText, String accessName) {
        Formatters formatter = new Formatters(driver);
        GetElementUsingBy getElementUsingBy = new GetElementUsingBy(driver);
        try {
            By byObject = getElementUsingBy.attributes(accessType, accessName);
            // Unlike the SendKeys classes, this waits only for the element to be present in the
            // DOM, not displayed, with a timeout of 20.
            this.waits.waitForPresenceOfElementLocated(accessType, accessName, 20);
            WebElement element = driver.findElement(byObject);
            formatter.scrollIntoView(element);
            formatter.highlightElementInControl(element, "GreenYellow");
            // The two checks ignore case. Any value other than "true" or "false" enters no text
            // and raises no error.
            if (this.flashfill.equalsIgnoreCase("false")) {
                Actions actions = new Actions(driver);
                actions.moveToElement(element);
                // The text is typed here, before the move queued above is performed.
                element.sendKeys(inputText);
                actions.build().perform();
            }
            if (this.flashfill.equalsIgnoreCase("true")) {
                formatter.flashfill(element, inputText);
            }
        } catch (StaleElementReferenceException e) {
            // A stale reference restarts from locating the element. Other exceptions reach the
            // caller.
            enterText(accessType, inputText, accessName);
        }
    }
}
