/*
 * Sets checkboxes on or off by mouse interaction. Each method waits for the page to settle,
 * scrolls the box into view, highlights it, moves the pointer over it and clicks. checkCheckbox
 * and uncheckCheckbox read the current selection first, so they click only when the state must
 * change, while toggleCheckbox clicks unconditionally. Stale element errors lead to a fresh lookup
 * by locator, except where only a WebElement was given.
 */
package utils.element.checkbox;

import java.lang.invoke.MethodHandles;

import org.openqa.selenium.By;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.element.Formatters;
import utils.element.GetElementUsingBy;
import utils.element.Waits;
import utils.interfaces.CheckBox;

public class ActionCheckBox implements CheckBox {
	private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
	private WebDriver driver;
	private GetElementUsingBy by;
	private Formatters formatter;
	/**
	 * Color passed to the formatter when highlighting the box being acted on.
	 */
	private String highlightColor = "GreenYellow";
	private Waits waitObject;

	public ActionCheckBox(WebDriver driver) {
		this.driver = driver;
		by = new GetElementUsingBy(driver);
		formatter = new Formatters(driver);
		waitObject = new Waits(driver);
	}

	public void checkCheckbox(String attribute, String attributeValue) {
		try {
			By byObject = by.attributes(attribute, attributeValue);
			// Waits up to 15 seconds for visibility, after the preloader and page-ready waits
			// inside Waits.
			waitObject.waitForElementToDisplay(attribute, attributeValue, 15);

			WebElement checkBox = driver.findElement(byObject);
			formatter.scrollIntoView(checkBox);
			formatter.highlightElementInControl(checkBox, highlightColor);
			Actions actions = new Actions(driver);
			actions.moveToElement(checkBox).perform();
			// Clicking only when unselected makes the call idempotent: a box already checked is
			// left as is.
			if (!checkBox.isSelected()) {
				checkBox.click();
				LOGGER.debug("Checkbox checked: " + attributeValue);
			}
		} catch (StaleElementReferenceException e) {
			// The element went stale between lookup and use, so the whole step is repeated with a
			// new lookup.
			checkCheckbox(attribute, attributeValue);
		}
	}

	public void uncheckCheckbox(String attribute, String attributeValue) {
		try {
			By byObject = by.attributes(attribute, attributeValue);
			waitObject.waitForElementToDisplay(attribute, attributeValue, 15);

			WebElement checkBox = driver.findElement(byObject);
			formatter.scrollIntoView(checkBox);
			formatter.highlightElementInControl(checkBox, highlightColor);
			Actions actions = new Actions(driver);
			actions.moveToElement(checkBox).perform();
			// Only a selected box is clicked, so an unchecked one stays unchecked.
			if (checkBox.isSelected()) {
				checkBox.click();
				LOGGER.debug("Checkbox unchecked: " + attributeValue);
			}
		} catch (StaleElementReferenceException e) {
			uncheckCheckbox(attribute, attributeValue);
		}
	}

	public void toggleCheckbox(String accessType, String accessName) {
		Waits waits = new Waits(driver);
		// Here the script-ready wait runs before the preloader wait, the reverse of the order used
		// inside Waits.
		waits.waitForJSandJQueryToLoad();
		waits.waitForAjaxCall();
		try {
			WebElement element = by.getWait()
					.until(ExpectedConditions.elementToBeClickable(by.attributes(accessType, accessName)));
			formatter.scrollIntoView(element);
			formatter.highlightElementInControl(element, highlightColor);
			Actions actions = new Actions(driver);
			// Clicks regardless of the current state, so each call flips it.
			actions.moveToElement(element).click().perform();
			LOGGER.debug("Checkbox toggled: " + accessName);
		} catch (StaleElementReferenceException e) {
			toggleCheckbox(accessType, accessName);
		}
	}

	public void toggleCheckbox(WebElement element) {
		Waits waits = new Waits(driver);
		waits.waitForJSandJQueryToLoad();
		waits.waitForAjaxCall();
		try {
			Actions actions = new Actions(driver);
			actions.moveToElement(element).click().perform();
			LOGGER.debug("Checkbox toggled");
		} catch (StaleElementReferenceException e) {
			// The given reference cannot be located again, so the caller gets the exception.
			throw e;
		}
	}
}
