/*
 * Selects a radio button by hovering over it with an Actions chain and clicking it only when it is
 * not already selected, so a call on a selected button leaves the choice unchanged. It waits for
 * the element through the attribute pair and then finds it again with the matching By. A stale
 * reference restarts the whole method.
 */
package utils.element.radiobutton;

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
import utils.interfaces.RadioButton;

public class ActionRadioButton implements RadioButton {
	
	private static final Logger LOGGER = LoggerFactory
			.getLogger(MethodHandles.lookup().lookupClass());
	private WebDriver driver;
	private GetElementUsingBy by;
	private Formatters formatter;
	private Waits waitObject;

	public ActionRadioButton(WebDriver driver) {
		this.driver = driver;
		this.by = new GetElementUsingBy(driver);
		this.formatter = new Formatters(driver);
		this.waitObject = new Waits(driver);
	}
	
	@Override
	public void selectRadioButton(String attribute, String attributeValue) {
		try {
			By byObject = by.attributes(attribute, attributeValue);
			waitObject.waitForElementToDisplay(attribute, attributeValue, 15);
			WebElement radioButton = driver.findElement(byObject);
			Actions actions = new Actions(driver);
			// The hover runs before the selection check, so it happens even when no click follows.
			actions.moveToElement(radioButton).perform();			
			if (!radioButton.isSelected()) {
				radioButton.click();
				// Logged only when a click actually happened.
				LOGGER.debug("Radio button selected: " + attributeValue);
			}			
		} catch (StaleElementReferenceException e) {
			selectRadioButton(attribute, attributeValue);
		}
	}

}
