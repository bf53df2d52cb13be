/*
 * Sets up the data and self-healing configuration in one step by constructing both base classes,
 * whose constructors store their settings in shared static fields.
 */
package base;

import java.io.IOException;

import org.json.JSONObject;
import org.openqa.selenium.WebDriver;

public class BaseInitializer {

  public BaseInitializer(WebDriver driver, JSONObject dataUtilsPropJson,
      JSONObject selfHealingPropJson) throws IOException {

    /* ---- Initialize DataUtil Base ------ */
    new DataUtilsBase(driver, dataUtilsPropJson);

    /* ---- Initialize SelfHealing Base ------ */
    new SelfHealingUtilsBase(driver, selfHealingPropJson);

  }

}
