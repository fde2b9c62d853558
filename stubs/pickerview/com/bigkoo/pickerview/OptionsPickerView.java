/*
 * Stand-in for Android-PickerView 3.x's OptionsPickerView (com.bigkoo.pickerview), written from this project's
 * callers: up to three wheels of choices, linked (each later list indexed by the choices before it) or a single
 * list; returnData() reports the chosen positions to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private int textColorCenter = Color.BLACK;
        private int contentTextSize;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /**
         * The size is dropped here, while the library's builder applies it to the picker's title
         * text.
         */
        public Builder setTitleSize(int titleSize) {
            // the title is the caller's own top bar: its size is the layout's
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /**
         * The colour is dropped here, while the library's wheels draw their divider lines in it.
         */
        public Builder setDividerColor(int dividerColor) {
            // the wheels draw the platform's divider
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    OptionsPickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener, builder.outSideCancelable);
        listener = builder.listener;
        wheel1 = addWheel(builder.textColorCenter, builder.contentTextSize);
        wheel2 = addWheel(builder.textColorCenter, builder.contentTextSize);
        wheel3 = addWheel(builder.textColorCenter, builder.contentTextSize);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> linkFrom(2));
        wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> linkFrom(3));
    }

    /** One list: the other wheels stay hidden. */
    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    /** Linked lists: options2Items.get(i) belongs to choice i of the first wheel, and so on. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items != null ? options1Items : Collections.<T>emptyList();
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        setValues(wheel1, texts(this.options1Items));
        linkFrom(2);
    }

    public void setSelectOptions(int option1) {
        if (option1 >= 0 && option1 < options1Items.size()) {
            wheel1.setValue(option1);
            linkFrom(2);
        }
    }

    @Override
    public void returnData() {
        if (listener != null) {
            listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), clickView);
        }
    }

    /** Fills the wheels from the given one (2 or 3) on, from the choices before them. */
    private void linkFrom(int wheel) {
        int option1 = wheel1.getValue();
        if (wheel <= 2) {
            List<T> items2 = options2Items != null && option1 < options2Items.size() ? options2Items.get(option1) : null;
            setValues(wheel2, texts(items2));
        }
        int option2 = wheel2.getValue();
        List<List<T>> byOption2 = options3Items != null && option1 < options3Items.size() ? options3Items.get(option1) : null;
        List<T> items3 = byOption2 != null && option2 < byOption2.size() ? byOption2.get(option2) : null;
        setValues(wheel3, texts(items3));
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }
}
