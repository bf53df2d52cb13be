/*
 * Carries out one form step from a locator pair and a value string that may hold '::Keyword::'
 * markers. fillElement strips and applies the markers in a fixed order (Wait, Date, Random,
 * Unique, ScrollTo), then clears the field, acts on a list entry chosen by text, or classifies the
 * element through GetElementUsingBy and types, clicks by JavaScript, selects from a dropdown or
 * toggles a checkbox. performActionByText and fillElementByText handle the list case on WebElement
 * instances. Helper objects are created per call; the Waits instance is shared.
 */
package utils.element;

import etaf.helperutils.datahelpers.StringHelperUtils;

import java.lang.invoke.MethodHandles;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Assertions;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.browser.WindowScrolling;
import utils.element.checkbox.ActionCheckBox;
import utils.element.click.JavaScriptClick;
import utils.element.dropdown.SeleniumDropDown;
import utils.element.elementgetters.ElementGetters;
import utils.element.sendkey.SeleniumSendKeys;

/*
 * This is the base version of working for filling the element on webpage.
 */
public class InputMethods {

  private static final Logger LOGGER =
      LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
  private WebDriver driver;
  private WebElement dropdown = null;
  Random random = new Random();
  private Waits wait;

  public InputMethods(WebDriver driver) {
    this.driver = driver;
    wait = new Waits(driver);
  }

  /**
   * This method fills the element according to the given element type.
   *
   * @param accessType accessof(id, name, linktext, class, css)
   * @param accessName name of locator element
   * @param value value to fill in the field
   */
  public void fillElement(String accessType, String accessName, String value) {

    // Wait must come first with a number right after it: '::Wait::5:: hello' passes '5' to
    // Waits.wait and leaves 'hello' to fill.
    if (value.contains("::Wait::")){
      value = value.replaceFirst("::Wait::(\\s)*","");
      wait.wait(value.split("::")[0]);
      value = value.replaceFirst("\\d+::(\\s)*","");
    }

    // Replaced in place by today's date in M/d/yy form, no leading zeros and a two-digit year;
    // Random and Unique instead append to the end.
    if (value.contains("::Date::")) {
      DateFormat df = new SimpleDateFormat("M/d/yy");
      value = value.replaceFirst("::Date::(\\s)*", df.format(new Date()));
      LOGGER.debug("Instruction to add Date " + value + " to the Fill element:" + accessName);
    }

    // Appends an integer from 0 to 9998, so '::Random::user' becomes 'user' followed by something
    // like 4821.
    if (value.contains("::Random::")) {
      value = value.replaceFirst("::Random::(\\s)*", "");
      value = value + randomInt(9999);
      LOGGER.debug("Instruction to generate random data: " + value);
    }
    // Appends a month-day-year-hour-minute-second stamp; hh is the 12-hour clock hour with no
    // AM/PM marker.
    if (value.contains("::Unique::")) {
      value = value.replaceFirst("::Unique::(\\s)*", "");
      DateFormat df = new SimpleDateFormat("MMddyyhhmmss");
      String currentDate = df.format(new Date());
      value = value + currentDate;

      LOGGER.debug("Instruction to generate unique random data: " + value);
    }

    // Scrolling does not end the step; the rest of the value is still filled.
    if (value.contains("::ScrollTo::")) {
      WindowScrolling windowScrolling = new WindowScrolling(driver);
      value = value.replaceFirst("::ScrollTo::(\\s)*", "");
      windowScrolling.scrollToElement(accessType, accessName);
      LOGGER.debug("Scrolled to the element : " + value);
    }

    // Clear ends the step: any text left after the marker is not typed.
    if(value.contains("::Clear::")){
      SeleniumSendKeys seleniumSendKeys=new SeleniumSendKeys(driver);
      seleniumSendKeys.clearInputField(accessType,accessName);
      value = value.replaceFirst("::Clear::(\\s)*","");
      LOGGER.debug("Cleared the data from "+ accessName);
    }else if (value.contains("::WebElementList::")) {
      value = value.replaceFirst("::WebElementList::(\\s)*", "");
      performActionByText(accessType, accessName, value);
    }


    else {
      GetElementUsingBy getElementUsingBy = new GetElementUsingBy(driver);
      String elementType = getElementUsingBy.getElementType(accessType, accessName);
      SeleniumSendKeys seleniumSendKeys = new SeleniumSendKeys(driver);

      switch (elementType.toLowerCase()) {
        case "password":
          seleniumSendKeys.clearInputField(accessType, accessName);
          // Password values are stored encoded and pass through StringHelperUtils.decode before
          // typing.
          seleniumSendKeys.sendKeys(accessType, accessName, StringHelperUtils.decode(value));
          break;
        // 'textarea' is reached because getElementType returns that tag unchanged.
        case "textbox":
        case "textarea":
          seleniumSendKeys.clearInputField(accessType, accessName);
          seleniumSendKeys.sendKeys(accessType, accessName, value);
          break;

        case "anchor":
        case "button":
        case "image":
          JavaScriptClick javaScriptClick = new JavaScriptClick(driver);
          javaScriptClick.click(accessType, accessName);
          break;
        // A prefix picks index, text or value selection, so '::ByIndex::2' selects by index '2';
        // no prefix selects by visible text.
        case "select":
          SeleniumDropDown seleniumDropDown = new SeleniumDropDown(driver);
          if (value.contains("::ByIndex::")) {
            value = value.replaceFirst("::ByIndex::(\\s)*", "");
            seleniumDropDown.selectOptionFromDropDown(accessType, "index", value, accessName);
          } else if (value.contains("::ByText::")) {
            value = value.replaceFirst("::ByText::(\\s)*", "");
            seleniumDropDown.selectOptionFromDropDown(accessType, "text", value, accessName);
          } else if (value.contains("::ByValue::")) {
            value = value.replaceFirst("::ByValue::(\\s)*", "");
            seleniumDropDown.selectOptionFromDropDown(accessType, "value", value, accessName);
          } else {
            seleniumDropDown.selectOptionFromDropDown(accessType, "text", value, accessName);
          }
          break;
        // Any other type, including raw tags like 'div' or 'label', waits for JS, jQuery and Ajax
        // and then toggles; checkbox inputs come back as 'button', so they are clicked above.
        default:
          ActionCheckBox actionCheckBox = new ActionCheckBox(driver);
          wait.waitForJSandJQueryToLoad();
          wait.waitForAjaxCall();
          actionCheckBox.toggleCheckbox(accessType, accessName);
      }
    }
  }

  /**
   * Acts on the first element whose visible text contains the value (a case-sensitive substring)
   * and stops; with no match, or an empty list, the assertion fails with 'Text not found'. An
   * empty value matches the first element.
   */
  public void performActionByText(String accessType, String accessName, String value) {

    ElementGetters elementGetters = new ElementGetters(driver);
    GetElementUsingBy getElementUsingBy = new GetElementUsingBy(driver);

    List<WebElement> elementList = elementGetters.getElements(accessType, accessName);
    boolean flag = false;

    for (WebElement element : elementList) {

      if (element.getText().contains(value)) {

        fillElementByText(element, getElementUsingBy.getElementType(element));
        flag = true;
        break;
      }
    }

    Assertions.assertTrue(flag, "Text not found");
  }

  // This is the base version of working for filling the element on webpage when element is given
  // through WebElement.
  public void fillElementByText(WebElement element, String elementType) {

    // Only anchors and images are clicked; every other type, 'button' and 'textbox' included, goes
    // to the checkbox toggle.
    switch (elementType.toLowerCase()) {

      case "anchor":
      case "image":
        JavaScriptClick javaScriptClick = new JavaScriptClick(driver);
        javaScriptClick.click(element);
        break;

      default:
        ActionCheckBox actionCheckBox = new ActionCheckBox(driver);
        wait.waitForJSandJQueryToLoad();
        wait.waitForAjaxCall();
        actionCheckBox.toggleCheckbox(element);
    }
  }

  // Generate a an integer value based on capacity value
  public int randomInt(int max) {
    // Returns 0 to max - 1; max must be positive, or nextInt throws IllegalArgumentException.
    return random.nextInt(max);
  }
}
