package utils.SelfHealing;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.util.Iterator;
import java.util.Map;

import org.openqa.selenium.By;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the locator rebuilt from healed element properties, together with the access type and name
 * used, so they can be stored for later runs.
 */
public class HealedElement {

    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    private String accessType;
    private String accessName;
    private By by;
    private String jsonString;

    public String getAccessType() {
        return accessType;
    }

    public String getAccessName() {
        return accessName;
    }

    public By getBy() {
        return by;
    }

    public String getJsonString() {
        return jsonString;
    }

    /**
     * Constructor to read and create a Json string and extract the properties needed to create the Locator
     * that can be healed.
     * @param updatedJson Json string of healed properties.
     * @param preferredAccessType Type of locator to try to find the first
     */
    public HealedElement(String updatedJson, String preferredAccessType) {
        //TODO: Preferred Access Type should search in this order: HtmlId, CSS, Name
        this.jsonString = updatedJson;

        //parse Json String
        ObjectMapper mapper = new ObjectMapper();
        // updatedJson must be a flat JSON object of string values. If parsing fails, the map stays
        // null and createLocators cannot run.
        Map<String, String> map = null;
        try {
            map = mapper.readValue(updatedJson, new TypeReference<Map<String, String>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

        createLocators(map, preferredAccessType);
    }

    /**
     * This method should get the highest priority typed property first and
     * attempt to create the locator.
     * @param preferredProperty Types: id, css, className, name, xpath, linkText, htmlTag.
     */
    private void createLocators(Map<String, String> map, String preferredProperty) {
        //default
        accessType = preferredProperty;

        // A preference of "id" or "xpath" is served from the "htmlId" property and always produces
        // an id locator.
        if (preferredProperty.equals("id") || preferredProperty.equals("xpath")) {
            preferredProperty = "htmlId";
            accessType = "id";
        }

        // The preferred property is used only when it has a non-blank value. Otherwise the
        // fallback loop below chooses one.
        Boolean originalLocatorExists = false;
        // Define the preferred first property
        for (String property : map.keySet()) {
            if (property.equals(preferredProperty)) {
                if (map.get(property) != null && !map.get(property).equals("")) {
                    //has selected property and its value is not null or blank.
                    by = SelfHealingWrapper.createBy(accessType, map.get(preferredProperty));
                    accessName = map.get(property);
                    originalLocatorExists = true;
                    break;
                }
            }
        }

        // The fallback takes the first qualifying property in the map's iteration order, which for
        // Jackson's default map is the key order of the JSON.
        if (!originalLocatorExists) {
            //checking for id, css, name, when preferred property doesn't exist or is blank
            for (String property : map.keySet()) {
                if (property.equals("htmlId")) {
                    if (map.get(property) != null && !map.get(property).equals("")) {
                        //has selected property and its value is not null or blank.
                        accessType = "id";
                        accessName = map.get(property);
                        by = SelfHealingWrapper.createBy(accessType, accessName);
                        return;
                    }
                } else if (property.equals("css") && (map.get(property) != null && !map.get(property).equals(""))) {
                    accessType = "css";
                    accessName = cssValueGenerator(map.get("outerText"));

                    by = SelfHealingWrapper.createBy(accessType, accessName);
                    return;
                } else if (property.equals("name")) {
                    if (map.get(property) != null && !map.get(property).equals("")) {
                        //has selected property and its value is not null or blank.
                        accessType = "name";
                        accessName = map.get(property);
                        by = SelfHealingWrapper.createBy(accessType, accessName);
                        return;
                    }
                } else if (property.equals("class")) {
                    if (map.get(property) != null && !map.get(property).equals("")) {
                        //has selected property and its value is not null or blank.
                        accessType = "className";
                        accessName = map.get(property);
                        // A class match leaves the loop and relies on the createBy call after it.
                        break;
                    }
                }
            }
        }

        by = SelfHealingWrapper.createBy(accessType, accessName);
    }

    /**
     * @param outerHTML current element's outerHTML
     * @return returns css path made of the parts without values followed by each attribute as an attribute selector.
     */
    public String cssValueGenerator(String outerHTML) {

        // outerHTML must not be null. For example, <input id="a" type="text"> is stripped to input
        // id="a" type="text", split into input, id="a" and type="text", and returned as
        // input[id='a'][type='text']. Spaces inside double quotes do not split an attribute.
        String strippedOuterHTML = outerHTML.replaceAll("[<>]+", ""); //removing < and >

        String[] attributesAndValues = strippedOuterHTML.split("\\s(?=([^\"]*\"[^\"]*\")*[^\"]*$)"); //splitting by spaces but not within double quotes

        LOGGER.debug("Outer HTML: " + outerHTML);
        LOGGER.debug("Stripped HTML: " + strippedOuterHTML);
        String finalCssPath = "";
        for (String attribute : attributesAndValues) {
            if (!attribute.contains("=")) {
                finalCssPath += attribute; //without attributes
            }
            if (attribute.contains("=")) {
                // attributes only
                String attributeWithSingleQuotes = attribute.replaceAll("\"","'");
                finalCssPath += "[" + attributeWithSingleQuotes + "]";

            }
        }
        return finalCssPath;
    }


}
