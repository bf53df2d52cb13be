/*
 * Clicks an element with the native WebElement.click. It first locates the element by attribute,
 * waits for it to display, scrolls it into view and highlights it.
 */
package utils.element.click;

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
import utils.interfaces.Clicks;

public class SeleniumClick implements Clicks {

    private static final Logger LOGGER =
            LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private WebDriver driver;
    private GetElementUsingBy by;
    private Formatters formatter;
    private Waits waitObject;

    public SeleniumClick(WebDriver driver) {
        this.driver = driver;
        this.by = new GetElementUsingBy(driver);
        this.formatter = new Formatters(driver);
        this.waitObject = new Waits(driver);
    }

    /**
     * To click on elements using selenium click
     *
     * @param attribute, attributeValue
     */
    @Override
    public void click(String attribute, String attributeValue) {
        try {
            By byObject = by.attributes(attribute, attributeValue);
            waitObject.waitForElementToDisplay(attribute, attributeValue, 45);
            // The element is found after the wait rather than before it, so the reference matches
            // the page once the element is displayed.
            WebElement element = driver.findElement(byObject);
            formatter.scrollIntoView(element);
            formatter.highlightElementInControl(element, "GreenYellow");
            // Selenium's native click behaves like a user click, so it fails when another element
            // covers this one.
            element.click();
            LOGGER.debug("Clicked element: " + attributeValue);
        } catch (
                StaleElementReferenceException e) {
            // On a stale reference the method calls itself with the same arguments, redoing the
            // locator, the wait and the lookup from the start.
            click(attribute, attributeValue);
        }

    }

}
