/*
 * Keeps two static stores that every caller shares: a JSON tree of recorded element properties,
 * mirrored to a file, and an in-memory map of the locators healed in this run. buildPropertyList
 * replaces the tree with the file's content, or with an empty tree when the file does not exist,
 * so lookups see recorded data only after it has run. updateHistoricalProperties changes the tree
 * and rewrites the whole file on every call. Healed locators are never written out, so they last
 * only as long as the JVM.
 */
package utils.SelfHealing;

import base.SelfHealingUtilsBase;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import etaf.helperutils.jsonhelpers.JSONHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.WrapsDriver;

/**
 * The recorded properties of each named element, kept in the file
 * SelfHealingUtilsBase.HISTORICAL_PROPERTIES_PATH, and the locators healed in this run.
 */
public class HistoricalPropertiesUtil {

  private static final ObjectMapper MAPPER = new ObjectMapper();
  /**
   * The one instance handed out. All state is static, so every instance would share the same
   * stores anyway.
   */
  private static final HistoricalPropertiesUtil historicalPropertiesUtil =
      new HistoricalPropertiesUtil();

  private static ObjectNode historicalProperties = MAPPER.createObjectNode();
  private static Map<String, String[]> healedElements = new HashMap<>();

  protected HistoricalPropertiesUtil() {}

  public static HistoricalPropertiesUtil getHistoricalPropertiesUtil() {
    return historicalPropertiesUtil;
  }

  public static void buildPropertyList() throws IOException {
    File file = new File(SelfHealingUtilsBase.HISTORICAL_PROPERTIES_PATH);
    // The cast expects the file's top level to be a JSON object. An array there throws
    // ClassCastException.
    historicalProperties = file.exists() ? (ObjectNode) MAPPER.readTree(file) : MAPPER.createObjectNode();
  }

  /**
   * Records the element's current properties under elementName and writes the whole file. htmlId
   * stays first: HealedElement falls back to the first usable key in order.
   */
  public void updateHistoricalProperties(String elementName, WebElement element) {
    // The cast needs an element that implements WrapsDriver, as elements found by Selenium's
    // drivers do. The driver is needed for the script below.
    WebDriver driver = ((WrapsDriver) element).getWrappedDriver();
    ObjectNode properties = MAPPER.createObjectNode();
    properties.put("htmlId", element.getAttribute("id"));
    properties.put("name", element.getAttribute("name"));
    properties.put("class", element.getAttribute("class"));
    properties.put("tagName", element.getTagName());
    properties.put("text", element.getText());
    // The script rebuilds the element's opening tag from its attributes in DOM order, for example
    // <input id="username" name="username" class="field" type="text">, leaving out children and
    // the closing tag.
    properties.put("outerText", (String) ((JavascriptExecutor) driver).executeScript(
        "var e = arguments[0], tag = '<' + e.tagName.toLowerCase();"
            + "for (var i = 0; i < e.attributes.length; i++) {"
            + "  tag += ' ' + e.attributes[i].name + '=\"' + e.attributes[i].value + '\"'; }"
            + "return tag + '>';", element));
    // set replaces an earlier record under the same name in place, so the key keeps its position
    // in the file.
    historicalProperties.set(elementName, properties);

    // Making the path absolute means getParent is never null, even for a bare file name, which
    // then lands in the working directory.
    File file = new File(SelfHealingUtilsBase.HISTORICAL_PROPERTIES_PATH).getAbsoluteFile();
    JSONHelper.JSONWrite(historicalProperties.toPrettyString(),
        file.getParent(), file.getName());
  }

  public JsonNode getHistoricalPropertiesForElement(String elementName) {
    // Gives null for a name that has never been recorded and is not in the loaded file.
    return historicalProperties.get(elementName);
  }

  public void healedElementRepository(String elementName, String accessType, String accessName) {
    // Healing the same name again replaces the earlier pair. The array holds the access type, then
    // the access name.
    healedElements.put(elementName, new String[] {accessType, accessName});
  }

  public boolean elementIsAlreadyHealed(String elementName) {
    return healedElements.containsKey(elementName);
  }

  public String[] healedElementProperties(String elementName) {
    return healedElements.get(elementName);
  }
}
