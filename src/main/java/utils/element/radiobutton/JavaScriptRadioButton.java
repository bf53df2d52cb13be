/*
 * Selects a radio button from script rather than with a click. After the usual wait and lookup, it
 * scrolls the element into view, outlines it in GreenYellow through Formatters and sets its
 * checked property. A stale reference restarts the method. The debug line is written on every pass
 * that gets past the script.
 */
package utils.element.radiobutton;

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
import utils.interfaces.RadioButton;

public class JavaScriptRadioButton implements RadioButton {
	
	private static final Logger LOGGER = LoggerFactory
			.getLogger(MethodHandles.lookup().lookupClass());
	private WebDriver driver;
	private GetElementUsingBy by;
	private Formatters formatter;
	private Waits waitObject;

	public JavaScriptRadioButton(WebDriver driver) {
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
			formatter.scrollIntoView(radioButton);
			formatter.highlightElementInControl(radioButton, "GreenYellow");
		    JavascriptExecutor executor = (JavascriptExecutor) driver;
	        // Setting checked from script changes the state without a real click, so the page's
	        // click and change listeners do not run during this step.
	        executor.executeScript("var checkbox=arguments[0];" +  
	        		"if(!checkbox.selected){" +  
	        		"arguments[0].checked=true;" +  
	        		"}", radioButton);
			
			LOGGER.debug("Radio button selected: " + attributeValue);
		} catch (StaleElementReferenceException e) {
			selectRadioButton(attribute, attributeValue);
		}
	}

}
