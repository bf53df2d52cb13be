/*
 * Runs every validation class against the form page in both directions: each check takes an
 * expected flag, passes quietly when the page agrees with it and fails with AssertionFailedError
 * when it does not. The page is reopened before each test, so clicks made in one test, such as
 * ticking the checkbox, start over in the next.
 */
package utils.validation;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.opentest4j.AssertionFailedError;
import org.openqa.selenium.By;

import support.BrowserTest;

class ValidationTest extends BrowserTest {

  @BeforeEach
  void openForm() {
    open("form.html");
  }

  /**
   * Asserts that a check failed the test, which is how the validators report a mismatch.
   */
  static void fails(Executable check) {
    assertThrows(AssertionFailedError.class, check);
  }

  @Test
  void checkBoxesDropDownsAndRadioButtons() {
    CheckboxValidation checkBox = new CheckboxValidation(driver);
    // The checkbox starts unticked; after the click below both expectations flip, so the order of
    // these lines matters.
    checkBox.isCheckboxChecked("id", "agree", false);
    fails(() -> checkBox.isCheckboxChecked("id", "agree", true));
    driver.findElement(By.id("agree")).click();
    checkBox.isCheckboxChecked("id", "agree", true);
    fails(() -> checkBox.isCheckboxChecked("id", "agree", false));

    DropDownValidation dropDown = new DropDownValidation(driver);
    // The second argument says whether the option is named by visible text or by value; Red is the
    // option selected when the page loads.
    dropDown.isOptionFromDropdownSelected("id", "text", "Red", "single", true);
    dropDown.isOptionFromDropdownSelected("id", "value", "g", "single", false);
    fails(() -> dropDown.isOptionFromDropdownSelected("id", "value", "g", "single", true));
    fails(() -> dropDown.isOptionFromDropdownSelected("id", "text", "Red", "single", false));

    RadioButtonValueValidation radio = new RadioButtonValueValidation(driver);
    // Clicking blue selects it and leaves red unselected, which both the single-button and the
    // group checks rely on.
    driver.findElement(By.id("blue")).click();
    radio.isRadioButtonSelected("id", "blue", true);
    radio.isRadioButtonSelected("id", "red", false);
    fails(() -> radio.isRadioButtonSelected("id", "red", true));
    fails(() -> radio.isRadioButtonSelected("id", "blue", false));
    // Here the group is found by its name, color, and the option within it by its value attribute.
    radio.isOptionFromRadioButtonGroupSelected("name", "value", "blue", "color", true);
    radio.isOptionFromRadioButtonGroupSelected("name", "value", "red", "color", false);
    fails(() -> radio.isOptionFromRadioButtonGroupSelected("name", "value", "red", "color", true));
    fails(() -> radio.isOptionFromRadioButtonGroupSelected("name", "value", "blue", "color", false));
  }

  @Test
  void attributesEnablementPresenceAndText() {
    ElementAttributeValidation attribute = new ElementAttributeValidation(driver);
    // The last argument false means the attribute must not hold that value, so a wrong value
    // passes.
    attribute.verifyElementAttribute("id", "username", "class", "field", true);
    attribute.verifyElementAttribute("id", "username", "class", "other", false);
    fails(() -> attribute.verifyElementAttribute("id", "username", "class", "other", true));
    fails(() -> attribute.verifyElementAttribute("id", "username", "class", "field", false));
    // An attribute that the element lacks matches no expected value.
    attribute.verifyElementAttribute("id", "go", "disabled", "true", false);
    fails(() -> attribute.verifyElementAttribute("id", "go", "disabled", "true", true));

    ElementEnablementValidation enablement = new ElementEnablementValidation(driver);
    enablement.isElementEnabled("id", "agree", true);
    // locked is disabled on the page and agree is enabled.
    enablement.isElementEnabled("id", "locked", false);
    fails(() -> enablement.isElementEnabled("id", "locked", true));
    fails(() -> enablement.isElementEnabled("id", "agree", false));

    ElementPresenceValidation presence = new ElementPresenceValidation(driver);
    presence.isElementPresent("id", "btn", true);
    // The optional last argument limits the wait in seconds; hidden is in the page but not
    // displayed, yet it counts as not present.
    presence.isElementPresent("id", "hidden", false, 1);
    fails(() -> presence.isElementPresent("id", "hidden", true, 1));
    fails(() -> presence.isElementPresent("id", "btn", false));

    ElementTextValidation text = new ElementTextValidation(driver);
    // Full text matching is exact, so the prefix Link does not match Link text.
    text.isElementTextMatching("id", "link", "Link text", true);
    text.isElementTextMatching("id", "link", "Link", false);
    fails(() -> text.isElementTextMatching("id", "link", "Link", true));
    fails(() -> text.isElementTextMatching("id", "link", "Link text", false));
    // Partial matching ignores case: LINK and link both count as found in Link text.
    text.isElementTextMatchingPartially("id", "link", "LINK", true);
    text.isElementTextMatchingPartially("id", "link", "button", false);
    fails(() -> text.isElementTextMatchingPartially("id", "link", "button", true));
    fails(() -> text.isElementTextMatchingPartially("id", "link", "link", false));
  }

  @Test
  void pageTitleAndLoad() {
    LandingPageValidation page = new LandingPageValidation(driver);
    // The full title must equal Form Page; the partial check only needs Form inside it.
    page.checkPageTitle("Form Page", true);
    fails(() -> page.checkPageTitle("Form Page", false));
    page.checkPartialPageTitle("Form", true);
    page.checkPartialPageTitle("Absent", false);
    fails(() -> page.checkPartialPageTitle("Form", false));
    fails(() -> page.checkPartialPageTitle("Absent", true));
    // Both load checks take a timeout in seconds and must pass on a page that has already finished
    // loading.
    page.isPageLoaded(1);
    page.javaScriptWaitForPageToLoad(1, true);
  }
}
