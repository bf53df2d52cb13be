/*
 * Provides explicit and fixed waits for a Selenium WebDriver page. Most locator-based waits first
 * let the page settle, and only then apply a WebDriverWait with the caller's duration in seconds.
 * To settle, they wait for a preloader element (taken from PageObjectGenerator) to appear and
 * vanish, then for jQuery to have no active requests and for document.readyState to be complete.
 * All methods share the one driver given at construction.
 */
package utils.element;

import etaf.helperutils.elementHelper.ElementObject;

import java.lang.invoke.MethodHandles;
import java.time.Instant;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedCondition;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.helpers.pageobjechelpers.PageObjectGenerator;

public class Waits {
	private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
	private WebDriver driver;
	/**
	 * Turns an access type and access name pair into a By locator; every locator-based wait here
	 * goes through it.
	 */
	private GetElementUsingBy by;
	private Formatters formatter;

	public Waits(WebDriver driver) {
		this.driver = driver;
		by = new GetElementUsingBy(driver);
		formatter = new Formatters(driver);
	}

	/**
	 * Sleeps for a whole number of seconds given as text, e.g. "3" sleeps 3000 ms. Text that is
	 * not an integer, or an interrupt, is only logged, and the method returns without further
	 * waiting.
	 */
	public void wait(String time) {
		try {
			int duration = Integer.parseInt(time);
			Thread.sleep(duration * 1000);
		} catch (InterruptedException e) {
			LOGGER.error(
					"Another thread has interrupted the current thread. Try using fluent waits if possible: "
							+ e.getMessage());
		} catch (NumberFormatException e) {
			LOGGER.error("Unable to parse value to Integer " + e.getMessage());
		}
	}

	/**
	 * The duration in seconds bounds only the final visibility check. The preloader and page-ready
	 * waits before it run on their own timeouts, so the total time can be longer. Throws
	 * TimeoutException if the element is not visible in time.
	 */
	public void waitForElementToDisplay(String accessType, String accessName, int duration) {
		waitForAjaxCall();
		waitForJSandJQueryToLoad();
		By byEle = by.attributes(accessType, accessName);
		WebDriverWait wait = new WebDriverWait(driver, duration);
		wait.until(ExpectedConditions.visibilityOfElementLocated(byEle));
	}

	public void waitForElementToClick(String accessType, String accessName, int duration) {
		waitForAjaxCall();
		waitForJSandJQueryToLoad();
		By byEle = by.attributes(accessType, accessName);
		WebDriverWait wait = new WebDriverWait(driver, duration);
		wait.until(ExpectedConditions.elementToBeClickable(byEle));
	}

	/**
	 * Unlike the element waits, a timeout here becomes a false result instead of an exception.
	 */
	public boolean waitForTitleContains(String pageTitle, int duration) {
		waitForAjaxCall();
		waitForJSandJQueryToLoad();
		WebDriverWait wait = new WebDriverWait(driver, duration);
		boolean isPageTitleFound;
		try {
			isPageTitleFound = wait.until(ExpectedConditions.titleContains(pageTitle));
		} catch (TimeoutException e) {
			isPageTitleFound = false;
		}
		return isPageTitleFound;
	}

	/**
	 * Presence means the element is in the DOM, visible or not; the first match is returned.
	 */
	public WebElement waitForPresenceOfElementLocated(String accessType, String accessName, int duration) {
		waitForAjaxCall();
		waitForJSandJQueryToLoad();
		By byEle = by.attributes(accessType, accessName);
		WebDriverWait wait = new WebDriverWait(driver, duration);
		return wait.until(ExpectedConditions.presenceOfElementLocated(byEle));
	}

	/**
	 * Returns every match once at least one is present.
	 */
	public List<WebElement> waitForPresenceOfElementsLocated(String accessType, String accessName, int duration) {
		waitForAjaxCall();
		waitForJSandJQueryToLoad();
		By byEle = by.attributes(accessType, accessName);
		WebDriverWait wait = new WebDriverWait(driver, duration);
		return wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(byEle));
	}

	/**
	 * Takes an already found element, so it checks that reference rather than locating it again.
	 */
	public void waitTillElementIsVisisble(WebElement element, int duration) {
		waitForAjaxCall();
		waitForJSandJQueryToLoad();
		WebDriverWait wait = new WebDriverWait(driver, duration);
		wait.until(ExpectedConditions.visibilityOf(element));
	}

	/**
	 * Lets a page's loading indicator come and go. The 100 ms pause gives a just-triggered request
	 * time to show the preloader.
	 */
	public void waitForAjaxCall() {
		try {
			Thread.sleep(100);
			ElementObject preLoader = PageObjectGenerator.getPreloader();
			List<WebElement> ajaxelement = driver.findElements
					(by.attributes(preLoader.getAccessType(),preLoader.getAccessName()));
			// findElements returns an empty list rather than throwing, so the waits below run only
			// when the preloader is on the page.
			if (ajaxelement.size() > 0) {
				// Times out after 60 seconds, polling every 30 ms.
				WebDriverWait wait = new WebDriverWait(driver, 60, 30);
				wait.until(ExpectedConditions.presenceOfElementLocated(
						by.attributes(preLoader.getAccessType(),preLoader.getAccessName())));
				LOGGER.debug("Ajax element visible");
				wait.until(ExpectedConditions.invisibilityOfElementLocated(
						by.attributes(preLoader.getAccessType(),preLoader.getAccessName())));
				LOGGER.debug("Ajax element invisible");
			}
		} catch (Exception e) {
			// Any exception, a timeout included, is logged at debug level and swallowed, so
			// callers go on even if the preloader never disappeared.
			LOGGER.debug(e.getMessage() + "\nNo ajax call " + Instant.now());
		}
	}

	/**
	 * Returns true once both conditions hold, or throws TimeoutException if either does not within
	 * 60 seconds; jQuery is checked before readyState.
	 */
	public boolean waitForJSandJQueryToLoad() {
		WebDriverWait wait = new WebDriverWait(driver, 60);
		ExpectedCondition<Boolean> jQueryLoad = new ExpectedCondition<Boolean>() {
			@Override
			public Boolean apply(WebDriver driver) {
				try {
					return ((Long) ((JavascriptExecutor) driver).executeScript("return jQuery.active") == 0);
				} catch (Exception e) {
					// Pages without jQuery make the script fail; that counts as loaded so the wait
					// does not stall.
					return true;
				}
			}
		};
		ExpectedCondition<Boolean> jsLoad = new ExpectedCondition<Boolean>() {
			@Override
			public Boolean apply(WebDriver driver) {
				try {
					return ((JavascriptExecutor) driver).executeScript("return document.readyState").toString()
							.equals("complete");
				} catch (Exception e) {
					// A failed script is likewise treated as loaded.
					return true;
				}
			}
		};
		return wait.until(jQueryLoad) && wait.until(jsLoad);
	}

	/**
	 * Timeout in seconds.
	 */
	public WebDriverWait getWait(int duration) {
		return new WebDriverWait(driver, duration);
	}
}
