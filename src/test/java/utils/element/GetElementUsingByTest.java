/*
 * Checks that GetElementUsingBy turns a locator name and value into a Selenium By and sorts the
 * form page's elements into type names. Each type is checked twice, once through a locator pair
 * and once through an already found WebElement, and both paths must give the same name.
 */
package utils.element;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

import support.BrowserTest;

class GetElementUsingByTest extends BrowserTest {

  @Test
  void buildsLocatorsAndSortsElementsIntoTypes() {
    open("form.html");
    GetElementUsingBy by = new GetElementUsingBy(driver);
    // The locator name is matched without regard to case, so "CLASS" still gives By.className.
    assertEquals(By.className("field"), by.attributes("CLASS", "field"));
    assertEquals(By.partialLinkText("Link"), by.attributes("partialLinkText", "Link"));
    // A locator name it does not know gives null, not an exception.
    assertNull(by.attributes("label", "x"));

    String[][] types = {{"username", "textbox"}, {"password", "password"}, {"agree", "button"},
        {"go", "button"}, {"pic", "image"}, {"link", "anchor"}, {"single", "select"}, {"btn", "button"}};
    for (String[] type : types) {
      assertEquals(type[1], by.getElementType("id", type[0]), type[0]);
      assertEquals(type[1], by.getElementType(driver.findElement(By.id(type[0]))), type[0]);
    }

    // The access string joins the By kind and its value with a dot: css selector plus li.fruit
    // gives "css selector.li.fruit".
    assertEquals("id.username", by.getAccessNameAndValue(driver.findElement(By.id("username"))));
    assertEquals("css selector.li.fruit",
        by.getAccessNameAndValue(driver.findElement(By.cssSelector("li.fruit"))));
  }
}
