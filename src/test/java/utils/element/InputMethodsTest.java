/*
 * Drives InputMethods.fillElement against the form page and checks what each element type does
 * with the value, then checks the ::Marker:: prefixes and placeholders it expands before filling.
 * Each test reopens the page and builds a fresh InputMethods, so state from one fill never carries
 * into the next test.
 */
package utils.element;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.opentest4j.AssertionFailedError;
import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.Select;

import support.BrowserTest;

class InputMethodsTest extends BrowserTest {

  InputMethods input;

  @BeforeEach
  void openForm() {
    open("form.html");
    input = new InputMethods(driver);
  }

  /**
   * Reads the visible text of the first selected option, which is how the select cases below tell
   * which option fillElement chose.
   */
  static String selectedText(String id) {
    return new Select(driver.findElement(By.id(id))).getFirstSelectedOption().getText();
  }

  @Test
  void fillsEachTypeOfElement() {
    input.fillElement("id", "username", "alice");
    assertEquals("alice", value("username"));
    // The second fill must replace the first rather than append to it, so filling a text box
    // clears it before typing.
    input.fillElement("id", "username", "bob");
    assertEquals("bob", value("username"));
    // For a password field the argument is decoded before it is typed, so the field holds
    // different text from what was passed.
    input.fillElement("id", "password", "c2VjcmV0");
    assertEquals("secret", value("password"));

    // The prefix picks how an option is chosen (index, visible text or value); a value with no
    // prefix still lands on the option shown as Green.
    input.fillElement("id", "single", "::ByIndex::2");
    assertEquals("Green", selectedText("single"));
    input.fillElement("id", "single", "::ByText::Blue");
    assertEquals("Blue", selectedText("single"));
    input.fillElement("id", "single", "::ByValue::r");
    assertEquals("Red", selectedText("single"));
    input.fillElement("id", "single", "Green");
    assertEquals("Green", selectedText("single"));

    // A button is only clicked and its value is thrown away; the page reports the click through
    // out().
    input.fillElement("id", "btn", "ignored");
    assertEquals("clicked", out());
    // Checkboxes and hover targets need no value: the checkbox is clicked and the hover element is
    // moused over.
    input.fillElement("id", "agree", "");
    assertTrue(driver.findElement(By.id("agree")).isSelected());
    input.fillElement("id", "hover", "");
    assertEquals("hovered", out());
  }

  @Test
  void followsTheMarkers() {
    // ::Date:: is replaced in place by today's date in M/d/yy form, keeping the surrounding text.
    input.fillElement("id", "username", "Due ::Date::");
    assertEquals("Due " + new SimpleDateFormat("M/d/yy").format(new Date()), value("username"));
    // ::Random:: becomes one to four digits and ::Unique:: exactly twelve, each in place of the
    // marker after the literal prefix.
    input.fillElement("id", "username", "N::Random::");
    assertTrue(value("username").matches("N\\d{1,4}"), value("username"));
    input.fillElement("id", "username", "U::Unique::");
    assertTrue(value("username").matches("U\\d{12}"), value("username"));
    // ::Wait::1:: pauses at least one second before typing the text after it, which is why the
    // elapsed time is measured around the call.
    long start = System.currentTimeMillis();
    input.fillElement("id", "username", "::Wait::1::later");
    assertTrue(System.currentTimeMillis() - start >= 1000);
    assertEquals("later", value("username"));
    // ::Clear:: empties the field and types nothing.
    input.fillElement("id", "username", "::Clear::");
    assertEquals("", value("username"));

    // ::ScrollTo:: brings a far-down element into view before typing; a scrollY above 1000 shows
    // the window really moved.
    input.fillElement("id", "far", "::ScrollTo::down");
    assertEquals("down", value("far"));
    assertTrue(((Number) script("return window.scrollY;")).intValue() > 1000);

    // ::WebElementList:: treats the locator as a list and acts on the member whose text matches;
    // when none matches, fillElement fails the test with an AssertionFailedError instead of doing
    // nothing.
    input.fillElement("css", "li.fruit", "::WebElementList::Apple");
    assertEquals("Apple", out());
    assertThrows(AssertionFailedError.class,
        () -> input.fillElement("css", "li.fruit", "::WebElementList::Cherry"));
  }
}
