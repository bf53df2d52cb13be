/*
 * Wraps one element's property map from a page-object file and derives from it the locator pair
 * that the action classes use. decideTypeAndAccessName must run before the two getters, which
 * return null until it does.
 */
package etaf.helperutils.elementHelper;

import java.util.Map;

/**
 * One element of a page-object file, such as
 * {"variable":"UserName","id":"user","xpath":"","allowSelfHealing":"true"}.
 */
public class ElementObject {

  // The order of GetElementUsingBy.createBy's switch.
  private static final String[] LOCATOR_KEYS =
      {"id", "name", "class", "xpath", "css", "linkText", "partialLinkText", "tagName"};

  private Map<String, Object> properties;
  private String accessType;
  private String accessName;

  public ElementObject(Map<String, Object> properties) {
    this.properties = properties;
  }

  /**
   * The first locator key with a non-empty value gives the access type and access name.
   */
  public void decideTypeAndAccessName() {
    // Example: {"id":"","name":"pwd"} gives access type name and access name pwd. When no key has
    // a value, both fields keep their earlier values, which are null on a new object.
    for (String key : LOCATOR_KEYS) {
      Object value = properties.get(key);
      if (value != null && !value.toString().isEmpty()) {
        accessType = key;
        accessName = value.toString();
        return;
      }
    }
  }

  public String getAccessType() {
    return accessType;
  }

  public String getAccessName() {
    return accessName;
  }

  public String getAllowSelfHealingExcel() {
    Object allowSelfHealing = properties.get("allowSelfHealing");
    // Any stored value is returned in its string form, so a JSON true reads "true". An absent key
    // reads "false".
    return allowSelfHealing == null ? "false" : allowSelfHealing.toString();
  }
}
