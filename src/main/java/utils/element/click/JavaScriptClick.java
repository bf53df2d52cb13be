/*
 * Clicks elements by running a click script in the page through JavascriptExecutor instead of a
 * native or pointer click. The attribute-based click finds, scrolls and highlights the element in
 * the same way as the other click classes. The WebElement click takes a reference the caller
 * already holds and waits for AJAX activity around the click. Both methods skip disabled elements
 * without an error.
 */
package utils.element.click;

import java.lang.invoke.MethodHandles;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.element.Formatters;
import utils.element.GetElementUsingBy;
import utils.element.Waits;
import utils.interfaces.Clicks;

public class JavaScriptClick implements Clicks {

    private static final Logger LOGGER =
            LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private WebDriver driver;
    GetElementUsingBy by;
    private Formatters formatter;
    private Waits waitObject;

    public JavaScriptClick(WebDriver driver) {
        this.driver = driver;
        this.by = new GetElementUsingBy(driver);
        this.formatter = new Formatters(driver);
        this.waitObject = new Waits(driver);
    }

    /**
     * To click on an element using JavaScript
     *
     * @param attribute, attributeValue
     */
    @Override
    public void click(String attribute, String attributeValue) {
        // Lookup, scroll and highlight sit outside the try, so a stale reference raised here
        // propagates to the caller. Only the enabled check and the script run are retried.
        By bySelector = by.attributes(attribute, attributeValue);
        waitObject.waitForElementToDisplay(attribute, attributeValue, 45);
        WebElement element = driver.findElement(bySelector);
        formatter.scrollIntoView(element);
        formatter.highlightElementInControl(element, "GreenYellow");
        try {
            // A disabled element gets no click and no log entry, and the method returns normally.
            if (element.isEnabled()) {
                JavascriptExecutor executor = (JavascriptExecutor) driver;
                // The script calls click on the DOM node itself, so the click does not go through
                // the pointer position.
                executor.executeScript("arguments[0].click();", element);
                LOGGER.debug("Clicked: " + attributeValue);
            }
        } catch (StaleElementReferenceException e) {
            click(attribute, attributeValue);
        }
    }

    /**
     * To click on an element using JavaScript
     *
     * @param element
     */
    public void click(WebElement element) {
        Waits waits = new Waits(driver);
        // This method waits for AJAX both before and after the click. An exception from the click
        // skips the second wait.
        waits.waitForAjaxCall();
        try {
            if (element.isEnabled()) {
                JavascriptExecutor executor = (JavascriptExecutor) driver;
                executor.executeScript("arguments[0].click();", element);
                LOGGER.debug("Clicked web element");
            }
        } catch (StaleElementReferenceException e) {
            // The given reference cannot be located again, so the caller gets the exception.
            throw e;
        }
        waits.waitForAjaxCall();
    }
}
