package etaf.helperutils.jsonhelpers;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import etaf.helperutils.datahelpers.DateTimeHelper;
import etaf.helperutils.elementHelper.ElementObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.io.FilenameUtils;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers for JSON files and element maps. The file methods are synchronized on the class,
 * so an appendToJSON read-modify-write cannot interleave with another synchronized JSONHelper call
 * in the same JVM.
 */
public class JSONHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(JSONHelper.class);

    /**
     * Method to print the Data into the JSONFile. This functionality can be used for storing the data in the **.json format.
     *
     * @param hashMap       JSON Map object
     * @param path          path of the JSON file
     * @param filename      name of the JSON file
     * @param valueTypeRef  value type reference of Map<String,Object> type
     * @param toBeAppended  object that need to be appended in the JSON file
     * @throws IOException
     */

    public synchronized static void appendToJSON(HashMap<String, Object> hashMap, String path, String filename, TypeReference valueTypeRef, Object toBeAppended)
            throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        DateTimeHelper dateTimeHelper = new DateTimeHelper();
        String timeStamp = dateTimeHelper.getTimeStamp();
        // The map passed in is replaced by the file's current contents, so the caller's map is
        // never modified and only the file changes.
        hashMap = (HashMap) objectMapper.readValue(JSONRead(path, filename).toString(), valueTypeRef);
        HashMap policyNumberEntry = new HashMap<>();
        policyNumberEntry.put("Policy_Number", toBeAppended);
        // Each call adds one entry keyed by the current timestamp, with the value wrapped under
        // "Policy_Number". A second call that gets the same timestamp string overwrites the
        // earlier entry.
        hashMap.put(timeStamp, policyNumberEntry);
        String jsonObject = objectMapper.writeValueAsString(hashMap);
        JSONWrite(jsonObject, path, filename);
    }

    public synchronized static void appendToJSON(String path, String filename, TypeReference valueTypeRef, Object toBeAppended)
            throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        DateTimeHelper dateTimeHelper = new DateTimeHelper();
        String timeStamp = dateTimeHelper.getTimeStamp();
        HashMap<String, Object> hashMap = (HashMap) objectMapper.readValue(JSONRead(path, filename).toString(), valueTypeRef);
        HashMap policyNumberEntry = new HashMap<>();
        policyNumberEntry.put("Policy_Number", toBeAppended);
        hashMap.put(timeStamp, policyNumberEntry);
        String jsonObject = objectMapper.writeValueAsString(hashMap);
        JSONWrite(jsonObject, path, filename);
    }

    public synchronized static void appendToJSON(String path, String filename, TypeReference valueTypeRef, Object toBeAppended, String dataKey)
            throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();

        // Keys are upper-cased, so "page.field" and "PAGE.FIELD" address the same entry. Values
        // are always stored as their toString() text.
        dataKey = dataKey.toUpperCase();
        HashMap<String, Object> dataMap = (HashMap) objectMapper.readValue(JSONRead(path, filename).toString(), valueTypeRef);

        if (!dataKey.contains(".")) {
            dataMap.put(dataKey, toBeAppended.toString());
        } else {
            // Only the last dot splits the key. For example, "PAGE.FIELD" gives child "FIELD" and
            // parent "PAGE", and the file then holds {"PAGE": {"FIELD": value}}.
            String childKey = dataKey.substring((dataKey.lastIndexOf(".") + 1));
            String parentKey = dataKey.substring(0, dataKey.lastIndexOf("."));
            LinkedHashMap<String, Object> entry = new LinkedHashMap<>();
            entry.put(childKey, toBeAppended.toString());

            // The parent object is created on first use. An existing parent must deserialize as a
            // LinkedHashMap for the cast below, which Jackson does for JSON objects read into a
            // Map type.
            if (!dataMap.containsKey(parentKey)) {
                dataMap.put(parentKey, new LinkedHashMap<String, Object>());
            }

            ((LinkedHashMap) dataMap.get(parentKey)).putAll(entry);
        }
        String jsonObject = objectMapper.writeValueAsString(dataMap);
        JSONWrite(jsonObject, path, filename);
    }

    /**
     * Method to read the Data from the JSONFile. Creates it holding {} if it does not exist.
     *
     * @param path     path of the JSON file
     * @param filename name of the JSON file
     * @return JSONObject of data contained in JSON file
     */
    public synchronized static JSONObject JSONRead(String path, String filename) {
        // A missing file, and any missing parent folders, are created on disk holding the empty
        // object that is returned. If reading or parsing fails, the error is only logged and null
        // is returned, so callers must handle null.
        JSONParser parser = new JSONParser();

        JSONObject jsonObject = null;
        try {
            File f = new File(path, filename);
            if ((f.exists())) {
                try (FileReader fileReader = new FileReader(f)) {
                    jsonObject = (JSONObject) parser.parse(fileReader);
                }

            } else {
                if (!f.getParentFile().exists()) {
                    f.getParentFile().mkdirs();
                }
                JSONWrite("{}", path, filename);
                jsonObject = new JSONObject(new HashMap<>());
            }
        } catch (IOException e) {
            LOGGER.error("Error reading from JSON file:" + filename + "\n" + e.getMessage());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Method to print the Data into the JSONFile
     *
     * @param jsonObject JSONObject that has to be saved in JSON file
     * @param path       path of the JSON file
     * @param filename   name of the JSON file
     */

    public synchronized static void JSONWrite(String jsonObject, String path, String filename) {
        // The whole file is overwritten with the given text, not appended to. IOExceptions are
        // logged and swallowed, so callers get no signal that the write failed.
        File f = new File(path, filename);
        try {
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            f.createNewFile();
            FileWriter file = new FileWriter(f);
            file.write(jsonObject);
            file.close();
        } catch (IOException e) {
            LOGGER.error("Error writing to JSON file:" + filename + "\n" + e.getMessage());
        }
    }

    /**
     * Read elements from JSON file and returns in Map object containing ElementObject
     * @param path Absolute or relative path of the JSON file
     * @return Map ElementsObjects from JSON file
     * @throws IOException Exception if the file cannot be read
     */
    public static TreeMap<String, ElementObject> getPageObjectsMap(String path) throws IOException {
        LinkedHashMap<String, Object> elementMap = readJson(path);
        return getElementObjectsFromMap(elementMap);
    }

    /**
     * Create map of ElementObject from LinkedHashMap
     * @param elementsMap Map of Elements
     * @return Map of ElementObjects keyed by page and variable name
     * @throws FileNotFoundException Exception if file not found
     */
    public synchronized static TreeMap<String, ElementObject> getElementObjectsFromMap (LinkedHashMap<String, Object> elementsMap) throws FileNotFoundException {
        // The case-insensitive ordering lets lookups match keys regardless of letter case. The
        // variable part of the key is also lower-cased when it is stored.
        TreeMap<String, ElementObject> elementObjects = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        // Every top-level value must be a list of maps, and each map needs a "variable" entry;
        // otherwise a cast or null error is thrown. Page "LoginPage" with variable "UserName"
        // gives the key "LoginPage.username". On duplicate keys the later element wins. The
        // collected list is discarded and exists only to drive the puts.
        elementsMap.entrySet().stream().flatMap(e -> ((List<Map<String,Object>>) e.getValue())
                .stream().map(value -> {
                    ElementObject elementObject = new ElementObject(value);
                    elementObject.decideTypeAndAccessName();
                    return  elementObjects.put(e.getKey() + "." + value.get("variable").toString().toLowerCase(), elementObject);
                })).collect(Collectors.toList());
        return  elementObjects;
    }

    /**
     * Read Json file with relative or absolute path
     * @param path Absolute or relative path of file
     * @return LinkedHashMap of key value pairs of elements
     * @throws IOException File not found exception
     */
    public synchronized static LinkedHashMap<String, Object> readJson(String path) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        File file = new File(path);
        // Reading into a LinkedHashMap keeps the key order of the file.
        return mapper.readValue(file, LinkedHashMap.class);
    }

    /**
     * Create a data map of all the test data elements defined in JSON test data files
     *
     * @param path Absolute or relative path of the file
     * @return Page wise list of LinkedHashMaps for test data
     * @throws Exception File not found exception
     */
    public static LinkedHashMap<String, Object> getTestDataMap(String path) throws Exception {
        LinkedHashMap<String, Object> testDataMap = new LinkedHashMap<>();
        File dir = new File(path);
        // Only files ending in ".json", in any letter case, are read. listFiles returns null when
        // the path is not a readable directory, which leads to the FileNotFoundException below.
        File[] files = dir.listFiles((parent, name) -> name.toLowerCase().endsWith(".json"));
        ObjectMapper mapper = new ObjectMapper();
        if (files != null) {
            for (File file : files) {
                LinkedHashMap pageData = mapper.readValue(
                        JSONHelper.JSONRead(file.getParent(), file.getName()).toJSONString(),
                        LinkedHashMap.class);
                String filename = file.getName();
                // Each file becomes one entry keyed by its upper-cased base name; for example,
                // "login.json" gives "LOGIN".
                testDataMap.put(FilenameUtils.removeExtension(filename).toUpperCase(), pageData);
            }
            return testDataMap;
        } else {
            throw new FileNotFoundException("JSON Data files are not found in: " + path);
        }
    }

    public Logger getLogger() {
        return LOGGER;
    }
}
