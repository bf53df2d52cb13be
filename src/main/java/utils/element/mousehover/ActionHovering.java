/*
 * Hovers over an element by moving the real pointer with a Selenium Actions chain. It first calls
 * Waits to wait for the element to be displayed, then finds the element again with the By built
 * from the same attribute pair. A stale reference restarts the whole sequence, wait included, by
 * recursion.
 */
package utils.element.mousehover;

import java.lang.invoke.MethodHandles;

import org.openqa.selenium.By;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.element.GetElementUsingBy;
import utils.element.Waits;
import utils.interfaces.MouseHover;

public class ActionHovering implements MouseHover{
	
	private static final Logger LOGGER = LoggerFactory
			.getLogger(MethodHandles.lookup().lookupClass());
	private WebDriver driver;
	private GetElementUsingBy by;
	private Waits waitObject;

	public ActionHovering(WebDriver driver) {
		this.driver = driver;
		this.by = new GetElementUsingBy(driver);
		this.waitObject = new Waits(driver);

	}
	
	@Override
	public void mouseHover(String attribute, String attributeValue)  {
		try {
			By byObject = by.attributes(attribute, attributeValue);
			waitObject.waitForElementToDisplay(attribute, attributeValue, 15);
			WebElement element = driver.findElement(byObject);
			// moveToElement moves the pointer itself, unlike a scripted event, so CSS hover styles
			// apply as well as mouseover handlers.
			Actions actions = new Actions(driver);
			actions.moveToElement(element).perform();	
			LOGGER.debug("Hovered over: " + attributeValue);
		} catch (StaleElementReferenceException e) {
			mouseHover(attribute, attributeValue);
		}
	}

}
