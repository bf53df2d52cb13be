/*
 * Runs one sign-in from start to finish in a headless Chromium. BaseInitializer gets the data and
 * self-healing settings from two JSON files, and it must run before any lookup, because
 * TestDataHandler's map and the page-object folder come from it. The credentials come from the
 * LOGIN entry of the test data. Each field is found by its page-object name and filled through
 * InputMethods, and then the welcome text is checked and a screenshot is taken. The browser is
 * quit in a finally block, so it closes even when a step throws.
 */
import base.BaseInitializer;

import etaf.helperutils.elementHelper.ElementObject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.json.JSONObject;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;

import utils.browser.ScreenShotMethods;
import utils.element.InputMethods;
import utils.helpers.pageobjechelpers.PageObjectGenerator;
import utils.helpers.testdatahelpers.TestDataHandler;
import utils.validation.ElementTextValidation;

/** Signs in on example/login.html with the test data of example/data, as a test suite would. */
public class LoginExample {

  public static void main(String[] args) throws Exception {
    System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
    ChromeOptions options = new ChromeOptions();
    options.setBinary("/usr/bin/chromium");
    options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-dev-shm-usage",
        "--disable-background-networking");
    WebDriver driver = new ChromeDriver(options);
    try {
      new BaseInitializer(driver, readJson("example/dataUtils.json"), readJson("example/selfHealing.json"));
      // LOGIN is the upper-cased name of the data folder's login file. When there is no such
      // entry, login is null and the first get below throws a NullPointerException.
      Map<?, ?> login = (Map<?, ?>) TestDataHandler.testDataMap.get("LOGIN");

      driver.get(new File("example/login.html").toURI().toString());
      InputMethods input = new InputMethods(driver);
      fill(input, "LoginPage.username", login.get("username").toString());
      fill(input, "LoginPage.password", login.get("password").toString());
      // The sign-in button goes through fill with an empty value, so it takes the same lookup path
      // as the two fields.
      fill(input, "LoginPage.signIn", "");

      new ElementTextValidation(driver).isElementTextMatching("id", "message", "Welcome, alice", true);
      System.out.println("Signed in as alice; screenshot: " + new ScreenShotMethods(driver).takeScreenShot());
    } finally {
      driver.quit();
    }
  }

  /**
   * Looks the element up by its "Page.variable" name, ignoring case, and passes on its access type
   * and access name. An unknown name gives null and so a NullPointerException.
   */
  static void fill(InputMethods input, String elementName, String value) {
    ElementObject element = PageObjectGenerator.getElementObject(elementName);
    input.fillElement(element.getAccessType(), element.getAccessName(), value);
  }

  /**
   * Reads the whole file as UTF-8 text and parses it as one JSON object. An absent file or
   * malformed text throws.
   */
  static JSONObject readJson(String path) throws Exception {
    return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
  }
}
