/*
 * Builds a form row from an inflated layout that holds an EditText and a right-arrow ImageView,
 * set up once in the three-argument constructor. XML attributes are first read into the public
 * fields and then applied to the views: the hint and text when present, a length limit when
 * maxlength is nonzero, focusability, and arrow visibility. After construction, changing those
 * fields has no effect. Callers read and replace the text only through etInput.
 */
package com.evdanix.note.mvp.widget

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.evdanix.note.R
import unnamed.ContentLimitFilter
import kotlin.properties.Delegates

class EditAndLineViewGroup : LinearLayout {
    var etInput: EditText by Delegates.notNull()
    var hintStr: String? = null //设置默认值
    var editStr: String? = null //设置默认值
    var editEnable: Boolean = false //设置默认值
    var length: Int = 0
    var arrowrightVisiable: Boolean = false

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attributeSet: AttributeSet) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.note_editAndLineViewGroup)
        val view = LayoutInflater.from(context).inflate(R.layout.note_item_edit_line, this, true)
        this.etInput = view.findViewById(R.id.et_input) as EditText
        hintStr = ta.getString(R.styleable.note_editAndLineViewGroup_note_editandlinehint)
        editStr = ta.getString(R.styleable.note_editAndLineViewGroup_note_editandlinetext)
        // A missing editenable attribute gives true, so by default the row is editable even though
        // the field starts as false.
        editEnable = ta.getBoolean(R.styleable.note_editAndLineViewGroup_note_editenable, true)
        // Zero means no limit. For example, maxlength=20 leads below to LengthFilter(20) followed
        // by ContentLimitFilter.
        length = ta.getInteger(R.styleable.note_editAndLineViewGroup_note_maxlength, 0)
        arrowrightVisiable = ta.getBoolean(R.styleable.note_editAndLineViewGroup_note_righarrowvisiable, false)

        if (hintStr != null) {
            etInput.hint = hintStr
        }

        if (editStr != null) {
            etInput.setText(editStr)
        }

        //设置长度
        if (length != 0) {
            // Assigning filters replaces any filters the EditText already had.
            etInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length),
                    ContentLimitFilter(context, ""))
        }

        // With editEnable false the field can't take focus, so the user can't type, but
        // setEditText can still change the text.
        etInput.isFocusable = editEnable
        etInput.isFocusableInTouchMode = editEnable

        val image = view.findViewById(R.id.note_iv_rightarrow) as ImageView
        if (arrowrightVisiable) {
            image.visibility = View.VISIBLE
        } else {
            image.visibility = View.GONE
        }
        // Recycle only after every attribute read; the TypedArray must not be used afterwards.
        ta.recycle()
    }

     fun getEditString(): String {
       return etInput.text.toString()
    }

    /**
     * 设置输入文字
     */
    fun setEditText(string: String?) {
        etInput.setText(string)
    }

    fun isEditEmpty(): Boolean {
        // getEditString never returns null, because it calls toString(), so only emptiness
        // decides. "" gives true and " " gives false.
        if (getEditString() == null || getEditString().isEmpty()) {
            return true
        }
        return false
    }

    fun getEditText(): EditText {
        return etInput
    }

}
