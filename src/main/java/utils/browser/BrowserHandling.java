package utils.browser;

import java.lang.invoke.MethodHandles;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// browser history navigation related methods class.
public class BrowserHandling {

  private static final Logger LOGGER =
      LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
  private WebDriver driver;

  /**
   * Every call goes through the driver given here, so one instance serves exactly one browser
   * session.
   */
  public BrowserHandling(WebDriver driver) {
    this.driver = driver;
  }

  // browser forward navigation
  public void navigateForward() {
    this.driver.navigate().forward();
    LOGGER.debug("Clicked browser forward");
  }

  // browser back navigation
  public void navigateBack() {
    this.driver.navigate().back();
    LOGGER.debug("Clicked browser back");
  }

  // browser refresh navigation
  public void browserRefresh() {
    this.driver.navigate().refresh();
    LOGGER.debug("Clicked browser refresh");
  }

  // Navigate to URL
  public void navigateToUrl(String url) {
    // Same as WebDriver.get: loads the URL in the current window and keeps the back/forward
    // history.
    this.driver.navigate().to(url);
    LOGGER.debug("Navigating to " + url);
  }

  // Close active WebDriver instance
  public void closeActiveDriver() {
    // close() ends only the current window; the session stays open while other windows remain.
    this.driver.close();
    LOGGER.debug("Closing the driver instance");
  }
}
