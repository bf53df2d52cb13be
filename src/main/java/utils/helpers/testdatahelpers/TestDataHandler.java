/*
 * Holds the loaded test data in one static map that callers read directly. initializeTestDataMap
 * replaces the whole map and must run after the folder setting is in place. Any load failure is
 * rethrown as IllegalStateException with the same message and cause.
 */
package utils.helpers.testdatahelpers;

import base.DataUtilsBase;

import etaf.helperutils.jsonhelpers.JSONHelper;

import java.util.LinkedHashMap;

public class TestDataHandler {

  /**
   * Test data of every file in DataUtilsBase.Input_Data_Directory_Path, keyed by the upper-cased
   * file name, for example "LOGIN" for login.json.
   */
  public static LinkedHashMap<String, Object> testDataMap = new LinkedHashMap<>();

  public static void initializeTestDataMap() {
    try {
      testDataMap = JSONHelper.getTestDataMap(DataUtilsBase.Input_Data_Directory_Path);
    } catch (Exception e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }
}
