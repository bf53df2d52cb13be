/*
 * Checks each Waits method twice: against an element of the form page that meets the condition
 * within the given seconds, and against one that never does. Element waits give up with Selenium's
 * TimeoutException, while the title wait reports failure by returning false.
 */
package utils.element;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import base.SelfHealingUtilsBase;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;

import support.BrowserTest;

class WaitsTest extends BrowserTest {

  @Test
  void waitsForPresentElementsAndTimesOutOnAbsentOnes() {
    open("form.html");
    Waits waits = new Waits(driver);
    waits.waitForElementToDisplay("id", "btn", 2);
    waits.waitForElementToClick("id", "btn", 2);
    // Presence waits hand back what they found: one element, or the full list, here the two
    // li.fruit items.
    assertEquals("btn", waits.waitForPresenceOfElementLocated("id", "btn", 2).getAttribute("id"));
    assertEquals(2, waits.waitForPresenceOfElementsLocated("css", "li.fruit", 2).size());
    // This variant takes an element already found instead of a locator pair.
    waits.waitTillElementIsVisisble(driver.findElement(By.id("btn")), 2);
    assertTrue(waits.waitForTitleContains("Form", 2));
    assertTrue(waits.waitForJSandJQueryToLoad());

    assertThrows(TimeoutException.class, () -> waits.waitForElementToDisplay("id", "hidden", 1));
    assertThrows(TimeoutException.class, () -> waits.waitForElementToClick("id", "locked", 1));
    assertThrows(TimeoutException.class, () -> waits.waitForPresenceOfElementLocated("id", "none", 1));
    assertThrows(TimeoutException.class, () -> waits.waitForPresenceOfElementsLocated("id", "none", 1));
    assertThrows(TimeoutException.class,
        () -> waits.waitTillElementIsVisisble(driver.findElement(By.id("hidden")), 1));
    assertFalse(waits.waitForTitleContains("Absent", 1));
  }

  @Test
  void waitsOutThePreloader() {
    // PO_Directory_Path is static and shared by every test, so it points at the preloader page
    // objects only for this test and is reset to null in finally even when an assertion fails.
    SelfHealingUtilsBase.PO_Directory_Path = "src/test/resources/pageobjects-preloader";
    try {
      open("ajax.html");
      // waitForAjaxCall must return only after the spinner is hidden and the result text has
      // arrived, which the two assertions check.
      new Waits(driver).waitForAjaxCall();
      assertFalse(driver.findElement(By.id("spinner")).isDisplayed());
      assertEquals("loaded", driver.findElement(By.id("result")).getText());
    } finally {
      SelfHealingUtilsBase.PO_Directory_Path = null;
    }
  }
}
