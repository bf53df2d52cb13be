/*
 * Checks a property JSON against the required-key list of a schema file loaded from the classpath
 * folder coreselbaseproperties, logging each required key with its value.
 */
package base;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.MethodHandles;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertyJsonValidation {


  private static final Logger LOGGER = LoggerFactory
      .getLogger(MethodHandles.lookup().lookupClass());


  public static void validatePropJsonWithSchema(String initializingEntity, JSONObject givenJson, String schema) {
    try (InputStream jsonStream = PropertyJsonValidation.class.getClassLoader()
          .getResource("coreselbaseproperties/" + schema + ".json").openStream()) {
      JSONObject jsonObject = new JSONObject(new JSONTokener(jsonStream));

      // Only the schema's required array is read, so value types and other schema rules go
      // unchecked.
      JSONArray requiredKeys = (JSONArray) jsonObject.get("required");

      for (Object requiredKey: requiredKeys) {
        try {
          LOGGER.info(requiredKey + " : " + givenJson.get(requiredKey.toString()));
        } catch (JSONException e) {
          // A missing key makes get throw JSONException, which is rethrown as an AssertionError
          // naming both the key and the calling entity.
          throw new java.lang.AssertionError("parameter \"" + requiredKey.toString() + "\" is not initialized , please add Property in " + initializingEntity + " json");
        }
      }
      System.out.print("\n");
    } catch (IOException e) {
      // A failure to read the schema is printed and then swallowed, so the method returns without
      // checking any key.
      e.printStackTrace();
    }
  }
}
