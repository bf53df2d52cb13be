/*
 * Asserts whether a given option is the first selected option of an HTML select element. The check
 * waits for the dropdown to display with a limit of 15 and locates it with the locator helper
 * built in the constructor. It then wraps the element in Selenium's Select, compares the first
 * selected option with the expected string, and fails through JUnit only when the result disagrees
 * with shouldBeSelected.
 */
package utils.validation;

import java.lang.invoke.MethodHandles;

import org.junit.jupiter.api.Assertions;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.element.GetElementUsingBy;
import utils.element.Waits;

public class DropDownValidation {
    private static final Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
    private WebDriver driver;
    private GetElementUsingBy by;

    public DropDownValidation(WebDriver driver){
        this.driver = driver;
        by = new GetElementUsingBy(driver);
    }

    public void isOptionFromDropdownSelected(String accessType, String type, String option, String accessName, boolean shouldBeSelected){
        Select selectList = null;
        Waits waitObject = new Waits(driver);
        waitObject.waitForElementToDisplay(accessType,accessName,15);
        By byObject = by.attributes(accessType, accessName);
        WebElement dropDown = driver.findElement(byObject);
        selectList = new Select(dropDown);
        //Get the first Selected option from dropdown, by text or by value
        String actualValue = "";
        // Only the exact string "text" compares visible text; any other type, such as "Text" or
        // "value", compares the option's value attribute.
        if(type.equals("text")){
            actualValue = selectList.getFirstSelectedOption().getText();
        }
        else{
            actualValue = selectList.getFirstSelectedOption().getAttribute("value");
        }
        // Only the first selected option is compared. On a multi-select with A and B both chosen,
        // expecting B with shouldBeSelected true fails.
        if(actualValue.equals(option) == false && shouldBeSelected == true){
            Assertions.assertTrue(false, "Expected Option "+option+" is Not Selected From DropDownValidation, this option "+ actualValue +"is Selected from DropDownValidation");
        }
        else if(actualValue.equals(option) == true && shouldBeSelected == false){
            Assertions.assertTrue(false, "Expected Option "+option+" is Selected From DropDownValidation");
        }
    }
}
