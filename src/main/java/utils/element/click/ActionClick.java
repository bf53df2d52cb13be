/*
 * Clicks a page element through Selenium's Actions API, locating it from an attribute name and
 * value. Each method builds a By with GetElementUsingBy, waits through Waits for the element to
 * display, and looks it up again from the driver. It then moves the pointer onto the element and
 * clicks or double-clicks it. Only the single click scrolls and highlights the element first,
 * through Formatters.
 */
package utils.element.click;

import java.lang.invoke.MethodHandles;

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
import utils.interfaces.Clicks;

public class ActionClick implements Clicks{

    private static final Logger LOGGER =
            LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private WebDriver driver;
    private GetElementUsingBy by;
    private Formatters formatter;
    private Waits waitObject;

    public ActionClick(WebDriver driver) {
        this.driver = driver;
        this.by = new GetElementUsingBy(driver);
        this.formatter = new Formatters(driver);
        this.waitObject = new Waits(driver);
    }

    /**
     * To click on an element using action class
     *
     * @param attribute, attributeValue
     */
    @Override
    public void click(String attribute, String attributeValue) {
        try {
            // The locator is rebuilt inside the try on every call, including each retry, so a
            // retry never reuses an old element reference.
            By byObject = by.attributes(attribute, attributeValue);
            waitObject.waitForElementToDisplay(attribute, attributeValue, 45);
            WebElement element = driver.findElement(byObject);
            formatter.scrollIntoView(element);
            formatter.highlightElementInControl(element, "GreenYellow");
            Actions actions = new Actions(driver);
            // Moving onto the element first sends the click as a pointer action at the element's
            // position rather than through WebElement.click.
            actions.moveToElement(element).click().build().perform();
            LOGGER.debug("Clicked " +attributeValue);
        } catch(StaleElementReferenceException e) {
            // A stale reference restarts the whole method with the same arguments, which repeats
            // the wait and the lookup.
            click(attribute, attributeValue);
        }
    }

    /**
     * To double click on an element using action class
     * @param attribute, attributeValue
     */
    public void doubleClick(String attribute, String attributeValue){
        try {
            By byObject = by.attributes(attribute, attributeValue);
            waitObject.waitForElementToDisplay(attribute, attributeValue, 45);
            WebElement element = driver.findElement(byObject);
            Actions action = new Actions(driver);
            // Unlike click, this method does no scrolling or highlighting before the double click.
            action.moveToElement(element).doubleClick().perform();
            LOGGER.debug("Double clicked "+attributeValue);
        } catch(StaleElementReferenceException e){
            doubleClick(attribute, attributeValue);
        }
    }
}
