/*
 * Checks that BaseInitializer copies the data and self-healing settings into the static fields of
 * DataUtilsBase and SelfHealingUtilsBase and loads the test data. It also checks that a required
 * key or an absent data folder stops initialisation. A null driver is enough here, because no
 * browser is used.
 */
package base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import utils.helpers.testdatahelpers.TestDataHandler;

class BaseInitializerTest {

  /**
   * A complete data settings object. Tests remove one key from it to check that the key is
   * required.
   */
  static JSONObject dataJson(String folder) {
    return new JSONObject().put("input_data_dir", folder).put("input_data_type", "json")
        .put("flashfill", "false").put("allowDynamicData", true).put("parallelDataInjection", "true");
  }

  static JSONObject selfHealingJson() {
    return new JSONObject().put("DEPLOY_SELF_HEALING", false).put("UPDATE_HISTORICAL_PROPERTIES", "false")
        .put("HISTORICAL_PROPERTIES_FILE", "target/history.json")
        .put("page_object_directory", "src/test/resources/pageobjects");
  }

  @Test
  void initialisesBothBasesAndLoadsTheTestData() throws Exception {
    new BaseInitializer(null, dataJson("src/test/resources/data"), selfHealingJson());

    assertEquals("src/test/resources/data", DataUtilsBase.Input_Data_Directory_Path);
    assertEquals("false", DataUtilsBase.flashfill);
    assertTrue(DataUtilsBase.allowDynamicData);
    // Only a JSON boolean true counts as true.
    assertEquals(false, DataUtilsBase.parallelDataInjection);
    assertEquals("false", SelfHealingUtilsBase.DEPLOY_SELF_HEALING);
    assertEquals("src/test/resources/pageobjects", SelfHealingUtilsBase.PO_Directory_Path);
    // The LOGIN entry comes from login.json in the data folder, its name upper-cased.
    assertEquals("alice", ((Map<?, ?>) TestDataHandler.testDataMap.get("LOGIN")).get("user"));
  }

  @Test
  void aMissingKeyOrDataFolderStopsInitialisation() {
    JSONObject withoutFlashfill = dataJson("src/test/resources/data");
    withoutFlashfill.remove("flashfill");
    // A required key that is absent shows up as an AssertionError whose message names the key in
    // quotes.
    AssertionError missingKey = assertThrows(AssertionError.class,
        () -> new BaseInitializer(null, withoutFlashfill, selfHealingJson()));
    assertTrue(missingKey.getMessage().contains("\"flashfill\""));

    JSONObject withoutPageObjects = selfHealingJson();
    withoutPageObjects.remove("page_object_directory");
    // SelfHealingUtilsBase can be built on its own and checks its own keys.
    assertThrows(AssertionError.class, () -> new SelfHealingUtilsBase(null, withoutPageObjects));

    // A data folder that does not exist fails with an unchecked exception.
    assertThrows(RuntimeException.class, () -> new DataUtilsBase(null, dataJson("no/such/folder")));
  }
}
