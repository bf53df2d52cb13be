/*
 * Base class for browser tests. Before each test class it resets the static settings that other
 * tests change, then starts one headless Chromium that every test in the class shares, and it
 * quits the browser after them. Helpers open local pages by file URL and read page state through
 * scripts.
 */
package support;

import base.DataUtilsBase;
import base.SelfHealingUtilsBase;

import java.io.File;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;

import utils.element.GetElementUsingBy;

/** One headless Chromium per test class, on the local pages under src/test/resources/pages. */
public abstract class BrowserTest {

  protected static WebDriver driver;

  @BeforeAll
  static void startBrowser() {
    // JUnit runs many test classes in one JVM, so a flashfill, self-healing setting, page-object
    // folder or element name left over from another class would change what these tests see.
    DataUtilsBase.flashfill = null;
    SelfHealingUtilsBase.DEPLOY_SELF_HEALING = "false";
    SelfHealingUtilsBase.Update_Historical_Properties = "false";
    SelfHealingUtilsBase.PO_Directory_Path = null;
    GetElementUsingBy.setElementName(null);
    System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
    ChromeOptions options = new ChromeOptions();
    options.setBinary("/usr/bin/chromium");
    // The fixed window size gives the scrolling tests the same viewport to measure against.
    options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-dev-shm-usage",
        "--disable-background-networking", "--window-size=1024,768");
    // driver is static and shared by every test in the class, so a window or page a test leaves
    // open is what the next test starts from.
    driver = new ChromeDriver(options);
  }

  @AfterAll
  static void quitBrowser() {
    driver.quit();
  }

  public static String url(String page) {
    // The path is resolved against the working directory, so the tests must run from the project
    // root.
    return new File("src/test/resources/pages/" + page).toURI().toString();
  }

  protected static void open(String page) {
    driver.get(url(page));
  }

  protected static Object script(String script, Object... args) {
    return ((JavascriptExecutor) driver).executeScript(script, args);
  }

  protected static String value(String id) {
    // An unknown id makes the script throw inside the browser.
    return (String) script("return document.getElementById(arguments[0]).value;", id);
  }

  protected static String out() {
    // The test pages report each action by writing into the element with id out. This reads its
    // text.
    return (String) script("return document.getElementById('out').textContent;");
  }
}
