/*
 * Captures screenshots of the browser page through the driver's TakesScreenshot capability, or of
 * the whole desktop through the AWT Robot. Browser captures are saved as timestamped PNG files
 * under a Screenshots folder, or returned as raw bytes for a Cucumber scenario. A static field
 * holds one shared instance: constructing with a driver replaces it, and getScreenShotMethods
 * creates a driver-less one only while none is stored, so browser captures need a driver-built
 * instance first.
 */
package utils.browser;

import cucumber.api.Scenario;

import java.awt.AWTException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.element.GetElementUsingBy;

public class ScreenShotMethods extends GetElementUsingBy {

  private static final Logger LOGGER =
      LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
  /**
   * This class is implemented with singleton design pattern
   */
  private static ScreenShotMethods screenShotMethods = null;

  /**
   * Holds the absolute path of the latest takeScreenShot file; captureScreenShot builds its path
   * in a local of the same name and leaves this field unchanged.
   */
  private String SCREENSHOTPATH = "";

  private WebDriver driver;

  public static final String FILE_SEPARATOR
      = System.getProperty("file.separator");

  // constructor
  private ScreenShotMethods() {

  }

  public ScreenShotMethods(WebDriver driver) {
    this.driver = driver;
    // getScreenShotMethods() then hands out the instance that has a driver.
    screenShotMethods = this;
  }

  /**
   * Returns whichever instance was stored last; only when nothing is stored does it build one
   * through the private constructor.
   */
  public static ScreenShotMethods getScreenShotMethods() {
    if (screenShotMethods == null) {
      screenShotMethods = new ScreenShotMethods();
    }
    return screenShotMethods;
  }

  /**
   * BYTES returns the PNG decoded as ISO-8859-1, one char per byte, so that
   * getBytes(StandardCharsets.ISO_8859_1) gives the PNG back.
   */
  public String captureScreenShot(OutputType type, Scenario scenario) throws IOException {
    if (type == OutputType.BYTES) {
      byte[] scrFile = ((TakesScreenshot) this.driver).getScreenshotAs(OutputType.BYTES);
      return new String(scrFile, StandardCharsets.ISO_8859_1);
    }
    // Every type other than BYTES, FILE and BASE64 included, is saved as a file and its absolute
    // path is returned.
    File scrFile = ((TakesScreenshot) this.driver).getScreenshotAs(OutputType.FILE);
    DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    Calendar cal = Calendar.getInstance();
    // One subfolder per scenario: the name is lowercased and each whitespace character becomes an
    // underscore, so 'Login As Admin' gives Screenshots/login_as_admin under the working
    // directory.
    File currentDirFile = new File("Screenshots" + FILE_SEPARATOR + scenario.getName()
        .toLowerCase().replaceAll("\\s", "\\_"));
    String path = currentDirFile.getAbsolutePath();
    // Two captures of one scenario with the same status within the same second get the same file
    // name.
    String SCREENSHOTPATH = path + FILE_SEPARATOR + "screenshot_"
        + scenario.getStatus() + "_" + dateFormat.format(cal.getTime()) + ".png";
    FileUtils.copyFile(scrFile, new File(SCREENSHOTPATH));
    return SCREENSHOTPATH;
  }

  public Logger getLogger() {
    return LOGGER;
  }
  
  /**
   * Saves straight into Screenshots with no scenario subfolder and no separator before the
   * timestamp, then records the path in SCREENSHOTPATH and logs it.
   */
  public String takeScreenShot() throws IOException {
    File scrFile = ((TakesScreenshot) driver).getScreenshotAs(OutputType.FILE);
    DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    Calendar cal = Calendar.getInstance();
    File currentDirFile = new File("Screenshots");
    String path = currentDirFile.getAbsolutePath();
    SCREENSHOTPATH = path + FILE_SEPARATOR + "screenshot" + dateFormat.format(cal.getTime()) + ".png";
    LOGGER.info(SCREENSHOTPATH);
    FileUtils.copyFile(scrFile, new File(SCREENSHOTPATH));
    return SCREENSHOTPATH;
  }

  /**
   * Captures from the screen origin at the default toolkit's screen size and encodes PNG in
   * memory; if the Robot can't be created or encoding fails it logs the message and returns null,
   * so callers must check for null.
   */
  public byte[] takeDesktopScreenshot() {

    try {
      Robot r = new Robot();
      ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
      Rectangle capture = new Rectangle(new Point(0, 0), Toolkit.getDefaultToolkit().getScreenSize());
      BufferedImage image = r.createScreenCapture(capture);
      ImageIO.write(image, "png", byteArray);
      byteArray.flush();
      return byteArray.toByteArray();

    } catch (AWTException | IOException ex) {
      LOGGER.error(ex.getMessage());
      return null;
    }
  }
}
