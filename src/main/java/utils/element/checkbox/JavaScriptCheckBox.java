/*
 * Checks and unchecks checkboxes by setting the DOM checked property through JavaScript instead of
 * clicking. Before that, each call applies the same 15-second visibility wait, scroll and
 * highlight as the other checkbox classes. Setting the property directly does not dispatch click
 * or change events, so page handlers tied to those events do not run.
 */
package utils.element.checkbox;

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
import utils.interfaces.CheckBox;

public class JavaScriptCheckBox implements CheckBox {
	private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
	private WebDriver driver;
	private GetElementUsingBy by;
	private Formatters formatter;
	private Waits waitObject;

	public JavaScriptCheckBox(WebDriver driver) {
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
			JavascriptExecutor executor = (JavascriptExecutor) driver;
			// The script sets checked to true only when it is false; the debug line is logged
			// either way.
			executor.executeScript("var checkbox=arguments[0];if(!checkbox.checked){arguments[0].checked=true;}",
					checkBox);
			LOGGER.debug("Checkbox checked: " + attributeValue);
		} catch (StaleElementReferenceException e) {
			// A stale reference triggers a full retry with a new lookup.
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
			JavascriptExecutor executor = (JavascriptExecutor) driver;
			// Mirrors the check script: a checked box is set to false, an unchecked one is left
			// alone.
			executor.executeScript("var checkbox=arguments[0];if(checkbox.checked){arguments[0].checked=false;}",
					checkBox);
			LOGGER.debug("Checkbox unchecked: " + attributeValue);
		} catch (StaleElementReferenceException e) {
			uncheckCheckbox(attribute, attributeValue);
		}

	}
	
}
