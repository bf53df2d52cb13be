/*
 * Checks and unchecks checkboxes with WebElement.click, without moving the mouse pointer first.
 * Each call waits up to 15 seconds for the box to be visible, scrolls to and highlights it, then
 * clicks only if its selected state differs from the one asked for.
 */
package utils.element.checkbox;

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
import utils.interfaces.CheckBox;

public class SeleniumCheckBox implements CheckBox {
	private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
	private WebDriver driver;
	private GetElementUsingBy by;
	private Formatters formatter;
	private Waits waitObject;

	public SeleniumCheckBox(WebDriver driver) {
		this.driver = driver;
		by = new GetElementUsingBy(driver);
		formatter = new Formatters(driver);
		waitObject = new Waits(driver);
	}

	public void checkCheckbox(String attribute, String attributeValue) {
		try {
			By byObject = by.attributes(attribute, attributeValue);
			waitObject.waitForElementToDisplay(attribute, attributeValue, 15);

			WebElement checkBox = driver.findElement(byObject);
			formatter.scrollIntoView(checkBox);
			formatter.highlightElementInControl(checkBox, "GreenYellow");
			// A box already selected is not clicked, so repeated calls leave it checked.
			if (!checkBox.isSelected()) {
				checkBox.click();
				LOGGER.debug("Checkbox checked: " + attributeValue);
			}
		} catch (StaleElementReferenceException e) {
			// On a stale reference the method retries with a fresh lookup of the same locator.
			checkCheckbox(attribute, attributeValue);
		}
	}

	public void uncheckCheckbox(String attribute, String attributeValue) {
		try {
			By byObject = by.attributes(attribute, attributeValue);
			waitObject.waitForElementToDisplay(attribute, attributeValue, 15);

			WebElement checkBox = driver.findElement(byObject);
			formatter.scrollIntoView(checkBox);
			formatter.highlightElementInControl(checkBox, "GreenYellow");
			// Only a selected box is clicked, so an unchecked box stays unchecked.
			if (checkBox.isSelected()) {
				checkBox.click();
				LOGGER.debug("Checkbox unchecked: " + attributeValue);
			}
		} catch (StaleElementReferenceException e) {
			uncheckCheckbox(attribute, attributeValue);
		}
	}
}
