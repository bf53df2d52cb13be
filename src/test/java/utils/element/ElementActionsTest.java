/*
 * Runs every element action class against form.html, which is reopened before each test so no
 * state carries over, and checks each result through the page: the text of out, a field's value,
 * or a control's selected state. Several checks repeat an action to show it can run twice without
 * changing the result. Some make a held element stale by replacing it with a clone. Others wrap
 * the driver in an EventFiringWebDriver that redraws an element just after it is found. Together
 * they show which classes find the element again and which pass the exception on.
 */
package utils.element;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import base.DataUtilsBase;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.events.AbstractWebDriverEventListener;
import org.openqa.selenium.support.events.EventFiringWebDriver;
import org.openqa.selenium.support.ui.Select;

import support.BrowserTest;
import utils.element.checkbox.ActionCheckBox;
import utils.element.checkbox.JavaScriptCheckBox;
import utils.element.checkbox.SeleniumCheckBox;
import utils.element.click.ActionClick;
import utils.element.click.JavaScriptClick;
import utils.element.click.SeleniumClick;
import utils.element.dropdown.ActionDropDown;
import utils.element.dropdown.SeleniumDropDown;
import utils.element.elementgetters.ElementGetters;
import utils.element.mousehover.ActionHovering;
import utils.element.mousehover.JavaScriptHovering;
import utils.element.radiobutton.ActionRadioButton;
import utils.element.radiobutton.JavaScriptRadioButton;
import utils.element.radiobutton.SeleniumRadioButton;
import utils.element.sendkey.ActionSendKeys;
import utils.element.sendkey.EnterText;
import utils.element.sendkey.JavaScriptSendKeys;
import utils.element.sendkey.SeleniumSendKeys;
import utils.interfaces.CheckBox;

class ElementActionsTest extends BrowserTest {

  @BeforeEach
  void openForm() {
    open("form.html");
  }

  /**
   * Finds the element afresh on each call, so it reads the current node even after a redraw.
   */
  static boolean selected(String id) {
    return driver.findElement(By.id(id)).isSelected();
  }

  /**
   * Texts of all selected options in document order, so a multiple select reads like "[One,
   * Three]".
   */
  static List<String> selectedTexts(String id) {
    return new Select(driver.findElement(By.id(id))).getAllSelectedOptions().stream()
        .map(WebElement::getText).collect(Collectors.toList());
  }

  @Test
  void clicksAndDoubleClicks() {
    // Each click class is given an access type and an access name and finds the element itself.
    // The page then writes what was clicked into out.
    new ActionClick(driver).click("id", "btn");
    assertEquals("clicked", out());
    new ActionClick(driver).doubleClick("id", "dbl");
    assertEquals("double", out());
    new JavaScriptClick(driver).click("id", "link");
    assertEquals("link", out());
    // JavaScriptClick also accepts an element that has already been found.
    new JavaScriptClick(driver).click(driver.findElement(By.id("pic")));
    assertEquals("image", out());
    new SeleniumClick(driver).click("css", "#go");
    assertEquals("submit", out());
    // A given element that went stale cannot be found again: the caller gets the exception.
    WebElement pic = driver.findElement(By.id("pic"));
    // Replacing the node with a shallow clone leaves pic pointing at a node that is no longer in
    // the page.
    script("arguments[0].replaceWith(arguments[0].cloneNode());", pic);
    assertThrows(StaleElementReferenceException.class, () -> new JavaScriptClick(driver).click(pic));
  }

  @Test
  void checksUnchecksAndTogglesCheckBoxes() {
    for (CheckBox checkBox : new CheckBox[] {new ActionCheckBox(driver),
        new JavaScriptCheckBox(driver), new SeleniumCheckBox(driver)}) {
      // Checking twice shows that checkCheckbox leaves a checked box checked instead of toggling
      // it, and unchecking twice shows the same for uncheckCheckbox, for each of the three
      // classes.
      checkBox.checkCheckbox("id", "agree");
      checkBox.checkCheckbox("id", "agree");
      assertTrue(selected("agree"), checkBox.getClass().getSimpleName());
      checkBox.uncheckCheckbox("id", "agree");
      checkBox.uncheckCheckbox("id", "agree");
      assertFalse(selected("agree"), checkBox.getClass().getSimpleName());
    }
    // toggleCheckbox flips the current state, whether it is given a locator or an element.
    new ActionCheckBox(driver).toggleCheckbox("id", "agree");
    assertTrue(selected("agree"));
    new ActionCheckBox(driver).toggleCheckbox(driver.findElement(By.id("agree")));
    assertFalse(selected("agree"));
    WebElement agree = driver.findElement(By.id("agree"));
    script("arguments[0].replaceWith(arguments[0].cloneNode());", agree);
    // The toggle given a stale element fails in the same way as the click above.
    assertThrows(StaleElementReferenceException.class, () -> new ActionCheckBox(driver).toggleCheckbox(agree));
  }

  @Test
  void selectsAndDeselectsInDropDowns() {
    SeleniumDropDown dropDown = new SeleniumDropDown(driver);
    // The same single select is set by index, by value and by text, and each call replaces the
    // earlier choice.
    dropDown.selectOptionFromDropDown("id", "index", "3", "single");
    assertEquals("[Blue]", selectedTexts("single").toString());
    dropDown.selectOptionFromDropDown("id", "value", "r", "single");
    assertEquals("[Red]", selectedTexts("single").toString());
    dropDown.selectOptionFromDropDown("id", "text", "Green", "single");
    assertEquals("[Green]", selectedTexts("single").toString());
    // On the multiple select, selections add up: One, then value 2, and then deselecting index 1
    // leaves only Two.
    dropDown.selectOptionFromDropDown("id", "text", "One", "multi");
    dropDown.selectOptionFromDropDown("id", "value", "2", "multi");
    dropDown.deSelectOptionFromDropDown("id", "index", "1", "multi");
    assertEquals("[Two]", selectedTexts("multi").toString());
    dropDown.deSelectAllOptionInDropDown("id", "multi");
    assertEquals("[]", selectedTexts("multi").toString());
    // Deselecting all on a single select throws UnsupportedOperationException, as Selenium's
    // Select does.
    assertThrows(UnsupportedOperationException.class,
        () -> dropDown.deSelectAllOptionInDropDown("id", "single"));
    // selectOptionFromTheList picks, by visible text, one of the elements that the CSS selector
    // matches.
    dropDown.selectOptionFromTheList("css", "li.fruit", "Banana");
    assertEquals("Banana", out());

    ActionDropDown actionDropDown = new ActionDropDown(driver);
    actionDropDown.selectOptionFromDropDown("id", "index", "1", "single");
    assertEquals("[Red]", selectedTexts("single").toString());
    // Each named option is clicked in turn, so both end up selected together.
    actionDropDown.selectMultipleOptionsInDropDown("id", new String[] {"One", "Three"}, "multi");
    assertEquals("[One, Three]", selectedTexts("multi").toString());
    // CONTROL is released after the clicks, so later keys arrive as plain letters.
    new SeleniumSendKeys(driver).sendKeys("id", "username", "a");
    assertEquals("a", value("username"));
    // Deselecting by text through ActionDropDown leaves the other option selected.
    actionDropDown.deSelectOptionFromDropDown("id", "text", "One", "multi");
    assertEquals("[Three]", selectedTexts("multi").toString());
    actionDropDown.deSelectAllOptionInDropDown("id", "multi");
    assertEquals("[]", selectedTexts("multi").toString());
    // The same check after the deselect calls: the field must read ab.
    new SeleniumSendKeys(driver).sendKeys("id", "username", "b");
    assertEquals("ab", value("username"));
  }

  @Test
  void readsElements() {
    ElementGetters getters = new ElementGetters(driver);
    // ElementGetters finds elements through the same access type and access name pair as the
    // actions.
    assertEquals("Link text", getters.getText("id", "link"));
    assertEquals("field", getters.getAttribute("name", "username", "class"));
    assertEquals(2, getters.getElements("css", "li.fruit").size());
    assertFalse(getters.isElementSelected("id", "agree"));
    driver.findElement(By.id("agree")).click();
    assertTrue(getters.isElementSelected("id", "agree"));
    assertTrue(getters.isElementEnabled("id", "agree"));
    assertFalse(getters.isElementEnabled("id", "locked"));
    assertTrue(getters.isElementPresent("id", "btn"));
    // isElementPresent answers false for the id hidden instead of throwing.
    assertFalse(getters.isElementPresent("id", "hidden"));

    // The box is redrawn once just after it is found: the retry's answer counts.
    AtomicBoolean redraw = new AtomicBoolean();
    // EventFiringWebDriver calls afterFindBy after each lookup. When the flag is set, the listener
    // replaces the box with a clone, so the element just found is already stale.
    getters = new ElementGetters(new EventFiringWebDriver(driver).register(
        new AbstractWebDriverEventListener() {
          @Override
          public void afterFindBy(By by, WebElement element, WebDriver webDriver) {
            // getAndSet(false) clears the flag in the same step, so only the first lookup after
            // each set triggers a redraw.
            if (by.equals(By.id("agree")) && redraw.getAndSet(false)) {
              script("var box = document.getElementById('agree'); box.replaceWith(box.cloneNode());");
            }
          }
        }));
    // Each getter meets a stale element on its first try and still answers true, so it must find
    // the element again.
    redraw.set(true);
    assertTrue(getters.isElementSelected("id", "agree"));
    redraw.set(true);
    assertTrue(getters.isElementEnabled("id", "agree"));
    redraw.set(true);
    assertTrue(getters.isElementPresent("id", "agree"));
    // The flag is false at the end, which shows that the last lookup did trigger its redraw.
    assertFalse(redraw.get());
  }

  @Test
  void hoversWithActionsAndScript() {
    // The page writes hovered into out on mouse over.
    new ActionHovering(driver).mouseHover("id", "hover");
    assertEquals("hovered", out());
    // Reopening the page resets out, so the scripted hover's result cannot be left over from the
    // first hover.
    open("form.html");
    new JavaScriptHovering(driver).mouseHover("id", "hover");
    assertEquals("hovered", out());
  }

  @Test
  void selectsRadioButtons() {
    new ActionRadioButton(driver).selectRadioButton("id", "red");
    assertTrue(selected("red"));
    new JavaScriptRadioButton(driver).selectRadioButton("id", "blue");
    assertTrue(selected("blue"));
    new SeleniumRadioButton(driver).selectRadioButton("id", "red");
    assertTrue(selected("red"));
    // A group pick takes the access type, the option to choose, whether to match it by value or by
    // text, and then the group's locator. When matching by text, the CSS selector matches the
    // labels.
    new SeleniumRadioButton(driver).selectOptionFromRadioButtonGroup("name", "blue", "value", "color");
    assertTrue(selected("blue"));
    new SeleniumRadioButton(driver).selectOptionFromRadioButtonGroup("css", "Red", "text", "label.color");
    assertTrue(selected("red"));
  }

  @Test
  void typesPressesKeysAndClears() {
    SeleniumSendKeys seleniumSendKeys = new SeleniumSendKeys(driver);
    // Both classes append to the field instead of replacing its text: ab, then cd, gives abcd.
    seleniumSendKeys.sendKeys("id", "username", "ab");
    new ActionSendKeys(driver).sendKeys("id", "username", "cd");
    assertEquals("abcd", value("username"));
    // enterKeys takes the key before the access name.
    new ActionSendKeys(driver).enterKeys("id", Keys.ENTER, "username");
    assertEquals("enter", out());
    // The field is redrawn by its first Enter; the key is pressed once, after the move and click.
    new ActionSendKeys(driver).enterKeys("id", Keys.ENTER, "redraw");
    assertEquals("1", out());
    // The scripted send replaces the field's text instead of appending to it.
    new JavaScriptSendKeys(driver).sendKeys("id", "username", "scripted");
    assertEquals("scripted", value("username"));
    seleniumSendKeys.clearInputField("id", "username");
    assertEquals("", value("username"));
    // A locator that matches nothing makes ActionSendKeys throw an unchecked exception.
    assertThrows(RuntimeException.class, () -> new ActionSendKeys(driver).sendKeys("id", "nothing", "x"));
  }

  @Test
  void entersTextPlainlyOrByFlashFill() {
    // A null flashfill means typing, which appends to the field and outlines it greenyellow.
    DataUtilsBase.flashfill = null;
    new EnterText(driver).enterText("id", "typed", "username");
    assertEquals("typed", value("username"));
    // The colour is lower-cased before comparing, so the case in which the browser reports it does
    // not matter.
    assertEquals("greenyellow", script("return arguments[0].style.outlineColor;",
        driver.findElement(By.id("username"))).toString().toLowerCase());

    DataUtilsBase.flashfill = "false";
    // "false" also means typing, so + is appended to the earlier text.
    new EnterText(driver).enterText("id", "+", "username");
    assertEquals("typed+", value("username"));

    // Any case of true turns FlashFill on, and the value then replaces the field's text.
    DataUtilsBase.flashfill = "TRUE";
    new EnterText(driver).enterText("id", "flash", "username");
    assertEquals("flash", value("username"));
  }
}
