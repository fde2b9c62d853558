/*
 * Stand-in for Android-PickerView 3.x's IPickerViewData (com.bigkoo.pickerview.model): an item that gives the text
 * the picker shows for it (other items show their toString()).
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
