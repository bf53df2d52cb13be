/*
 * Selects radio buttons with plain WebElement clicks, with no hovering and no script.
 * selectRadioButton handles one element, clicks it only if it is unselected and retries by
 * recursion on a stale reference. selectOptionFromRadioButtonGroup scans every element the locator
 * matches and picks by value attribute or by visible text.
 */
package utils.element.radiobutton;

import java.lang.invoke.MethodHandles;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.element.Formatters;
import utils.element.GetElementUsingBy;
import utils.element.Waits;
import utils.interfaces.RadioButton;

public class SeleniumRadioButton implements RadioButton {
	
	private static final Logger LOGGER = LoggerFactory
			.getLogger(MethodHandles.lookup().lookupClass());
	private WebDriver driver;
	private GetElementUsingBy by;
	private Formatters formatter;
	private Waits waitObject;

	public SeleniumRadioButton(WebDriver driver) {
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
			if (!radioButton.isSelected()) {
				radioButton.click();
				LOGGER.debug("Radio button selected: " + attributeValue);
			}			
		} catch (StaleElementReferenceException e) {
			selectRadioButton(attribute, attributeValue);
		}
	}
	
	/**
	 * The option and selectionType come between attribute and attributeValue in the parameter
	 * list. selectionType must be exactly "value" or "text"; any other string clicks nothing and
	 * logs nothing. Every matching element that is not yet selected gets clicked, and the debug
	 * line is written once for each element scanned, whether it matched or not. For values a, b, c
	 * with option "b" and type "value", only the second is clicked, but three lines are logged.
	 * This method has no stale-reference retry.
	 */
	public void selectOptionFromRadioButtonGroup(String attribute, String option, String selectionType, String attributeValue ) {
		By byObject = by.attributes(attribute, attributeValue);
		waitObject.waitForElementToDisplay(attribute, attributeValue, 15);
		List<WebElement> radioButtonGroup = driver.findElements(byObject);
		for (WebElement radiobutton : radioButtonGroup) {
			if (selectionType.equals("value")) {
				if (radiobutton.getAttribute("value").equals(option)) {
					if (!radiobutton.isSelected()) {
						radiobutton.click();
					}
				}
				LOGGER.debug("Selected " + option + " by value from " + attributeValue);
			} else if (selectionType.equals("text")) {
				if (radiobutton.getText().equals(option)) {
					if (!radiobutton.isSelected()) {
						radiobutton.click();
					}
				}
				LOGGER.debug("Selected " + option + " by text from " + attributeValue);
			}
		}
	}

}
