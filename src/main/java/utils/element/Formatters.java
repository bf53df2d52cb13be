/*
 * Runs short scripts through the driver's JavascriptExecutor on a given element: scrolling it into
 * view, outlining it in a colour, and setting its value directly. The constructor throws
 * ClassCastException for a driver that cannot run scripts.
 */
package utils.element;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

/**
 * Scripted helpers that the action classes run on an element before working on it.
 */
public class Formatters {

  private JavascriptExecutor js;

  public Formatters(WebDriver driver) {
    this.js = (JavascriptExecutor) driver;
  }

  public void scrollIntoView(WebElement element) {
    js.executeScript("arguments[0].scrollIntoView(true);", element);
  }

  public void highlightElementInControl(WebElement element, String colour) {
    // colour is any CSS colour text. The tests expect greenyellow after EnterText.
    js.executeScript("arguments[0].style.outline = '2px solid ' + arguments[1];", element, colour);
  }

  // FlashFill mode: the value is set at once instead of typed.
  public void flashfill(WebElement element, String text) {
    // The assignment replaces the field's whole content instead of appending to it, and no keys
    // are pressed.
    js.executeScript("arguments[0].value = arguments[1];", element, text);
  }
}
