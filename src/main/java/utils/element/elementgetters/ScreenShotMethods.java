/*
 * Captures the browser's current screen through the driver's TakesScreenshot support, either
 * returning the raw image data or copying the image into a Screenshots folder under the working
 * directory. captureScreenShot files each image in a folder per scenario and puts the scenario's
 * status in the file name. takeScreenShot writes to one shared folder with no scenario context.
 */
package utils.element.elementgetters;

import cucumber.api.Scenario;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScreenShotMethods {
	
	private static final Logger LOGGER = LoggerFactory
			.getLogger(MethodHandles.lookup().lookupClass());
	private WebDriver driver;
	/**
	 * Read once when the class loads and used to join path parts, so paths use the host's
	 * separator.
	 */
	private static String fileSeparator = System.getProperty("file.separator");
	
	public ScreenShotMethods(WebDriver driver) {
		this.driver = driver;
	}

	/**
	 * The BYTES branch returns early and writes no file; it returns the PNG decoded as ISO-8859-1,
	 * one char per byte, so that getBytes(StandardCharsets.ISO_8859_1) gives the PNG back. Any
	 * other type is written to disk, and the absolute path is returned.
	 */
	public String captureScreenShot(OutputType type, Scenario scenario) throws IOException {
		if(type == OutputType.BYTES) {
			byte[] scrFile = ((TakesScreenshot)driver).getScreenshotAs(OutputType.BYTES);
			return new String (scrFile, StandardCharsets.ISO_8859_1);
		}
		File scrFile = ((TakesScreenshot)driver).getScreenshotAs(OutputType.FILE);
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar cal = Calendar.getInstance();
		// The name is lowercased and each whitespace character becomes an underscore, so "Login As
		// Admin" yields the folder Screenshots/login_as_admin.
		File currentDirFile = new File("Screenshots" + fileSeparator + scenario.getName().toLowerCase().replaceAll("\\s", "\\_"));
		String path = currentDirFile.getAbsolutePath();
		// The 14-digit stamp runs from year down to second, so two captures with the same status
		// within one second get the same path.
		String screenshotpath = path + fileSeparator + "screenshot_" + scenario.getStatus() + "_" + dateFormat.format(cal.getTime()) + ".png";
		FileUtils.copyFile(scrFile, new File(screenshotpath));
		LOGGER.info("ScreenShot caputured -->" + screenshotpath);
		return screenshotpath;
	}
	
	/**
	 * Uses the same capture and timestamp as the file branch above, but the name has no status and
	 * no underscore before the stamp, and all images share one folder.
	 */
	public String takeScreenShot() throws IOException {
		File scrFile = ((TakesScreenshot)driver).getScreenshotAs(OutputType.FILE);
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar cal = Calendar.getInstance();
		File currentDirFile = new File("Screenshots");
		String path = currentDirFile.getAbsolutePath();
		String screenshotpath = path + fileSeparator +"screenshot" + dateFormat.format(cal.getTime()) + ".png";
		LOGGER.info("ScreenShot caputured -->" + screenshotpath);
		FileUtils.copyFile(scrFile, new File(screenshotpath));
		return screenshotpath;
	}
	

}
