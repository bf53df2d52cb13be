package utils.browser;

import java.lang.invoke.MethodHandles;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.element.GetElementUsingBy;

// WebDriver Scrolling Action related methods class.
public class WindowScrolling {

  private static final Logger LOGGER =
      LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
  private WebDriver driver;
  private GetElementUsingBy by;
  private JavascriptExecutor js;
  /**
   * Constructor to initiate WebDriver class
   */
  public WindowScrolling(WebDriver driver) {
    this.driver = driver;
    // Locators are built through GetElementUsingBy, so self-healing applies whenever its
    // elementName is set.
    this.by = new GetElementUsingBy(driver);
    this.js = (JavascriptExecutor) driver;
  }

  // Scroll to the bottom of the page
  public void scrollToEnd() {
    // Jumps to the current body height once. Content loaded after the scroll can make the page
    // longer again.
    js.executeScript("window.scrollTo(0, document.body.scrollHeight)");
  }

  // Scroll to the top of the page
  public void scrollToTop() {
    js.executeScript("window.scrollTo(0, 0)");
  }

  /**
   * Scrolling to the view specified Element
   */
  public void scrollToElement(String attribute, String attributeValue) {
    // Waits for presence, not visibility, because scrollIntoView also needs to reach elements
    // outside the viewport. The wait times out after the 20 s set in GetElementUsingBy.
    WebElement element =
        by.getWait()
            .until(
                ExpectedConditions.presenceOfElementLocated(
                    by.attributes(attribute, attributeValue)));
    js.executeScript("arguments[0].scrollIntoView();", element);
  }

  // Scroll based on vertical axes value
  public void scrollVerticalPixels(int PixelsToScroll){
    // Positive values scroll down and negative values scroll up. The number is placed straight
    // into the script.
    js.executeScript("window.scrollBy(0," + PixelsToScroll +")");
  }

  // Scroll based on horizontal axes value
  public void scrollHorizontalPixels(int PixelsToScroll){
    js.executeScript("window.scrollBy(" + PixelsToScroll + ",0)");
  }
}
