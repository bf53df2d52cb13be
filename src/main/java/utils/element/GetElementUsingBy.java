/*
 * Turns a locator pair (strategy name and value) into a Selenium By, and classifies a page element
 * into a coarse type that InputMethods uses to choose an action. attributes is the entry point:
 * when the static elementName is set it routes through SelfHealingWrapper with that name,
 * otherwise it calls createBy. Classification finds the element, reads its tag and, for inputs,
 * its type attribute. Waits come from getWait, which rebuilds a WebDriverWait on each call.
 */
package utils.element;

import etaf.helperutils.datahelpers.StringHelperUtils;

import java.lang.invoke.MethodHandles;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.SelfHealing.HistoricalPropertiesUtil;
import utils.SelfHealing.SelfHealingWrapper;
import utils.helpers.pageobjechelpers.PageObjectGenerator;

public class GetElementUsingBy {

  private static final Logger LOGGER =
          LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
  private WebDriver driver;
  private WebDriverWait wait;
  private HistoricalPropertiesUtil historicalPropertiesUtil = HistoricalPropertiesUtil.getHistoricalPropertiesUtil();
  /**
   * Static, so a name set through setElementName applies to every instance's attributes calls
   * until changed or set back to null.
   */
  public static String elementName;

  public static void setElementName(String newElementName) {
    elementName = newElementName;
  }

  /**
   * Leaves driver and wait unset; the ScreenShotMethods constructors reach this one through their
   * implicit super() call.
   */
  public GetElementUsingBy() {}

  private int DEFAULT_WAIT = 20;
  private int POLLING_INTERVAL_MILLIS = 20;
  Boolean selfHealingSuccess = false;

  // Constructor to initiate WebDriver
  public GetElementUsingBy (WebDriver driver) {
    this.driver = driver;
    this.wait = getWait();
  }

  public By attributes(String attr, String access_name) {
    SelfHealingWrapper selfHealingWrapper = new SelfHealingWrapper(driver);
    if (elementName != null) {
      return selfHealingWrapper.getElementByAttributes(attr, access_name, elementName);
    }
    return createBy(attr, access_name);
  }

  /*
  === NOTE ===
  Do not call createBy() method directly in WebElement related methods.
  Always call attributes(attr, access_name) function, and this function should be only used inside attributes(attr, access_name) function.
   */
  public By createBy(String attribute, String attributeValue) {
    By by;
    // Only the strategy name is lowercased, so 'ID' or 'XPath' match while the value stays as
    // given; partial link text must be written 'partiallinktext'.
    switch (attribute.toLowerCase()) {
      case "id":
        by = By.id(attributeValue);
        break;
      case "name":
        by = By.name(attributeValue);
        break;
      case "class":
        by = By.className(attributeValue);
        break;
      case "xpath":
        by = By.xpath(attributeValue);
        break;
      case "css":
        by = By.cssSelector(attributeValue);
        break;
      case "linktext":
        by = By.linkText(attributeValue);
        break;
      case "partiallinktext":
        by = By.partialLinkText(attributeValue);
        break;
      case "tagname":
        by = By.tagName(attributeValue);
        break;
      // Any other strategy name yields a null By.
      default:
        by = null;
    }

    if (attributeValue.equals(PageObjectGenerator.getPreloader().getAccessName())) {
      return by;
    }
    return by;
  }

  // Initial Web driver wait & timeout
  public WebDriverWait getWait() {
    // Each call builds a fresh wait and stores it, so the field always refers to the latest one.
    this.wait = new WebDriverWait(driver, DEFAULT_WAIT, POLLING_INTERVAL_MILLIS);
    return wait;
  }

  /**
   * This method finds the type of element
   * <p>
   * Use Case: ("id", "loginBtn") - The below method fetches button type of webelement
   * <pre>{@code String elementType = getElementUsingBy.getElementType("id", "loginBtn");}</pre>
   *
   * @param attribute the attribute field of the locator
   * @param attributeValue the locator `attribute` access name
   * @return html element type
   */
  public String getElementType(String attribute, String attributeValue) {
    WebElement element = null;
    String tagName = null;
    attributes(attribute, attributeValue);

    try {
      // findElement runs before the wait starts, so an element not yet in the page throws
      // NoSuchElementException at once; the visibility wait only covers an element that exists but
      // is hidden.
      element =
          getWait()
              .until(
                  ExpectedConditions.visibilityOf(
                      driver.findElement(attributes(attribute, attributeValue))));
      tagName = element.getTagName();
    } catch (StaleElementReferenceException e) {
      element =
          getWait()
              .until(
                  ExpectedConditions.visibilityOf(
                      driver.findElement(attributes(attribute, attributeValue))));
      tagName = element.getTagName();
    } catch (NoSuchElementException e) {
      // For a missing element, polls the locator for up to DEFAULT_WAIT seconds until it is
      // clickable, then reads its tag.
      element =
          getWait()
              .until(ExpectedConditions.elementToBeClickable(attributes(attribute, attributeValue)));
      tagName = element.getTagName();
    }
    String elementType = "";

    // 'img' becomes 'image' and 'a' becomes 'anchor'; other tags such as 'select' or 'textarea'
    // come back as the driver reported them.
    switch (tagName.toLowerCase()) {
      case "input":
        try {
          element =
              getWait()
                  .until(
                      ExpectedConditions.visibilityOf(driver.findElement(attributes(attribute, attributeValue))));
          elementType = element.getAttribute("type");
        } catch (StaleElementReferenceException e) {
          element =
              getWait()
                  .until(
                      ExpectedConditions.visibilityOf(driver.findElement(attributes(attribute, attributeValue))));
          elementType = element.getAttribute("type");
        }
        // Text-like types become 'textbox', 'password' stays, and every other type, listed or not,
        // becomes 'button': type='email' gives 'textbox', type='checkbox' gives 'button', and
        // type='range' also gives 'button' through the default.
        switch (elementType.toLowerCase()) {
          case "email":
          case "text":
          case "number":
          case "date":
          case "datetime-local":
          case "file":
          case "month":
          case "search":
          case "tel":
          case "time":
          case "url":
          case "week":
            tagName = "textbox";
            break;
          case "password":
            tagName = "password";
            break;
          case "button":
          case "radio":
          case "checkbox":
          case "color":
          case "reset":
          case "submit":
            tagName = "button";
            break;
          default:
            tagName = "button";
        }
        break;
      case "img":
        tagName = "image";
        break;
      case "a":
        tagName = "anchor";
        break;
    }

    return tagName;
  }

  /*
  This  is used for POM model where WebElement is passed through code
   */
  public String getElementType(WebElement element) {
    // Same classification for an element already held, such as a page-object field; it waits
    // through the Waits helper, retries once on a stale reference and has no missing-element
    // branch.
    Waits wait = new Waits(driver);
    String tagName = null;
    try {
      tagName =
          wait.getWait(DEFAULT_WAIT).until(ExpectedConditions.visibilityOf(element))
              .getTagName();
    } catch (StaleElementReferenceException e) {
      tagName =
          wait.getWait(DEFAULT_WAIT).until(ExpectedConditions.visibilityOf(element))
              .getTagName();
    }

    String elementType = "";

    switch (tagName.toLowerCase()) {
      case "input":
        try {
          elementType =
              wait.getWait(DEFAULT_WAIT).until(ExpectedConditions.visibilityOf(element))
                  .getAttribute("type");
        } catch (StaleElementReferenceException e) {
          elementType =
              wait.getWait(DEFAULT_WAIT).until(ExpectedConditions.visibilityOf(element))
                  .getAttribute("type");
        }
        switch (elementType.toLowerCase()) {
          case "tel":
          case "time":
          case "url":
          case "search":
          case "number":
          case "email":
          case "datetime-local":
          case "date":
          case "week":
          case "month":
          case "text":
          case "file":
            tagName = "textbox";
            break;
          case "password":
            tagName = "password";
            break;
          case "color":
          case "button":
          case "checkbox":
          case "radio":
          case "reset":
          case "submit":
            tagName = "button";
            break;
          default:
            tagName = "button";
        }
        break;
      case "img":
        tagName = "image";
        break;
      case "a":
        tagName = "anchor";
        break;
    }

    return tagName;
  }

  /**
   * Splits the element's toString at a '-' or '>' followed by whitespace, so for text like '[...
   * -> id: loginBtn]' piece 1 is 'id: loginBtn]'; groups 1 and 2 of the pattern, read through
   * stringFetch, are then joined with a dot. Text with no such separator leaves no piece 1 and the
   * index fails.
   */
  public String getAccessNameAndValue(WebElement element) {
    String[] elementDetails = element.toString().split("[->]\\s");
    String attribute =
            StringHelperUtils.stringFetch(elementDetails[1].trim(), "([^:]*)[:\\\\s](.*)[]]", 1);
    String access_name =
            StringHelperUtils.stringFetch(elementDetails[1].trim(), "([^:]*)[:\\\\s](.*)[]]", 2);
    return attribute + "." + access_name;
  }
}
