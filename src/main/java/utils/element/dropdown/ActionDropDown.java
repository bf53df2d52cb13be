/*
 * Drives select lists through Selenium's Select helper and Actions. Each method locates the list
 * by attribute, waits for it to display, finds it again from the driver, and then changes its
 * selection. Single-option changes hover over the list first. Deselect-all and multi-select
 * instead queue control-clicks on options and perform them in one batch. Every method handles a
 * stale reference by calling itself again with its original arguments.
 */
package utils.element.dropdown;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.Select;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.element.Formatters;
import utils.element.GetElementUsingBy;
import utils.element.Waits;
import utils.interfaces.DropDown;

public class ActionDropDown implements DropDown {

    private static final Logger LOGGER =
            LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private WebDriver driver;
    private GetElementUsingBy by;
    private Formatters formatter;
    private Waits waitObject;

    public ActionDropDown(WebDriver driver) {
        this.driver = driver;
        this.by = new GetElementUsingBy(driver);
        this.formatter = new Formatters(driver);
        this.waitObject = new Waits(driver);
    }

    @Override
    public void selectOptionFromDropDown(String attribute, String optionBy,
                                         String option, String attributeValue) {
        try {
            By byObject = by.attributes(attribute, attributeValue);
            waitObject.waitForElementToDisplay(attribute, attributeValue, 15);
            WebElement element = driver.findElement(byObject);
            // Select expects a select element; building it on any other tag throws, and that
            // exception is not caught here.
            Select selectList = new Select(element);
            Actions action = new Actions(driver);
            // Hovering over the list is the only pointer action here; the selection itself goes
            // through Select, not through clicks.
            action.moveToElement(element).perform();
            // An optionBy other than index, value or text matches no case. The selection stays
            // unchanged, but the debug line is still written.
            switch (optionBy) {
                case "index":
                    // The index option is one-based: "3" becomes selectByIndex(2), the third
                    // option. A non-numeric value throws NumberFormatException, which is not
                    // retried.
                    selectList.selectByIndex(Integer.parseInt(option) - 1);
                    break;
                case "value":
                    selectList.selectByValue(option);
                    break;
                case "text":
                    selectList.selectByVisibleText(option);
                    break;
            }
            LOGGER.debug("Selected " +option+ " by " +optionBy+ " from " +attributeValue);
        } catch (StaleElementReferenceException e) {
            selectOptionFromDropDown(attribute, optionBy, option, attributeValue);
        }

    }

    @Override
    public void deSelectOptionFromDropDown(String attribute, String optionBy,
                                           String option, String attributeValue) {
        try {
            By byObject = by.attributes(attribute, attributeValue);
            waitObject.waitForElementToDisplay(attribute, attributeValue, 15);
            WebElement element = driver.findElement(byObject);
            Select selectList = new Select(element);
            Actions action = new Actions(driver);
            action.moveToElement(element).perform();
            switch (optionBy) {
                case "index":
                    // The index is one-based here too, so "1" deselects index 0. Select only
                    // allows deselecting in a multi-select list and throws otherwise.
                    selectList.deselectByIndex(Integer.parseInt(option) - 1);
                    break;
                case "value":
                    selectList.deselectByValue(option);
                    break;
                case "text":
                    selectList.deselectByVisibleText(option);
                    break;
            }
            LOGGER.debug("De-selected " +option+ " by " +optionBy+ " from " +attributeValue);
        } catch (StaleElementReferenceException e) {
            deSelectOptionFromDropDown(attribute, optionBy, option, attributeValue);
        }
    }

    @Override
    public void deSelectAllOptionInDropDown(String attribute, String attributeValue) {
        try{
            By byObject = by.attributes(attribute,attributeValue);
            waitObject.waitForElementToDisplay(attribute,attributeValue,15);
            WebElement element = driver.findElement(byObject);
            formatter.scrollIntoView(element);
            formatter.highlightElementInControl(element, "GreenYellow");
            Select selectList = new Select(element);
            // The options list is read once, so options added to the page after this line are not
            // considered.
            List<WebElement> allOptions = selectList.getOptions();
            Actions action = new Actions(driver);
            for (WebElement webElement : allOptions) {
                if (webElement.isSelected()) {
                    // Each currently selected option gets a control-held click queued, and nothing
                    // runs until perform below. With no selected option the built action is empty.
                    action.keyDown(Keys.CONTROL)
                            .click(webElement)
                            .keyUp(Keys.CONTROL);
                }
            }
            action.build().perform();
            LOGGER.debug("De-selected all options in " +attributeValue);
        } catch (StaleElementReferenceException e){
            deSelectAllOptionInDropDown(attribute,attributeValue);
        }
    }

    /**
     * To select multiple values from a drop-down using action class
     * @param attribute, option[], attributeValue
     */
    public void selectMultipleOptionsInDropDown(String attribute, String[] option,
                                                String attributeValue) {
        try{
            By byObject = by.attributes(attribute,attributeValue);
            waitObject.waitForElementToDisplay(attribute,attributeValue,15);
            WebElement element = driver.findElement(byObject);
            Select selectList = new Select(element);
            List<WebElement> allOptions = selectList.getOptions();
            Actions action = new Actions(driver);
            // The outer loop walks the requested texts, so clicks are queued in array order. A
            // text matching no option is skipped silently, and a repeated text queues another
            // click on the same option. Matching is exact and case-sensitive.
            for (String optionText : option){
                for (WebElement webElement : allOptions){
                    if (webElement.getText().equals(optionText)){
                        action.keyDown(Keys.CONTROL)
                                .click(webElement)
                                .keyUp(Keys.CONTROL);
                    }
                }
            }
            // Building once runs every queued control-click as one sequence, after all matches
            // have been collected.
            action.build().perform();
            LOGGER.debug("Selected "+Arrays.toString(option)+ " from " +attributeValue);
        } catch (StaleElementReferenceException e){
            selectMultipleOptionsInDropDown(attribute, option, attributeValue);
        }
    }
}
