/*
 * Exercises JSONHelper on a temporary folder: reading creates a file that does not exist yet,
 * appending nests values under upper-cased keys split at the last dot, writing keeps the file name
 * out of the folder path, and an append with no key stores a policy number under a timestamp. The
 * second test reads page objects both straight from a file and through PageObjectGenerator. It
 * switches folders by assigning PO_Directory_Path and checks that each lookup follows the change.
 */
package etaf.helperutils.jsonhelpers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import base.SelfHealingUtilsBase;

import com.fasterxml.jackson.core.type.TypeReference;

import etaf.helperutils.elementHelper.ElementObject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.simple.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openqa.selenium.By;

import utils.element.GetElementUsingBy;
import utils.helpers.pageobjechelpers.PageObjectGenerator;

class JSONHelperTest {

  /**
   * A Jackson type token for a map with string keys, handed to appendToJSON.
   */
  static final TypeReference<HashMap<String, Object>> MAP = new TypeReference<HashMap<String, Object>>() {};

  @TempDir
  Path dir;

  @Test
  void readsWritesAndAppendsJsonFiles() throws Exception {
    // Reading a file that does not exist creates its folder and the file and gives an empty
    // object. The second read shows that the created file parses as empty.
    JSONObject created = JSONHelper.JSONRead(dir.resolve("new").toString(), "empty.json");
    assertTrue(created.isEmpty());
    assertTrue(new File(dir.toFile(), "new/empty.json").exists());
    assertTrue(JSONHelper.JSONRead(dir.resolve("new").toString(), "empty.json").isEmpty());

    // Both keys and values end up as strings: 42 is stored as "42", and "page.field" and
    // "PAGE.OTHER" meet under one PAGE object.
    JSONHelper.appendToJSON(dir.toString(), "data.json", MAP, "value", "page.field");
    JSONHelper.appendToJSON(dir.toString(), "data.json", MAP, 42, "PAGE.OTHER");
    assertEquals("{\"PAGE\":{\"FIELD\":\"value\",\"OTHER\":\"42\"}}",
        new String(Files.readAllBytes(dir.resolve("data.json"))));
    // Only the last dot splits the key.
    JSONHelper.appendToJSON(dir.toString(), "ids.json", MAP, 7, "Quote.IDs.ID");
    assertEquals("{\"QUOTE.IDS\":{\"ID\":\"7\"}}",
        new String(Files.readAllBytes(dir.resolve("ids.json"))));

    // A file name is not a pattern to remove from its path.
    JSONHelper.JSONWrite("{\"k\":\"v\"}", dir.resolve("a_json").toString(), "a.json");
    // getTestDataMap keys each file's content by its upper-cased base name, so a.json becomes A.
    assertEquals("{A={k=v}}",
        JSONHelper.getTestDataMap(dir.resolve("a_json").toString()).toString());

    JSONHelper.JSONWrite("{}", dir.toString(), "policies.json");
    // With no key given, the value goes under a 14-digit timestamp key as Policy_Number, which the
    // next lines check.
    JSONHelper.appendToJSON(dir.toString(), "policies.json", MAP, "P-1");
    JSONObject policies = JSONHelper.JSONRead(dir.toString(), "policies.json");
    assertEquals(1, policies.size());
    String timeStamp = (String) policies.keySet().iterator().next();
    assertTrue(timeStamp.matches("\\d{14}"));
    assertEquals("P-1", ((Map<?, ?>) policies.get(timeStamp)).get("Policy_Number"));
  }

  @Test
  void readsPageObjectsAndFindsThePreloader() throws Exception {
    // The getters below answer without any further call, so every ElementObject in this map
    // already has its locator decided.
    TreeMap<String, ElementObject> elements =
        JSONHelper.getPageObjectsMap("src/test/resources/pageobjects/login.json");
    ElementObject userName = elements.get("LoginPage.username");
    assertEquals("id", userName.getAccessType());
    assertEquals("user", userName.getAccessName());
    assertEquals("true", userName.getAllowSelfHealingExcel());
    // An empty locator value is passed over for the next one.
    ElementObject password = elements.get("loginpage.PASSWORD");
    assertEquals("name", password.getAccessType());
    assertEquals("false", password.getAllowSelfHealingExcel());

    // Assigning the setting is enough: the next lookup sees the new folder and reloads.
    SelfHealingUtilsBase.PO_Directory_Path = "src/test/resources/pageobjects-preloader";
    assertEquals("#result", PageObjectGenerator.getElementObject("AjaxPage.result").getAccessName());
    // The preloader is found in the same load as the element above.
    assertEquals("spinner", PageObjectGenerator.getPreloader().getAccessName());

    SelfHealingUtilsBase.PO_Directory_Path = "src/test/resources/pageobjects";
    assertEquals("user", PageObjectGenerator.getElementObject("LoginPage.UserName").getAccessName());
    // The plain folder has no preloader entry, so the fallback element with a null locator comes
    // back.
    assertNull(PageObjectGenerator.getPreloader().getAccessName());
    // createBy turns the access type "id" into By.id.
    assertEquals(By.id("user"), new GetElementUsingBy().createBy("id", "user"));

    SelfHealingUtilsBase.PO_Directory_Path = null;
    // A null folder gives an empty map, so the lookup returns null instead of throwing.
    assertNull(PageObjectGenerator.getElementObject("LoginPage.UserName"));
  }
}
