/*
 * Changes the selection of select lists with Selenium's Select helper, and also offers a
 * text-matched click for lists made of separate elements. The select, deselect and deselect-all
 * methods each locate the list by attribute, wait for it to display, find it again, scroll it into
 * view and highlight it before acting. On a stale reference they call themselves again with their
 * original arguments. selectOptionFromTheList works on every element matching the locator instead,
 * and it has no stale retry.
 */
package utils.element.dropdown;

import java.lang.invoke.MethodHandles;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.element.Formatters;
import utils.element.GetElementUsingBy;
import utils.element.Waits;
import utils.element.elementgetters.ElementGetters;
import utils.interfaces.DropDown;

public class SeleniumDropDown implements DropDown {

    private static final Logger LOGGER =
            LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private WebDriver driver;
    private GetElementUsingBy by;
    private Formatters formatter;
    private Waits waitObject;

    public SeleniumDropDown(WebDriver driver) {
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
            // The list is looked up again after the wait so the reference is current. A stale
            // reference from here on triggers the retry in the catch.
            WebElement element = driver.findElement(byObject);
            formatter.scrollIntoView(element);
            formatter.highlightElementInControl(element, "GreenYellow");
            Select selectList = new Select(element);
            // Any optionBy other than index, value or text falls through every case, changing
            // nothing but still logging.
            switch (optionBy) {
                case "index":
                    // The index is one-based: "2" selects index 1. A non-numeric string throws
                    // NumberFormatException.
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
            formatter.scrollIntoView(element);
            formatter.highlightElementInControl(element, "GreenYellow");
            // Selenium's Select throws when deselecting in a list that does not allow multiple
            // selections.
            Select selectList = new Select(element);
            switch (optionBy) {
                case "index":
                    selectList.deselectByIndex(Integer.parseInt(option) - 1);
                    break;
                case "value":
                    selectList.deselectByValue(option);
                    break;
                case "text":
                    selectList.deselectByVisibleText(option);
                    break;
            }
            LOGGER.debug("De-selected "+option+ " by "+optionBy+ " from " +attributeValue);
        } catch (StaleElementReferenceException e){
            deSelectOptionFromDropDown(attribute, optionBy, option, attributeValue);
        }

    }

    @Override
    public void deSelectAllOptionInDropDown(String attribute, String attributeValue) {
        try{
            By byObject = by.attributes(attribute, attributeValue);
            waitObject.waitForElementToDisplay(attribute, attributeValue, 15);
            WebElement element = driver.findElement(byObject);
            formatter.scrollIntoView(element);
            formatter.highlightElementInControl(element, "GreenYellow");
            Select selectList = new Select(element);
            // deselectAll clears every selected option in one call, unlike the control-click loop
            // in ActionDropDown. It also needs a multi-select list.
            selectList.deselectAll();
            LOGGER.debug("De-selected all options in " +attributeValue);
        } catch (StaleElementReferenceException e){
            deSelectAllOptionInDropDown(attribute,attributeValue);
        }

    }

    /**
     * To select option from drop-down using selenium click
     *
     * @param attribute,
     * @param textInOption
     */
    public void selectOptionFromTheList(String attribute, String attributeValue,
                                        String textInOption) {
        // Elements from ElementGetters are read once, after the wait. The loop clicks the first
        // element whose visible text equals textInOption exactly and then stops.
        ElementGetters elementGetters = new ElementGetters(driver);
        waitObject.waitForElementToDisplay(attribute, attributeValue, 15);
        List<WebElement> elementsList = elementGetters.getElements(attribute, attributeValue);
        // If no element matches, nothing is clicked or logged, and the method returns normally.
        for (WebElement element : elementsList) {
            if (element.getText().equals(textInOption)) {
                formatter.scrollIntoView(element);
                formatter.highlightElementInControl(element, "GreenYellow");
                // This is a native click on the matched element, not a Select call, so the locator
                // need not point at a select element.
                element.click();
                LOGGER.debug("Selected " +textInOption+ " from " +attributeValue);
                break;
            }
        }
    }
}
