/*
 * Builds one map from element names to ElementObject out of every .json file in the configured
 * folder, and caches it together with the folder it came from. Each lookup compares the current
 * setting with the cached folder and reloads on any change, including a change to or from null, so
 * tests switch folders just by assigning the setting. Loading is synchronized, so two threads
 * never load at once.
 */
package utils.helpers.pageobjechelpers;

import base.SelfHealingUtilsBase;

import etaf.helperutils.elementHelper.ElementObject;
import etaf.helperutils.jsonhelpers.JSONHelper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The elements of every page-object file in SelfHealingUtilsBase.PO_Directory_Path, keyed
 * "Page.variable". The folder is read on first use and again when the setting names another one.
 */
public class PageObjectGenerator {

  /**
   * CASE_INSENSITIVE_ORDER lets "loginpage.PASSWORD" find "LoginPage.password". Names that differ
   * only in case collapse into one entry, and the one loaded later wins.
   */
  private static TreeMap<String, ElementObject> elementObjects =
      new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
  private static String loadedDirectory;

  private static synchronized TreeMap<String, ElementObject> getElementObjects() {
    String directory = SelfHealingUtilsBase.PO_Directory_Path;
    if (!Objects.equals(directory, loadedDirectory)) {
      TreeMap<String, ElementObject> loaded = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
      // A null folder, or a path that cannot be listed as a folder, leaves the map empty, so every
      // lookup gives null.
      File[] files = directory == null ? null
          : new File(directory).listFiles((dir, name) -> name.toLowerCase().endsWith(".json"));
      if (files != null) {
        for (File file : files) {
          try {
            loaded.putAll(JSONHelper.getPageObjectsMap(file.getPath()));
          } catch (IOException e) {
            throw new UncheckedIOException(e);
          }
        }
      }
      // The new map replaces the old one only after every file has been read. A failed read throws
      // and keeps the old map and folder, so the next call tries again.
      elementObjects = loaded;
      loadedDirectory = directory;
    }
    return elementObjects;
  }

  public static ElementObject getElementObject(String elementName) {
    return getElementObjects().get(elementName);
  }

  /**
   * The element whose variable is "preloader" on any page, or an element with no access type or
   * name where there is none.
   */
  public static ElementObject getPreloader() {
    // Keys are visited in case-insensitive sorted order, so when there are several preloaders the
    // first page name wins. The ".preloader" suffix test itself is case-sensitive.
    for (Map.Entry<String, ElementObject> element : getElementObjects().entrySet()) {
      if (element.getKey().endsWith(".preloader")) {
        return element.getValue();
      }
    }
    // decideTypeAndAccessName is never called on this empty element, so its access type and access
    // name stay null.
    return new ElementObject(new HashMap<>());
  }
}
