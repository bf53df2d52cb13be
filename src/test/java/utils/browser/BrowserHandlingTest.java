/*
 * Checks the browser-level helpers on the shared driver: going back and forward, refreshing,
 * closing one window of two, scrolling by pixels and to an element, and screenshots of the page
 * and the desktop from two ScreenShotMethods classes. A dynamic proxy implements Cucumber's
 * Scenario, answering getName with a fixed name and every other call with PASSED.
 */
package utils.browser;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cucumber.api.Result;
import cucumber.api.Scenario;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.OutputType;

import support.BrowserTest;

class BrowserHandlingTest extends BrowserTest {

  /**
   * The leading bytes that every saved or returned screenshot must start with.
   */
  static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};

  /**
   * executeScript can return a Long or a Double, so the value is read through Number.
   */
  static long scrollY() {
    return ((Number) script("return window.scrollY;")).longValue();
  }

  static long scrollX() {
    return ((Number) script("return window.scrollX;")).longValue();
  }

  static void assertPng(String path) throws Exception {
    // Compares only the first four bytes of the file, with the path as the failure message.
    assertArrayEquals(PNG, Arrays.copyOf(Files.readAllBytes(Paths.get(path)), 4), path);
  }

  @Test
  void navigatesAndClosesAWindow() {
    BrowserHandling browser = new BrowserHandling(driver);
    browser.navigateToUrl(url("form.html"));
    browser.navigateToUrl(url("ajax.html"));
    browser.navigateBack();
    assertEquals("Form Page", driver.getTitle());
    browser.navigateForward();
    assertEquals("Ajax Page", driver.getTitle());
    script("document.title = 'Changed';");
    // Refreshing reloads the page, so the title changed by the script goes back to the page's own.
    browser.browserRefresh();
    assertEquals("Ajax Page", driver.getTitle());

    String first = driver.getWindowHandle();
    script("window.open(arguments[0]);", url("form.html"));
    List<String> windows = new ArrayList<>(driver.getWindowHandles());
    windows.remove(first);
    // The new window's handle is the one that is not first. The driver must be switched to it so
    // that closeActiveDriver closes that window.
    driver.switchTo().window(windows.get(0));
    browser.closeActiveDriver();
    assertEquals(1, driver.getWindowHandles().size());
    // Switching back matters because otherwise the shared driver would point at a closed window
    // for the next test.
    driver.switchTo().window(first);
  }

  @Test
  void scrollsTheWindow() {
    open("form.html");
    WindowScrolling scrolling = new WindowScrolling(driver);
    scrolling.scrollToEnd();
    // form.html is taller than the window, so its end is more than 1000 pixels down.
    assertTrue(scrollY() > 1000);
    scrolling.scrollToTop();
    assertEquals(0, scrollY());
    scrolling.scrollToElement("id", "far");
    assertTrue(scrollY() > 1000);
    scrolling.scrollToTop();
    // Starting from the top, a 150-pixel scroll gives a scrollY of exactly 150.
    scrolling.scrollVerticalPixels(150);
    assertEquals(150, scrollY());
    scrolling.scrollHorizontalPixels(120);
    assertEquals(120, scrollX());
  }

  @Test
  void takesScreenshots() throws Exception {
    open("form.html");
    Scenario scenario = (Scenario) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {Scenario.class},
        (proxy, method, args) -> method.getName().equals("getName") ? "Login Page" : Result.Type.PASSED);

    ScreenShotMethods browserShots = new ScreenShotMethods(driver);
    String path = browserShots.captureScreenShot(OutputType.FILE, scenario);
    // "Login Page" becomes the folder login_page, and the file name carries the status and a
    // 14-digit timestamp.
    assertTrue(path.matches(".*/Screenshots/login_page/screenshot_PASSED_\\d{14}\\.png"), path);
    assertPng(path);
    assertPng(browserShots.takeScreenShot());
    assertPng(ScreenShotMethods.getScreenShotMethods().takeScreenShot());
    // Listing the folder before and after the capture shows that a BYTES capture writes no file.
    File[] before = new File("Screenshots/login_page").listFiles();
    // The BYTES capture comes back as a String. Encoding it as ISO-8859-1 turns each char into one
    // byte, so its first bytes can be compared.
    assertArrayEquals(PNG, Arrays.copyOf(
        browserShots.captureScreenShot(OutputType.BYTES, scenario).getBytes(ISO_8859_1), 4));
    assertArrayEquals(before, new File("Screenshots/login_page").listFiles());
    assertArrayEquals(PNG, Arrays.copyOf(browserShots.takeDesktopScreenshot(), 4));

    // A second class with the same simple name, in the element getters package, must give the same
    // results.
    utils.element.elementgetters.ScreenShotMethods elementShots =
        new utils.element.elementgetters.ScreenShotMethods(driver);
    assertPng(elementShots.captureScreenShot(OutputType.FILE, scenario));
    assertPng(elementShots.takeScreenShot());
    assertArrayEquals(PNG, Arrays.copyOf(
        elementShots.captureScreenShot(OutputType.BYTES, scenario).getBytes(ISO_8859_1), 4));
  }
}
