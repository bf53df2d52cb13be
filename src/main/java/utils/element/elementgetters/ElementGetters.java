/*
 * Wraps element reads in a wait. Every lookup goes through getElement or getElements, which pass
 * the locator pair and the value 15 to Waits, and each reading method then makes one WebDriver
 * query on the element returned. The attribute/attributeValue pair names a locator strategy and
 * its value, as in the other element helpers. The selected and enabled checks, and the displayed
 * check once the element is found, catch a stale reference and call themselves again, so each
 * retry locates the element afresh.
 */
package utils.element.elementgetters;

import java.lang.invoke.MethodHandles;
import java.util.List;

import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.element.GetElementUsingBy;
import utils.element.Waits;

public class ElementGetters {
	
private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
	
	private WebDriver driver;
	private GetElementUsingBy by;
	private Waits waitObject;

	public ElementGetters(WebDriver driver) {
		this.driver = driver;
		this.by = new GetElementUsingBy(driver);
		this.waitObject = new Waits(driver);

	}
	
	public String getText(String attribute, String attributeValue) {
		return getElement(attribute, attributeValue).getText();
	}
	
	/**
	 * The 15 passed here reaches every reading method in this class, since text, attribute and
	 * state reads all look up through this method.
	 */
	public WebElement getElement(String attribute, String attributeValue) {
		return waitObject.waitForPresenceOfElementLocated(attribute, attributeValue, 15);
	}
	
	public List<WebElement> getElements(String attribute, String attributeValue) {
		return waitObject.waitForPresenceOfElementsLocated(attribute, attributeValue, 15);
	}
	
	public String getAttribute (String attribute, String attributeValue, String attributeName) {
		return getElement(attribute, attributeValue).getAttribute(attributeName);
	}
	
	public boolean isElementSelected(String attribute, String attributeValue) {
		boolean elementSelected = false;
		try {
			WebElement element = getElement(attribute, attributeValue);
			elementSelected = element.isSelected();
			LOGGER.debug("Confirmed selection of " + attributeValue);
		} catch (StaleElementReferenceException e) {
			elementSelected = isElementSelected(attribute, attributeValue);
		}
		return elementSelected;
	}
	
	public boolean isElementEnabled(String attribute, String attributeValue) {
		boolean elementEnabled = false;
		try {
			WebElement element = getElement(attribute, attributeValue);
			elementEnabled = element.isEnabled();
			LOGGER.debug("Confirmed enabling of" + attributeValue);
		} catch (StaleElementReferenceException e) {
			elementEnabled = isElementEnabled(attribute, attributeValue);
		}
		return elementEnabled;
	}
	
	/**
	 * The lookup sits outside the try, so only exceptions thrown by isDisplayed are caught below,
	 * and a failed lookup leaves through getElement itself. A found but hidden element gives
	 * false.
	 */
	public boolean isElementPresent(String attribute, String attributeValue) {
		WebElement element = getElement(attribute, attributeValue);
		boolean elementPresent = false;
		try {
			if (element.isDisplayed()){
				elementPresent = true;
				LOGGER.debug("Confirmed presence of " + attributeValue);
			}
		} catch (StaleElementReferenceException e) {			
			elementPresent = isElementPresent(attribute, attributeValue);
		} catch (NoSuchElementException e) {
			elementPresent = false;
		}		
		return elementPresent;
	}
	
}
