/*
 * Drives self-healing against local pages. The first test records an element's properties into a
 * temporary history file during a lookup and reads them back after reloading. The second heals a
 * locator that no longer matches, using a history kept in the test resources, and checks that the
 * heal is reused. SelfHealingUtilsBase takes the deploy flag, the update flag, the history file
 * and the page-object folder, and the first test relies on each construction loading the history
 * file again.
 */
package utils.SelfHealing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import base.SelfHealingUtilsBase;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openqa.selenium.By;

import support.BrowserTest;
import utils.element.GetElementUsingBy;

class SelfHealingTest extends BrowserTest {

  @TempDir
  Path dir;

  @AfterEach
  void plainLocators() {
    // The element name is static, so clearing it after each test stops later lookups from
    // recording or healing.
    GetElementUsingBy.setElementName(null);
  }

  @Test
  void recordsElementPropertiesAndReadsThemBack() throws Exception {
    String history = dir.resolve("history.json").toString();
    // Self-healing off and recording on, so a lookup only writes the history.
    new SelfHealingUtilsBase(driver, "false", "true", history, "src/test/resources/pageobjects");
    open("form.html");
    GetElementUsingBy.setElementName("FormPage.username");

    // With an element name set, attributes both returns the plain By and records the element's
    // properties under that name.
    assertEquals(By.id("username"), new GetElementUsingBy(driver).attributes("id", "username"));

    assertTrue(new String(Files.readAllBytes(Paths.get(history))).contains("FormPage.username"));
    HistoricalPropertiesUtil util = HistoricalPropertiesUtil.getHistoricalPropertiesUtil();
    // Loading a history file that does not exist empties the store. Loading the real file then
    // brings the record back, which shows it reached disk.
    new SelfHealingUtilsBase(driver, "false", "true", dir.resolve("none.json").toString(), null);
    assertNull(util.getHistoricalPropertiesForElement("FormPage.username"));
    new SelfHealingUtilsBase(driver, "false", "true", history, null);
    JsonNode recorded = util.getHistoricalPropertiesForElement("FormPage.username");
    // The first recorded field must be htmlId, since healing tries the keys in order.
    assertEquals("htmlId", recorded.fieldNames().next());
    assertEquals("username", recorded.get("htmlId").asText());
    assertEquals("<input id=\"username\" name=\"username\" class=\"field\" type=\"text\">",
        recorded.get("outerText").asText());
  }

  @Test
  void healsABrokenLocatorOnceAndReusesIt() throws Exception {
    // Self-healing on and recording off, with a history file prepared in the test resources.
    new SelfHealingUtilsBase(driver, "true", "false", "src/test/resources/history.json",
        "src/test/resources/pageobjects");
    open("heal.html");
    GetElementUsingBy.setElementName("LoginPage.username");
    GetElementUsingBy by = new GetElementUsingBy(driver);

    // The page has no element with id user, so the lookup heals to By.id("user-renamed"), the
    // element whose name is still username.
    By healed = by.attributes("id", "user");
    assertEquals(By.id("user-renamed"), healed);
    assertEquals("username", driver.findElement(healed).getAttribute("name"));

    // The second lookup returns the heal stored for this run. The time bound shows it does not
    // search the page again.
    long start = System.currentTimeMillis();
    assertEquals(healed, by.attributes("id", "user"));
    assertTrue(System.currentTimeMillis() - start < 5000);

    // With no id left, the name comes before the CSS fallback.
    script("document.getElementById('user-renamed').removeAttribute('id');");
    String recorded = HistoricalPropertiesUtil.getHistoricalPropertiesUtil()
        .getHistoricalPropertiesForElement("LoginPage.username").toString();
    // healElement takes the recorded properties as JSON text and the access type that failed.
    assertEquals(By.name("username"), new SelfHealingWrapper(driver).healElement(recorded, "id").getBy());
  }
}
