/*
 * Holds self-healing settings in static fields shared across the program. When self-healing or
 * historical property updates are switched on, it also builds the historical property list. Either
 * constructor may be used: one takes the values directly, and the other first validates a property
 * JSON against its schema and then reads the values from it.
 */
package base;

import java.io.IOException;
import java.lang.invoke.MethodHandles;

import org.json.JSONObject;
import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.SelfHealing.HistoricalPropertiesUtil;

public class SelfHealingUtilsBase {


  private static final Logger LOGGER = LoggerFactory
      .getLogger(MethodHandles.lookup().lookupClass());

  public static WebDriver driver;
  /**
   * Both flags default to the string "false" until a constructor overwrites them. They are
   * compared case-insensitively, so "TRUE" also counts.
   */
  public static String DEPLOY_SELF_HEALING = "false";
  public static String Update_Historical_Properties = "false";
  public static String HISTORICAL_PROPERTIES_PATH;
  public static String PO_Directory_Path;


  public SelfHealingUtilsBase(WebDriver driver, String DEPLOY_SELF_HEALING,
      String Update_Historical_Properties, String HISTORICAL_PROPERTIES_PATH, String PO_Directory_Path)
      throws IOException {
    this.driver = driver;
    this.DEPLOY_SELF_HEALING = DEPLOY_SELF_HEALING;
    this.Update_Historical_Properties = Update_Historical_Properties;
    this.HISTORICAL_PROPERTIES_PATH = HISTORICAL_PROPERTIES_PATH;
    this.PO_Directory_Path = PO_Directory_Path;

    /* ---- Initializes Historical Property List ---*/
    if (Update_Historical_Properties.equalsIgnoreCase("true")
        || DEPLOY_SELF_HEALING.equalsIgnoreCase("true")) {
      HistoricalPropertiesUtil.buildPropertyList();
    }
  }

  public SelfHealingUtilsBase(WebDriver driver, JSONObject selfHealingPropJson) throws IOException {
   PropertyJsonValidation.validatePropJsonWithSchema("SelfHealing",selfHealingPropJson, "SelfHealingUtilsBaseSchema");
   this.driver = driver;
   // toString turns a JSON boolean true into "true", so these keys accept either booleans or
   // strings.
   this.DEPLOY_SELF_HEALING = selfHealingPropJson.get("DEPLOY_SELF_HEALING").toString();
   this.Update_Historical_Properties = selfHealingPropJson.get("UPDATE_HISTORICAL_PROPERTIES").toString();
   this.HISTORICAL_PROPERTIES_PATH = selfHealingPropJson.get("HISTORICAL_PROPERTIES_FILE").toString();
   this.PO_Directory_Path = selfHealingPropJson.get("page_object_directory").toString();

    /* ---- Initializes Historical Property List ---*/
    if (Update_Historical_Properties.equalsIgnoreCase("true")
        || DEPLOY_SELF_HEALING.equalsIgnoreCase("true")) {
      HistoricalPropertiesUtil.buildPropertyList();
    }
  }
}
