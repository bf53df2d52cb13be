package utils.validation;

import java.lang.invoke.MethodHandles;

import org.junit.jupiter.api.Assertions;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.element.GetElementUsingBy;
import utils.element.Waits;

public class LandingPageValidation {
    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
    private WebDriver driver;
    private GetElementUsingBy by;
    private Waits waits;

    // Constructor with WebDriver
    public LandingPageValidation(WebDriver driver) {
        this.driver = driver;
        this.waits = new Waits(driver);

    }
    // Obtaining the title of the page Under Test (AUT)
   public String getPageTitle()
   {
      // Lets pending Ajax and scripts finish so the title read reflects the settled page.
      waits.waitForAjaxCall();
      waits.waitForJSandJQueryToLoad();
      return this.driver.getTitle();
   }

   // landing page validation
    public void checkPageTitle(String title, boolean testCase) {
        // The outcome rests on waitForTitleContains within 10 seconds; the title read afterwards
        // is used only for the failure message.
        Waits waitObject = new Waits(driver);
        Boolean pageFound = waitObject.waitForTitleContains(title, 10);
        String pageTitle = this.getPageTitle();
        if (testCase) {
            if (pageFound == false)
                Assertions.assertTrue(false, "Page Title Not Matched:\n Expected Page Title is '" + title + "' \n but Displayed Page Title is '" + pageTitle + "'");
        } else {
            if (pageFound == true)
                Assertions.assertTrue(false, "Page Title Matched:\n Expected Page Title is '" + title + "' \n Displayed Page Title is '" + pageTitle + "'");
        }
    }

   /**
    * To check partial page title
    */
   public void checkPartialPageTitle( String partialTitle, boolean testCase)
   {
      // Gives false, rather than throwing, when the title never contains partialTitle within 10
      // seconds, so the negative check can pass.
      Boolean pageFound = waits.waitForTitleContains(partialTitle, 10);
      String pageTitle = this.getPageTitle();
      if(testCase)
      {
         if(pageFound==false)
            Assertions.assertTrue(false, "Partial Page Title Not Present, Actual Page Title is "+pageTitle+" Partial Page Title is "+partialTitle);
      }
      else
      {
         if(pageFound==true)
            Assertions.assertTrue(false,"Partial Page Tile Present, Actual Page Title is "+pageTitle+" Partial Page Title");
      }
   }

   /**
    * To check if page is loaded or not using JavaScriptExecutor
    * @param timeOutInSeconds Number of seconds to keep polling the document ready state
    */
   public void isPageLoaded(int timeOutInSeconds) {

      // Polls document.readyState once a second. With timeOutInSeconds 5 there are at most 5
      // checks after the first, about 5 seconds. Zero or negative skips the loop and fails unless
      // the first check already sees "complete".
      boolean isPageLoaded = false;

      JavascriptExecutor js = (JavascriptExecutor) this.driver;

      String jsCommand = "return document.readyState";

      // Check if page is already loaded
      if (js.executeScript(jsCommand).toString().equals("complete")) {

         LOGGER.info("Page already loaded");
         // No assertion is needed when the first check already sees "complete".
         return;
      }



      // The sleep comes before each check, so the last check happens at about timeOutInSeconds
      // seconds.
      for (int i = 0; i < timeOutInSeconds; i++) {
         try {
            // Check the page is load every second
            Thread.sleep(1000);
            LOGGER.info("Page Not Loaded");
         }
         catch (InterruptedException e) {
            e.printStackTrace();
         }
         if (js.executeScript(jsCommand).toString().equals("complete")) {
            LOGGER.info("Page is Loaded");
            isPageLoaded = true;
            break;
         }
      }

      // Fails only after the loop ran out without seeing "complete".
      Assertions.assertTrue(isPageLoaded , "Page '"+this.driver.getTitle()+"' is not Loaded");
   }


   /**
    * To check page loaded using JavaScriptExecutor
    * @param timeOutInSeconds Number of seconds to keep polling the document ready state
    * @param shouldBeLoaded Not used
    */
   public void javaScriptWaitForPageToLoad(int timeOutInSeconds, boolean shouldBeLoaded)
   {
      // Same polling as isPageLoaded without logging; the failure message omits the page title.
      boolean isPageLoaded = false;
      JavascriptExecutor js = (JavascriptExecutor)this.driver;
      String jsCommand = "return document.readyState";
      // Only "complete" ends the wait; "loading" and "interactive" both count as not loaded.
      if (js.executeScript(jsCommand).toString().equals("complete"))
         return;
      for(int i=0; i<timeOutInSeconds ; i++)
      {
         try
         {
            Thread.sleep(1000);
         }
         catch (InterruptedException e)
         {
            e.printStackTrace();
         }
         if(js.executeScript(jsCommand).toString().equals("complete")) {
            isPageLoaded = true;
            break;
         }
      }
      Assertions.assertTrue(isPageLoaded, "Page is Not Loaded");
   }
}
