/*
 * Resolves a Selenium locator for a named page element and heals it when it cannot be found.
 * getElementByAttributes first swaps in access type and name stored from an earlier healing,
 * builds a By through createBy, and, if self healing is switched on both globally and for the
 * element and the locator finds nothing in time, passes the element's historical properties to
 * healElement and records the healed type and name. All presence checks share the one
 * WebDriverWait built in the constructor.
 */
package utils.SelfHealing;

import base.SelfHealingUtilsBase;

import com.ey.self_healing.SelfHealing;

import etaf.helperutils.elementHelper.ElementObject;

import java.lang.invoke.MethodHandles;

import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.helpers.pageobjechelpers.PageObjectGenerator;

public class SelfHealingWrapper extends HistoricalPropertiesUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
    private WebDriver driver;
    private WebDriverWait wait;

    private HistoricalPropertiesUtil historicalPropertiesUtil = HistoricalPropertiesUtil.getHistoricalPropertiesUtil();

    public SelfHealingWrapper(WebDriver driver) {
        this.driver = driver;
        // The 20 is the wait's timeout in seconds, so each presence check can block for up to that
        // long.
        wait = new WebDriverWait(this.driver, 20);
    }

    /**
     * Gives false only when the wait times out, so a missing element costs the full timeout before
     * healing can start.
     */
    public Boolean checkForElementFoundBy(By by) {
        Boolean exists = true; //assume true
        try {
            wait.until(ExpectedConditions.presenceOfElementLocated(by));
        } catch (TimeoutException e) {
            exists = false;
        }
        return exists;
    }

    /**
     * SelfHealing.shMain takes the historical properties string and returns new properties as
     * JSON; HealedElement then picks a locator from them, trying the preferred access type first.
     */
    public HealedElement healElement(String historicalProperties, String preferredAccessType) {

        SelfHealing selfHealing = new SelfHealing(driver);

        LOGGER.info("Historical Properties: "+historicalProperties);

        String updatedJson = null;
        try {
            updatedJson = selfHealing.shMain(historicalProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LOGGER.info("New Properties: "+updatedJson);
        return new HealedElement(updatedJson, preferredAccessType);
    }


    public By getElementByAttributes(String attr, String access_name, String elementName) {

        ElementObject pObj = PageObjectGenerator.getElementObject(elementName);
        By by = null;

        // Access type and name from an earlier healing replace the ones passed in, so the next
        // lookup of this element uses the healed locator.
        if(historicalPropertiesUtil.elementIsAlreadyHealed(elementName))
        {
            String[] accessTypeAccessName = historicalPropertiesUtil.healedElementProperties(elementName);
            attr = accessTypeAccessName[0];
            access_name = accessTypeAccessName[1];
        }

        by = createBy (attr, access_name);

        // The global flag and the element's flag are both compared to "true" ignoring case.
        if (SelfHealingUtilsBase.DEPLOY_SELF_HEALING.equalsIgnoreCase("true") && pObj.getAllowSelfHealingExcel().equalsIgnoreCase("true")) {
            if(!checkForElementFoundBy(by)) {
                HealedElement healedElement = healElement(historicalPropertiesUtil.getHistoricalPropertiesForElement(elementName).toString(), attr);
                by = healedElement.getBy();
                historicalPropertiesUtil.healedElementRepository(elementName, healedElement.getAccessType(), healedElement.getAccessName());
            }
        }

        // Unlike the check above, this flag must be exactly "true"; the wait here looks up the
        // possibly healed locator again.
        if (SelfHealingUtilsBase.Update_Historical_Properties.equals("true"))
            historicalPropertiesUtil.updateHistoricalProperties(elementName, wait.until(ExpectedConditions.presenceOfElementLocated(by)));

        return by;
    }

    public static By createBy (String attr, String access_name){

        // Matching is case-insensitive, so "CSS" and "className" work; "class" and "classname"
        // both give By.className, and any other type gives null.
        switch (attr.toLowerCase())
        {
            case "id" :
                return By.id(access_name);

            case "name" :
                return By.name(access_name);

            case "class" :
            case "classname" :
                return By.className(access_name);

            case "xpath" :
                return By.xpath(access_name);

            case "css" :
                return By.cssSelector(access_name);

            case "linktext" :
                return By.linkText(access_name);

            case "partiallinktext" :
                return By.partialLinkText(access_name);

            case "tagname" :
                return By.tagName(access_name);

            default:
                return null;
        }
    }
}
