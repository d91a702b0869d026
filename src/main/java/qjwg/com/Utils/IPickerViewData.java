package qjwg.com.Utils;

public interface IPickerViewData {
    /**
     * Give the PickerView a String to display.
     *
     * @return The String to display on the PickerView.
     */
    String getPickerViewText();
}
