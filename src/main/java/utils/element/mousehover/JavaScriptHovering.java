/*
 * Hovers over an element by dispatching a synthetic mouseover event from script, not by moving the
 * pointer. It follows the same wait, lookup and stale-retry steps as the Actions-based hover and
 * then calls waitObject.wait("5") before logging.
 */
package utils.element.mousehover;

import java.lang.invoke.MethodHandles;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.element.GetElementUsingBy;
import utils.element.Waits;
import utils.interfaces.MouseHover;

public class JavaScriptHovering implements MouseHover {
	
	private static final Logger LOGGER = LoggerFactory
			.getLogger(MethodHandles.lookup().lookupClass());
	private WebDriver driver;
	private GetElementUsingBy by;
	private Waits waitObject;

	public JavaScriptHovering(WebDriver driver) {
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
	        // Where document.createEvent exists, the script sends a MouseEvents 'mouseover' that
	        // bubbles (true) and cannot be cancelled (false); where only createEventObject exists,
	        // it calls fireEvent('onmouseover'). Neither path moves the pointer, so CSS :hover
	        // rules do not apply.
	        String mouseOverScript = "if(document.createEvent){var evObj = document.createEvent('MouseEvents');evObj.initEvent('mouseover',true, " +
	        		"false); arguments[0].dispatchEvent(evObj);} else if(document.createEventObject) { arguments[0].fireEvent('onmouseover');}";
	        JavascriptExecutor executor = (JavascriptExecutor)driver;
	        // arguments[0] in the script is this element.
	        executor.executeScript(mouseOverScript, element);
	        waitObject.wait("5");
			LOGGER.debug("Hovered over: " + attributeValue);
		} catch (StaleElementReferenceException e) {
			mouseHover(attribute, attributeValue);
		}
	}

}
