/*
 * STAND-IN: a small replacement for the outside healing engine, which no package registry serves.
 * It holds only the members that SelfHealingWrapper calls and does the matching itself.
 */
package com.ey.self_healing;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;

public class SelfHealing {

  // The current properties of every element, under the keys that HistoricalPropertiesUtil records.
  private static final String PAGE_PROPERTIES_SCRIPT =
      "return Array.prototype.map.call(document.querySelectorAll('*'), function (e) {"
          + "  var tag = '<' + e.tagName.toLowerCase();"
          + "  for (var i = 0; i < e.attributes.length; i++) {"
          + "    tag += ' ' + e.attributes[i].name + '=\"' + e.attributes[i].value + '\"'; }"
          + "  return {htmlId: e.id, name: e.getAttribute('name') || '',"
          + "    'class': e.getAttribute('class') || '', tagName: e.tagName.toLowerCase(),"
          + "    text: (e.innerText || '').trim(), outerText: tag + '>'};"
          + "});";

  private final WebDriver driver;

  public SelfHealing(WebDriver driver) {
    this.driver = driver;
  }

  /**
   * Gives, as a flat JSON object with the recorded keys in their order, the current properties of
   * the page element that shares the most non-empty values with the recorded ones.
   */
  public String shMain(String historicalPropertiesJson) throws Exception {
    ObjectMapper mapper = new ObjectMapper();
    LinkedHashMap<String, String> recorded = mapper.readValue(historicalPropertiesJson,
        new TypeReference<LinkedHashMap<String, String>>() {});
    List<Map<String, Object>> elements =
        (List<Map<String, Object>>) ((JavascriptExecutor) driver).executeScript(PAGE_PROPERTIES_SCRIPT);

    Map<String, Object> best = null;
    int bestShared = 0;
    for (Map<String, Object> element : elements) {
      int shared = 0;
      for (Map.Entry<String, String> property : recorded.entrySet()) {
        String value = property.getValue();
        if (value != null && !value.isEmpty() && value.equals(element.get(property.getKey()))) {
          shared++;
        }
      }
      if (shared > bestShared) {
        best = element;
        bestShared = shared;
      }
    }
    if (best == null) {
      throw new NoSuchElementException("No element on the page shares a recorded property");
    }

    LinkedHashMap<String, String> healed = new LinkedHashMap<>();
    for (String key : recorded.keySet()) {
      Object value = best.get(key);
      healed.put(key, value == null ? "" : value.toString());
    }
    return mapper.writeValueAsString(healed);
  }
}
