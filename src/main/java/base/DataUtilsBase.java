/*
 * Holds test-data settings in static fields shared across the program. Either constructor fills
 * them, from explicit values or from a property JSON, and then initializes the test-data map.
 */
package base;

import java.lang.invoke.MethodHandles;

import org.json.JSONObject;
import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.helpers.testdatahelpers.TestDataHandler;

public class DataUtilsBase {

  private static final Logger LOGGER = LoggerFactory
      .getLogger(MethodHandles.lookup().lookupClass());

  public static WebDriver driver;
  public static String Input_Data_Directory_Path;
  public static String dataFormat;
  public static String flashfill;
  public static Boolean allowDynamicData;
  public static Boolean parallelDataInjection;

  /**
   * Stores the given values without any schema check, so null arguments stay null in the shared
   * fields.
   */
  public DataUtilsBase(WebDriver driver, String Input_Data_Directory_Path, String dataFormat,
      String flashfill, Boolean allowDynamicData, Boolean parallelDataInjection) {
    this.driver = driver;
    this.Input_Data_Directory_Path = Input_Data_Directory_Path;
    this.dataFormat = dataFormat;
    this.flashfill = flashfill;
    this.allowDynamicData = allowDynamicData;
    this.parallelDataInjection = parallelDataInjection;
    TestDataHandler.initializeTestDataMap();
  }
  
  public DataUtilsBase(WebDriver driver, JSONObject dataUtilsPropJson) {
    // Runs before any field is set, so a missing required key fails with an AssertionError and
    // leaves the earlier static values in place.
    PropertyJsonValidation.validatePropJsonWithSchema("DataUtils", dataUtilsPropJson, "DataUtilsBaseSchema");
    this.driver = driver;
    this.Input_Data_Directory_Path = dataUtilsPropJson.get("input_data_dir").toString();
    this.dataFormat = dataUtilsPropJson.get("input_data_type").toString();
    this.flashfill = dataUtilsPropJson.get("flashfill").toString();
    // Only a JSON boolean true gives true here. A string value such as "true" is not equal to
    // Boolean.TRUE, so it gives false.
    this.allowDynamicData = dataUtilsPropJson.get("allowDynamicData").equals(true);
    this.parallelDataInjection = dataUtilsPropJson.get("parallelDataInjection").equals(true);
    TestDataHandler.initializeTestDataMap();
  }

  
}
