/*
 * Declares selecting a radio button identified by access type and access name.
 */
package utils.interfaces;

public interface RadioButton{
        public void selectRadioButton(String accessType, String accessName);
}
